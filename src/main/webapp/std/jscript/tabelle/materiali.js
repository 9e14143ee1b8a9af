// Exam-material association (AssociazioneMaterialiFrameSet): articles search (ElencoArticoli) and the exam's articles
// (ArticoliEsamiAssociati); CheckEsaArtMatEsa answers in a popup with opener.inserisci('INS'|'MOD').
function on_load() {
	fillLabels(arrayLabelName, arrayLabelValue);
	var f = document.form_articoli;
	for (var i = 0; i < f.ricerca.length; i++) if (f.ricerca[i].value == f.htipo_ricerca.value) f.ricerca[i].checked = true;
	f.articolo.focus();
}

function intercetta_tasti() {
	var e = window.event;
	if (e && e.keyCode == 13) { where_condition(); return false; }
}

// D description, C code, M contrast media, T tracers: the articles list is reloaded with that filter
function where_condition() {
	var f = document.form_articoli, t = '', w = [], a = f.articolo.value.toUpperCase().replace(/'/g, "''");
	for (var i = 0; i < f.ricerca.length; i++) if (f.ricerca[i].checked) t = f.ricerca[i].value;
	if (a != '') w.push((t == 'C' ? 'upper(cod_art)' : 'upper(descr)') + " like '" + a + "%'");
	if (t == 'M') w.push("mdc_sino = 'S'");
	if (t == 'T') w.push("tracciante = 'S'");
	f.hwhere_condition.value = (w.length ? ' where ' + w.join(' and ') : '') + ' order by descr';
	f.htipo_ricerca.value = t;
	f.action = 'ElencoArticoli';
	f.target = '';
	f.iden_esame.value = f.iden_esa.value;
	f.submit();
}

function controlla_esistenza_esame_articolo() {
	var f = document.form_articoli, c = document.form_controllo_esa_art;
	if (f.elenco_articoli.selectedIndex < 0) { alert(ritornaJsMsg('scegli_articolo')); return; }
	if (f.qta.value == '' || isNaN(f.qta.value)) { alert(ritornaJsMsg('qta_number')); f.qta.focus(); return; }
	c.nome_campi_check.value = 'iden';
	c.valore_campi_check.value = f.elenco_articoli.value + '*' + f.iden_esa.value;
	c.action = 'CheckEsaArtMatEsa';
	c.target = 'winCheckEsaArt';
	window.open('', c.target, 'width=300,height=200');
	c.submit();
}

// answer of CheckEsaArtMatEsa: INS a new article of the exam, MOD the quantity of one already there
function inserisci(op) {
	var f = document.form_articoli;
	f.operazione_modifica.value = op;
	f.iden_esame.value = f.iden_esa.value;
	f.action = 'ArticoliEsamiAssociati';
	f.target = 'ArticoliEsamiAssociatiFrame';
	f.submit();
}

// context menu of the exam's articles: the delete posts iden_mat_esa_canc
function elimina_articolo() {
	var n = rigaSelezionataDalContextMenu, f = document.form_esa_art;
	if (n < 0) return;
	f.iden_mat_esa_canc.value = iden[n];
	f.submit();
}

function chiudi() {
	top.close();
}
