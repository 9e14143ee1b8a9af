// Cost-centre layer of the editors (raltavik.Tabelle.utilTabelle.writeLayerCdc): two lists, chosen ones on the right.
function fill_select(id, valori, testi) {
	var s = document.getElementById(id) || document.getElementsByName(id)[0];
	for (var i = 0; i < valori.length; i++) s.options[s.options.length] = new Option(testi[i], valori[i]);
}

function add_selected_elements(da, a, togli) {
	var s = document.getElementsByName(da)[0], d = document.getElementsByName(a)[0];
	for (var i = 0; i < s.options.length; i++)
		if (s.options[i].selected) {
			d.options[d.options.length] = new Option(s.options[i].text, s.options[i].value);
			if (togli) s.remove(i--);
		}
}
