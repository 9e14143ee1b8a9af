// Patient reconciliation (RiconciliaPazienti): the user's two patients (array iden), source/destination, merge and reconcile,
// the answers of OperazioniTabRiconciliazione, and the exams worklist (WK_ESAMI_PAZIENTE, array iden_worklist).

// an iframe of this page, made on first use: winOpTabRiconc (hidden) gets the operations, workFrame shows merge and exams
function cornice(nome, visibile) {
	var i = document.getElementsByName(nome)[0];
	if (!i) {
		i = document.createElement('iframe');
		i.name = nome;
		i.style.cssText = visibile ? 'width:100%;height:480px;border:0' : 'display:none';
		document.body.appendChild(i);
	}
	return i;
}

// the chosen row's patient, or 'undefined' (OperazioniTabRiconciliazione answers operazione_impossibile)
function paziente() {
	return rigaSelezionataDalContextMenu >= 0 && rigaSelezionataDalContextMenu < iden.length ? String(iden[rigaSelezionataDalContextMenu]) : 'undefined';
}

function operazione(campo, valore, riconcilia) {
	var f = document.form_merge_paz, c = ['iden_paz_canc', 'canc_paz_web_user', 'iden_sorgente', 'id_sorgente', 'riconcilia'];
	for (var i = 0; i < c.length; i++) f[c[i]].value = '';
	f[campo].value = valore;
	if (riconcilia) f.riconcilia.value = 'true';
	var w = cornice('winOpTabRiconc', false);
	w.onload = campo == 'iden_paz_canc' || campo == 'canc_paz_web_user' ? function () { location.reload(); } : null;
	f.submit();
}

function elimina_pazienti_tab_riconciliazione() {
	if (paziente() != 'undefined') operazione('iden_paz_canc', paziente());
	else if (iden.length > 0 && confirm(ritornaJsMsg('EliminaTutti'))) operazione('canc_paz_web_user', 'true');
}

function cambia_sorgente_destinazione() {
	operazione('iden_sorgente', paziente());
}

function sposta_esami() {
	if (paziente() != 'undefined') cornice('workFrame', true);
	operazione('id_sorgente', paziente());
}

function riconcilia() {
	if (paziente() == 'undefined' || confirm(ritornaJsMsg('ConfermaRiconcilia'))) operazione('id_sorgente', paziente(), true);
}

// shows or hides the exams of the listed patients
function apri_chiudi() {
	var w = cornice('workFrame', true), apri = w.style.display == 'none' || !w.getAttribute('src');
	w.style.display = apri ? '' : 'none';
	if (apri && iden.length > 0)
		w.src = 'worklist?hidWhere=' + encodeURIComponent('where iden_anag in (' + iden.join(',') + ')');
}

// context menu of the rows
function apriEsenzioni() {
	if (paziente() != 'undefined') window.open('SL_EsenzioniPaziente?readonly=false&anag_cod=' + paziente(), 'winEsenzioni', 'width=800,height=450');
}

function apriEsamiPaziente() {
	var p = paziente();
	if (p != 'undefined') window.open('SL_Visualizza_Esami_Frameset?sorgente=RiconciliaPazienti&campi_ricerca=&iden_anag=' + p
		+ '&hidWhere=' + encodeURIComponent('where iden_anag = ' + p), 'winEsami', 'width=900,height=600');
}

function cancellaPaziente() {
	if (paziente() != 'undefined') window.open('SL_InsPwdCancellazione?provenienza=ANAG&iden_paz_canc=' + paziente(), 'winPwdCanc', 'width=450,height=220');
}

// answer of OperazioniTabRiconciliazione: the reconciliation list is shown again (not while a merge opens)
function reloadFrame() {
	if (document.form_merge_inizio) return;
	if (parent.document.form_merge_paz) parent.location.reload();
	else alert(ritornaJsMsg('PazienteAggiunto'));
}

// exams worklist: the patient of the row joins the reconciliation, the operators of the row's exam
function aggiungiRiconciliazione(id) {
	cornice('winOpTabRiconc', false).src = 'OperazioniTabRiconciliazione?iden=' + id;
}

function apriOperatori(a) {
	window.open('SL_GestOperatori?esame=' + iden_worklist[a.parentNode.parentNode.sectionRowIndex], 'winOperatori', 'width=750,height=500');
}

function aggiorna() {
	location.reload();
}
