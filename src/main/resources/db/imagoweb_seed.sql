-- Schema IMAGOWEB: seed rows. Oracle DDL/DML run by the H2 stand-in (stubs/oracle), one statement per ';'.

-- core
-- Core rows: users admin (password admin) and manager, globals, local PCs, automatic login, labels, includes, menus.
INSERT INTO WEB (WEBUSER, WEBPASSWORD, TIPO, DESCR, IDEN_PER, LIVELLO, COD_OPE, PERMISSIONI_TABELLE, LINGUA, ABILITA_CONTEXT_MENU, DATA_INSERIMENTO_PW, DATA_ULTIMO_UTILIZZO)
	VALUES ('admin', 'yWtY8cO1ADJ6WhMwyUmbGg==', 'O', 'Amministratore', 1, '1', 'XXXXXXXXXX9', 'ATERPOCX', 'IT', 'S', SYSDATE, SYSDATE);
INSERT INTO WEB (WEBUSER, WEBPASSWORD, TIPO, DESCR, LIVELLO, LINGUA, DATA_INSERIMENTO_PW) VALUES ('manager', 'HERZQFGKS24SOQbTFHIltA==', 'O', 'Manager', '1', 'IT', SYSDATE);
INSERT INTO WEB_CDC (WEBUSER, REPARTO) VALUES ('admin', 'RAD');
INSERT INTO V_GLOBALI (USO_DHCP, LINGUA, LOG_GRAVITY, ABILITA_CONTEXT_MENU, FILTRO_CDC, VALIDITA_LOGIN, VALIDITA_PW, CHECK_LIC, NUM_ARC)
	VALUES ('N', 'IT', 3, 'S', 'N', 0, 0, 'N', 'P');
INSERT INTO CONFIGURA_PC (IP, NOME_HOST) VALUES ('127.0.0.1', 'localhost');
INSERT INTO CONFIGURA_PC (IP, NOME_HOST) VALUES ('0:0:0:0:0:0:0:1', 'localhost');
INSERT INTO CC_CONFIGURA_REPARTO (CDC, KEY, VALORE) VALUES ('RAD', 'AUTOLOGIN', 'S');
-- automatic login (autoLogin?utente=admin&pagina=HOME): request fields (S) and switch targets (L)
INSERT INTO GES_CONFIG_PAGE (PAGINA, TIPO, PARAMETRO, VALORE) VALUES ('AUTO_LOGIN', 'S', 'CAMPO_USER', 'utente');
INSERT INTO GES_CONFIG_PAGE (PAGINA, TIPO, PARAMETRO, VALORE) VALUES ('AUTO_LOGIN', 'S', 'CAMPO_IP', 'ip');
INSERT INTO GES_CONFIG_PAGE (PAGINA, TIPO, PARAMETRO, VALORE) VALUES ('AUTO_LOGIN', 'S', 'CAMPO_REPARTO', 'reparto');
INSERT INTO GES_CONFIG_PAGE (PAGINA, TIPO, PARAMETRO, VALORE) VALUES ('AUTO_LOGIN', 'S', 'CAMPO_SWITCH', 'pagina');
INSERT INTO GES_CONFIG_PAGE (PAGINA, TIPO, PARAMETRO, VALORE) VALUES ('AUTO_LOGIN', 'S', 'CHECK_UTENTI_LOGGATI', 'S');
INSERT INTO GES_CONFIG_PAGE (PAGINA, TIPO, PARAMETRO, VALORE) VALUES ('AUTO_LOGIN', 'S', 'TEST_REPARTO_AUTOLOGIN', 'S');
INSERT INTO GES_CONFIG_PAGE (PAGINA, TIPO, PARAMETRO, VALORE) VALUES ('AUTO_LOGIN', 'S', 'CAMPO_REPARTO_AUTOLOGIN', 'AUTOLOGIN');
INSERT INTO GES_CONFIG_PAGE (PAGINA, TIPO, PARAMETRO, VALORE) VALUES ('AUTO_LOGIN', 'S', 'CAMPO_CODIFICA_REPARTO', 'COD_DEC');
INSERT INTO GES_CONFIG_PAGE (PAGINA, TIPO, PARAMETRO, VALORE) VALUES ('AUTO_LOGIN', 'L', 'HOME', 'Home?');
INSERT INTO GES_CONFIG_PAGE (PAGINA, TIPO, PARAMETRO, VALORE) VALUES ('AUTO_LOGIN', 'L', 'ROWS_LOCK', 'Home?load=SL_Rows_Lock');
-- labels: origin = page class simple name; 'name=value' pairs joined by '*', name = id of the element filled by fillLabels
INSERT INTO LINGUE (ORIGINE, LINGUA, TRAD1) VALUES ('HomeEngine', 'IT', 'lblUtente=Utente:');
INSERT INTO LINGUE (ORIGINE, LINGUA, TRAD1) VALUES ('checkAccountFilter', 'IT', 'lblAvvertimento=! Avvertimento !*lblsessioneScaduta=SESSIONE SCADUTA: ripetere l''accesso*lbldoubbleLogin=Utente collegato da un''altra postazione: ripetere l''accesso*lblerroreLogin=Errore di accesso*lbllicence=Numero massimo di licenze raggiunto');
-- includes: origin "Default" for every page, then the page class
INSERT INTO TAB_EXT_FILES (ORIGINE, LINGUA, PATH_FILE, ORDINE) VALUES ('Default', 'IT', 'std/css/std.css', 1);
INSERT INTO TAB_EXT_FILES (ORIGINE, LINGUA, PATH_FILE, ORDINE) VALUES ('Default', 'IT', 'std/jscript/label.js', 2);
INSERT INTO TAB_EXT_FILES (ORIGINE, LINGUA, PATH_FILE, ORDINE) VALUES ('Default', 'IT', 'std/jscript/menu.js', 3);
INSERT INTO TAB_EXT_FILES (ORIGINE, LINGUA, PATH_FILE, ORDINE) VALUES ('core.HomeEngine', 'IT', 'std/css/home.css', 1);
INSERT INTO TAB_EXT_FILES (ORIGINE, LINGUA, PATH_FILE, ORDINE) VALUES ('core.HomeEngine', 'IT', 'std/jscript/home.js', 2);
-- home menus: TIPO_NODO N = entry with a submenu of the rows whose FUNZIONE_PADRE is its FUNZIONE; LINK = onclick script
INSERT INTO TAB_MENU (APPLICAZIONE, TIPO_MENU, FUNZIONE, FUNZIONE_PADRE, LABEL, TIPO_NODO, LINK, ORDINE) VALUES ('RIS-ADMIN', 'menuVerticale', 'TABELLE', NULL, 'Tabelle', 'N', NULL, 10);
INSERT INTO TAB_MENU (APPLICAZIONE, TIPO_MENU, FUNZIONE, FUNZIONE_PADRE, LABEL, TIPO_NODO, LINK, ORDINE) VALUES ('RIS-ADMIN', 'menuVerticale', 'ROWS_LOCK', 'TABELLE', 'Sblocco record', NULL, 'apriPagina(''SL_Rows_Lock'');', 900);
INSERT INTO TAB_MENU (APPLICAZIONE, TIPO_MENU, FUNZIONE, FUNZIONE_PADRE, LABEL, TIPO_NODO, LINK, ORDINE) VALUES ('RIS-ADMIN', 'menuVerticale', 'MAGAZZINO', NULL, 'Magazzino', 'N', NULL, 20);
INSERT INTO TAB_MENU (APPLICAZIONE, TIPO_MENU, FUNZIONE, FUNZIONE_PADRE, LABEL, TIPO_NODO, LINK, ORDINE) VALUES ('RIS-ADMIN', 'menuVerticale', 'MAG_GESTIONE', 'MAGAZZINO', 'Articoli', NULL, 'apriPagina(''GesMagazzinoFrameset?nome_tabella=mg_art&tipo_ricerca=descr_art,cod_art,attivo&frame_rows=120&menuVerticalMenu=MAGAZZINO&nome_funzione_ricerca=ricerca_articoli'');', 10);
INSERT INTO TAB_MENU (APPLICAZIONE, TIPO_MENU, FUNZIONE, FUNZIONE_PADRE, LABEL, TIPO_NODO, LINK, ORDINE) VALUES ('RIS-ADMIN', 'menuVerticale', 'UTENTI', NULL, 'Utenti e PC', 'N', NULL, 30);
INSERT INTO TAB_MENU (APPLICAZIONE, TIPO_MENU, FUNZIONE, FUNZIONE_PADRE, LABEL, TIPO_NODO, LINK, ORDINE) VALUES ('RIS-ADMIN', 'menuVerticale', 'PARAM_PROC', 'UTENTI', 'Parametri procedura', NULL, 'apriPagina(''SL_ParamProcServlet'');', 900);
INSERT INTO TAB_MENU (APPLICAZIONE, TIPO_MENU, FUNZIONE, FUNZIONE_PADRE, LABEL, TIPO_NODO, LINK, ORDINE) VALUES ('RIS-ADMIN', 'menuVerticale', 'PAZIENTI', NULL, 'Pazienti ed esami', 'N', NULL, 40);
INSERT INTO TAB_MENU (APPLICAZIONE, TIPO_MENU, FUNZIONE, FUNZIONE_PADRE, LABEL, TIPO_NODO, LINK, ORDINE) VALUES ('RIS-ADMIN', 'menuVerticale', 'RICERCA_ESAMI', 'PAZIENTI', 'Ricerca esami', NULL, 'apriPagina(''ParametriRicercaEsa?param_ric_esa=cognome'');', 10);
INSERT INTO TAB_MENU (APPLICAZIONE, TIPO_MENU, FUNZIONE, FUNZIONE_PADRE, LABEL, TIPO_NODO, LINK, ORDINE) VALUES ('RIS-ADMIN', 'menuVerticale', 'RICONCILIA', 'PAZIENTI', 'Riconciliazione pazienti', NULL, 'apriPagina(''RiconciliaPazienti'');', 50);
INSERT INTO TAB_MENU (APPLICAZIONE, TIPO_MENU, FUNZIONE, FUNZIONE_PADRE, LABEL, TIPO_NODO, LINK, ORDINE) VALUES ('RIS-ADMIN', 'menuVerticale', 'WORKLIST', NULL, 'Worklist', 'N', NULL, 50);
INSERT INTO TAB_MENU (APPLICAZIONE, TIPO_MENU, FUNZIONE, FUNZIONE_PADRE, LABEL, TIPO_NODO, LINK, ORDINE) VALUES ('RIS-ADMIN', 'menuVerticale', 'WK_RICHIESTE', 'WORKLIST', 'Richieste', NULL, 'apriPagina(''worklistRichieste?hidWhere=where%20iden%3E0'');', 10);
INSERT INTO TAB_MENU (APPLICAZIONE, TIPO_MENU, FUNZIONE, FUNZIONE_PADRE, LABEL, TIPO_NODO, LINK, ORDINE) VALUES ('RIS-ADMIN', 'menuBar', 'BAR_HOME', NULL, 'Pagina iniziale', NULL, 'apriPagina(''blank.htm'');', 10);
INSERT INTO TAB_MENU (APPLICAZIONE, TIPO_MENU, FUNZIONE, FUNZIONE_PADRE, LABEL, TIPO_NODO, LINK, ORDINE) VALUES ('RIS-ADMIN', 'menuBar', 'BAR_PARAM', NULL, 'Parametri', NULL, 'apriPagina(''SL_ParamProcServlet'');', 20);
INSERT INTO TAB_MENU (APPLICAZIONE, TIPO_MENU, FUNZIONE, FUNZIONE_PADRE, LABEL, TIPO_NODO, LINK, ORDINE) VALUES ('RIS-ADMIN', 'menuBar', 'BAR_LOCK', NULL, 'Sblocco record', NULL, 'apriPagina(''SL_Rows_Lock'');', 30);

-- tabelle
-- Table maintenance shell (SL_Manu_Tab_*): one WIN_TEST row per procedura, WIN_DETT search orders (DESCR, CODICE) with the
-- editor "Servlet*target"; TIPO_WK, TAB_CAMPI_WK and the home menu rows follow from them. Views VIEW_MT_* in radsql_seed.sql (VIEW_MT_PC, VIEW_MT_WEB below).
INSERT INTO WIN_TEST (PROCEDURA, LINGUA, OGGETTO, TITOLO, TESTATA, FLAG_ATTIVI) VALUES ('T_ARE', 'IT', 'MANU_TAB', 'Area', 'Aree', 'S');
INSERT INTO WIN_TEST (PROCEDURA, LINGUA, OGGETTO, TITOLO, TESTATA, FLAG_ATTIVI) VALUES ('T_ESA', 'IT', 'MANU_TAB', 'Esame', 'Esami', 'S');
INSERT INTO WIN_TEST (PROCEDURA, LINGUA, OGGETTO, TITOLO, TESTATA, FLAG_ATTIVI) VALUES ('T_AREE_PROVENIENZE', 'IT', 'MANU_TAB', 'Provenienza', 'Provenienze dell''area', 'S');
INSERT INTO WIN_TEST (PROCEDURA, LINGUA, OGGETTO, TITOLO, TESTATA, FLAG_ATTIVI) VALUES ('T_TARE_ESA', 'IT', 'MANU_TAB', 'Esame', 'Esami dell''area', 'S');
INSERT INTO WIN_TEST (PROCEDURA, LINGUA, OGGETTO, TITOLO, TESTATA, FLAG_ATTIVI) VALUES ('T_PATOLOGIE', 'IT', 'MANU_TAB', 'Patologia', 'Patologie', 'S');
INSERT INTO WIN_TEST (PROCEDURA, LINGUA, OGGETTO, TITOLO, TESTATA, FLAG_ATTIVI) VALUES ('T_TIPO_MOD_MED', 'IT', 'MANU_TAB', 'Tipo modello', 'Tipi modello medico', 'S');
INSERT INTO WIN_TEST (PROCEDURA, LINGUA, OGGETTO, TITOLO, TESTATA, FLAG_ATTIVI) VALUES ('T_CDC', 'IT', 'MANU_TAB', 'Centro di costo', 'Centri di costo', 'S');
INSERT INTO WIN_TEST (PROCEDURA, LINGUA, OGGETTO, TITOLO, TESTATA, FLAG_ATTIVI) VALUES ('T_COMUNI', 'IT', 'MANU_TAB', 'Comune', 'Comuni', 'S');
INSERT INTO WIN_TEST (PROCEDURA, LINGUA, OGGETTO, TITOLO, TESTATA, FLAG_ATTIVI) VALUES ('T_FASCE_ORARIE', 'IT', 'MANU_TAB', 'Fascia oraria', 'Fasce orarie', 'S');
INSERT INTO WIN_TEST (PROCEDURA, LINGUA, OGGETTO, TITOLO, TESTATA, FLAG_ATTIVI) VALUES ('T_MAC', 'IT', 'MANU_TAB', 'Macchina', 'Macchine', 'S');
INSERT INTO WIN_TEST (PROCEDURA, LINGUA, OGGETTO, TITOLO, TESTATA, FLAG_ATTIVI) VALUES ('T_MED', 'IT', 'MANU_TAB', 'Medico', 'Medici', 'S');
INSERT INTO WIN_TEST (PROCEDURA, LINGUA, OGGETTO, TITOLO, TESTATA, FLAG_ATTIVI) VALUES ('T_ONERE', 'IT', 'MANU_TAB', 'Onere', 'Oneri', 'S');
INSERT INTO WIN_TEST (PROCEDURA, LINGUA, OGGETTO, TITOLO, TESTATA, FLAG_ATTIVI) VALUES ('T_OPE', 'IT', 'MANU_TAB', 'Operatore', 'Operatori', 'S');
INSERT INTO WIN_TEST (PROCEDURA, LINGUA, OGGETTO, TITOLO, TESTATA, FLAG_ATTIVI) VALUES ('T_PRF', 'IT', 'MANU_TAB', 'Professione', 'Professioni', 'S');
INSERT INTO WIN_TEST (PROCEDURA, LINGUA, OGGETTO, TITOLO, TESTATA, FLAG_ATTIVI) VALUES ('T_PRO', 'IT', 'MANU_TAB', 'Provenienza', 'Provenienze', 'S');
INSERT INTO WIN_TEST (PROCEDURA, LINGUA, OGGETTO, TITOLO, TESTATA, FLAG_ATTIVI) VALUES ('T_REFSTD', 'IT', 'MANU_TAB', 'Referto', 'Referti standard', 'S');
INSERT INTO WIN_TEST (PROCEDURA, LINGUA, OGGETTO, TITOLO, TESTATA, FLAG_ATTIVI) VALUES ('T_SALE', 'IT', 'MANU_TAB', 'Sala', 'Sale', 'S');
INSERT INTO WIN_TEST (PROCEDURA, LINGUA, OGGETTO, TITOLO, TESTATA, FLAG_ATTIVI) VALUES ('T_STATO_CARTELLA', 'IT', 'MANU_TAB', 'Stato', 'Stati della cartella', 'S');
INSERT INTO WIN_TEST (PROCEDURA, LINGUA, OGGETTO, TITOLO, TESTATA, FLAG_ATTIVI) VALUES ('T_STATO_PAZ', 'IT', 'MANU_TAB', 'Stato', 'Stati del paziente', 'S');
INSERT INTO WIN_TEST (PROCEDURA, LINGUA, OGGETTO, TITOLO, TESTATA, FLAG_ATTIVI) VALUES ('T_TEC_INF', 'IT', 'MANU_TAB', 'Nominativo', 'Tecnici e infermieri', 'S');
INSERT INTO WIN_TEST (PROCEDURA, LINGUA, OGGETTO, TITOLO, TESTATA, FLAG_ATTIVI) VALUES ('T_TICKET', 'IT', 'MANU_TAB', 'Ticket', 'Ticket', 'S');
INSERT INTO WIN_DETT (PROCEDURA, LINGUA, ORDINE_NUM, ORDINE_DES, ORDINE_CL, PAGINA_EDIT) VALUES ('T_ARE', 'IT', 1, 'Descrizione', 'DESCR', 'TabAreeServlet*winTabAree');
INSERT INTO WIN_DETT (PROCEDURA, LINGUA, ORDINE_NUM, ORDINE_DES, ORDINE_CL, PAGINA_EDIT) VALUES ('T_ESA', 'IT', 1, 'Descrizione', 'DESCR', 'TabEsamiServlet*winTabEsa');
INSERT INTO WIN_DETT (PROCEDURA, LINGUA, ORDINE_NUM, ORDINE_DES, ORDINE_CL, PAGINA_EDIT) VALUES ('T_AREE_PROVENIENZE', 'IT', 1, 'Descrizione', 'DESCR', 'SL_AssociaAreeProvenienze*winAssociaAreeProv');
INSERT INTO WIN_DETT (PROCEDURA, LINGUA, ORDINE_NUM, ORDINE_DES, ORDINE_CL, PAGINA_EDIT) VALUES ('T_TARE_ESA', 'IT', 1, 'Descrizione', 'DESCR', 'SL_RicercaEsami*Ricerca');
INSERT INTO WIN_DETT (PROCEDURA, LINGUA, ORDINE_NUM, ORDINE_DES, ORDINE_CL, PAGINA_EDIT) VALUES ('T_PATOLOGIE', 'IT', 1, 'Descrizione', 'DESCR', 'TabPatologieServlet*winTabPatologie');
INSERT INTO WIN_DETT (PROCEDURA, LINGUA, ORDINE_NUM, ORDINE_DES, ORDINE_CL, PAGINA_EDIT) VALUES ('T_TIPO_MOD_MED', 'IT', 1, 'Descrizione', 'DESCR', 'TabTipoModMedServlet*winTabTipoModMed');
INSERT INTO WIN_DETT (PROCEDURA, LINGUA, ORDINE_NUM, ORDINE_DES, ORDINE_CL, PAGINA_EDIT) VALUES ('T_CDC', 'IT', 1, 'Descrizione', 'DESCR', 'TabCdcServlet*winTabCdc');
INSERT INTO WIN_DETT (PROCEDURA, LINGUA, ORDINE_NUM, ORDINE_DES, ORDINE_CL, PAGINA_EDIT) VALUES ('T_COMUNI', 'IT', 1, 'Descrizione', 'DESCR', 'TabComuniServlet*winTabComuni');
INSERT INTO WIN_DETT (PROCEDURA, LINGUA, ORDINE_NUM, ORDINE_DES, ORDINE_CL, PAGINA_EDIT) VALUES ('T_FASCE_ORARIE', 'IT', 1, 'Descrizione', 'DESCR', 'FasceOrarieServlet*winTabFO');
INSERT INTO WIN_DETT (PROCEDURA, LINGUA, ORDINE_NUM, ORDINE_DES, ORDINE_CL, PAGINA_EDIT) VALUES ('T_MAC', 'IT', 1, 'Descrizione', 'DESCR', 'TabMacchineServlet*winTabMac');
INSERT INTO WIN_DETT (PROCEDURA, LINGUA, ORDINE_NUM, ORDINE_DES, ORDINE_CL, PAGINA_EDIT) VALUES ('T_MED', 'IT', 1, 'Descrizione', 'DESCR', 'TabMedicoServlet*winTabMed');
INSERT INTO WIN_DETT (PROCEDURA, LINGUA, ORDINE_NUM, ORDINE_DES, ORDINE_CL, PAGINA_EDIT) VALUES ('T_ONERE', 'IT', 1, 'Descrizione', 'DESCR', 'TabOnereServlet*winTabOnere');
INSERT INTO WIN_DETT (PROCEDURA, LINGUA, ORDINE_NUM, ORDINE_DES, ORDINE_CL, PAGINA_EDIT) VALUES ('T_OPE', 'IT', 1, 'Descrizione', 'DESCR', 'TabOperatoriServlet*winTabOpe');
INSERT INTO WIN_DETT (PROCEDURA, LINGUA, ORDINE_NUM, ORDINE_DES, ORDINE_CL, PAGINA_EDIT) VALUES ('T_PRF', 'IT', 1, 'Descrizione', 'DESCR', 'TabPrfServlet*winTabPrf');
INSERT INTO WIN_DETT (PROCEDURA, LINGUA, ORDINE_NUM, ORDINE_DES, ORDINE_CL, PAGINA_EDIT) VALUES ('T_PRO', 'IT', 1, 'Descrizione', 'DESCR', 'TabProServlet*winTabPro');
INSERT INTO WIN_DETT (PROCEDURA, LINGUA, ORDINE_NUM, ORDINE_DES, ORDINE_CL, PAGINA_EDIT) VALUES ('T_REFSTD', 'IT', 1, 'Descrizione', 'DESCR', 'TabRefStdServlet*winTabRefStd');
INSERT INTO WIN_DETT (PROCEDURA, LINGUA, ORDINE_NUM, ORDINE_DES, ORDINE_CL, PAGINA_EDIT) VALUES ('T_SALE', 'IT', 1, 'Descrizione', 'DESCR', 'TabSaleServlet*winTabSale');
INSERT INTO WIN_DETT (PROCEDURA, LINGUA, ORDINE_NUM, ORDINE_DES, ORDINE_CL, PAGINA_EDIT) VALUES ('T_STATO_CARTELLA', 'IT', 1, 'Descrizione', 'DESCR', 'TabStatoCartellaServlet*winTabSc');
INSERT INTO WIN_DETT (PROCEDURA, LINGUA, ORDINE_NUM, ORDINE_DES, ORDINE_CL, PAGINA_EDIT) VALUES ('T_STATO_PAZ', 'IT', 1, 'Descrizione', 'DESCR', 'TabStatoPazServlet*winTabSp');
INSERT INTO WIN_DETT (PROCEDURA, LINGUA, ORDINE_NUM, ORDINE_DES, ORDINE_CL, PAGINA_EDIT) VALUES ('T_TEC_INF', 'IT', 1, 'Descrizione', 'DESCR', 'TabTecInfServlet*winTabTecInf');
INSERT INTO WIN_DETT (PROCEDURA, LINGUA, ORDINE_NUM, ORDINE_DES, ORDINE_CL, PAGINA_EDIT) VALUES ('T_TICKET', 'IT', 1, 'Descrizione', 'DESCR', 'TabTicketServlet*winTabTick');
INSERT INTO WIN_DETT (PROCEDURA, LINGUA, ORDINE_NUM, ORDINE_DES, ORDINE_CL, PAGINA_EDIT)
	SELECT PROCEDURA, LINGUA, 2, 'Codice', 'CODICE', PAGINA_EDIT FROM WIN_DETT WHERE ORDINE_NUM = 1 AND PROCEDURA IN (SELECT PROCEDURA FROM WIN_TEST WHERE OGGETTO = 'MANU_TAB');
