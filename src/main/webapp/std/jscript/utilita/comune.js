// Pages of PCs, users, procedure parameters, filters and picker: helpers they share (tutto_schermo, ShowHideLayer,
// ritornaJsMsg are in finestra.js and label.js, included on every page).
// a popup closes, a page of the home frame gives way to the blank page
function chiudi() { if (window.opener || window == top) window.close(); else location.href = 'blank.htm'; }
function annulla() { chiudi(); }

// checkboxes and radios of src into their hidden twins h<name> (or h_<name>, or map[name]) of dst: S/N, the radio's value or position
function copiaCheck(src, dst, map) {
	for (var i = 0; i < src.elements.length; i++) {
		var e = src.elements[i], n = e.name;
		if (e.type != 'checkbox' && e.type != 'radio') continue;
		var h = dst[(map && map[n]) || 'h' + n] || dst['h_' + n];
		if (!h || h.type != 'hidden') continue;
		if (e.type == 'checkbox') h.value = e.checked ? 'S' : 'N';
		else if (e.checked) { var g = src[n]; for (var j = 0; j < g.length; j++) if (g[j] == e) h.value = e.value != '' ? e.value : j; }
	}
}

function controlla_numero(c) {
	if (isNaN(c.value)) { alert(ritornaJsMsg('alert_num')); c.value = ''; c.focus(); }
}

// moves the selected options of one list to the other (all of them when tutte)
function sposta(da, a, tutte) {
	for (var i = 0; i < da.options.length; i++)
		if (tutte || da.options[i].selected) { a.appendChild(da.options[i]); i--; }
}
