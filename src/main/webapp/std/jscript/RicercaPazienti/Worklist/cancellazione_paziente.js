// Patient deletion: the password popup (SL_InsPwdCancellazione?provenienza=ANAG&iden_paz_canc=N) and the answers of CancellazionePaziente.
function cancellaANAG() {
	var f = document.form, id = /[?&]iden_paz_canc=(\d+)/.exec(location.search);
	if (f.pwd.value != f.hpwd.value) {
		alert(ritornaJsMsg('pwd_errata'));
		f.pwd.value = '';
		f.pwd.focus();
		return;
	}
	if (id) location.href = 'CancellazionePaziente?iden_paz_canc=' + id[1] + '&permissione=' + encodeURIComponent(baseUser.COD_OPE);
}

function annullaANAG() {
	chiudiModale();
}

function fine(msg, aggiorna) {
	alert(msg);
	if (window.opener && !window.opener.closed && aggiorna) window.opener.location.reload();
	window.close();
}

function cancellazione() {
	fine('Paziente cancellato.', true);
}

function non_cancellazione() {
	fine('Il paziente ha esami: impossibile cancellarlo.', false);
}

function anag_remote() {
	fine('Il paziente ha codici anagrafici remoti: impossibile cancellarlo.', false);
}
