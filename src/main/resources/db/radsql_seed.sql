-- radsql_seed: Oracle DDL/DML run by the H2 stand-in (stubs/oracle) in schema RADSQL, one statement per ';'.
-- Core rows: the admin's staff record (IDEN 1), the radiology provenance and cost centre RAD.
INSERT INTO TAB_PER (TIPO, COD_DEC, DESCR, NOME, COGNOME, TIPO_MED, CDC) VALUES ('O', 'ADMIN', 'Amministratore di sistema', 'Amministratore', 'Sistema', 'A', 'X');
INSERT INTO TAB_PRO (COD_PRO, COD_DEC, DESCR, INT_EST, NUM_COPIE, CDC) VALUES ('RAD', 'RAD', 'Radiologia', 'I', 1, 'X');
INSERT INTO CENTRI_DI_COSTO (COD_CDC, COD_DEC, DESCR, ORDINE) VALUES ('RAD', 'RAD', 'Radiologia', 1);
