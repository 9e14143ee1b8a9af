// User page (UtServlet: form frm_web shown, frm_generale posted), cost centres popup (AssCDCServlet) and user duplication (DuplicaUtente).
var PERMESSI = ['cod_ope_pre', 'cod_ope_acc', 'cod_ope_ese', 'cod_ope_ref', 'cod_ope_ana', 'cod_ope_par', 'cod_ope_mag', 'cod_ope_can',
	'ripr_canc', 'cod_canc_esa', 'codPrenDaRep'], TABELLE = 'ATERPOCX';

function valoreRadio(r) {
	for (var i = 0; i < r.length; i++) if (r[i].checked) return r[i].value;
	return '';
}

// a new user first asks for the password (PasswordServlet fills hpwd and posts frm_generale)
function salva() {
	var w = document.frm_web, g = document.frm_generale, c = '', t = '';
	if (w.webuser.value == '') { alert(ritornaJsMsg('a_webuser')); w.webuser.focus(); return; }
	copiaCheck(w, g);
	g.hwebuser.value = g.hgu.value = w.webuser.value;
	g.hop.value = w.opIMC.value;
	g.htipo.value = w.tipo.value || valoreRadio(w.tipo_utente);
	g.hlivello.value = valoreRadio(w.livello);
	g.hiden_per.value = w.iden_per.value;
	g.hiden_group.value = w.group.value;
	for (var i = 0; i < PERMESSI.length; i++) c += w[PERMESSI[i]].value || ' ';
	for (var i = 0; i < TABELLE.length; i++) t += w['permesso_tabelle' + TABELLE.charAt(i)].checked ? TABELLE.charAt(i) : ' ';
	g.hcod_ope.value = c;
	g.hgest_tab.value = t;
	g.hvisualizza_omino.value = w.visualizza_omino.value;
	g.htipo_scelta_esami.value = w.tipo_scelta_esami.value;
	g.hlingua.value = w.lingua.value;
	g.infoGruppoLDAP.value = w.infoGruppoLDAP.value;
	g.ldapWarningDays_pwdExpired.value = w.ldapWarningDays_pwdExpired.value;
	g.hPH_DimCar.value = w.PH_DimCar.value;
	g.hcodici.value = w.cdc_attivi_utente.value;
	g.hpressRegistra.value = g.hsetCdc.value = 'true';
	if (g.hop.value == 'INS') window.open('PasswordServlet?nome_form=frm_generale', 'winPwd', 'width=420,height=220');
	else g.submit();
}

function cambiaPermessi() {
	var w = document.frm_web;
	for (var i = 0; i < array_iden_group.length; i++) {
		if (array_iden_group[i] != w.group.value) continue;
		for (var j = 0; j < PERMESSI.length; j++) w[PERMESSI[j]].value = String(array_permessi[i]).charAt(j);
		for (var j = 0; j < TABELLE.length; j++) w['permesso_tabelle' + TABELLE.charAt(j)].checked = String(array_permessi_tabelle[i]).charAt(j) == TABELLE.charAt(j);
	}
}

function canc_iden() { document.frm_web.iden_per.value = ''; }

function controlla_webuser() { var c = document.frm_web.webuser; c.value = c.value.replace(/\s/g, ''); }

function apri_scan_db(tabella, valore) {
	var f = document.form_scan_db;
	if (valore == '' || document.frm_web.iden_per.value != '') return;
	f.myric.value = valore;
	f.myproc.value = tabella;
	window.open('', 'winScanDb', 'width=600,height=400');
	f.submit();
}

function assrep() {
	var w = document.frm_web, f = document.form_associa_cdc;
	f.cdc_scelti.value = w.cdc_attivi_utente.value;
	f.webuser.value = w.webuser.value;
	f.operazione.value = w.opIMC.value;
	window.open('', 'winAssCdc', 'width=420,height=560');
	f.submit();
}

// cost centres popup: lst_dispoesa available, lst_seleesa chosen; invia gives the opener the '*'-terminated list
function setPage(d) { d.frmesa.lst_dispoesa.focus(); }
function aggiungi_elemento() { sposta(document.frmesa.lst_dispoesa, document.frmesa.lst_seleesa); }
function rimuovi_elemento() { sposta(document.frmesa.lst_seleesa, document.frmesa.lst_dispoesa); }
function invia() {
	var s = document.frmesa.lst_seleesa, l = '', o = window.opener.document;
	for (var i = 0; i < s.options.length; i++) l += s.options[i].value + '*';
	o.frm_web.cdc_attivi_utente.value = l;
	chiudi();
}

// duplication: the new user's password, then DuplicaUtente
function duplica() {
	var f = document.frm_web;
	if (f.webuser.value == '') { alert(ritornaJsMsg('a_webuser')); f.webuser.focus(); return; }
	window.open('PasswordServlet?nome_form=frm_web', 'winPwd', 'width=420,height=220');
}

function scegli_nome_utente() {
	var f = document.form_iden_personale;
	f.myric.value = document.frm_web.nome_per.value;
	f.myproc.value = 'TAB_PER';
	window.open('', 'winIdenPer', 'width=600,height=400');
	f.submit();
}

// the password popup has posted this page's form: once the save answers, the list that opened the page is searched again
function chiudi_ins_mod() {
	var o = window.opener;
	window.addEventListener('pagehide', function () { if (o && !o.closed && o.MT_aggiorna) o.MT_aggiorna(); });
}

// the two selects of the mandatory data offer empty, S and N (and a stored other value), the stored one chosen
window.addEventListener('load', function () {
	var w = document.frm_web;
	if (!w || !w.visualizza_omino) return;
	scelteSN(w.visualizza_omino, w.hvis_omino.value);
	scelteSN(w.tipo_scelta_esami, w.htipo_scelta_esami.value);
});
function scelteSN(s, v) {
	var o = ['', 'S', 'N'];
	if (o.indexOf(v) < 0) o.push(v);
	for (var i = 0; i < o.length; i++) s.options[i] = new Option(ritornaJsMsg(o[i]), o[i], false, o[i] == v);
}

// staff picker (scanDB): the clicked row goes to the opener's frm_web: iden_per, htipo_iden_per, nome_per and the user's type
function scegli_per(n) {
	var f = window.opener.document.frm_web, t = f.tipo_utente || [];
	f.iden_per.value = array_iden[n];
	f.htipo_iden_per.value = array_tipo[n];
	f.nome_per.value = array_descr[n];
	for (var i = 0; i < t.length; i++) t[i].checked = t[i].value == array_tipo[n];
	chiudi();
}
