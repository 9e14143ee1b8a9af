// Pages of the page engine (servletGenerator): saving, closing, the tabs of a group and the fields' events (DWR eventDWR).
function registra() {
	var d = new URLSearchParams(), x = new XMLHttpRequest();
	for (var i = 0; i < document.forms.length; i++)
		new FormData(document.forms[i]).forEach(function (v, k) { d.append(k, v); });
	x.open('POST', 'servletRegisters');
	x.onload = function () { eval(x.responseText); };
	x.send(d);
}

function chiudi() {
	if (window.opener) window.close(); else location.href = 'blank.htm';
}

function schede(id) {
	return document.getElementById(id).rows[0].cells;
}

function switch_tab(n) {
	var p = schede('tabTabulazionePagine');
	for (var i = 0; i < p.length; i++) p[i].style.display = i == n ? 'block' : 'none';
}

// the saved tab goes away: the first one left is shown again, reloaded
function remove_tab(n) {
	var t = schede('tabTabulazione');
	t[n].style.display = 'none';
	for (var i = 0; i < t.length; i++)
		if (t[i].style.display != 'none') {
			schede('tabTabulazionePagine')[i].getElementsByTagName('iframe')[0].contentWindow.location.reload();
			return switch_tab(i);
		}
	chiudi();
}

function setCheckedCampo(nome, i) {
	document.getElementsByName(nome)[i].checked = true;
}

// events of HTML_EVENTI (KEY_LEGAME page.field.id): eventDWR answers with calls to the functions below
window.addEventListener('load', function () {
	if (typeof eventDWR != 'undefined' && typeof _KEY_PAGINA != 'undefined') eventDWR.setEvents([_KEY_PAGINA, '%', _TIPO_PAGINA, _SITO_PAGINA]);
});

function setEventPage(campo, evento, js) {
	var l = document.getElementsByName(campo);
	for (var i = 0; i < l.length; i++) l[i].setAttribute(evento, js);
}

// onload: the field gets its value; else the event's condition, given the forms' fields, answers FIELD=STATE pairs
function runEventPage(key, evento, tipo, sito) {
	var p = [key, evento, tipo, sito], k = [], v = [];
	if (evento == 'onload') return eventDWR.processEvent(p);
	for (var i = 0; i < document.forms.length; i++)
		new FormData(document.forms[i]).forEach(function (x, n) { k.push(document.forms[i].name + n); v.push(x); });
	dwr.engine.beginBatch();
	eventDWR.initFieldForm();
	eventDWR.setFieldFormMulti(k, v, function () {
		eventDWR.execEvent(p, function (r) {
			for (var j = 0; r && j < r.length; j++) {
				var s = r[j].split('='), l = [].slice.call(document.getElementsByName(s[0]));
				if (document.getElementById(s[0])) l.push(document.getElementById(s[0]));
				for (var e = 0; e < l.length; e++) {
					l[e].setAttribute('STATO_CAMPO', s[1]);
					l[e].parentNode.setAttribute('STATO_CAMPO', s[1]);
				}
			}
			setVisibilityPage();
		});
	});
	dwr.engine.endBatch();
}

function setFieldDWR(valore, key) {
	var p = key.split('.'), l = document.getElementsByName(p[p.length - (p.length > 2 ? 2 : 1)]);
	for (var i = 0; i < l.length; i++) if (!l[i].value) l[i].value = valore;
}

// STATO_CAMPO of the fields and their cells: N hidden, L read only
function setVisibilityPage() {
	var l = document.querySelectorAll('[STATO_CAMPO]');
	for (var i = 0; i < l.length; i++) {
		l[i].style.display = l[i].getAttribute('STATO_CAMPO') == 'N' ? 'none' : '';
		l[i].readOnly = l[i].getAttribute('STATO_CAMPO') == 'L';
	}
}

// folder viewer (gesVisualCartelle): the chosen page for the typed identifier
function aggiorna() {
	var f = document.forms[0];
	document.getElementById('iFrameVisualizza').src = 'servletGenerator?KEY_LEGAME=' + encodeURIComponent(f.cmbPagina.value) + '&KEY_ID=' + encodeURIComponent(f.txtKeyID.value);
}
