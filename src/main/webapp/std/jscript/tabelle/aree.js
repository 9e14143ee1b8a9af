// Area editor (TabAreeServlet, form_are): flags and opening hours; after editor.js, whose salva it replaces.
function check_attivo() {
	var f = document.form_are;
	f.prenotabile.disabled = f.visa_cup.disabled = f.attivo.checked;
}

function checkora(c) {
	if (c.value != '' && !/^([01]\d|2[0-3]):[0-5]\d$/.test(c.value)) { alert(ritornaJsMsg('ora_errata')); c.value = ''; c.focus(); }
}

function checkNumber(c) {
	if (isNaN(c.value)) { alert(ritornaJsMsg('numero_errato')); c.value = ''; c.focus(); }
}

// PRENOTABILE: 0 bookable, 1 CUP visa, 2 both
function salva() {
	var f = document.form_are, p = f.prenotabile.checked, v = f.visa_cup.checked;
	f.hattivo.value = f.attivo.checked ? 'N' : 'S';
	f.hprenotabile.value = p && v ? '2' : p ? '0' : v ? '1' : '';
	f.registrazione.value = 'true';
	f.submit();
}
