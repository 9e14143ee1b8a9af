// Table maintenance shell (SL_Manu_Tab_Ricerca / SL_Manu_Tab_Worklist): search, paging, row selection, context menu.
// search mask: the first order and the active rows are chosen at load, ricerca() loads the worklist frame
function setInizio() {
	var f = document.form_ricerca;
	if (f.tipo_ricerca) (f.tipo_ricerca.length ? f.tipo_ricerca[0] : f.tipo_ricerca).checked = true;
	if (f.attivo) f.attivo[0].checked = true;
	f.ricerca.focus();
}

function intercetta_tasti() {
	var e = window.event;
	if (e && e.keyCode == 13) { ricerca(); return false; }
}

// the character becomes the one-character wildcard of LIKE
function replace_stringa(valore, carattere) {
	return valore.split(carattere).join('_');
}

function ricerca(pagina) {
	var f = document.form_ricerca;
	f.hricerca.value = f.ricerca.value == '' ? '' : f.ricerca.value + '%';
	f.hattivo.value = '';
	if (f.attivo) for (var i = 0; i < f.attivo.length; i++) if (f.attivo[i].checked) f.hattivo.value = f.attivo[i].value;
	f.pagina_da_vis.value = pagina || 1;
	f.action = 'SL_Manu_Tab_Worklist';
	f.target = 'Worklist';
	f.submit();
}

function resetta() {
	document.form_ricerca.ricerca.value = '';
	setInizio();
	ricerca();
}

// worklist (after worklist/gestioneWorklistEngine.js, whose paging these replace): the search frame loads the page
function indietro(p) {
	if (p >= 1) (parent.Ricerca.ricerca || parent.Ricerca.applica)(p);
}

function avanti(p) {
	if (p <= parseInt(document.form_worklist.num_tot_pag.value, 10)) (parent.Ricerca.ricerca || parent.Ricerca.applica)(p);
}

// the search frame: SL_Manu_Tab_Ricerca (form_ricerca) or, for the exams of an area, SL_RicercaEsami (form)
function MT_ricerca() {
	return parent.Ricerca ? parent.Ricerca.document.form_ricerca || parent.Ricerca.document.form : null;
}

function MT_aggiorna() {
	if (parent.Ricerca.ricerca) parent.Ricerca.ricerca(); else parent.Ricerca.applica();
}

function MT_riga() {
	var n = rigaSelezionataDalContextMenu;
	if (n < 0 || typeof iden == 'undefined' || n >= iden.length) { alert('Selezionare una riga'); return -1; }
	return n;
}

// opens the editor (WIN_DETT.pagina_edit = form action*target) in its window, or in the frame of that name
function MT_apriForm(f) {
	if (!parent.frames[f.target]) window.open('', f.target, 'width=900,height=650,resizable=yes,scrollbars=yes');
	f.submit();
}

function MT_editor(op, n) {
	var f = document.form, r = MT_ricerca();
	f.hoperazioneTab.value = op;
	f.hidenTab.value = n < 0 ? '' : iden[n];
	if (r) {
		f.iden_sala.value = r.iden_sala.value;
		f.iden_mac.value = r.iden_mac.value;
		f.iden_area.value = r.iden_area.value;
		if (r.campo_attivo_db) f.campo_attivo_db.value = r.campo_attivo_db.value;
	}
	MT_apriForm(f);
}

function MT_inserisci() {
	MT_editor('INS', -1);
}

function MT_modifica() {
	var n = MT_riga();
	if (n >= 0) MT_editor('MOD', n);
}

// the rows of a child table (machines of a room, areas of a machine, links of an area) in the search frame
function MT_apri(procedura) {
	var n = MT_riga();
	if (n < 0) return;
	var r = MT_ricerca(), p = {iden_sala: r.iden_sala.value, iden_mac: r.iden_mac.value, iden_area: r.iden_area.value};
	p[{T_SALE: 'iden_sala', T_MAC: 'iden_mac', T_ARE: 'iden_area'}[document.form.procedura.value]] = iden[n];
	parent.Ricerca.location = 'SL_Manu_Tab_Ricerca?procedura=' + procedura + '&iden_sala=' + p.iden_sala + '&iden_mac=' + p.iden_mac + '&iden_area=' + p.iden_area;
}

function MT_materiali() {
	var n = MT_riga(), f = document.form_associa_materiali;
	if (n < 0) return;
	f.iden.value = iden[n];
	MT_apriForm(f);
}

// links of the area chosen in the search frame to the selected exam or provenance (SP_ASSOCIA_AREA through DWR)
function MT_associa(tipo, op) {
	var n = MT_riga();
	if (n >= 0) associaArea(tipo, op, MT_ricerca().iden_area.value, iden[n], MT_aggiorna);
}

function associaArea(tipo, op, area, idens, fatto) {
	functionDwr.launch_sp('SP_ASSOCIA_AREA@I#I#I#I#I@' + tipo + '#' + op + '#' + area + '#' + idens + '#' + baseUser.LOGIN, function (esito) {
		if (esito.indexOf('ERROR') == 0) alert(esito); else fatto();
	});
}
