-- Schema RA, radsql_utenti_seed: Oracle DDL/DML run by the H2 stand-in (stubs/oracle), one statement per ';'.
-- The admin's last filters: cost centres, modalities, rooms, exam states (CFiltri.FLT_CDC, FLT_METODICA, FLT_SALA, FLT_STATOESAME).
INSERT INTO FILTRI (USER_NAME, TIPO, LASTVALUECHAR) VALUES ('admin', 2, '''RAD''');
INSERT INTO FILTRI (USER_NAME, TIPO, LASTVALUECHAR) VALUES ('admin', 1, '''R''');
INSERT INTO FILTRI (USER_NAME, TIPO, LASTVALUECHAR) VALUES ('admin', 4, '1');
INSERT INTO FILTRI (USER_NAME, TIPO, LASTVALUECHAR) VALUES ('admin', 14, 'SP@SE@NR@NF@NRS');
