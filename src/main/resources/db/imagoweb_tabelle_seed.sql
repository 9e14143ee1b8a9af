-- Schema IMAGOWEB, imagoweb_tabelle_seed: Oracle DDL/DML run by the H2 stand-in (stubs/oracle), one statement per ';'.
-- Table maintenance shell (SL_Manu_Tab_*): one WIN_TEST row per procedura, WIN_DETT search orders (DESCR, CODICE) with the
-- editor "Servlet*target"; TIPO_WK, TAB_CAMPI_WK and the home menu rows follow from them. Views VIEW_MT_* in radsql_tabelle_seed.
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
