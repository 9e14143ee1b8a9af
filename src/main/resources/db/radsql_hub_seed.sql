-- Schema RADSQL, radsql_hub_seed: Oracle DDL/DML run by the H2 stand-in (stubs/oracle), one statement per ';'.
-- The booking system (CUP) asks the provenances (stubs/plsql/HUB_INBOUND.java).
INSERT INTO HUB_APPLICATIONS (APPLICATION_ID, DESCR, INBOUND, INBOUND_PROVENIENZE) VALUES ('CUP', 'Prenotazioni', 'S', 'HUB_INBOUND.PROVENIENZE');
-- Calls from the application's own pages (a logged-in session, APPLICATION_ID null).
INSERT INTO HUB_APPLICATIONS (APPLICATION_ID, DESCR, INBOUND, INBOUND_PROVENIENZE) VALUES (NULL, 'Pagine dell''applicazione', 'S', 'HUB_INBOUND.PROVENIENZE');
