-- Schema IMAGOWEB, imagoweb_magazzino_seed: Oracle DDL/DML run by the H2 stand-in (stubs/oracle), one statement per ';'.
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
INSERT INTO TIPO_WK (TIPO_WK, LINGUA, NOME_VISTA, CLASSE_TABELLA, EN_ORDINA_MANUALE, DISTINCT_SELECT, RECORDPERPAGINA) SELECT 'WK_MAGAZZINO_' || W, 'IT', V, 'classDataEntryTable', 'N', 'N', 15 FROM (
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