INSERT INTO TIPO_WK (TIPO_WK, LINGUA, NOME_VISTA, CLASSE_TABELLA, EN_ORDINA_MANUALE, DISTINCT_SELECT, LIMITE_RECORD, RECORDPERPAGINA)
	SELECT PROCEDURA, LINGUA, 'VIEW_MT_' || SUBSTR(PROCEDURA, 3), 'classDataEntryTable', 'N', 'N', 500, 15 FROM WIN_TEST WHERE OGGETTO = 'MANU_TAB';
INSERT INTO TAB_CAMPI_WK (TIPO_WK, LINGUA, KEYCAMPO, NOMECAMPO, LABELCAMPO, OBBLIGATORIO, ORDINE, LARGHEZZA, SORTABLE)
	SELECT PROCEDURA, LINGUA, 'CODICE', 'CODICE', 'Codice', 'S', 1, 25, 'S' FROM WIN_TEST WHERE OGGETTO = 'MANU_TAB';
INSERT INTO TAB_CAMPI_WK (TIPO_WK, LINGUA, KEYCAMPO, NOMECAMPO, LABELCAMPO, OBBLIGATORIO, ORDINE, LARGHEZZA, SORTABLE)
	SELECT PROCEDURA, LINGUA, 'DESCR', 'DESCR', 'Descrizione', 'S', 2, 75, 'S' FROM WIN_TEST WHERE OGGETTO = 'MANU_TAB';
INSERT INTO TAB_CAMPI_WK (TIPO_WK, LINGUA, KEYCAMPO, NOMECAMPO, LABELCAMPO, OBBLIGATORIO, ORDINE, LARGHEZZA) VALUES ('T_TARE_ESA', 'IT', 'ASSOCIATO', 'ASSOCIATO', 'Associato', 'S', 3, 10);
-- provenances not yet linked to an area (SL_ProvenienzeDaAssociare) and the articles of an exam (ArticoliEsamiAssociati)
INSERT INTO TIPO_WK (TIPO_WK, LINGUA, NOME_VISTA, CLASSE_TABELLA, EN_ORDINA_MANUALE, DISTINCT_SELECT, LIMITE_RECORD, RECORDPERPAGINA)
	VALUES ('WK_ASSOCIA_AREA_PROVENIENZE', 'IT', 'VIEW_MT_PRO_DA_ASSOCIARE', 'classDataEntryTable', 'N', 'N', 500, 15);
INSERT INTO TIPO_WK (TIPO_WK, LINGUA, NOME_VISTA, CLASSE_TABELLA, EN_ORDINA_MANUALE, DISTINCT_SELECT, LIMITE_RECORD, RECORDPERPAGINA)
	VALUES ('T_ASSOCIA_MATERIALI', 'IT', 'VIEW_MT_MAT_ESA', 'classDataEntryTable', 'N', 'N', 500, 15);
INSERT INTO TAB_CAMPI_WK (TIPO_WK, LINGUA, KEYCAMPO, NOMECAMPO, LABELCAMPO, OBBLIGATORIO, ORDINE, LARGHEZZA)
	SELECT 'WK_ASSOCIA_AREA_PROVENIENZE', LINGUA, KEYCAMPO, NOMECAMPO, LABELCAMPO, OBBLIGATORIO, ORDINE, LARGHEZZA FROM TAB_CAMPI_WK WHERE TIPO_WK = 'T_PRO';
