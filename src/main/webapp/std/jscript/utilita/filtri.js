// Filter popups (SL_MainFilterManager: CGestFiltroCDC, CGestioneMetodiche, CGestioneSale, CGestioneFiltriStatoEsame)
// and the user's filters list (CGestioneFiltriUtente).
// a click on the code's cell toggles its checkbox (a click on the box toggles it already)
function cambioCheck(c) {
	var e = window.event;
	if (!e || e.target != c) c.checked = !c.checked;
}

function getSeldesel(b) {
	var f = document.frmDati;
	for (var i = 0; i < f.elements.length; i++) if (f.elements[i].type == 'checkbox') f.elements[i].checked = b;
}

// the chosen values ("'a','b'" for the lists of codes, "1,2" for the rooms' idens, "SP@SE@.." for the exam states) go to the opener's applicaFiltro, if it has one
function applica() {
	var v = [], f = document.frmDati;
	if (f) { for (var i = 0; i < f.elements.length; i++) if (f.elements[i].checked) v.push(/^chkSala/.test(f.elements[i].name) ? f.elements[i].value : "'" + f.elements[i].value + "'"); }
	else { f = document.form; for (var i = 0; i < f.elements.length; i++) if (f.elements[i].type == 'hidden' && /^h/.test(f.elements[i].name)) v.push(f.elements[i].value); }
	if (window.opener && window.opener.applicaFiltro) window.opener.applicaFiltro(f == document.frmDati ? v.join(',') : v.join('@'));
	chiudi();
}

// exam states: each radio group in its hidden h<group>
function funzione() {
	var f = document.form;
	copiaCheck(f, f);
	if (f.prenotati.checked || f.accettati.checked || f.pren_acc.checked) gestione_pren_acc((f.prenotati.checked ? f.prenotati : f.accettati.checked ? f.accettati : f.pren_acc).value);
}
// booked, accepted or both: one of the three
function gestione_pren_acc(v) {
	var f = document.form;
	f.prenotati.checked = v == 'SP'; f.accettati.checked = v == 'SA'; f.pren_acc.checked = v == 'S';
	f.hpren_acc.value = v;
}
function gestione_eseguito(v) { document.form.heseguito.value = v; }
function gestione_refertato(v) { document.form.hrefertato.value = v; }
function gestione_firmato(v) { document.form.hfirmato.value = v; }
function gestione_sospeso(v) { document.form.hreferto_sospeso.value = v; }
function gestione_screening_primoMedicoRef(v) { document.form.hscreening_primoMedicoRef.value = v; }
function gestione_screening_discordante(v) { document.form.hscreening_discordante.value = v; }
function gestione_screening_positivo(v) { document.form.hscreening_positivo.value = v; }
function gestione_screening_negativo(v) { document.form.hscreening_negativo.value = v; }
function gestione_screening_caso_aperto(v) { document.form.hscreening_caso_aperto.value = v; }

// user's filters list: the popup of the filter type chosen in the context menu, in its own window, with the value
// stored for that type (-1, no value, when the user has none); its Applica comes back to applicaFiltro
var CAMPO_FILTRO = { 1: 'hMetodica', 2: 'hCdc', 4: 'hSale', 14: 'tabFiltriStato_valore_filtro' };
function apriFiltro(t) {
	var f = document.form_hidden;
	f.hFilterType.value = t;
	for (var k in CAMPO_FILTRO) wk_campo(f, CAMPO_FILTRO[k], k == t ? '-1' : '');
	for (var i = 0; i < tipo.length; i++) if (tipo[i] == t) f[CAMPO_FILTRO[t]].value = lastvaluechar[i];
	wk_campo(f, 'nome_funzione_applica', 'applica();');
	wk_campo(f, 'nome_funzione_chiudi', 'chiudi();');
	f.target = 'winFiltro';
	window.open('', 'winFiltro', 'width=600,height=450,resizable=yes');
	f.submit();
}

// the popup's choice is saved for the list's user and that type, and the list is shown again
function applicaFiltro(v) {
	var f = document.form_hidden;
	wk_campo(f, 'valore_filtro', v);
	f.target = '_self';
	f.submit();
}
