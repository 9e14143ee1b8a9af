// PCs and users in the table maintenance shell (T_PC, T_WEB): delete or deactivate, duplicate, reactivate, the user's filters.
// Uses MT_riga, MT_apriForm (tabelle/manuTab.js) and the worklist's arrays iden and utenti.
function MT_nascosto(url) {
	var i = document.getElementById('mtNascosto');
	if (!i) { i = document.createElement('iframe'); i.id = 'mtNascosto'; i.style.display = 'none'; document.body.appendChild(i); }
	i.onload = function () { if (parent.Ricerca) parent.Ricerca.ricerca(); };
	i.src = url;
}

function MT_utilita(op) {
	var n = MT_riga();
	if (n < 0) return;
	if (op == 'CANC') MT_nascosto(document.form.getAttribute('action') + '?hoperazioneTab=CANC&hidenTab=' + iden[n]);
	else if (op == 'id') MT_nascosto('DuplicaUtente?id=' + iden[n]);
	else {
		var f = document[op];
		if (f.iden) f.iden.value = iden[n]; else f.webuser.value = utenti[n];
		MT_apriForm(f);
	}
}