INSERT INTO TAB_CAMPI_WK (TIPO_WK, LINGUA, KEYCAMPO, NOMECAMPO, LABELCAMPO, OBBLIGATORIO, ORDINE, LARGHEZZA) VALUES ('T_ASSOCIA_MATERIALI', 'IT', 'COD_ART', 'COD_ART', 'Codice', 'S', 1, 20);
INSERT INTO TAB_CAMPI_WK (TIPO_WK, LINGUA, KEYCAMPO, NOMECAMPO, LABELCAMPO, OBBLIGATORIO, ORDINE, LARGHEZZA) VALUES ('T_ASSOCIA_MATERIALI', 'IT', 'DESCR', 'DESCR', 'Articolo', 'S', 2, 50);
INSERT INTO TAB_CAMPI_WK (TIPO_WK, LINGUA, KEYCAMPO, NOMECAMPO, LABELCAMPO, OBBLIGATORIO, ORDINE, LARGHEZZA) VALUES ('T_ASSOCIA_MATERIALI', 'IT', 'QUANTITA', 'QUANTITA', 'Quantit&agrave;', 'S', 3, 15);
INSERT INTO TAB_CAMPI_WK (TIPO_WK, LINGUA, KEYCAMPO, NOMECAMPO, LABELCAMPO, OBBLIGATORIO, ORDINE, LARGHEZZA) VALUES ('T_ASSOCIA_MATERIALI', 'IT', 'TIPO_USO', 'TIPO_USO', 'Uso', 'S', 4, 15);
-- home menu: Tabelle > one entry per procedura (the two area links open from the areas' context menu)
INSERT INTO TAB_MENU (APPLICAZIONE, TIPO_MENU, FUNZIONE, FUNZIONE_PADRE, LABEL, LINK, ORDINE)
	SELECT 'RIS-ADMIN', 'menuVerticale', PROCEDURA, 'TABELLE', TESTATA, 'apriPagina(''SL_Manu_Tab_Frameset?procedura=' || PROCEDURA || '&frame_rows=120,*'');', ROWNUM * 10
	FROM (SELECT PROCEDURA, TESTATA FROM WIN_TEST WHERE OGGETTO = 'MANU_TAB' AND PROCEDURA NOT IN ('T_AREE_PROVENIENZE', 'T_TARE_ESA') ORDER BY TESTATA);
-- context menus of the worklists (classMenuFactory with CONTEXTMENU2012=N): LINK is the row's onclick
INSERT INTO TAB_ELEM_MENUDD (PROCEDURA, LIVELLO, LINGUA, ORDINE, DESCRIZIONE, LINK, IDMENU, CSSLINKS, CSSOVER, CSSNORMAL, CSSICON) VALUES ('MT_ins_mod', '0', 'IT', 1, 'Inserisci', 'MT_inserisci();', 'contextMenu', 'contextMenu', 'contextOver', 'contextOut', 'contextIcon');
INSERT INTO TAB_ELEM_MENUDD (PROCEDURA, LIVELLO, LINGUA, ORDINE, DESCRIZIONE, LINK, IDMENU, CSSLINKS, CSSOVER, CSSNORMAL, CSSICON) VALUES ('MT_ins_mod', '0', 'IT', 2, 'Modifica', 'MT_modifica();', 'contextMenu', 'contextMenu', 'contextOver', 'contextOut', 'contextIcon');
INSERT INTO TAB_ELEM_MENUDD (PROCEDURA, LIVELLO, LINGUA, ORDINE, DESCRIZIONE, LINK, IDMENU, CSSLINKS, CSSOVER, CSSNORMAL, CSSICON)
	SELECT m.P, '0', 'IT', e.ORDINE, e.DESCRIZIONE, e.LINK, e.IDMENU, e.CSSLINKS, e.CSSOVER, e.CSSNORMAL, e.CSSICON FROM TAB_ELEM_MENUDD e,
	(SELECT 'MT_tab_are' P FROM DUAL UNION ALL SELECT 'MT_tab_esami' FROM DUAL UNION ALL SELECT 'MT_tab_mac' FROM DUAL UNION ALL
	SELECT 'MT_tab_sal' FROM DUAL UNION ALL SELECT 'MT_refstd' FROM DUAL) m WHERE e.PROCEDURA = 'MT_ins_mod';
INSERT INTO TAB_ELEM_MENUDD (PROCEDURA, LIVELLO, LINGUA, ORDINE, DESCRIZIONE, LINK, IDMENU, CSSLINKS, CSSOVER, CSSNORMAL, CSSICON) VALUES ('MT_tab_are', '0', 'IT', 3, 'Provenienze dell''area', 'MT_apri(''T_AREE_PROVENIENZE'');', 'contextMenu', 'contextMenu', 'contextOver', 'contextOut', 'contextIcon');
INSERT INTO TAB_ELEM_MENUDD (PROCEDURA, LIVELLO, LINGUA, ORDINE, DESCRIZIONE, LINK, IDMENU, CSSLINKS, CSSOVER, CSSNORMAL, CSSICON) VALUES ('MT_tab_are', '0', 'IT', 4, 'Esami dell''area', 'MT_apri(''T_TARE_ESA'');', 'contextMenu', 'contextMenu', 'contextOver', 'contextOut', 'contextIcon');
INSERT INTO TAB_ELEM_MENUDD (PROCEDURA, LIVELLO, LINGUA, ORDINE, DESCRIZIONE, LINK, IDMENU, CSSLINKS, CSSOVER, CSSNORMAL, CSSICON) VALUES ('MT_tab_esami', '0', 'IT', 3, 'Materiali dell''esame', 'MT_materiali();', 'contextMenu', 'contextMenu', 'contextOver', 'contextOut', 'contextIcon');
INSERT INTO TAB_ELEM_MENUDD (PROCEDURA, LIVELLO, LINGUA, ORDINE, DESCRIZIONE, LINK, IDMENU, CSSLINKS, CSSOVER, CSSNORMAL, CSSICON) VALUES ('MT_tab_sal', '0', 'IT', 3, 'Macchine della sala', 'MT_apri(''T_MAC'');', 'contextMenu', 'contextMenu', 'contextOver', 'contextOut', 'contextIcon');
INSERT INTO TAB_ELEM_MENUDD (PROCEDURA, LIVELLO, LINGUA, ORDINE, DESCRIZIONE, LINK, IDMENU, CSSLINKS, CSSOVER, CSSNORMAL, CSSICON) VALUES ('MT_tab_mac', '0', 'IT', 3, 'Aree della macchina', 'MT_apri(''T_ARE'');', 'contextMenu', 'contextMenu', 'contextOver', 'contextOut', 'contextIcon');
INSERT INTO TAB_ELEM_MENUDD (PROCEDURA, LIVELLO, LINGUA, ORDINE, DESCRIZIONE, LINK, IDMENU, CSSLINKS, CSSOVER, CSSNORMAL, CSSICON) VALUES ('MT_ass_aree_prov', '0', 'IT', 1, 'Associa provenienze', 'MT_inserisci();', 'contextMenu', 'contextMenu', 'contextOver', 'contextOut', 'contextIcon');
INSERT INTO TAB_ELEM_MENUDD (PROCEDURA, LIVELLO, LINGUA, ORDINE, DESCRIZIONE, LINK, IDMENU, CSSLINKS, CSSOVER, CSSNORMAL, CSSICON) VALUES ('MT_ass_aree_prov', '0', 'IT', 2, 'Rimuovi associazione', 'MT_associa(''PRO'', ''C'');', 'contextMenu', 'contextMenu', 'contextOver', 'contextOut', 'contextIcon');
INSERT INTO TAB_ELEM_MENUDD (PROCEDURA, LIVELLO, LINGUA, ORDINE, DESCRIZIONE, LINK, IDMENU, CSSLINKS, CSSOVER, CSSNORMAL, CSSICON) VALUES ('MT_ass_esa_area', '0', 'IT', 1, 'Associa all''area', 'MT_associa(''ESA'', ''I'');', 'contextMenu', 'contextMenu', 'contextOver', 'contextOut', 'contextIcon');
INSERT INTO TAB_ELEM_MENUDD (PROCEDURA, LIVELLO, LINGUA, ORDINE, DESCRIZIONE, LINK, IDMENU, CSSLINKS, CSSOVER, CSSNORMAL, CSSICON) VALUES ('MT_ass_esa_area', '0', 'IT', 2, 'Rimuovi associazione', 'MT_associa(''ESA'', ''C'');', 'contextMenu', 'contextMenu', 'contextOver', 'contextOut', 'contextIcon');
INSERT INTO TAB_ELEM_MENUDD (PROCEDURA, LIVELLO, LINGUA, ORDINE, DESCRIZIONE, LINK, IDMENU, CSSLINKS, CSSOVER, CSSNORMAL, CSSICON) VALUES ('MT_ass_esa_area', '0', 'IT', 3, 'Ricerca per metodica', 'MT_inserisci();', 'contextMenu', 'contextMenu', 'contextOver', 'contextOut', 'contextIcon');
INSERT INTO TAB_ELEM_MENUDD (PROCEDURA, LIVELLO, LINGUA, ORDINE, DESCRIZIONE, LINK, IDMENU, CSSLINKS, CSSOVER, CSSNORMAL, CSSICON) VALUES ('associa_area_provenienze', '0', 'IT', 1, 'Associa all''area', 'associa();', 'contextMenu', 'contextMenu', 'contextOver', 'contextOut', 'contextIcon');
INSERT INTO TAB_ELEM_MENUDD (PROCEDURA, LIVELLO, LINGUA, ORDINE, DESCRIZIONE, LINK, IDMENU, CSSLINKS, CSSOVER, CSSNORMAL, CSSICON) VALUES ('ArticoliEsamiAssociati', '0', 'IT', 1, 'Elimina', 'elimina_articolo();', 'contextMenu', 'contextMenu', 'contextOver', 'contextOut', 'contextIcon');
-- labels and includes of the shell's pages
INSERT INTO LINGUE (ORIGINE, LINGUA, TRAD1) VALUES ('Manu_Tab', 'IT', 'attivi=Attivi*non_attivi=Non attivi*tutti=Tutti*applica=Applica*resetta=Reimposta*titolo=Elenco*indietro=&lt;&lt; Indietro*avanti=Avanti &gt;&gt;*lblTitoloMenuContext=Operazioni');
INSERT INTO TAB_EXT_FILES (ORIGINE, LINGUA, PATH_FILE, ORDINE) VALUES ('raltavik.ManuTab.CManu_Tab_Ricerca', 'IT', 'std/jscript/tabelle/manuTab.js', 1);
INSERT INTO TAB_EXT_FILES (ORIGINE, LINGUA, PATH_FILE, ORDINE) VALUES ('raltavik.ManuTab.CManu_Tab_Worklist', 'IT', 'std/jscript/tabelle/manuTab.js', 1);
INSERT INTO TAB_EXT_FILES (ORIGINE, LINGUA, PATH_FILE, ORDINE) VALUES ('raltavik.ManuTab.CManu_Tab_Worklist', 'IT', 'dwr/engine.js', 2);
INSERT INTO TAB_EXT_FILES (ORIGINE, LINGUA, PATH_FILE, ORDINE) VALUES ('raltavik.ManuTab.CManu_Tab_Worklist', 'IT', 'dwr/interface/functionDwr.js', 3);
INSERT INTO LINGUE (ORIGINE, LINGUA, TRAD1) VALUES ('TabAreeServlet', 'IT', 'title=Area*label_titolo_1=Area*label_titolo_2=Dati dell''area*cod_autom_sala=Sala*cod_autom_macch=Macchina*cod_autom_area=Identificativo*codifica=Codice*descr=Descrizione*attivo=Disattivato*prenotabile=Prenotabile*visa_cup=Visibile al CUP*orari=Orari*lu=Lun*ma=Mar*me=Mer*gi=Gio*ve=Ven*sa=Sab*do=Dom*apertura=Apertura*chiusura=Chiusura*slot=Slot (minuti)*registra=Registra*chiudi=Chiudi*apri_chiudi_1=+/-*apri_chiudi_2=+/-*ora_errata=Ora non valida (HH:MM)*numero_errato=Valore non numerico');
INSERT INTO TAB_EXT_FILES (ORIGINE, LINGUA, PATH_FILE, ORDINE) VALUES ('raltavik.Tabelle.aree.CAreeLayout', 'IT', 'std/jscript/tabelle/editor.js', 1);
INSERT INTO TAB_EXT_FILES (ORIGINE, LINGUA, PATH_FILE, ORDINE) VALUES ('raltavik.Tabelle.aree.CAreeLayout', 'IT', 'std/jscript/tabelle/aree.js', 2);
INSERT INTO TAB_EXT_FILES (ORIGINE, LINGUA, PATH_FILE, ORDINE) VALUES ('raltavik.Tabelle.patologie.CTabPatologie', 'IT', 'std/jscript/tabelle/editor.js', 1);
INSERT INTO TAB_EXT_FILES (ORIGINE, LINGUA, PATH_FILE, ORDINE) VALUES ('raltavik.Tabelle.patologie.CTabPatologie', 'IT', 'std/jscript/tabelle/registra.js', 2);
INSERT INTO TAB_EXT_FILES (ORIGINE, LINGUA, PATH_FILE, ORDINE) VALUES ('raltavik.Tabelle.tab_tipo_mod_med.CTabTipoModMed', 'IT', 'std/jscript/tabelle/editor.js', 1);
INSERT INTO TAB_EXT_FILES (ORIGINE, LINGUA, PATH_FILE, ORDINE) VALUES ('raltavik.Tabelle.tab_tipo_mod_med.CTabTipoModMed', 'IT', 'std/jscript/tabelle/registra.js', 2);
INSERT INTO LINGUE (ORIGINE, LINGUA, TRAD1) VALUES ('CTabPatologie', 'IT', 'title=Patologia*titolo=Patologia*cp=Codice*descr=Descrizione*attivo=Disattivata*registra=Registra*chiudi=Chiudi');
INSERT INTO LINGUE (ORIGINE, LINGUA, TRAD1) VALUES ('CTabTipoModMed', 'IT', 'title=Tipo modello medico*T_TIPO_MOD_MED=Tipo modello medico*cod=Codice*descr=Descrizione*attivo=Disattivato*registra=Registra*chiudi=Chiudi');
INSERT INTO TAB_EXT_FILES (ORIGINE, LINGUA, PATH_FILE, ORDINE) VALUES ('raltavik.Tabelle.esame.EsamiLayout', 'IT', 'std/jscript/tabelle/editor.js', 1);
INSERT INTO TAB_EXT_FILES (ORIGINE, LINGUA, PATH_FILE, ORDINE) VALUES ('raltavik.Tabelle.esame.EsamiLayout', 'IT', 'std/jscript/tabelle/esami.js', 2);
INSERT INTO LINGUE (ORIGINE, LINGUA, TRAD1, TRAD2) VALUES ('TabEsamiServlet', 'IT', 'title=Esame*label_titolo_2=Dati dell''esame*cod_esa=Codice*cod_sirm=Codice SIRM*cod_min=Codice ministeriale*altriCodMin=altri*cod_cup=Codice CUP*cod_dec=Codice decodifica*descr=Descrizione*raltavikWard=Richiedibile da*medico=Medico*tutti=Tutti*no_rich=Non richiedibile*leob=Esecuzione obbligatoria*lmdc=Mezzo di contrasto*attivo=Disattivato*label_titolo_3=Parti del corpo*testa=Testa*collo=Collo*torace=Torace*add_inf=Addome inferiore*add_sup=Addome superiore*spalla_dx=Spalla dx*spalla_sx=Spalla sx*avambr_dx=Avambraccio dx*avambr_sx=Avambraccio sx*gomito_dx=Gomito dx*gomito_sx=Gomito sx*braccio_dx=Braccio dx*braccio_sx=Braccio sx*polso_dx=Polso dx*polso_sx=Polso sx*coscia_dx=Coscia dx*coscia_sx=Coscia sx*ginocc_dx=Ginocchio dx*ginocc_sx=Ginocchio sx*gamba_dx=Gamba dx*gamba_sx=Gamba sx*caviglia_dx=Caviglia dx*caviglia_sx=Caviglia sx*metodica=Metodica*apparato=Apparato*organo=Organo*cod_scheda=Scheda*branca=Branca*',
	'label_titolo_4=Preparazione*label_titolo_5=Referto standard*label_titolo_6=Statistiche*label_titolo_7=Statistiche*peso_sirm=Peso SIRM*tmp_esa=Tempo (minuti)*costo_esame_E=Costo*euro=&euro;*euro1=&euro;*euro2=&euro;*euro3=&euro;*euro4=&euro;*label_titolo_8=Raggruppamenti*cod_gruppo=Gruppo*cod_sottog=Sottogruppo*esame_di_servizio=Esame di servizio*label_titolo_9=Tariffe*imp_usl_E=Importo USL*imp_int_E=Importo interni*imp_pri_E=Importo privati*imp_drg_E=Importo DRG*label_titolo_11=Codici statistici*cod_stat1=Codice 1*peso_stat1=Peso 1*cod_stat2=Codice 2*peso_stat2=Peso 2*cod_stat3=Codice 3*peso_stat3=Peso 3*cod_stat4=Codice 4*peso_stat4=Peso 4*tce=Codici esterni*cod1=Codice 1*descr1=Descrizione 1*cod2=Codice 2*descr2=Descrizione 2*cod3=Codice 3*descr3=Descrizione 3*ltRefStrut=Referto strutturato*mn=Medicina nucleare*formula=Formula dose*qnt=Quantit&agrave;*lmndd=Doppia dose*registra=Registra*chiudi=Chiudi*ac1=+/-*ac3=+/-*ac4=+/-*ac5=+/-*ac6=+/-*ac7=+/-*ac8=+/-*ac9=+/-*ac_ce=+/-*acRf=+/-*ac_mn=+/-*cod_sirm_errato=Codice SIRM non valido*quantita_errata=Quantit&agrave; non numerica*escs1=Peso non numerico*escs2=Peso non numerico*escs3=Peso non numerico*escs4=Peso non numerico*est1=Importo non numerico*est2=Importo non numerico*est3=Importo non numerico*est4=Importo non numerico');
INSERT INTO TAB_EXT_FILES (ORIGINE, LINGUA, PATH_FILE, ORDINE) VALUES ('Default', 'IT', 'std/jscript/finestra.js', 4);
INSERT INTO LINGUE (ORIGINE, LINGUA, TRAD1) VALUES ('CodiciMinisteriali', 'IT', 'title=Codici ministeriali*codMin=Codici ministeriali*apri_chiudi_cm=+/-*cod_min=Codici*registra=Registra*chiudi=Chiudi');
INSERT INTO TAB_EXT_FILES (ORIGINE, LINGUA, PATH_FILE, ORDINE) VALUES ('raltavik.Tabelle.esame.ElencoArticoliPagina', 'IT', 'std/jscript/tabelle/materiali.js', 1);
INSERT INTO TAB_EXT_FILES (ORIGINE, LINGUA, PATH_FILE, ORDINE) VALUES ('raltavik.Tabelle.esame.ArticoliEsamiAssociatiPagina', 'IT', 'std/jscript/tabelle/materiali.js', 1);
INSERT INTO LINGUE (ORIGINE, LINGUA, TRAD1) VALUES ('ElencoArticoliPagina', 'IT', 'titolo=Articoli dell''esame *articoli=Articolo*descr=Descrizione*codice=Codice*mdc=Mezzi di contrasto*tr=Traccianti*qta=Quantit&agrave;*tipologia=Uso*scarto=Scarto*utilizzo=Utilizzo*inserimento=Inserisci*qta_number=Quantit&agrave; non numerica*scegli_articolo=Scegliere un articolo');
INSERT INTO LINGUE (ORIGINE, LINGUA, TRAD1) VALUES ('ArticoliEsamiAssociatiPagina', 'IT', 'titolo=Articoli associati*chiudi=Chiudi*lblTitoloMenuContext=Operazioni');
INSERT INTO LINGUE (ORIGINE, LINGUA, TRAD1) VALUES ('CheckEsaArtMatEsa', 'IT', 'modifica=Articolo gia'' associato all''esame: modificarne quantita'' e uso?');
INSERT INTO TAB_EXT_FILES (ORIGINE, LINGUA, PATH_FILE, ORDINE) VALUES ('raltavik.Tabelle.aree_provenienze.CRicercaProvenienze', 'IT', 'std/jscript/tabelle/associa.js', 1);
INSERT INTO TAB_EXT_FILES (ORIGINE, LINGUA, PATH_FILE, ORDINE) VALUES ('raltavik.Tabelle.associazione_esami.CRicercaEsami', 'IT', 'std/jscript/tabelle/associa.js', 1);
INSERT INTO TAB_EXT_FILES (ORIGINE, LINGUA, PATH_FILE, ORDINE) VALUES ('raltavik.Tabelle.aree_provenienze.CProvenienzeDaAssociare', 'IT', 'std/jscript/tabelle/associa.js', 1);
INSERT INTO TAB_EXT_FILES (ORIGINE, LINGUA, PATH_FILE, ORDINE) VALUES ('raltavik.Tabelle.aree_provenienze.CProvenienzeDaAssociare', 'IT', 'dwr/engine.js', 2);
INSERT INTO TAB_EXT_FILES (ORIGINE, LINGUA, PATH_FILE, ORDINE) VALUES ('raltavik.Tabelle.aree_provenienze.CProvenienzeDaAssociare', 'IT', 'dwr/interface/functionDwr.js', 3);
INSERT INTO LINGUE (ORIGINE, LINGUA, TRAD1) VALUES ('GestioneAreaProvenienze', 'IT', 'label_titolo=Provenienze da associare all''area*text_ricerca=Provenienza*descr=Descrizione*codice=Codice*applica=Applica*chiudi=Chiudi*label_titolo_wk=Provenienze (tasto destro: associa le righe scelte)*indietro=&lt;&lt; Indietro*avanti=Avanti &gt;&gt;*lblTitoloMenuContext=Operazioni');
INSERT INTO LINGUE (ORIGINE, LINGUA, TRAD1) VALUES ('GestioneAreaEsami', 'IT', 'label_titolo=Esami dell''area*text_ricerca=Esame*descr=Descrizione*codice=Codice*metodica=Metodica*applica=Applica*chiudi=Torna alla ricerca');

-- tabelle2
-- Labels and includes of the simple editors (B5, B6, B9-B21).
INSERT INTO LINGUE (ORIGINE, LINGUA, TRAD1) VALUES ('TabCdcServlet', 'IT', 'label_titolo_1=Nuovo centro di costo*label_titolo_2=Modifica centro di costo*codice=Codice*ordine=Ordine*descr=Descrizione*attivo=Disattivato*label_titolo_3=Intestazione dei referti*apri_chiudi_1=+/-*r1=Riga 1*r2=Riga 2*r3=Riga 3*r4=Riga 4*r5=Riga 5*r6=Riga 6*r7=Riga 7*r8=Riga 8*r9=Riga 9*r10=Riga 10*citta=Città*registra=Registra*chiudi=Chiudi');
INSERT INTO LINGUE (ORIGINE, LINGUA, TRAD1) VALUES ('TabComuniServlet', 'IT', 'label_titolo_1=Nuovo comune*label_titolo_2=Modifica comune*lay1=Codice ISTAT*lay2=Comune*lay3=Disattivato*lay4=Regione*lay5=ASL*lay6=Distretto*lay7=Codice catastale*lay8=CAP*lay9=Provincia*registra=Registra*chiudi=Chiudi');
INSERT INTO LINGUE (ORIGINE, LINGUA, TRAD1) VALUES ('FasceOrarieServlet', 'IT', 'label_titolo=Modifica fascia oraria*label_titolo_1=Nuova fascia oraria*lay1=Codice*lay2=Descrizione*lay3=Disattivata*lay4=Ora inizio (HH:MM)*lay5=Ora fine (HH:MM)*lay6=Tipo*lay7=Mattino*lay8=Pomeriggio*lay9=Sera*lay10=Notte*registra=Registra*chiudi=Chiudi*ora=Ora non valida (HH:MM)');
INSERT INTO LINGUE (ORIGINE, LINGUA, TRAD1) VALUES ('TabMacchineServlet', 'IT', 'label_titolo_1=Nuova macchina*label_titolo_2=Modifica macchina*apri_chiudi_1=+/-*cod_autom_sala=Sala*cod_autom_mac=Codice automatico*codifica=Codice*descr=Descrizione*disab=Disattivata*dosaggio=Dosaggio*mod=Modalità*kv=kV*mA=mA*mSec=msec*mAsec=mAs*eventi_pacs=Eventi PACS*ltRefStrut=Testo per il referto strutturato*ac_rf=+/-*registra=Registra*chiudi=Chiudi*a4=Inserire un numero');
INSERT INTO LINGUE (ORIGINE, LINGUA, TRAD1) VALUES ('TabMedicoServlet', 'IT', 'label_titolo_1=Nuovo medico*label_titolo_2=Modifica medico*cod_autom=Codice automatico*codifica=Codice*profili=Profilo vocale*titolo=Titolo*nome=Nome*cognome=Cognome*cod_reg=Codice regionale*cod_fisc=Codice fiscale*disab=Disattivato*ind1=Indirizzo*ind2=Indirizzo 2*ind3=Indirizzo 3*tipo_supp=Supporto al paziente*nome_file=File*tipologia=Tipologia*refertante=Refertante*inviante=Inviante*proponente=Proponente*anestesista=Anestesista*specializzando=Specializzando*email=E-mail*med_rep=Medico di reparto*registra=Registra*chiudi=Chiudi*sceltaCdc=Centri di costo*apri_chiudi_2=+/-*elCdc=Disponibili*cdcScelti=Scelti*includi=Includi*escludi=Escludi');
INSERT INTO LINGUE (ORIGINE, LINGUA, TRAD1) VALUES ('TabOnereServlet', 'IT', 'label_titolo_1=Nuovo onere*label_titolo_2=Modifica onere*codice_automatico=Codice automatico*codifica=Codice*descrizione=Descrizione*disabilitazione=Disattivato*categoria=Gruppo*registra=Registra*chiudi=Chiudi');
INSERT INTO LINGUE (ORIGINE, LINGUA, TRAD1) VALUES ('TabOperatoriServlet', 'IT', 'label_titolo_1=Nuovo operatore*label_titolo_2=Modifica operatore*apri_chiudi_1=+/-*cod_autom=Codice automatico*codifica=Codice*titolo=Titolo*nome=Nome*cognome=Cognome*cod_fisc=Codice fiscale*disab=Disattivato*ind1=Indirizzo*ind2=Indirizzo 2*ind3=Indirizzo 3*email=E-mail*registra=Registra*chiudi=Chiudi*sceltaCdc=Centri di costo*apri_chiudi_2=+/-*elCdc=Disponibili*cdcScelti=Scelti*includi=Includi*escludi=Escludi');
INSERT INTO LINGUE (ORIGINE, LINGUA, TRAD1) VALUES ('TabPrfServlet', 'IT', 'label_titolo_1=Nuova professione*label_titolo_2=Modifica professione*lay1=Codice automatico*lay2=Codice*lay3=Descrizione*lay4=Disattivata*registra=Registra*chiudi=Chiudi');
INSERT INTO LINGUE (ORIGINE, LINGUA, TRAD1) VALUES ('TabProServlet', 'IT', 'label_titolo_1=Nuova provenienza*label_titolo_2=Modifica provenienza*apri_chiudi_1=+/-*lay1_1=Codice automatico*lay1_2=Codice*lay1_3=Codice di decodifica*lay1_4=Descrizione*lay1_5=Onere predefinito*lay1_6=Disattivata*lay1_7=Codice statistico 1*lay1_8=Codice statistico 2*lay1_9=Tipologia*lay1_9_1=Interna*lay1_9_2=Esterna*lay1_9_3=Pronto soccorso*lay1_9_4=Ospedaliera*lay1_9_5=Libera professione*lay1_10=Telefono*lay1_11=Colore*label_titolo_3=Stampa*apri_chiudi_3=+/-*lay2_1=Nome del report*lay2_3=Copie*titolo_gr=Ricerca anagrafica*ac=+/-*ric_anag=Ricerca*ric_anag_locale=Locale*ric_anag_remota=Remota*registra=Registra*chiudi=Chiudi*sceltaCdc=Centri di costo*apri_chiudi_2=+/-*elCdc=Disponibili*cdcScelti=Scelti*includi=Includi*escludi=Escludi');
INSERT INTO LINGUE (ORIGINE, LINGUA, TRAD1) VALUES ('TabRefStdServlet', 'IT', 'label_titolo_1=Modifica referto standard*label_titolo_2=Nuovo referto standard*lay1=Codice*lay2=Descrizione*attivo=Disattivato*lay3=Medico*lay4=Testo*registra=Registra*duplica=Duplica per un medico*chiudi=Chiudi');
INSERT INTO LINGUE (ORIGINE, LINGUA, TRAD1) VALUES ('TabSaleServlet', 'IT', 'label_titolo_1=Nuova sala*label_titolo_2=Modifica sala*cod_autom=Codice automatico*codifica=Codice*descr=Descrizione*disab=Disattivata*cdc=Reparto*aetitle=AE title*registra=Registra*chiudi=Chiudi');
INSERT INTO LINGUE (ORIGINE, LINGUA, TRAD1) VALUES ('TabStatoCartellaServlet', 'IT', 'label_titolo_1=Nuovo stato della cartella*label_titolo_2=Modifica stato della cartella*codifica=Codice*descrizione=Descrizione*disabilitazione=Disattivato*registra=Registra*chiudi=Chiudi');
INSERT INTO LINGUE (ORIGINE, LINGUA, TRAD1) VALUES ('TabStatoPazServlet', 'IT', 'label_titolo_1=Nuovo stato del paziente*label_titolo_2=Modifica stato del paziente*codifica=Codice (numero)*descrizione=Descrizione*disabilita=Disattivato*registra=Registra*chiudi=Chiudi*num=Il codice deve essere un numero');
INSERT INTO LINGUE (ORIGINE, LINGUA, TRAD1) VALUES ('TabTecInfServlet', 'IT', 'label_titolo_1=Nuovo tecnico o infermiere*label_titolo_2=Modifica tecnico o infermiere*apri_chiudi_1=+/-*cod_aut=Codice automatico*codifica=Codice*titolo=Titolo*nome=Nome*cognome=Cognome*cod_fisc=Codice fiscale*disab=Disattivato*ind1=Indirizzo*ind2=Indirizzo 2*ind3=Indirizzo 3*tec_inf=Tipologia*tecnico=Tecnico*infermiere=Infermiere*inf_gr=Infermiere generico*email=E-mail*registra=Registra*chiudi=Chiudi*sceltaCdc=Centri di costo*apri_chiudi_2=+/-*elCdc=Disponibili*cdcScelti=Scelti*includi=Includi*escludi=Escludi');
INSERT INTO LINGUE (ORIGINE, LINGUA, TRAD1) VALUES ('TabTicketServlet', 'IT', 'label_titolo=Modifica ticket*label_titolo_2=Nuovo ticket*lay1=Codice automatico*lay2=Codice*lay3=Descrizione*lay4=Disattivato*lay5=Importo massimo*lay13=euro*lay6=Importo fisso*lay12=euro*lay7=Pagamento*lay8=Esente*lay9=Parziale*lay10=Totale*lay11=Importo fisso*ob_esenzione=Esenzione obbligatoria*registra=Registra*chiudi=Chiudi*a6=Importo massimo non numerico*a7=Importo fisso non numerico');
INSERT INTO TAB_EXT_FILES (ORIGINE, LINGUA, PATH_FILE, ORDINE) VALUES ('raltavik.Tabelle.utilTabelle', 'IT', 'std/jscript/tabelle/cdc.js', 1);
INSERT INTO TAB_EXT_FILES (ORIGINE, LINGUA, PATH_FILE, ORDINE) SELECT 'raltavik.Tabelle.' || P, 'IT', 'std/jscript/tabelle/editor.js', 1 FROM (
	SELECT 'centri_di_costo.CentriDiCostoLayout' P FROM DUAL UNION ALL SELECT 'comuni.ComuniLayout' FROM DUAL
	UNION ALL SELECT 'fasce_orarie.FasceOrarieLayout' FROM DUAL UNION ALL SELECT 'macchine.MacchineLayout' FROM DUAL
	UNION ALL SELECT 'medico.MedicoLayout' FROM DUAL UNION ALL SELECT 'onere.OnereLayout' FROM DUAL
	UNION ALL SELECT 'operatori.OperatoreLayout' FROM DUAL UNION ALL SELECT 'professioni.ProfessioniLayout' FROM DUAL
	UNION ALL SELECT 'provenienze.ProvenienzeLayout' FROM DUAL UNION ALL SELECT 'referti_std.RefertiStdLayout' FROM DUAL
	UNION ALL SELECT 'sale.SaleLayout' FROM DUAL UNION ALL SELECT 'stato_cartella.StatoCartellaLayout' FROM DUAL
	UNION ALL SELECT 'stato_paz.StatoPazLayout' FROM DUAL UNION ALL SELECT 'tecnici_infermieri.TecInfLayout' FROM DUAL
	UNION ALL SELECT 'ticket.TicketLayout' FROM DUAL);
-- editor.js's code checks ask toolKitDB (DWR): every editor but the two that call none
INSERT INTO TAB_EXT_FILES (ORIGINE, LINGUA, PATH_FILE, ORDINE) SELECT ORIGINE, 'IT', F, O FROM TAB_EXT_FILES,
	(SELECT 'dwr/engine.js' F, 5 O FROM DUAL UNION ALL SELECT 'dwr/interface/toolKitDB.js', 6 FROM DUAL)
	WHERE PATH_FILE = 'std/jscript/tabelle/editor.js' AND ORIGINE NOT LIKE '%.referti_std.%' AND ORIGINE NOT LIKE '%.stato_paz.%';

-- magazzino
-- Warehouse screens: menu entries (articles: core row MAG_GESTIONE), includes, labels, worklists, context menus.
INSERT INTO TAB_MENU (APPLICAZIONE, TIPO_MENU, FUNZIONE, FUNZIONE_PADRE, LABEL, LINK, ORDINE) VALUES ('RIS-ADMIN', 'menuVerticale', 'MAG_MAGAZZINI', 'MAGAZZINO', 'Magazzini',
	'apriPagina(''GesMagazzinoFrameset?nome_tabella=mg_magazzini&tipo_ricerca=descr_maga&frame_rows=90&menuVerticalMenu=MAGAZZINO&nome_funzione_ricerca=ricerca_magazzini'');', 20);
INSERT INTO TAB_MENU (APPLICAZIONE, TIPO_MENU, FUNZIONE, FUNZIONE_PADRE, LABEL, LINK, ORDINE) VALUES ('RIS-ADMIN', 'menuVerticale', 'MAG_CAUSALI', 'MAGAZZINO', 'Causali',
	'apriPagina(''GesMagazzinoFrameset?nome_tabella=mg_cau&tipo_ricerca=descr_causali&frame_rows=90&menuVerticalMenu=MAGAZZINO&nome_funzione_ricerca=ricerca_causali'');', 30);
INSERT INTO TAB_MENU (APPLICAZIONE, TIPO_MENU, FUNZIONE, FUNZIONE_PADRE, LABEL, LINK, ORDINE) VALUES ('RIS-ADMIN', 'menuVerticale', 'MAG_MOVIMENTI', 'MAGAZZINO', 'Movimenti',
	'apriPagina(''GesMagazzinoFrameset?nome_tabella=mg_mov&tipo_ricerca=descr_mov_art,magazzino_attivo,cod_lotto,numero_bolla,da_data,a_data&frame_rows=140&menuVerticalMenu=MAGAZZINO&nome_funzione_ricerca=ricerca_movimenti'');', 40);
INSERT INTO TAB_EXT_FILES (ORIGINE, LINGUA, PATH_FILE, ORDINE) SELECT 'raltavik.GesMagazzino.' || P, 'IT', 'std/jscript/GestioneMagazzino/Worklist/gestione_magazzino.js', 10 FROM (
	SELECT 'RicercaPagina' P FROM DUAL UNION ALL SELECT 'RisultatiRicercaPagina' FROM DUAL UNION ALL SELECT 'MgArtPaginaUpdate' FROM DUAL UNION ALL
	SELECT 'MgMagPaginaUpdate' FROM DUAL UNION ALL SELECT 'MgCauPaginaUpdate' FROM DUAL UNION ALL SELECT 'MgMovPaginaUpdate' FROM DUAL UNION ALL
	SELECT 'MgGiacenzePaginaUpdate' FROM DUAL);
-- the code checks and the article choice of the edit pages go through DWR (obdaTro.dwr.toolKitDB)
INSERT INTO TAB_EXT_FILES (ORIGINE, LINGUA, PATH_FILE, ORDINE) SELECT 'raltavik.GesMagazzino.' || P, 'IT', F, O FROM (
	SELECT 'MgArtPaginaUpdate' P FROM DUAL UNION ALL SELECT 'MgMagPaginaUpdate' FROM DUAL UNION ALL SELECT 'MgMovPaginaUpdate' FROM DUAL),
	(SELECT 'dwr/engine.js' F, 1 O FROM DUAL UNION ALL SELECT 'dwr/interface/toolKitDB.js', 2 FROM DUAL);
INSERT INTO TAB_EXT_FILES (ORIGINE, LINGUA, PATH_FILE, ORDINE) VALUES ('raltavik.GestioneWorklist.generateWorklist', 'IT', 'std/jscript/worklist/gestioneWorklistEngine.js', 5);
INSERT INTO LINGUE (ORIGINE, LINGUA, TRAD1) VALUES ('RicercaPagina', 'IT', 'articoli=Articoli*magazzini=Magazzini*causali=Causali*movimenti=Movimenti*descr_art=Descrizione*cod_art=Codice*lattivi=Attivi*lnonattivi=Non attivi*ltutti=Tutti*descr_maga=Descrizione*descr_causali=Descrizione*descr_mov_art=Articolo*magazzino_attivo=Magazzino*cod_lotto=Lotto*numero_bolla=Bolla*daData=Dal*aData=Al*applica=Applica*resetta=Resetta*data_errata=Data non valida (gg/mm/aaaa)');
INSERT INTO LINGUE (ORIGINE, LINGUA, TRAD1) VALUES ('RisultatiRicercaPagina', 'IT', 'titolo=Risultati*indietro=Indietro*avanti=Avanti*vai=Pagina*lblTitoloMenuContext=Magazzino*seleziona=Selezionare una riga*conferma_canc=Cancellare il record selezionato?');
INSERT INTO LINGUE (ORIGINE, LINGUA, TRAD1) VALUES ('MgArtPaginaUpdate', 'IT', 'lab_ins=Nuovo articolo*lab_mod=Modifica articolo*lmn=Medicina nucleare*registra=Registra*chiudi=Chiudi*codice=Codice*descrizione=Descrizione*lattivo=Non attivo*cod_barre=Codice a barre*cod_categoria=Categoria*cod_gara=Codice gara*descr_gara=Descrizione gara*un_mis=Unita di misura*csu=Costo standard unitario*nuclide=Nuclide*forma_chimica=Forma chimica*stato_fisico=Stato fisico*l=Liquido*s=Solido*c=Capsule*a=Aeriforme*data_taratura=Data taratura*mdc=Mezzo di contrasto*conto_dep=Conto deposito*tracciante=Tracciante*lemivita=Emivita*lore= ore*campi_obbligatori=Compilare codice e descrizione*codice_esistente=Codice presente in archivio*alert_number=Inserire un numero*data_errata=Data non valida (gg/mm/aaaa)');
INSERT INTO LINGUE (ORIGINE, LINGUA, TRAD1) VALUES ('MgMagPaginaUpdate', 'IT', 'lab_ins=Nuovo magazzino*lab_mod=Modifica magazzino*registra=Registra*chiudi=Chiudi*cod_autom=Codice*codifica=Codifica*descr=Descrizione*scarico_per_accettazione=Scarico per accettazione*note=Note*campi_obbligatori=Compilare codifica e descrizione*codice_esistente=Codifica presente in archivio');
INSERT INTO LINGUE (ORIGINE, LINGUA, TRAD1) VALUES ('MgCauPaginaUpdate', 'IT', 'lab_ins=Nuova causale*lab_mod=Modifica causale*registra=Registra*chiudi=Chiudi*cod_autom=Codice*descr=Descrizione*tipologia=Tipo*carico=Carico*scarico=Scarico*campi_obbligatori=Compilare descrizione e tipo');
INSERT INTO LINGUE (ORIGINE, LINGUA, TRAD1) VALUES ('MgMovPaginaUpdate', 'IT', 'lab_ins=Nuovo movimento*lab_mod=Modifica movimento*registra=Registra*chiudi=Chiudi*cod_progr=Progressivo*dat_mov=Data*articolo=Articolo*causale=Causale*su_magazzino=Magazzino*qta_mov=Quantita*giacenza=Giacenza*scorta=Scorta minima*cod_lotto=Lotto*data_scad=Scadenza*numero_ordine=Numero ordine*data_ordine=Data ordine*numero_bolla=Numero bolla*data_bolla=Data bolla*ditta=Ditta*data_tar=Data taratura*ora_tar=Ora taratura*tipologia=Uso*scarto=Scarto*utilizzo=Utilizzo*note=Note*campi_obbligatori=Compilare data, articolo, causale, magazzino e quantita*alert_number=Inserire un numero*qta_oltre_giacenza=La quantita supera la giacenza*articolo_assente=Nessun articolo trovato*scegli_articolo=Numero dell articolo:*ora_errata=Ora non valida (hh:mi)*data_errata=Data non valida (gg/mm/aaaa)*scadenza_errata=La scadenza precede la data del movimento');
INSERT INTO LINGUE (ORIGINE, LINGUA, TRAD1) VALUES ('MgGiacenzePaginaUpdate', 'IT', 'lab_ins=Giacenza di*registra=Registra*canc_art_maga=Cancella*chiudi=Chiudi*magazzino=Magazzino*giacenza=Giacenza*scorta_minima=Scorta minima*qta_da_ordinare=Quantita da ordinare*alert_number=Inserire un numero*campi_obbligatori=Scegliere il magazzino*conferma_canc=Cancellare la giacenza?');
INSERT INTO TIPO_WK (TIPO_WK, LINGUA, NOME_VISTA, CLASSE_TABELLA, EN_ORDINA_MANUALE, DISTINCT_SELECT, LIMITE_RECORD, RECORDPERPAGINA) SELECT 'WK_MAGAZZINO_' || W, 'IT', V, 'classDataEntryTable', 'N', 'N', 500, 15 FROM (
	SELECT 'ARTICOLI' W, 'MG_ART' V FROM DUAL UNION ALL SELECT 'MAGAZZINI', 'MG_MAGAZZINI' FROM DUAL UNION ALL SELECT 'CAUSALI', 'MG_CAU' FROM DUAL UNION ALL
	SELECT 'MOVIMENTI', 'VIEW_MG_MOV' FROM DUAL);
INSERT INTO TAB_CAMPI_WK (TIPO_WK, LINGUA, KEYCAMPO, NOMECAMPO, LABELCAMPO, OBBLIGATORIO, ORDINE, LARGHEZZA) SELECT 'WK_MAGAZZINO_' || W, 'IT', C, C, L, 'S', O, P FROM (
	SELECT 'ARTICOLI' W, 'COD_ART' C, 'Codice' L, 1 O, 100 P FROM DUAL UNION ALL SELECT 'ARTICOLI', 'DESCR', 'Descrizione', 2, 300 FROM DUAL UNION ALL
	SELECT 'ARTICOLI', 'COD_BAR', 'Codice a barre', 3, 150 FROM DUAL UNION ALL SELECT 'ARTICOLI', 'UN_MIS', 'U.M.', 4, 50 FROM DUAL UNION ALL
	SELECT 'ARTICOLI', 'ATTIVO', 'Attivo', 5, 50 FROM DUAL UNION ALL
	SELECT 'MAGAZZINI', 'IDEN', 'Codice', 1, 60 FROM DUAL UNION ALL SELECT 'MAGAZZINI', 'COD_MAGAZZINO', 'Codifica', 2, 120 FROM DUAL UNION ALL
	SELECT 'MAGAZZINI', 'DESCR', 'Descrizione', 3, 300 FROM DUAL UNION ALL SELECT 'MAGAZZINI', 'SCARICO_PER_ACCETTAZIONE', 'Scarico per accettazione', 4, 150 FROM DUAL UNION ALL
	SELECT 'CAUSALI', 'IDEN', 'Codice', 1, 60 FROM DUAL UNION ALL SELECT 'CAUSALI', 'DESCR', 'Descrizione', 2, 300 FROM DUAL UNION ALL
	SELECT 'CAUSALI', 'TIP_CAU', 'Tipo (C/S)', 3, 80 FROM DUAL UNION ALL
	SELECT 'MOVIMENTI', 'DATA_MOV', 'Data', 1, 80 FROM DUAL UNION ALL SELECT 'MOVIMENTI', 'DESCR_ART', 'Articolo', 2, 250 FROM DUAL UNION ALL
	SELECT 'MOVIMENTI', 'DESCR_CAU', 'Causale', 3, 150 FROM DUAL UNION ALL SELECT 'MOVIMENTI', 'DESCR_MAGAZZINO', 'Magazzino', 4, 150 FROM DUAL UNION ALL
	SELECT 'MOVIMENTI', 'QTA_MOV', 'Quantita', 5, 60 FROM DUAL UNION ALL SELECT 'MOVIMENTI', 'COD_LOTTO', 'Lotto', 6, 80 FROM DUAL);
INSERT INTO TAB_JSARRAY_WK (TIPO_WK, NOME_CAMPO, NOME_JSARRAY) SELECT 'WK_MAGAZZINO_' || W, 'IDEN', 'array_iden' FROM (
	SELECT 'ARTICOLI' W FROM DUAL UNION ALL SELECT 'MAGAZZINI' FROM DUAL UNION ALL SELECT 'CAUSALI' FROM DUAL UNION ALL SELECT 'MOVIMENTI' FROM DUAL);
INSERT INTO TAB_ELEM_MENUDD (PROCEDURA, LIVELLO, LINGUA, ORDINE, DESCRIZIONE, LINK, IDMENU) SELECT P, '0', 'IT', O, D, L, 'contextualMenu' FROM (
	SELECT 'GestioneMagazzinoArt' P FROM DUAL UNION ALL SELECT 'GestioneMagazzinoMovimenti' FROM DUAL UNION ALL SELECT 'GestioneMagazzino' FROM DUAL),
	(SELECT 1 O, 'Inserisci' D, 'inserisci();' L FROM DUAL UNION ALL SELECT 2, 'Modifica', 'modifica();' FROM DUAL UNION ALL
	SELECT 3, 'Cancella', 'cancella();' FROM DUAL);
INSERT INTO TAB_ELEM_MENUDD (PROCEDURA, LIVELLO, LINGUA, ORDINE, DESCRIZIONE, LINK, IDMENU) VALUES ('GestioneMagazzinoArt', '0', 'IT', 4, 'Giacenze', 'giacenze();', 'contextualMenu');

-- utenti
-- Groups, permission values, the PC/user shells (SL_Manu_Tab_* T_PC, T_WEB) with their context menus, the user's filters
-- worklist, home menu rows, labels and includes of the PC, user, parameter, filter and picker pages.
INSERT INTO GRUPPI (DESCR, COD_OPE, PERMISSIONI_TABELLE) VALUES ('Amministratori', 'XXXXXXXXXXX', 'ATERPOCX');
INSERT INTO GRUPPI (DESCR, COD_OPE, PERMISSIONI_TABELLE) VALUES ('Consultazione', 'NNNNNNNNNNN', '        ');
INSERT INTO DETT_PERMESSI (INDICE, VALORE, DESCR) SELECT I, V, D FROM (SELECT 'N' V, 'Nessun accesso' D FROM DUAL UNION ALL
	SELECT 'X', 'Accesso completo' FROM DUAL), (SELECT 1 I FROM DUAL UNION ALL SELECT 2 FROM DUAL UNION ALL SELECT 3 FROM DUAL UNION ALL
	SELECT 4 FROM DUAL UNION ALL SELECT 5 FROM DUAL UNION ALL SELECT 6 FROM DUAL UNION ALL SELECT 7 FROM DUAL UNION ALL SELECT 8 FROM DUAL
	UNION ALL SELECT 9 FROM DUAL UNION ALL SELECT 10 FROM DUAL UNION ALL SELECT 11 FROM DUAL);
INSERT INTO DETT_PERMESSI (INDICE, VALORE, DESCR) VALUES (11, '9', 'Da tutti i reparti');
-- shells of PCs and users (views VIEW_MT_PC, VIEW_MT_WEB: IDEN, CODICE, DESCR; users also ATTIVO and WEBUSER)
INSERT INTO WIN_TEST (PROCEDURA, LINGUA, OGGETTO, TITOLO, TESTATA, FLAG_ATTIVI) VALUES ('T_PC', 'IT', 'MANU_TAB', 'PC', 'Postazioni', 'N');
INSERT INTO WIN_TEST (PROCEDURA, LINGUA, OGGETTO, TITOLO, TESTATA, FLAG_ATTIVI) VALUES ('T_WEB', 'IT', 'MANU_TAB', 'Utente', 'Utenti', 'S');
INSERT INTO WIN_DETT (PROCEDURA, LINGUA, ORDINE_NUM, ORDINE_DES, ORDINE_CL, PAGINA_EDIT) VALUES ('T_PC', 'IT', 1, 'Indirizzo', 'CODICE', 'SL_PCServlet*winPC');
INSERT INTO WIN_DETT (PROCEDURA, LINGUA, ORDINE_NUM, ORDINE_DES, ORDINE_CL, PAGINA_EDIT) VALUES ('T_PC', 'IT', 2, 'Nome', 'DESCR', 'SL_PCServlet*winPC');
INSERT INTO WIN_DETT (PROCEDURA, LINGUA, ORDINE_NUM, ORDINE_DES, ORDINE_CL, PAGINA_EDIT) VALUES ('T_WEB', 'IT', 1, 'Utente', 'CODICE', 'SL_UTServlet*winUT');
INSERT INTO WIN_DETT (PROCEDURA, LINGUA, ORDINE_NUM, ORDINE_DES, ORDINE_CL, PAGINA_EDIT) VALUES ('T_WEB', 'IT', 2, 'Descrizione', 'DESCR', 'SL_UTServlet*winUT');
INSERT INTO TIPO_WK (TIPO_WK, LINGUA, NOME_VISTA, CLASSE_TABELLA, EN_ORDINA_MANUALE, DISTINCT_SELECT, LIMITE_RECORD, RECORDPERPAGINA)
	SELECT PROCEDURA, 'IT', 'VIEW_MT_' || SUBSTR(PROCEDURA, 3), 'classDataEntryTable', 'N', 'N', 500, 15 FROM WIN_TEST WHERE PROCEDURA IN ('T_PC', 'T_WEB');
INSERT INTO TIPO_WK (TIPO_WK, LINGUA, NOME_VISTA, CLASSE_TABELLA, EN_ORDINA_MANUALE, DISTINCT_SELECT, LIMITE_RECORD, RECORDPERPAGINA)
	VALUES ('WK_GESTIONE_FILTRI_UTENTE', 'IT', 'FILTRI', 'classDataEntryTable', 'N', 'N', 500, 30);
INSERT INTO TAB_CAMPI_WK (TIPO_WK, LINGUA, KEYCAMPO, NOMECAMPO, LABELCAMPO, OBBLIGATORIO, ORDINE, LARGHEZZA, SORTABLE)
	SELECT P, 'IT', C, C, L, 'S', O, W, 'S' FROM (SELECT 'T_PC' P, 'CODICE' C, 'Indirizzo' L, 1 O, 30 W FROM DUAL UNION ALL
	SELECT 'T_PC', 'DESCR', 'Nome', 2, 70 FROM DUAL UNION ALL SELECT 'T_WEB', 'CODICE', 'Utente', 1, 30 FROM DUAL UNION ALL
	SELECT 'T_WEB', 'DESCR', 'Descrizione', 2, 70 FROM DUAL UNION ALL SELECT 'WK_GESTIONE_FILTRI_UTENTE', 'LASTVALUECHAR', 'Valore', 2, 80 FROM DUAL);
INSERT INTO TAB_MENU (APPLICAZIONE, TIPO_MENU, FUNZIONE, FUNZIONE_PADRE, LABEL, LINK, ORDINE) VALUES ('RIS-ADMIN', 'menuVerticale', 'T_WEB', 'UTENTI', 'Utenti', 'apriPagina(''SL_Manu_Tab_Frameset?procedura=T_WEB&frame_rows=120,*'');', 10);
INSERT INTO TAB_MENU (APPLICAZIONE, TIPO_MENU, FUNZIONE, FUNZIONE_PADRE, LABEL, LINK, ORDINE) VALUES ('RIS-ADMIN', 'menuVerticale', 'T_PC', 'UTENTI', 'Postazioni', 'apriPagina(''SL_Manu_Tab_Frameset?procedura=T_PC&frame_rows=120,*'');', 20);
INSERT INTO TAB_ELEM_MENUDD (PROCEDURA, LIVELLO, LINGUA, ORDINE, DESCRIZIONE, LINK, IDMENU, CSSLINKS, CSSOVER, CSSNORMAL, CSSICON)
	SELECT P, '0', 'IT', O, D, L, 'contextMenu', 'contextMenu', 'contextOver', 'contextOut', 'contextIcon' FROM (
	SELECT 'MT_utenti' P, 1 O, 'Inserisci' D, 'MT_inserisci();' L FROM DUAL UNION ALL SELECT 'MT_utenti', 2, 'Modifica', 'MT_modifica();' FROM DUAL
	UNION ALL SELECT 'MT_utenti', 3, 'Disattiva', 'MT_utilita(''CANC'');' FROM DUAL UNION ALL SELECT 'MT_utenti', 4, 'Duplica', 'MT_utilita(''form_duplica_utente'');' FROM DUAL
	UNION ALL SELECT 'MT_utenti', 5, 'Riattiva', 'MT_utilita(''id'');' FROM DUAL UNION ALL SELECT 'MT_utenti', 6, 'Filtri', 'MT_utilita(''form_gestione_filtri'');' FROM DUAL
	UNION ALL SELECT 'MT_pc', 1, 'Inserisci', 'MT_inserisci();' FROM DUAL UNION ALL SELECT 'MT_pc', 2, 'Modifica', 'MT_modifica();' FROM DUAL
	UNION ALL SELECT 'MT_pc', 3, 'Cancella', 'MT_utilita(''CANC'');' FROM DUAL UNION ALL SELECT 'MT_pc', 4, 'Duplica', 'MT_utilita(''form_duplica_pc'');' FROM DUAL
	UNION ALL SELECT 'CGestioneFiltriUtente', 1, 'Centri di costo', 'apriFiltro(2);' FROM DUAL UNION ALL SELECT 'CGestioneFiltriUtente', 2, 'Metodiche', 'apriFiltro(1);' FROM DUAL
	UNION ALL SELECT 'CGestioneFiltriUtente', 3, 'Sale', 'apriFiltro(4);' FROM DUAL UNION ALL SELECT 'CGestioneFiltriUtente', 4, 'Stato esame', 'apriFiltro(14);' FROM DUAL);
INSERT INTO TAB_ELEM_MENUDD (PROCEDURA, LIVELLO, LINGUA, ORDINE, DESCRIZIONE, LINK, IDMENU, CSSLINKS, CSSOVER, CSSNORMAL, CSSICON)
	SELECT 'MT_pc_manager', LIVELLO, LINGUA, ORDINE, DESCRIZIONE, LINK, IDMENU, CSSLINKS, CSSOVER, CSSNORMAL, CSSICON FROM TAB_ELEM_MENUDD WHERE PROCEDURA = 'MT_pc';
CREATE VIEW VIEW_MT_PC AS SELECT IDEN, IP CODICE, NOME_HOST DESCR FROM CONFIGURA_PC WHERE DELETED = 'N';
CREATE VIEW VIEW_MT_WEB AS SELECT W.IDEN, W.ATTIVO, W.WEBUSER, W.WEBUSER CODICE, NVL(P.DESCR, W.DESCR) DESCR FROM WEB W
	LEFT JOIN RADSQL.TAB_PER P ON P.IDEN = W.IDEN_PER WHERE W.DELETED = 'N';
-- includes: common helpers and the page's functions (std/jscript/utilita)
INSERT INTO TAB_EXT_FILES (ORIGINE, LINGUA, PATH_FILE, ORDINE) SELECT O, 'IT', 'std/jscript/utilita/comune.js', 10 FROM (
	SELECT 'raltavik.configura_pc.CConfiguraPC' O FROM DUAL UNION ALL SELECT 'raltavik.GesUtilita.gesPC.DuplicaPC' FROM DUAL
	UNION ALL SELECT 'raltavik.raltavik_gestione_utenti.UTDocumentSetLayout' FROM DUAL UNION ALL SELECT 'raltavik.raltavik_gestione_utenti.UTAssociaCDCLayout' FROM DUAL
	UNION ALL SELECT 'raltavik.GesUtilita.gesUtenti.PasswordServlet' FROM DUAL UNION ALL SELECT 'raltavik.GesUtilita.gesUtenti.DuplicaUtente' FROM DUAL
	UNION ALL SELECT 'raltavik.raltavik_parametri_procedure.ParamProcLayout' FROM DUAL UNION ALL SELECT 'raltavik.util.CScelta' FROM DUAL UNION ALL SELECT 'raltavik.util.SL_ScanDB' FROM DUAL
	UNION ALL SELECT 'raltavik.winbuild.CGestFiltroCDC' FROM DUAL UNION ALL SELECT 'raltavik.winbuild.CGestioneMetodiche' FROM DUAL
	UNION ALL SELECT 'raltavik.winbuild.CGestioneSale' FROM DUAL UNION ALL SELECT 'raltavik.winbuild.CGestioneFiltriStatoEsame' FROM DUAL
	UNION ALL SELECT 'raltavik.winbuild.CGestioneFiltriUtente' FROM DUAL);
INSERT INTO TAB_EXT_FILES (ORIGINE, LINGUA, PATH_FILE, ORDINE) SELECT ORIGINE, 'IT', 'std/jscript/utilita/' ||
	CASE WHEN ORIGINE LIKE '%winbuild%' THEN 'filtri.js' WHEN ORIGINE LIKE '%PC' THEN 'pc.js' WHEN ORIGINE LIKE '%parametri%' THEN 'parametri.js'
	WHEN ORIGINE LIKE '%Scelta' THEN 'scelta.js' ELSE 'utenti.js' END, 11
	FROM TAB_EXT_FILES WHERE PATH_FILE = 'std/jscript/utilita/comune.js' AND ORIGINE NOT LIKE '%PasswordServlet';
INSERT INTO TAB_EXT_FILES (ORIGINE, LINGUA, PATH_FILE, ORDINE) VALUES ('raltavik.ManuTab.CManu_Tab_Worklist', 'IT', 'std/jscript/utilita/manutab.js', 20);
-- the list of a user's filters chooses its rows with associa.js, before comune.js and filtri.js (their chiudi and applica win)
INSERT INTO TAB_EXT_FILES (ORIGINE, LINGUA, PATH_FILE, ORDINE) VALUES ('raltavik.winbuild.CGestioneFiltriUtente', 'IT', 'std/jscript/tabelle/associa.js', 9);
-- the address check of the PC pages goes through DWR (obdaTro.dwr.toolKitDB)
INSERT INTO TAB_EXT_FILES (ORIGINE, LINGUA, PATH_FILE, ORDINE) SELECT ORIGINE, 'IT', F, O FROM TAB_EXT_FILES,
	(SELECT 'dwr/engine.js' F, 12 O FROM DUAL UNION ALL SELECT 'dwr/interface/toolKitDB.js', 13 FROM DUAL) WHERE PATH_FILE = 'std/jscript/utilita/pc.js';
-- labels: name=text joined by '*' (TRAD1, TRAD2 and TRAD3 are read as one text)
INSERT INTO LINGUE (ORIGINE, LINGUA, TRAD1) VALUES ('PCServlet', 'IT', 'ip_presente=Indirizzo IP già configurato*title=Configurazione PC*t3=Parametri del computer*ac3=Apri/chiudi*nc=Nome host*iip=Indirizzo IP*dr=Cartella dei report*tsw=Nome del server web*l_ip=Indirizzo IP*hn=Nome*md=Sezione di magazzino*se=Stampante etichette*conf_eti=Configurazione etichette*sr=Stampante referti*srr=Stampante ricetta rossa*ss=Scelta della stampante*afss=ad ogni stampa*nfk=Etichetta del controllo di stampa*ste=Stampa automatica*sae=etichetta in anagrafica*lsound=Avviso sonoro*twx=Sincronizzazione con il visualizzatore*acwx=Apri/chiudi*abwx=Abilita la sincronizzazione*aetve=AE title del visualizzatore*urlve=Indirizzo del visualizzatore*webve=Oggetto JS del visualizzatore*t2=Firma digitale*ac2=Apri/chiudi*afd=Abilita la firma digitale*alsc=Accesso con smart card*jfsm=File JS della smart card*registra=Registra*chiudi=Chiudi*valore_errato_ip=Indirizzo IP non valido*a_etichetta=Indicare l''etichetta del controllo di stampa');
INSERT INTO LINGUE (ORIGINE, LINGUA, TRAD1) VALUES ('DuplicaPC', 'IT', 'ip_presente=Indirizzo IP già configurato*titolo=Duplicazione del PC*ip=Nuovo indirizzo IP*nome_host=Nuovo nome host*duplica=Duplica*annulla=Annulla*valore_errato_ip=Indirizzo IP non valido');
INSERT INTO LINGUE (ORIGINE, LINGUA, TRAD1) VALUES ('UtServlet', 'IT', 'l46=Gestione utente*t4=Dati dell''utente*ac4=Apri/chiudi*l6=Utente*l45=Personale*l15=Ultimo accesso*l16=Ultimo cambio password*l7=Tipo*l8=Medico*l9=Tecnico*l10=Infermiere*l11=Operatore*l12=Livello*l13=Utente*l14=Amministratore*t7=Permessi*ac7=Apri/chiudi*l29=Gruppo*l19=Prenotazione*l20=Accettazione*l21=Esecuzione*l22=Refertazione*l24=Anagrafica*l28=Parametri*l23=Magazzino*l27=Cancellazione*l25=Ripristino cancellati*l26=Cancellazione esami*lpdr=Prenotazione da reparto*l30=Tabelle*l31=Aree*l32=Tipi esame*l33=Esami*l34=Referti standard*l35=Personale*l36=Operatori*l37=Centri di costo*l38=Altre tabelle*t2=Altri parametri*ac2=Apri/chiudi*l3=Filtri sulle voci inattive*cdcu=Centri di costo dell''utente*l4=Menu contestuale*attiva_nuova_worklist=Nuova worklist*t3=Dati obbligatori*ac3=Apri/chiudi*vis_om=Visualizza omino*ltse=Scelta degli esami*t8=Utilit&agrave; di sistema*ac8=Apri/chiudi*l41=Lingua*l42=Centri di costo*l47=Associa*tgl=LDAP*ac_gl=Apri/chiudi*l_igl=Gruppo LDAP*lscadPwd=Giorni di preavviso scadenza password*t6=Parametri POCX*ac6=Apri/chiudi*l18=Dimensione carattere*registra=Registra*chiudi=Chiudi*a_num=Valore numerico richiesto*a_webuser=Indicare il nome utente*S=Sì*N=No');
INSERT INTO LINGUE (ORIGINE, LINGUA, TRAD1) VALUES ('AssociaCdc', 'IT', 'associa_cdc=Associazione centri di costo*sel_cdc=Centri di costo disponibili*includi=Includi*cdc_associati=Centri di costo associati*escludi=Escludi*registra=Conferma*chiudi=Chiudi');
INSERT INTO LINGUE (ORIGINE, LINGUA, TRAD1) VALUES ('PasswordServlet', 'IT', 'label_titolo=Inserimento password*lay1=Password*lay2=Conferma password*registra=Registra*annulla=Annulla*a2=Password inserita*a3=Le due password non coincidono');
INSERT INTO LINGUE (ORIGINE, LINGUA, TRAD1) VALUES ('DuplicaUtente', 'IT', 'titolo=Duplicazione dell''utente*webuser=Nuovo utente*iden_per=Personale*duplica=Duplica*annulla=Annulla*a_webuser=Indicare il nome utente');
INSERT INTO LINGUE (ORIGINE, LINGUA, TRAD1, TRAD2) VALUES ('ParamProcServlet', 'IT', 't1=Numerazione archivio*np=Progressiva*na=Annuale*dhcp=Uso del DHCP*ids=Interroga il server DNS*t2=Dati obbligatori*obd=Data di nascita nella ricerca*obnome=Nome nella ricerca*ric_anag=Ricerca anagrafica*ric_anag0=Locale*ric_anag1=Remota*ric_anag2=Locale e remota*ric_anag3=Remota e locale*l_sce=Caratteri non ammessi*lg=Livello di log*t3=Centri di costo*scdc=Sottonumero*tcdc=Filtro per centro di costo*dcdc=Sottonumeri separati*t17=Prenotazione*gp=Giorni di prenotazione*ggp=Giorni prima*ppc=Prenotazione per centro*t4=Accettazione*abranca=Stessa branca*ametodica=Stessa metodica*ladg=Solo del giorno*t5=Esecuzione*labFE=Gestione fine esecuzione*tec=Tecnico non modificabile*t6=Cancellazione*ob_pwd_canc=Password obbligatoria*canc_esa=Motivo obbligatorio*t7=Appropriatezza*aa=Gestione appropriatezza*aoe=Appropriatezza obbligatoria*ma=Segnala appropriato*scr=Screening*t8=Sicurezza*gvu=Validit&agrave; login (giorni)*gvp=Validit&agrave; password (giorni)*lp=Verifica lunghezza password*t9=Refertazione*acro=ACR obbligatorio*aax=Traccia*st=Log dei referti*rtf=Salva anche RTF*aar=Sincronizzazione automatica*delgg=Giorni prima della cancellazione*ftxt=Forza referto testo*llcbr=Controllo blocco prima del referto*ldpip=Stampa disabilitata se pendente*lndr=Notifica refertante diverso*ldsp=Definitivo senza password*',
	't10=Medicina nucleare*mn1=Nel testo*mn2=Data presente*mn3=Etichetta data*mn4=Data a capo*mn5=Etichetta materiali*mn6=Per quantit&agrave;*mn7=Per descrizione*mn8=Etichetta esami*mn9=Etichetta referto*mn10=Separatore*t11=Abilitazioni e impostazioni*asr=Stampa ricevuta*vis=Descrizione referti standard*acr=Campi ACR nel referto*dim=Dimensione carattere RTF*sep=Etichette in prenotazione*lokh=Controllo di stampa nella home*t12=Integrazioni*nap=Accorpa pazienti*t13=Sincronizzazione*as=Attiva sincronizzazione*sdw=Server*t14=Masterizzazione*cd_ab=Abilita*cd_solodef=Solo definitivi*t18=Scanner*sc_dpi=Risoluzione (dpi)*t15=LDAP*lldap=Accesso LDAP*ips=Server*lps=Porta*lbd=Base DN*lt=Tipo SSL*lk=Keystore*lbKpwd=Password keystore*lsldp=Search DN*lbldp=Utente*lbpldp=Password utente*t_maga=Magazzino*lmaga=Gestione lotto*lgmsg=Messaggistica*lmsg=Intervallo controllo messaggi*t_rs=Referto strutturato*lrf=Cancella DICOM a ogni firma*lpwsdo=Cartella oggetti DICOM*lki=Oggetti DICOM in memoria*ldimkiw=Larghezza miniature*ldimkih=Altezza miniature*t16=Richieste*disab_rich=Disabilita metodica diversa*al_urge=Avviso esami urgenti*vis_esa_f=Esami firmati*registra=Registra*chiudi=Chiudi*alert_num=Valore numerico richiesto');
INSERT INTO LINGUE (ORIGINE, LINGUA, TRAD1) VALUES ('CScelta', 'IT', 'titolo=Selezione*inserimento=Tutti*registra=Conferma*chiudi=Chiudi');
INSERT INTO LINGUE (ORIGINE, LINGUA, TRAD1) VALUES ('SL_ScanDB', 'IT', 'titolo=Selezione*nessun_risultato=Nessun risultato*chiudi=Chiudi');
INSERT INTO LINGUE (ORIGINE, LINGUA, TRAD1) SELECT O, 'IT', 'label_titolo=' || T || '*LBL_CTRL=Selezione*LBL_SELEZIONATUTTE=Tutti*LBL_DESELEZIONATUTTE=Nessuno*LBL_APPLICA=Applica*LBL_ANNULLA=Annulla' FROM (
	SELECT 'CGestFiltroCDC' O, 'Filtro centri di costo' T FROM DUAL UNION ALL SELECT 'CGestioneMetodiche', 'Filtro metodiche' FROM DUAL
	UNION ALL SELECT 'SL_GestoreSale', 'Filtro sale' FROM DUAL);
INSERT INTO LINGUE (ORIGINE, LINGUA, TRAD1) VALUES ('CGestioneFiltriStatoEsame', 'IT', 'titolo=Filtro stato esame*prenotati=Prenotati*accettati=Accettati*entrambi=Prenotati e accettati*eseguito=Eseguito*refertato=Refertato*firmato=Firmato*referto_sospeso=Referto sospeso*SE=S&igrave;*NE=No*SR=S&igrave;*NR=No*SF=S&igrave;*NF=No*SRS=S&igrave;*NRS=No*nomeFiltro=Nome del filtro*applica=Applica*chiudi=Chiudi');
INSERT INTO LINGUE (ORIGINE, LINGUA, TRAD1) VALUES ('CGestioneFiltriUtente', 'IT', 'titolo=Filtri dell''utente*chiudi=Chiudi*lblTitoloMenuContext=Filtro');

-- pazienti
-- Worklists of the patients' pages, their labels, includes, context menu and home-menu entries.
INSERT INTO TIPO_WK (TIPO_WK, LINGUA, NOME_VISTA, CLASSE_TABELLA, EN_ORDINA_MANUALE, DISTINCT_SELECT, LIMITE_RECORD, RECORDPERPAGINA)
	VALUES ('WK_RICONC_SPOST_ESAMI', 'IT', 'VIEW_WK_RICONCILIAZIONE', 'classDataTable', 'N', 'N', 500, 20);
INSERT INTO TIPO_WK (TIPO_WK, LINGUA, NOME_VISTA, CLASSE_TABELLA, EN_ORDINA_MANUALE, DISTINCT_SELECT, LIMITE_RECORD, RECORDPERPAGINA)
	VALUES ('WK_ESAMI_PAZIENTE', 'IT', 'VIEW_WK_ESAMI_PAZIENTE', 'classDataTable', 'S', 'N', 500, 20);
INSERT INTO TAB_CAMPI_WK (TIPO_WK, LINGUA, KEYCAMPO, NOMECAMPO, LABELCAMPO, OBBLIGATORIO, ORDINE, LARGHEZZA) VALUES ('WK_RICONC_SPOST_ESAMI', 'IT', 'tipo', 'TIPO', 'Tipo', 'S', 1, 100);
INSERT INTO TAB_CAMPI_WK (TIPO_WK, LINGUA, KEYCAMPO, NOMECAMPO, LABELCAMPO, OBBLIGATORIO, ORDINE, LARGHEZZA) VALUES ('WK_RICONC_SPOST_ESAMI', 'IT', 'cogn', 'COGN', 'Cognome', 'S', 2, 150);
INSERT INTO TAB_CAMPI_WK (TIPO_WK, LINGUA, KEYCAMPO, NOMECAMPO, LABELCAMPO, OBBLIGATORIO, ORDINE, LARGHEZZA) VALUES ('WK_RICONC_SPOST_ESAMI', 'IT', 'nome', 'NOME', 'Nome', 'S', 3, 150);
INSERT INTO TAB_CAMPI_WK (TIPO_WK, LINGUA, KEYCAMPO, NOMECAMPO, LABELCAMPO, OBBLIGATORIO, ORDINE, LARGHEZZA, PROCESSCLASS) VALUES ('WK_RICONC_SPOST_ESAMI', 'IT', 'data', 'DATA', 'Data di nascita', 'S', 4, 100, 'lorvavik.processClassWK.classElaboraDataOmonimiPaz');
INSERT INTO TAB_CAMPI_WK (TIPO_WK, LINGUA, KEYCAMPO, NOMECAMPO, LABELCAMPO, OBBLIGATORIO, ORDINE, LARGHEZZA) VALUES ('WK_RICONC_SPOST_ESAMI', 'IT', 'cod_fisc', 'COD_FISC', 'Codice fiscale', 'S', 5, 150);
-- header of the patient's exams (RecordRicercaPaz): the patient columns of the reconciliation list
INSERT INTO TIPO_WK (TIPO_WK, LINGUA, NOME_VISTA, CLASSE_TABELLA, EN_ORDINA_MANUALE, DISTINCT_SELECT, LIMITE_RECORD, RECORDPERPAGINA)
	VALUES ('WK_RECORD_PAZIENTE', 'IT', 'ANAG', 'classDataTable', 'N', 'N', 500, 1);
INSERT INTO TAB_CAMPI_WK (TIPO_WK, LINGUA, KEYCAMPO, NOMECAMPO, LABELCAMPO, OBBLIGATORIO, ORDINE, LARGHEZZA, PROCESSCLASS)
	SELECT 'WK_RECORD_PAZIENTE', LINGUA, KEYCAMPO, NOMECAMPO, LABELCAMPO, OBBLIGATORIO, ORDINE, LARGHEZZA, PROCESSCLASS FROM TAB_CAMPI_WK
	WHERE TIPO_WK = 'WK_RICONC_SPOST_ESAMI' AND KEYCAMPO IN ('cogn', 'nome', 'data', 'cod_fisc');
INSERT INTO TAB_CAMPI_WK (TIPO_WK, LINGUA, KEYCAMPO, NOMECAMPO, LABELCAMPO, OBBLIGATORIO, ORDINE, LARGHEZZA) VALUES ('WK_RICONC_SPOST_ESAMI', 'IT', 'num_esami', 'NUM_ESAMI', 'Esami', 'S', 6, 60);
INSERT INTO TAB_CAMPI_WK (TIPO_WK, LINGUA, KEYCAMPO, NOMECAMPO, LABELCAMPO, OBBLIGATORIO, ORDINE, LARGHEZZA, LINKCAMPO, HTML_TITLE) VALUES ('WK_ESAMI_PAZIENTE', 'IT', 'iden_anag', 'IDEN_ANAG', 'Paz.', 'S', 1, 50,
	'aggiungiRiconciliazione(this.innerHTML);return false;', 'Aggiungi alla riconciliazione');
INSERT INTO TAB_CAMPI_WK (TIPO_WK, LINGUA, KEYCAMPO, NOMECAMPO, LABELCAMPO, OBBLIGATORIO, ORDINE, LARGHEZZA) VALUES ('WK_ESAMI_PAZIENTE', 'IT', 'cogn', 'COGN', 'Cognome', 'S', 2, 150);
INSERT INTO TAB_CAMPI_WK (TIPO_WK, LINGUA, KEYCAMPO, NOMECAMPO, LABELCAMPO, OBBLIGATORIO, ORDINE, LARGHEZZA) VALUES ('WK_ESAMI_PAZIENTE', 'IT', 'nome', 'NOME', 'Nome', 'S', 3, 150);
INSERT INTO TAB_CAMPI_WK (TIPO_WK, LINGUA, KEYCAMPO, NOMECAMPO, LABELCAMPO, OBBLIGATORIO, ORDINE, LARGHEZZA, PROCESSCLASS) VALUES ('WK_ESAMI_PAZIENTE', 'IT', 'data', 'DATA', 'Nato il', 'S', 4, 80, 'lorvavik.processClassWK.classElaboraDataOmonimiPaz');
INSERT INTO TAB_CAMPI_WK (TIPO_WK, LINGUA, KEYCAMPO, NOMECAMPO, LABELCAMPO, OBBLIGATORIO, ORDINE, LARGHEZZA) VALUES ('WK_ESAMI_PAZIENTE', 'IT', 'num_pre', 'NUM_PRE', 'N. pren.', 'S', 5, 80);
INSERT INTO TAB_CAMPI_WK (TIPO_WK, LINGUA, KEYCAMPO, NOMECAMPO, LABELCAMPO, OBBLIGATORIO, ORDINE, LARGHEZZA, PROCESSCLASS) VALUES ('WK_ESAMI_PAZIENTE', 'IT', 'dat_esa', 'DAT_ESA', 'Data esame', 'S', 6, 80, 'lorvavik.processClassWK.classElaboraDataOmonimiPaz');
INSERT INTO TAB_CAMPI_WK (TIPO_WK, LINGUA, KEYCAMPO, NOMECAMPO, LABELCAMPO, OBBLIGATORIO, ORDINE, LARGHEZZA, LINKCAMPO, HTML_TITLE) VALUES ('WK_ESAMI_PAZIENTE', 'IT', 'descr', 'DESCR', 'Esame', 'S', 7, 200, 'apriOperatori(this);return false;', 'Operatori');
INSERT INTO TAB_CAMPI_WK (TIPO_WK, LINGUA, KEYCAMPO, NOMECAMPO, LABELCAMPO, OBBLIGATORIO, ORDINE, LARGHEZZA) VALUES ('WK_ESAMI_PAZIENTE', 'IT', 'stato', 'STATO', 'Stato', 'S', 8, 50);
INSERT INTO TAB_ELEM_MENUDD (PROCEDURA, LIVELLO, LINGUA, ORDINE, DESCRIZIONE, LINK, IDMENU, CSSLINKS, CSSOVER, CSSNORMAL, CSSICON) VALUES ('RiconciliaPazienti', '0', 'IT', 1, 'Esami del paziente', 'apriEsamiPaziente();', 'contextMenu', 'contextMenu', 'contextOver', 'contextOut', 'contextIcon');
INSERT INTO TAB_ELEM_MENUDD (PROCEDURA, LIVELLO, LINGUA, ORDINE, DESCRIZIONE, LINK, IDMENU, CSSLINKS, CSSOVER, CSSNORMAL, CSSICON) VALUES ('RiconciliaPazienti', '0', 'IT', 2, 'Esenzioni', 'apriEsenzioni();', 'contextMenu', 'contextMenu', 'contextOver', 'contextOut', 'contextIcon');
INSERT INTO TAB_ELEM_MENUDD (PROCEDURA, LIVELLO, LINGUA, ORDINE, DESCRIZIONE, LINK, IDMENU, CSSLINKS, CSSOVER, CSSNORMAL, CSSICON) VALUES ('RiconciliaPazienti', '0', 'IT', 3, 'Cancella paziente', 'cancellaPaziente();', 'contextMenu', 'contextMenu', 'contextOver', 'contextOut', 'contextIcon');
INSERT INTO TAB_EXT_FILES (ORIGINE, LINGUA, PATH_FILE, ORDINE) SELECT O, 'IT', F, N FROM (
	SELECT 'raltavik.GestioneAnagrafica.CEsenzioniPaziente' O, 'dwr/engine.js' F, 1 N FROM DUAL
	UNION ALL SELECT 'raltavik.GestioneAnagrafica.CEsenzioniPaziente', 'dwr/interface/toolKitDB.js', 2 FROM DUAL
	UNION ALL SELECT 'raltavik.GestioneAnagrafica.CEsenzioniPaziente', 'std/jscript/GestioneAnagrafica/esenzioni.js', 3 FROM DUAL
	UNION ALL SELECT 'raltavik.RicercaPaziente.RiconciliaPazienti', 'std/jscript/RicercaPazienti/riconcilia.js', 1 FROM DUAL
	UNION ALL SELECT 'raltavik.RicercaPaziente.RiconciliaPazientiPagina', 'std/jscript/RicercaPazienti/riconcilia.js', 1 FROM DUAL
	UNION ALL SELECT 'raltavik.RicercaPaziente.OperazioniTabRiconciliazione', 'std/jscript/label.js', 1 FROM DUAL
	UNION ALL SELECT 'raltavik.RicercaPaziente.OperazioniTabRiconciliazione', 'std/jscript/RicercaPazienti/riconcilia.js', 2 FROM DUAL
	UNION ALL SELECT 'lorvavik.raltavik_merge.mergeIntestazione', 'std/css/std.css', 1 FROM DUAL
	UNION ALL SELECT 'lorvavik.raltavik_merge.mergeIntestazione', 'std/jscript/label.js', 2 FROM DUAL
	UNION ALL SELECT 'lorvavik.raltavik_merge.mergeIntestazione', 'std/jscript/RicercaPazienti/merge.js', 3 FROM DUAL
	UNION ALL SELECT 'raltavik.RicercaEsami.CreaPaginaEsa', 'std/jscript/RicercaEsami/ricerca_esami.js', 1 FROM DUAL);
INSERT INTO LINGUE (ORIGINE, LINGUA, TRAD1) VALUES ('SL_EsenzioniPaziente', 'IT', 'LBL_InfoEsenzionePaziente=Esenzioni del paziente*LBL_InserisciNuovaEsenzione=Inserisci*LBL_ModificaEsenzione=Modifica*LBL_CancellaEsenzione=Cancella*LBL_EsciGestioneEsenzioni=Chiudi*LBL_TabellaEsenzioni_Ticket=Ticket*LBL_TabellaEsenzioni_Patologia=Esenzione*LBL_TabellaEsenzioni_DataInizio=Dal*LBL_TabellaEsenzioni_DataFine=Al*LBL_Ticket=Ticket*LBL_ESENZIONEPATOLOGIA=Esenzione*LBL_DATAINIZIO=Data inizio*LBL_DATAFINE=Data fine*LBL_InsEse=Registra*LBL_ModEse=Registra*LBL_EsciInsModEse=Annulla*MSG_SelezionaEsenzione=Selezionare un''esenzione*MSG_ConfermaCancellazione=Cancellare l''esenzione selezionata?*MSG_EsenzioneObbligatoria=Indicare l''esenzione (codice o descrizione)*MSG_EsenzioneNonTrovata=Esenzione non trovata');
INSERT INTO LINGUE (ORIGINE, LINGUA, TRAD1) VALUES ('SL_InsPwdCancellazione', 'IT', 'label_titolo=Conferma della cancellazione del paziente*lbl_login=Utente*lbl_password=Password*cancella=Cancella*annulla=Annulla*pwd_errata=Password errata');
INSERT INTO LINGUE (ORIGINE, LINGUA, TRAD1) VALUES ('OperazioniTabRiconciliazione', 'IT', 'AnagraficaCertificataReadonly=Anagrafica certificata o di sola lettura: non puo'' essere la destinazione*DuePazienti=Ci sono gia'' due pazienti da riconciliare*pazienteEsistenteInTab=Paziente gia'' presente nella riconciliazione*CambioSorgDest=Servono due pazienti per scambiare sorgente e destinazione*operazione_impossibile=Selezionare un paziente*PazSorgSenzaEsami=Il paziente sorgente non ha esami o manca la destinazione*PazienteAggiunto=Paziente aggiunto alla riconciliazione');
INSERT INTO LINGUE (ORIGINE, LINGUA, TRAD1) VALUES ('RiconciliaPazientiPagina', 'IT', 'titolo=Riconciliazione pazienti*titolo_prenotazione=Esami dei pazienti*annulla=Elimina*sorgente=Scambia sorgente/destinazione*sposta_esa=Sposta esami*riconcilia=Riconcilia*apri_chiudi=Esami*lblTitoloMenuContext=Paziente*EliminaTutti=Eliminare tutti i pazienti dalla riconciliazione?*ConfermaRiconcilia=Spostare tutti gli esami della sorgente sulla destinazione?');
INSERT INTO LINGUE (ORIGINE, LINGUA, TRAD1) VALUES ('AccorpamentoEsami', 'IT', 'lblTitoloS=Sorgente*lblTitoloD=Destinazione*lblNominativoS=Nominativo*lblNominativoD=Nominativo*lblDataS=Data di nascita*lblDataD=Data di nascita*lblCod_fiscS=Codice fiscale*lblCod_fiscD=Codice fiscale*lblTesseraS=Tessera sanitaria*lblTesseraD=Tessera sanitaria*lblIdPatientS=Id paziente*lblIdPatientD=Id paziente*btSpostaS=Sposta &gt;&gt;*btSpostaD=&lt;&lt; Sposta*btSelezionaS=Tutti*btSelezionaD=Tutti*btDeselezionaS=Nessuno*btDeselezionaD=Nessuno*btContinue=Registra*btCancel=Annulla*NessunEsame=Spostare almeno un esame sulla destinazione');
INSERT INTO LINGUE (ORIGINE, LINGUA, TRAD1) VALUES ('CreaPaginaEsa', 'IT', 'numPre=Ricerca esami per numero di prenotazione*idEsameDicom=Ricerca esami per id DICOM*cognome_nome_data=Ricerca esami per paziente*numacc=N. prenotazione*id_esame_dicom=Id esame DICOM*lcogn=Cognome*lnome=Nome*ldn=Data di nascita*applica=Cerca*resetta=Pulisci*campi_vuoti=Indicare almeno un dato*numero_errato=Il numero di prenotazione deve essere numerico');
INSERT INTO LINGUE (ORIGINE, LINGUA, TRAD1) VALUES ('SL_RecordRicercaPaz', 'IT', 'titolo=Paziente');
INSERT INTO LINGUE (ORIGINE, LINGUA, TRAD1) VALUES ('SL_GestOperatori', 'IT', 'titolo=Operatori dell''esame*annulla=Chiudi*paz=Paziente*esame=Esame*data_esame=Data esame*pren=Prenotazione*acc=Accettazione*ese=Esecuzione*lfineEse=Fine esecuzione*ref=Refertazione*ins_p=Inserita il*mod_p=Modificata il*ins_a=Inserita il*mod_a=Modificata il*ins_e=Inserita il*mod_e=Modificata il*ins_fineE=Inserita il*ins_r=Inserito il*mod_r=Modificato il*uteins_p=da*utemod_p=da*uteins_a=da*utemod_a=da*uteins_e=da*utemod_e=da*uteins_fineE=da*uteins_r=da*utemod_r=da');

-- engine
-- connection and site of the page engine; SCHEDA_ESAME: table, key and combo options of its data (plsql.UTILITY_SQL)
INSERT INTO GES_CONFIG_PAGE (PAGINA, TIPO, PARAMETRO, VALORE) VALUES ('CONNESSIONE_DB_CONFIGURAZIONE_SCHEDE', 'S', 'USER', 'IMAGOWEB');
INSERT INTO GES_CONFIG_PAGE (PAGINA, TIPO, PARAMETRO, VALORE) VALUES ('CONNESSIONE_DB_CONFIGURAZIONE_SCHEDE', 'S', 'PASSWORD', 'imagoweb');
INSERT INTO GES_CONFIG_PAGE (PAGINA, TIPO, PARAMETRO, VALORE) VALUES ('CONNESSIONE_DB_CONFIGURAZIONE_SCHEDE', 'S', 'SITO', 'RIS');
INSERT INTO GES_CONFIG_PAGE (PAGINA, TIPO, PARAMETRO, VALORE) VALUES ('CONNESSIONE_DB_CONFIGURAZIONE_SCHEDE', 'S', 'RELOAD_CONTEXT', 'N');
INSERT INTO GES_CONFIG_PAGE (PAGINA, TIPO, PARAMETRO, VALORE) VALUES ('SCHEDA_ESAME', 'S', 'TABELLA', 'DATI_SCHEDA_ESAME');
INSERT INTO GES_CONFIG_PAGE (PAGINA, TIPO, PARAMETRO, VALORE) VALUES ('SCHEDA_ESAME', 'S', 'CHIAVE', 'KEY_ID');
INSERT INTO GES_CONFIG_PAGE (PAGINA, TIPO, PARAMETRO, VALORE) VALUES ('SCHEDA_ESAME', 'O', 'PRIORITA', 'SELECT ''A'', ''Alta'' FROM DUAL UNION ALL SELECT ''M'', ''Media'' FROM DUAL UNION ALL SELECT ''B'', ''Bassa'' FROM DUAL');
INSERT INTO GES_CONFIG_PAGE (PAGINA, TIPO, PARAMETRO, VALORE) VALUES ('SCHEDA_ESAME', 'O', 'ALLERGIE', 'SELECT ''S'', ''Si'' FROM DUAL UNION ALL SELECT ''N'', ''No'' FROM DUAL');
-- autoLogin?utente=..&pagina=SCHEDA&KEY_ID=.. opens the sheet of an exam; the menu opens its tabs
INSERT INTO GES_CONFIG_PAGE (PAGINA, TIPO, PARAMETRO, VALORE) VALUES ('AUTO_LOGIN', 'L', 'SCHEDA', 'servletGenerator?KEY_LEGAME=SCHEDA_ESAME');
INSERT INTO TAB_MENU (APPLICAZIONE, TIPO_MENU, FUNZIONE, FUNZIONE_PADRE, LABEL, TIPO_NODO, LINK, ORDINE) VALUES ('RIS-ADMIN', 'menuVerticale', 'SCHEDA_ESAME', 'PAZIENTI', 'Scheda esame (prova)', NULL, 'apriPagina(''servletGenerator?KEY_GRUPPO=SCHEDE_ESAME&KEY_ID=1'');', 70);
INSERT INTO TAB_MENU (APPLICAZIONE, TIPO_MENU, FUNZIONE, FUNZIONE_PADRE, LABEL, TIPO_NODO, LINK, ORDINE) VALUES ('RIS-ADMIN', 'menuVerticale', 'VISUALIZZATORE_CARTELLE', 'PAZIENTI', 'Visualizzatore cartelle', NULL, 'apriPagina(''servletVisualCartelle'');', 71);
CREATE OR REPLACE VIEW VIEW_TAB_EXT_FILES_CSS AS SELECT * FROM TAB_EXT_FILES WHERE LOWER(PATH_FILE) LIKE '%.css';
CREATE OR REPLACE VIEW VIEW_TAB_EXT_FILES_JS AS SELECT * FROM TAB_EXT_FILES WHERE LOWER(PATH_FILE) LIKE '%.js';
INSERT INTO TAB_EXT_FILES (ORIGINE, LINGUA, PATH_FILE, ORDINE) VALUES ('obdaTro.html.generate_html.generateHtml', 'IT', 'dwr/engine.js', 1);
INSERT INTO TAB_EXT_FILES (ORIGINE, LINGUA, PATH_FILE, ORDINE) VALUES ('obdaTro.html.generate_html.generateHtml', 'IT', 'dwr/interface/eventDWR.js', 2);
INSERT INTO TAB_EXT_FILES (ORIGINE, LINGUA, PATH_FILE, ORDINE) VALUES ('obdaTro.html.generate_html.generateHtml', 'IT', 'std/jscript/engine.js', 3);
INSERT INTO TAB_EXT_FILES (ORIGINE, LINGUA, PATH_FILE, ORDINE) VALUES ('lorvavik.visualizzatoreCartelle.gesVisualCartelle', 'IT', 'std/jscript/engine.js', 1);
-- attribute engines: the methods of the page builder (PATH::) or of a class (CLASS::) that draw an attribute, in ORDINE
INSERT INTO HTML_ATTRIBUTI_ENGINE (SITO, KEY_ID, CLASSE_ID, METODO, PARAMETRO, ORDINE) VALUES ('ALL', 'PAGINA.HEAD', 'PATH::head', 'draw_head', '@', 1);
INSERT INTO HTML_ATTRIBUTI_ENGINE (SITO, KEY_ID, CLASSE_ID, METODO, PARAMETRO, ORDINE) VALUES ('ALL', 'TABULAZIONE.HEAD', 'PATH::head', 'draw_head', '@', 1);
INSERT INTO HTML_ATTRIBUTI_ENGINE (SITO, KEY_ID, CLASSE_ID, METODO, PARAMETRO, ORDINE) VALUES ('ALL', 'GROUP_LAYER.TITOLO', 'PATH::pagina.header_footer', 'draw_header', '#@', 1);
INSERT INTO HTML_ATTRIBUTI_ENGINE (SITO, KEY_ID, CLASSE_ID, METODO, PARAMETRO, ORDINE) VALUES ('ALL', 'GROUP_LAYER.TITOLO_REGISTRA', 'PATH::pagina.header_footer', 'addPulsante', 'lblRegistra#javascript:registra();#Registra', 1);
INSERT INTO HTML_ATTRIBUTI_ENGINE (SITO, KEY_ID, CLASSE_ID, METODO, PARAMETRO, ORDINE) VALUES ('ALL', 'GROUP_LAYER.TITOLO_REGISTRA', 'PATH::pagina.header_footer', 'addPulsante', 'lblChiudi#javascript:chiudi();#Chiudi', 2);
INSERT INTO HTML_ATTRIBUTI_ENGINE (SITO, KEY_ID, CLASSE_ID, METODO, PARAMETRO, ORDINE) VALUES ('ALL', 'GROUP_LAYER.TITOLO_REGISTRA', 'PATH::pagina.header_footer', 'draw_header', '#@', 3);
INSERT INTO HTML_ATTRIBUTI_ENGINE (SITO, KEY_ID, CLASSE_ID, METODO, PARAMETRO, ORDINE) VALUES ('ALL', 'CAMPO.LABEL', 'PATH::pagina.tabella.riga.colonna.campo', 'creaLabel', 'idx::0#idx::1', 1);
INSERT INTO HTML_ATTRIBUTI_ENGINE (SITO, KEY_ID, CLASSE_ID, METODO, PARAMETRO, ORDINE) VALUES ('ALL', 'CAMPO.TESTO', 'PATH::pagina.tabella.riga.colonna.campo', 'creaFieldTXT', 'idx::0##idx::1#idx::2', 1);
INSERT INTO HTML_ATTRIBUTI_ENGINE (SITO, KEY_ID, CLASSE_ID, METODO, PARAMETRO, ORDINE) VALUES ('ALL', 'CAMPO.AREA', 'PATH::pagina.tabella.riga.colonna.campo', 'creaFieldTEXTAREA', 'idx::0#idx::1#idx::2#idx::3', 1);
INSERT INTO HTML_ATTRIBUTI_ENGINE (SITO, KEY_ID, CLASSE_ID, METODO, PARAMETRO, ORDINE) VALUES ('ALL', 'CAMPO.COMBO', 'PATH::pagina.tabella.riga.colonna.campo', 'creaFieldCOMBO', 'idx::0', 1);
INSERT INTO HTML_ATTRIBUTI_ENGINE (SITO, KEY_ID, CLASSE_ID, METODO, PARAMETRO, ORDINE) VALUES ('ALL', 'CAMPO.RADIO', 'PATH::pagina.tabella.riga.colonna.campo', 'setNome', 'idx::0', 1);
INSERT INTO HTML_ATTRIBUTI_ENGINE (SITO, KEY_ID, CLASSE_ID, METODO, PARAMETRO, ORDINE) VALUES ('ALL', 'CAMPO.RADIO', 'PATH::pagina.tabella.riga.colonna.campo', 'creaFieldRADIO', NULL, 2);
INSERT INTO HTML_ATTRIBUTI_ENGINE (SITO, KEY_ID, CLASSE_ID, METODO, PARAMETRO, ORDINE) VALUES ('ALL', 'CAMPO.CHECKBOX', 'PATH::pagina.tabella.riga.colonna.campo', 'creaFieldCHECKBOX', 'idx::0#idx::1', 1);
INSERT INTO HTML_ATTRIBUTI_ENGINE (SITO, KEY_ID, CLASSE_ID, METODO, PARAMETRO, ORDINE) VALUES ('ALL', 'CAMPO.DATA', 'PATH::pagina.tabella.riga.colonna.campo', 'creaFieldDATE', 'idx::0', 1);
INSERT INTO HTML_ATTRIBUTI_ENGINE (SITO, KEY_ID, CLASSE_ID, METODO, PARAMETRO, ORDINE) VALUES ('ALL', 'CAMPO.COMBO_QUERY', 'CLASS::obdaTro.html.generate_html.attribute.comboQueryEngine', 'creaCombo', '@', 1);
INSERT INTO HTML_ATTRIBUTI_ENGINE (SITO, KEY_ID, CLASSE_ID, METODO, PARAMETRO, ORDINE) SELECT DISTINCT 'ALL', KEY_ID, 'PATH::pagina.tabella.riga.colonna', 'creaColonnaTD', NULL, 9 FROM HTML_ATTRIBUTI_ENGINE WHERE KEY_ID LIKE 'CAMPO.%';
INSERT INTO HTML_ATTRIBUTI_ENGINE (SITO, KEY_ID, CLASSE_ID, METODO, PARAMETRO, ORDINE) VALUES ('ALL', 'CAMPO.NASCOSTO', 'PATH::pagina.form.hidden', 'creaFieldHIDDEN', 'idx::0#idx::1', 1);
INSERT INTO HTML_ATTRIBUTI_ENGINE (SITO, KEY_ID, CLASSE_ID, METODO, PARAMETRO, ORDINE) VALUES ('ALL', 'CAMPO.NASCOSTO', 'PATH::pagina.form', 'append_campo_hidden', NULL, 2);
-- page SCHEDA_ESAME: form DATI, table CAMPI in the layer SCHEDA; its summary SINTESI_ESAME; both as tabs of SCHEDE_ESAME
INSERT INTO HTML_PAGINA (SITO, PAGINA, KEY_FORM, ORDINE) VALUES ('ALL', 'SCHEDA_ESAME', 'DATI', 1);
INSERT INTO HTML_PAGINA (SITO, PAGINA, KEY_FORM, ORDINE) VALUES ('ALL', 'SINTESI_ESAME', 'SCHEDA_ESAME', 1);
INSERT INTO HTML_FORM (SITO, KEY_LEGAME, KEY_TABELLA, KEY_GROUP_LAYER, ORDINE) VALUES ('ALL', 'SCHEDA_ESAME.DATI', 'CAMPI', 'SCHEDA', 1);
INSERT INTO HTML_FORM (SITO, KEY_LEGAME, KEY_TABELLA, KEY_GROUP_LAYER, ORDINE) VALUES ('ALL', 'SINTESI_ESAME.SCHEDA_ESAME', 'RIEPILOGO', 'SINTESI', 1);
INSERT INTO HTML_TABULAZIONE (SITO, KEY_GRUPPO, PAGINA, LINK_PAGINA, ORDINE) VALUES ('ALL', 'SCHEDE_ESAME', 'Scheda', 'servletGenerator?KEY_LEGAME=SCHEDA_ESAME', 1);
INSERT INTO HTML_TABULAZIONE (SITO, KEY_GRUPPO, PAGINA, LINK_PAGINA, ORDINE) VALUES ('ALL', 'SCHEDE_ESAME', 'Riepilogo', 'servletSynthesis?KEY_LEGAME=SINTESI_ESAME', 2);
INSERT INTO HTML_ATTRIBUTI (SITO, KEY_ID, TIPO_ID, KEY_LEGAME, ATTRIBUTO, VALORE) VALUES ('ALL', 'SCHEDA_ESAME', 'PAGINA', 'SCHEDA_ESAME', 'HEAD', 'Default,obdaTro.html.generate_html.generateHtml');
INSERT INTO HTML_ATTRIBUTI (SITO, KEY_ID, TIPO_ID, KEY_LEGAME, ATTRIBUTO, VALORE) VALUES ('ALL', 'SINTESI_ESAME', 'PAGINA', 'SINTESI_ESAME', 'HEAD', 'Default,obdaTro.html.generate_html.generateHtml');
INSERT INTO HTML_ATTRIBUTI (SITO, KEY_ID, TIPO_ID, KEY_LEGAME, ATTRIBUTO, VALORE) VALUES ('ALL', 'SCHEDE_ESAME', 'TABULAZIONE', 'SCHEDE_ESAME', 'HEAD', 'Default,obdaTro.html.generate_html.generateHtml');
INSERT INTO HTML_ATTRIBUTI (SITO, KEY_ID, TIPO_ID, KEY_LEGAME, ATTRIBUTO, VALORE) VALUES ('ALL', 'SCHEDA', 'GROUP_LAYER', 'SCHEDA_ESAME.DATI', 'TITOLO_REGISTRA', 'Scheda esame');
INSERT INTO HTML_ATTRIBUTI (SITO, KEY_ID, TIPO_ID, KEY_LEGAME, ATTRIBUTO, VALORE) VALUES ('ALL', 'SINTESI', 'GROUP_LAYER', 'SINTESI_ESAME.SCHEDA_ESAME', 'TITOLO', 'Riepilogo scheda esame');
INSERT INTO HTML_CAMPI (SITO, KEY_LEGAME, KEY_CAMPO, RIGA, COLONNA) VALUES ('ALL', 'SCHEDA_ESAME.DATI.CAMPI', 'lblPeso', 1, 1);
INSERT INTO HTML_CAMPI (SITO, KEY_LEGAME, KEY_CAMPO, RIGA, COLONNA) VALUES ('ALL', 'SCHEDA_ESAME.DATI.CAMPI', 'PESO', 1, 2);
INSERT INTO HTML_CAMPI (SITO, KEY_LEGAME, KEY_CAMPO, RIGA, COLONNA) VALUES ('ALL', 'SCHEDA_ESAME.DATI.CAMPI', 'lblPriorita', 1, 3);
INSERT INTO HTML_CAMPI (SITO, KEY_LEGAME, KEY_CAMPO, RIGA, COLONNA) VALUES ('ALL', 'SCHEDA_ESAME.DATI.CAMPI', 'PRIORITA', 1, 4);
INSERT INTO HTML_CAMPI (SITO, KEY_LEGAME, KEY_CAMPO, RIGA, COLONNA) VALUES ('ALL', 'SCHEDA_ESAME.DATI.CAMPI', 'lblNote', 2, 1);
INSERT INTO HTML_CAMPI (SITO, KEY_LEGAME, KEY_CAMPO, RIGA, COLONNA) VALUES ('ALL', 'SCHEDA_ESAME.DATI.CAMPI', 'NOTE', 2, 2);
INSERT INTO HTML_CAMPI (SITO, KEY_LEGAME, KEY_CAMPO, RIGA, COLONNA) VALUES ('ALL', 'SCHEDA_ESAME.DATI.CAMPI', 'lblCdc', 2, 3);
INSERT INTO HTML_CAMPI (SITO, KEY_LEGAME, KEY_CAMPO, RIGA, COLONNA) VALUES ('ALL', 'SCHEDA_ESAME.DATI.CAMPI', 'CDC', 2, 4);
INSERT INTO HTML_CAMPI (SITO, KEY_LEGAME, KEY_CAMPO, RIGA, COLONNA) VALUES ('ALL', 'SCHEDA_ESAME.DATI.CAMPI', 'lblAllergie', 3, 1);
INSERT INTO HTML_CAMPI (SITO, KEY_LEGAME, KEY_CAMPO, RIGA, COLONNA) VALUES ('ALL', 'SCHEDA_ESAME.DATI.CAMPI', 'ALLERGIE', 3, 2);
INSERT INTO HTML_CAMPI (SITO, KEY_LEGAME, KEY_CAMPO, RIGA, COLONNA) VALUES ('ALL', 'SCHEDA_ESAME.DATI.CAMPI', 'lblContrasto', 3, 3);
INSERT INTO HTML_CAMPI (SITO, KEY_LEGAME, KEY_CAMPO, RIGA, COLONNA) VALUES ('ALL', 'SCHEDA_ESAME.DATI.CAMPI', 'MEZZO_CONTRASTO', 3, 4);
INSERT INTO HTML_CAMPI (SITO, KEY_LEGAME, KEY_CAMPO, RIGA, COLONNA) VALUES ('ALL', 'SCHEDA_ESAME.DATI.CAMPI', 'lblDataControllo', 4, 1);
INSERT INTO HTML_CAMPI (SITO, KEY_LEGAME, KEY_CAMPO, RIGA, COLONNA) VALUES ('ALL', 'SCHEDA_ESAME.DATI.CAMPI', 'DATA_CONTROLLO', 4, 2);
INSERT INTO HTML_CAMPI (SITO, KEY_LEGAME, KEY_CAMPO, RIGA, COLONNA) VALUES ('ALL', 'SCHEDA_ESAME.DATI.CAMPI', 'TIPO_SCHEDA', 4, 3);
INSERT INTO HTML_ATTRIBUTI (SITO, KEY_ID, TIPO_ID, KEY_LEGAME, ATTRIBUTO, VALORE) VALUES ('ALL', 'lblPeso', 'CAMPO', 'SCHEDA_ESAME.DATI.CAMPI', 'LABEL', 'lblPeso#Peso (kg)');
INSERT INTO HTML_ATTRIBUTI (SITO, KEY_ID, TIPO_ID, KEY_LEGAME, ATTRIBUTO, VALORE) VALUES ('ALL', 'PESO', 'CAMPO', 'SCHEDA_ESAME.DATI.CAMPI', 'TESTO', 'PESO#5#5');
INSERT INTO HTML_ATTRIBUTI (SITO, KEY_ID, TIPO_ID, KEY_LEGAME, ATTRIBUTO, VALORE) VALUES ('ALL', 'lblPriorita', 'CAMPO', 'SCHEDA_ESAME.DATI.CAMPI', 'LABEL', 'lblPriorita#Priorita');
INSERT INTO HTML_ATTRIBUTI (SITO, KEY_ID, TIPO_ID, KEY_LEGAME, ATTRIBUTO, VALORE) VALUES ('ALL', 'PRIORITA', 'CAMPO', 'SCHEDA_ESAME.DATI.CAMPI', 'COMBO', 'PRIORITA');
INSERT INTO HTML_ATTRIBUTI (SITO, KEY_ID, TIPO_ID, KEY_LEGAME, ATTRIBUTO, VALORE) VALUES ('ALL', 'lblNote', 'CAMPO', 'SCHEDA_ESAME.DATI.CAMPI', 'LABEL', 'lblNote#Note');
INSERT INTO HTML_ATTRIBUTI (SITO, KEY_ID, TIPO_ID, KEY_LEGAME, ATTRIBUTO, VALORE) VALUES ('ALL', 'NOTE', 'CAMPO', 'SCHEDA_ESAME.DATI.CAMPI', 'AREA', 'NOTE#§SCHEDA_ESAME.NOTE§#3#40');
INSERT INTO HTML_ATTRIBUTI (SITO, KEY_ID, TIPO_ID, KEY_LEGAME, ATTRIBUTO, VALORE) VALUES ('ALL', 'lblCdc', 'CAMPO', 'SCHEDA_ESAME.DATI.CAMPI', 'LABEL', 'lblCdc#Centro di costo');
INSERT INTO HTML_ATTRIBUTI (SITO, KEY_ID, TIPO_ID, KEY_LEGAME, ATTRIBUTO, VALORE) VALUES ('ALL', 'CDC', 'CAMPO', 'SCHEDA_ESAME.DATI.CAMPI', 'COMBO_QUERY', 'SELECT COD_CDC, DESCR FROM CENTRI_DI_COSTO ORDER BY DESCR');
INSERT INTO HTML_ATTRIBUTI (SITO, KEY_ID, TIPO_ID, KEY_LEGAME, ATTRIBUTO, VALORE) VALUES ('ALL', 'lblAllergie', 'CAMPO', 'SCHEDA_ESAME.DATI.CAMPI', 'LABEL', 'lblAllergie#Allergie');
INSERT INTO HTML_ATTRIBUTI (SITO, KEY_ID, TIPO_ID, KEY_LEGAME, ATTRIBUTO, VALORE) VALUES ('ALL', 'ALLERGIE', 'CAMPO', 'SCHEDA_ESAME.DATI.CAMPI', 'RADIO', 'ALLERGIE');
INSERT INTO HTML_ATTRIBUTI (SITO, KEY_ID, TIPO_ID, KEY_LEGAME, ATTRIBUTO, VALORE) VALUES ('ALL', 'lblContrasto', 'CAMPO', 'SCHEDA_ESAME.DATI.CAMPI', 'LABEL', 'lblContrasto#Mezzo di contrasto');
INSERT INTO HTML_ATTRIBUTI (SITO, KEY_ID, TIPO_ID, KEY_LEGAME, ATTRIBUTO, VALORE) VALUES ('ALL', 'MEZZO_CONTRASTO', 'CAMPO', 'SCHEDA_ESAME.DATI.CAMPI', 'CHECKBOX', 'MEZZO_CONTRASTO#S');
INSERT INTO HTML_ATTRIBUTI (SITO, KEY_ID, TIPO_ID, KEY_LEGAME, ATTRIBUTO, VALORE) VALUES ('ALL', 'lblDataControllo', 'CAMPO', 'SCHEDA_ESAME.DATI.CAMPI', 'LABEL', 'lblDataControllo#Data controllo');
INSERT INTO HTML_ATTRIBUTI (SITO, KEY_ID, TIPO_ID, KEY_LEGAME, ATTRIBUTO, VALORE) VALUES ('ALL', 'DATA_CONTROLLO', 'CAMPO', 'SCHEDA_ESAME.DATI.CAMPI', 'DATA', 'DATA_CONTROLLO');
INSERT INTO HTML_ATTRIBUTI (SITO, KEY_ID, TIPO_ID, KEY_LEGAME, ATTRIBUTO, VALORE) VALUES ('ALL', 'TIPO_SCHEDA', 'CAMPO', 'SCHEDA_ESAME.DATI.CAMPI', 'NASCOSTO', 'TIPO_SCHEDA#RX');
-- states I (new sheet) and M (saved sheet): O mandatory, N hidden
INSERT INTO HTML_CAMPI_STATO (SITO, KEY_LEGAME, STATO_PAGINA, STATO_CAMPO, LABEL_DESCRIZIONE) VALUES ('ALL', 'SCHEDA_ESAME.DATI.CAMPI.PESO', 'I', 'O', 'Campo obbligatorio');
INSERT INTO HTML_CAMPI_STATO (SITO, KEY_LEGAME, STATO_PAGINA, STATO_CAMPO, LABEL_DESCRIZIONE) VALUES ('ALL', 'SCHEDA_ESAME.DATI.CAMPI.PESO', 'M', 'O', 'Campo obbligatorio');
INSERT INTO HTML_CAMPI_STATO (SITO, KEY_LEGAME, STATO_PAGINA, STATO_CAMPO) VALUES ('ALL', 'SCHEDA_ESAME.DATI.CAMPI.DATA_CONTROLLO', 'I', 'N');
INSERT INTO HTML_CAMPI_STATO (SITO, KEY_LEGAME, STATO_PAGINA, STATO_CAMPO) VALUES ('ALL', 'SCHEDA_ESAME.DATI.CAMPI.lblDataControllo', 'I', 'N');
-- events of the page's fields (results FIELD=STATE): the contrast medium shows the check date; on load the date defaults to today
INSERT INTO HTML_EVENTI (SITO, KEY_LEGAME, EVENTO, TIPO, CONDIZIONE) VALUES ('ALL', 'SCHEDA_ESAME.MEZZO_CONTRASTO.1', 'onclick', 'PAGINA', 'SELECT C || ''='' || CASE WHEN :DATIMEZZO_CONTRASTO = ''S'' THEN ''E'' ELSE ''N'' END FROM (SELECT ''DATA_CONTROLLO'' C FROM DUAL UNION ALL SELECT ''lblDataControllo'' FROM DUAL)');
INSERT INTO HTML_EVENTI (SITO, KEY_LEGAME, EVENTO, TIPO, CONDIZIONE) VALUES ('ALL', 'SCHEDA_ESAME.DATA_CONTROLLO.1', 'onload', 'PAGINA', 'SELECT TO_CHAR(SYSDATE, ''DD/MM/YYYY'') FROM DUAL');
-- summary: captions and the saved values (a label named as a data field shows its value)
INSERT INTO HTML_CAMPI_SINTESI (SITO, KEY_LEGAME, KEY_CAMPO, RIGA, COLONNA, SITO_SINTESI, KEY_LEGAME_SINTESI) SELECT 'ALL', 'SINTESI_ESAME.SCHEDA_ESAME.RIEPILOGO', KEY_CAMPO, RIGA, COLONNA, 'ALL', 'SINTESI_ESAME.SCHEDA_ESAME.RIEPILOGO' FROM HTML_CAMPI WHERE KEY_CAMPO IN ('lblPeso', 'PESO', 'lblNote', 'NOTE', 'lblDataControllo', 'DATA_CONTROLLO');
INSERT INTO HTML_ATTRIBUTI (SITO, KEY_ID, TIPO_ID, KEY_LEGAME, ATTRIBUTO, VALORE) SELECT 'ALL', KEY_ID, 'CAMPO', 'SINTESI_ESAME.SCHEDA_ESAME.RIEPILOGO', 'LABEL', CASE WHEN KEY_ID LIKE 'lbl%' THEN VALORE ELSE KEY_ID || '#-' END FROM HTML_ATTRIBUTI WHERE KEY_ID IN ('lblPeso', 'PESO', 'lblNote', 'NOTE', 'lblDataControllo', 'DATA_CONTROLLO');

-- worklist
-- requests worklist: type, columns (URGENZA drawn by processClass.classElaboraUrgenza), the request-type icon column, legend, labels, includes
INSERT INTO TIPO_WK (TIPO_WK, LINGUA, NOME_VISTA, CLASSE_TABELLA, TABCAMPIWK, EN_ORDINA_MANUALE, CLASSE_COLONNE_AGGIUNTIVE, DISTINCT_SELECT, LIMITE_RECORD, RECORDPERPAGINA, ALTERNATE_COLOR, HEADERTABLE_ID)
	VALUES ('WK_RICHIESTE', 'IT', 'VIEW_WK_RICHIESTE', 'classDataEntryTable', 'TAB_CAMPI_WK', 'S', 'jallaLin.processClassColAdded.classRequestTypeColoumn', 'N', 200, 3, 'S', 'idHeaderTableWk');
INSERT INTO TAB_CAMPI_WK (TIPO_WK, LINGUA, KEYCAMPO, NOMECAMPO, LABELCAMPO, OBBLIGATORIO, ORDINE, LARGHEZZA, HTML_TITLE, MAXLENGTH, PADSTRING) SELECT 'WK_RICHIESTE', 'IT', K, N, L, 'S', O, W, 'VOID', M, '...' FROM (
	SELECT 'urgenza' K, 'URGENZA' N, 'Urg.' L, 1 O, 40 W, 0 M FROM DUAL UNION ALL SELECT 'data', 'DATA_RICHIESTA', 'Data', 2, 90, 0 FROM DUAL
	UNION ALL SELECT 'paziente', 'PAZIENTE', 'Paziente', 3, 160, 0 FROM DUAL UNION ALL SELECT 'provenienza', 'PROVENIENZA', 'Provenienza', 4, 120, 0 FROM DUAL
	UNION ALL SELECT 'esami', 'ESAMI', 'Esami richiesti', 5, 200, 20 FROM DUAL UNION ALL SELECT 'stato', 'STATO', 'Stato', 6, 80, 0 FROM DUAL);
-- a shorter requests worklist on the same view (Htipowk=WK_RICHIESTE_BREVE)
INSERT INTO TIPO_WK (TIPO_WK, LINGUA, NOME_VISTA, CLASSE_TABELLA, TABCAMPIWK, EN_ORDINA_MANUALE, DISTINCT_SELECT, LIMITE_RECORD, RECORDPERPAGINA)
	VALUES ('WK_RICHIESTE_BREVE', 'IT', 'VIEW_WK_RICHIESTE', 'classDataEntryTable', 'TAB_CAMPI_WK', 'S', 'N', 200, 10);
INSERT INTO TAB_CAMPI_WK (TIPO_WK, LINGUA, KEYCAMPO, NOMECAMPO, LABELCAMPO, OBBLIGATORIO, ORDINE, LARGHEZZA, HTML_TITLE, MAXLENGTH, PADSTRING)
	SELECT 'WK_RICHIESTE_BREVE', LINGUA, KEYCAMPO, NOMECAMPO, LABELCAMPO, OBBLIGATORIO, ORDINE, LARGHEZZA, HTML_TITLE, MAXLENGTH, PADSTRING FROM TAB_CAMPI_WK
	WHERE TIPO_WK = 'WK_RICHIESTE' AND KEYCAMPO IN ('urgenza', 'data', 'paziente', 'stato');
INSERT INTO TAB_JSARRAY_WK (TIPO_WK, NOME_CAMPO, NOME_JSARRAY) VALUES ('WK_RICHIESTE', 'IDEN', 'array_iden');
INSERT INTO TAB_CAMPI_WK_EXTENDS (TIPO_WK, LINGUA, NOMECAMPO, ESPRESSIONE, LARGHEZZA, ORDINE) VALUES ('WK_RICHIESTE', 'IT', 'COLONNATIPOLOGIARICHIESTA', 'T.INT_EST', '25px', 1);
INSERT INTO TAB_LEG_STATO_RICHIESTE (DESCR, LINGUA, ORDINE) VALUES ('Richiesta: da accettare', 'IT', 1);
INSERT INTO TAB_LEG_STATO_RICHIESTE (DESCR, LINGUA, ORDINE) VALUES ('Accettata', 'IT', 2);
INSERT INTO LINGUE (ORIGINE, LINGUA, TRAD1) VALUES ('worklistRichiesteClass', 'IT', 'titolo=Richieste di esami*indietro=Indietro*avanti=Avanti');
INSERT INTO TAB_EXT_FILES (ORIGINE, LINGUA, PATH_FILE, ORDINE) VALUES ('raltavik.GestioneWorklist.generateWorklist', 'IT', 'std/css/worklist.css', 6);
INSERT INTO TAB_EXT_FILES (ORIGINE, LINGUA, PATH_FILE, ORDINE) VALUES ('WK_RICHIESTE', 'IT', 'std/jscript/worklist/worklistRichieste.js', 1);
-- user of the JSON worklist (WEB.ATTIVA_NUOVA_WORKLIST = 'S'): autoLogin?utente=nuovawk&pagina=HOME
INSERT INTO WEB (IDEN, WEBUSER, WEBPASSWORD, TIPO, DESCR, IDEN_PER, LIVELLO, PERMISSIONI_TABELLE, LINGUA, ABILITA_CONTEXT_MENU, DATA_INSERIMENTO_PW, DATA_ULTIMO_UTILIZZO, ATTIVA_NUOVA_WORKLIST)
	VALUES (900, 'nuovawk', 'yWtY8cO1ADJ6WhMwyUmbGg==', 'O', 'Worklist JSON', 1, '1', 'ATERPOCX', 'IT', 'S', SYSDATE, SYSDATE, 'S');
INSERT INTO WEB_CDC (WEBUSER, REPARTO) VALUES ('nuovawk', 'RAD');
INSERT INTO TAB_EXT_FILES (ORIGINE, LINGUA, PATH_FILE, ORDINE) VALUES ('raltavik.GestioneWorklist.generateWorklist', 'IT', 'webjars/jquery/3.7.1/jquery.min.js', 7);
INSERT INTO TAB_EXT_FILES (ORIGINE, LINGUA, PATH_FILE, ORDINE) VALUES ('raltavik.GestioneWorklist.generateWorklist', 'IT', 'std/jscript/worklist/worklistJson.js', 8);

-- hub
-- The LDAP group whose members may use the application (checked when V_GLOBALI.VERIFY_GROUP = 'S').
INSERT INTO LDAP_GRUPPI_APPLICAZIONE (COD_DEC) VALUES ('Radiologi');
