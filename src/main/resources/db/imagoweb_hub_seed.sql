-- Schema IMAGOWEB, imagoweb_hub_seed: Oracle DDL/DML run by the H2 stand-in (stubs/oracle), one statement per ';'.
-- The LDAP group whose members may use the application (checked when V_GLOBALI.VERIFY_GROUP = 'S').
INSERT INTO LDAP_GRUPPI_APPLICAZIONE (COD_DEC, DESCR) VALUES ('Radiologi', 'Radiologia');
