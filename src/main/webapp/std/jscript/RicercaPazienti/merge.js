// Exam merge (mergeInizio / mergeRegistra): the source's exams (elencoS) moved to the destination (elencoD) are saved.
function add_selected_elements(da, a, togli) {
	var f = document.gestione_merge, s = f[da], d = f[a];
	for (var i = 0; i < s.options.length; i++)
		if (s.options[i].selected) {
			d.options[d.options.length] = new Option(s.options[i].text, s.options[i].value);
			if (togli) s.remove(i--);
		}
}

function sel_des(lista, seleziona) {
	for (var i = 0; i < lista.options.length; i++) lista.options[i].selected = seleziona;
}

function conferma(f) {
	var ids = [], d = f.elencoD, c = ['param_ric', 'rows_frame_uno', 'rows_frame_due'];
	for (var i = 0; i < d.options.length; i++) ids.push(d.options[i].value);
	if (ids.length == 0) {
		alert(ritornaJsMsg('NessunEsame'));
		return;
	}
	f.a_esami.value = ids.join('*');
	for (i = 0; i < c.length; i++)
		if (!f[c[i]]) {
			var h = document.createElement('input');
			h.type = 'hidden';
			h.name = c[i];
			f.appendChild(h);
		}
	f.action = 'mergeRegistra';
	f.submit();
}

// back to the reconciliation list (or the merge window closes)
function chiudi(f) {
	if (parent != window) parent.location.reload();
	else window.close();
}
