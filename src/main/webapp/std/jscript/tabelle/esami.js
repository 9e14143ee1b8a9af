// Exam editor (TabEsamiServlet, form_esa) after editor.js, whose salva it replaces: flags, body parts, ministry codes.
var CORPO = {testa: 'A', collo: 'B', torace: 'C', add_inf: 'D', add_sup: 'E', spalla_dx: 'F', spalla_sx: 'G', avambr_dx: 'H',
	avambr_sx: 'I', gomito_dx: 'L', gomito_sx: 'M', braccio_dx: 'N', braccio_sx: 'O', polso_dx: 'P', polso_sx: 'Q', coscia_dx: 'S',
	coscia_sx: 'R', ginocc_dx: 'T', ginocc_sx: 'U', gamba_dx: 'V', gamba_sx: 'W', caviglia_dx: 'X', caviglia_sx: 'Y'};
// the ministry codes popup (CodiciMinisteriali) writes back through opener.doc
var doc = null;

function salva() {
	var f = document.form_esa, c = '', v = [], i, n;
	for (n in CORPO) if (f[n] && f[n].checked) c += CORPO[n];
	f.hcorpo.value = c;
	f.htipo.value = '';
	for (i = 0; i < f.tipo.length; i++) if (f.tipo[i].checked) f.htipo.value = f.tipo[i].value;
	f.hattivo.value = f.attivo.checked ? 'N' : 'S';
	n = ['mdc_sino', 'esecuzione_obbligatoria', 'esame_di_servizio', 'mn_doppia_dose'];
	for (i = 0; i < n.length; i++) if (f[n[i]]) f['h' + n[i]].value = f[n[i]].checked ? 'S' : 'N';
	if (f.selCampiDx) {
		for (i = 0; i < f.selCampiDx.options.length; i++) v.push(f.selCampiDx.options[i].value);
		f.idenCampi.value = v.join('*');
	}
	f.registrazione.value = 'true';
	f.submit();
}

function apri_codmin() {
	var f = doc = document.form_esa, m = document.form_cod_min;
	m.cod_min1.value = f.cod_min.value;
	for (var i = 2; i < 10; i++) m['cod_min' + i].value = f['hcod_min' + i].value;
	window.open('', m.target, 'width=500,height=450,resizable=yes,scrollbars=yes');
	m.submit();
}

function checkCodSirm(valore) {
	if (valore != '' && !/^[A-Z0-9.]+$/.test(valore)) alert(ritornaJsMsg('cod_sirm_errato'));
}

function check_float() {
	var q = document.form_esa.quantita;
	if (isNaN(q.value)) { alert(ritornaJsMsg('quantita_errata')); q.value = ''; q.focus(); }
}
