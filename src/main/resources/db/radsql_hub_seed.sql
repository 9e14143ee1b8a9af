-- Schema RADSQL, radsql_hub_seed: Oracle DDL/DML run by the H2 stand-in (stubs/oracle), one statement per ';'.
-- The booking system (CUP) may ask the provenances (stubs/plsql/HUB_INBOUND.java).
INSERT INTO HUB_APPLICATIONS (APPLICATION_ID, DESCR, INBOUND, INBOUND_PROVENIENZE) VALUES ('CUP', 'Prenotazioni', 'S', 'HUB_INBOUND.PROVENIENZE');
