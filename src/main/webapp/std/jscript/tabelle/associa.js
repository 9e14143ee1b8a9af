// Links of an area: provenances to add (SL_AssociaAreeProvenienze: SL_RicercaProvenienze over SL_ProvenienzeDaAssociare)
// and the exams search of the maintenance screen (SL_RicercaEsami in its Ricerca frame, T_TARE_ESA in Worklist).
function intercetta_tasti() {
	var e = window.event;
	if (e && e.keyCode == 13) { applica(); return false; }
}

// search mask (form "form"): text on the description (first radio) or the code, the method of the exams
function applica(pagina) {
	var f = document.form, t = f.text_ricerca.value.toUpperCase().replace(/'/g, "''"), w = [];
	if (t != '') w.push((f.tipo_ricerca[1].checked ? 'CODICE' : 'DESCR') + " like '" + t + "%'");
	if (f.metodica) {
		if (f.metodica.value != '') w.push("METODICA = '" + f.metodica.value.replace(/'/g, "''") + "'");
		f.where_condition.value = w.join(' and ');
		f.iden_sala.value = f.iden_mac.value = '';
		f.action = 'SL_Manu_Tab_Worklist?procedura=T_TARE_ESA&pagina_da_vis=' + (pagina || 1);
		f.target = 'Worklist';
	} else {
		w.unshift("ATTIVO = 'S'", 'IDEN_ARE = ' + f.iden_area.value);
		f.where_condition.value = ' where ' + w.join(' and ');
		f.order_by.value = ' order by DESCR';
		f.action = 'SL_ProvenienzeDaAssociare';
		f.target = 'ProvenienzeDaAssociareFrame';
	}
	f.submit();
}

function chiudi() {
	if (top.opener) top.close(); else location.href = 'SL_Manu_Tab_Ricerca?procedura=T_TARE_ESA&iden_area=' + document.form.iden_area.value;
}

// provenances to add: several rows can be chosen, the context menu links them to the area
var righeScelte = {};

function illumina_multiplo_generica(n) {
	var r = document.getElementById('oTable').rows[n];
	righeScelte[n] = !righeScelte[n];
	r.style.backgroundColor = righeScelte[n] ? '#c8d8ea' : '';
}

function associa() {
	var s = [], area = parent.RicercaProvenienzeFrame.document.form.iden_area.value;
	for (var n in righeScelte) if (righeScelte[n]) s.push(iden[n]);
	if (s.length == 0 && rigaSelezionataDalContextMenu >= 0) s.push(iden[rigaSelezionataDalContextMenu]);
	if (s.length == 0) return;
	functionDwr.launch_sp('SP_ASSOCIA_AREA@I#I#I#I#I@PRO#I#' + area + '#' + s.join(',') + '#' + baseUser.LOGIN, function (esito) {
		if (esito.indexOf('ERROR') == 0) { alert(esito); return; }
		try { top.opener.parent.Ricerca.ricerca(); } catch (e) {}
		parent.RicercaProvenienzeFrame.applica();
	});
}

function indietro(p) {
	if (p >= 1) pagina(p);
}

function avanti(p) {
	if (p <= parseInt(document.form.num_tot_pag.value, 10)) pagina(p);
}

function pagina(p) {
	var r = parent.RicercaProvenienzeFrame.document.form, f = document.form;
	f.where_condition.value = r.where_condition.value + r.order_by.value;
	f.pagina_da_vis.value = p;
	f.action = 'SL_ProvenienzeDaAssociare';
	f.submit();
}
