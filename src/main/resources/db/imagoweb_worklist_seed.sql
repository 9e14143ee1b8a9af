-- Schema IMAGOWEB, imagoweb_worklist_seed: Oracle DDL/DML run by the H2 stand-in (stubs/oracle), one statement per ';'.
-- requests worklist: type, columns (URGENZA drawn by processClass.classElaboraUrgenza), the request-type icon column, legend, labels, includes
INSERT INTO TIPO_WK (TIPO_WK, LINGUA, NOME_VISTA, CLASSE_TABELLA, TABCAMPIWK, EN_ORDINA_MANUALE, CLASSE_COLONNE_AGGIUNTIVE, DISTINCT_SELECT, LIMITE_RECORD, RECORDPERPAGINA, ALTERNATE_COLOR, HEADERTABLE_ID)
	VALUES ('WK_RICHIESTE', 'IT', 'VIEW_WK_RICHIESTE', 'classDataEntryTable', 'TAB_CAMPI_WK', 'S', 'jallaLin.processClassColAdded.classRequestTypeColoumn', 'N', 200, 3, 'S', 'idHeaderTableWk');
INSERT INTO TAB_CAMPI_WK (TIPO_WK, LINGUA, KEYCAMPO, NOMECAMPO, LABELCAMPO, OBBLIGATORIO, ORDINE, LARGHEZZA, HTML_TITLE, MAXLENGTH, PADSTRING) SELECT 'WK_RICHIESTE', 'IT', K, N, L, 'S', O, W, 'VOID', M, '...' FROM (
	SELECT 'urgenza' K, 'URGENZA' N, 'Urg.' L, 1 O, 40 W, 0 M FROM DUAL UNION ALL SELECT 'data', 'DATA_RICHIESTA', 'Data', 2, 90, 0 FROM DUAL
	UNION ALL SELECT 'paziente', 'PAZIENTE', 'Paziente', 3, 160, 0 FROM DUAL UNION ALL SELECT 'provenienza', 'PROVENIENZA', 'Provenienza', 4, 120, 0 FROM DUAL
	UNION ALL SELECT 'esami', 'ESAMI', 'Esami richiesti', 5, 200, 20 FROM DUAL UNION ALL SELECT 'stato', 'STATO', 'Stato', 6, 80, 0 FROM DUAL);
INSERT INTO TAB_JSARRAY_WK (TIPO_WK, NOME_CAMPO, NOME_JSARRAY) VALUES ('WK_RICHIESTE', 'IDEN', 'array_iden');
INSERT INTO TAB_CAMPI_WK_EXTENDS (TIPO_WK, LINGUA, NOMECAMPO, ESPRESSIONE, LARGHEZZA, ORDINE) VALUES ('WK_RICHIESTE', 'IT', 'COLONNATIPOLOGIARICHIESTA', 'T.INT_EST', '25px', 1);
INSERT INTO TAB_LEG_STATO_RICHIESTE (DESCR, LINGUA, ORDINE) VALUES ('Richiesta: da accettare', 'IT', 1);
INSERT INTO TAB_LEG_STATO_RICHIESTE (DESCR, LINGUA, ORDINE) VALUES ('Accettata', 'IT', 2);
INSERT INTO LINGUE (ORIGINE, LINGUA, TRAD1) VALUES ('worklistRichiesteClass', 'IT', 'titolo=Richieste di esami*indietro=Indietro*avanti=Avanti');
INSERT INTO TAB_EXT_FILES (ORIGINE, LINGUA, PATH_FILE, ORDINE) VALUES ('raltavik.GestioneWorklist.generateWorklist', 'IT', 'std/css/worklist.css', 6);
INSERT INTO TAB_EXT_FILES (ORIGINE, LINGUA, PATH_FILE, ORDINE) VALUES ('WK_RICHIESTE', 'IT', 'std/jscript/worklist/worklistRichieste.js', 1);
UPDATE TAB_MENU SET LINK = 'apriPagina(''worklistRichieste?hidWhere=where%20iden%3E0'');' WHERE FUNZIONE = 'WK_RICHIESTE';
-- user of the JSON worklist (WEB.ATTIVA_NUOVA_WORKLIST = 'S'): autoLogin?utente=nuovawk&pagina=HOME
INSERT INTO WEB (IDEN, WEBUSER, WEBPASSWORD, TIPO, DESCR, IDEN_PER, LIVELLO, PERMISSIONI_TABELLE, LINGUA, ABILITA_CONTEXT_MENU, DATA_INSERIMENTO_PW, DATA_ULTIMO_UTILIZZO, ATTIVA_NUOVA_WORKLIST)
	VALUES (900, 'nuovawk', 'yWtY8cO1ADJ6WhMwyUmbGg==', 'O', 'Worklist JSON', 1, '1', 'ATERPOCX', 'IT', 'S', SYSDATE, SYSDATE, 'S');
INSERT INTO WEB_CDC (WEBUSER, REPARTO) VALUES ('nuovawk', 'RAD');
INSERT INTO TAB_EXT_FILES (ORIGINE, LINGUA, PATH_FILE, ORDINE) VALUES ('raltavik.GestioneWorklist.generateWorklist', 'IT', 'std/jscript/worklist/worklistJson.js', 7);
