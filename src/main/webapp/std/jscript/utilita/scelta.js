// Two-list picker (SL_Scelta): combo_sx available, combo_dx chosen.
function add_selected_elements(da, a) { sposta(document.form[da], document.form[a]); }
function inserimento() { sposta(document.form.combo_sx, document.form.combo_dx, true); }

// the opener's field campo_descr gets the chosen descriptions, its hidden h<campo_descr> (if any) the codes '*'-terminated
function registra() {
	var s = document.form.combo_dx, c = document.form.campo_descr.value, d = [], v = '';
	for (var i = 0; i < s.options.length; i++) { d.push(s.options[i].text); v += s.options[i].value + '*'; }
	if (window.opener && !window.opener.closed) {
		var o = window.opener.document, e = o.getElementsByName(c)[0], h = o.getElementsByName('h' + c)[0];
		if (e) e.value = d.join(', ');
		if (h) h.value = v;
	}
	chiudi();
}
