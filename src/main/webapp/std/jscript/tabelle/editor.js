// Editors of the simple tables (raltavik.Tabelle.*Layout): save, close and the checks their fields call.
// the fields' onBlur call document.focus(), a method of old browsers only
if (!document.focus) document.focus = function () {};
// hidden copies posted for radios and selects; a checkbox X goes to hX: attivo checked = deactivated (N), others S/N
var COPIE = { tipologia: 'htipologia', medico: 'htipologia', tec_inf: 'htipologia', paga: 'hpagamento', tipo: 'htipo_fascia', colore: 'hcolore', comboone: 'hone' };

function salva() {
	var f = document.forms[0], fatti = {}, v = [], i, e, h;
	for (i = 0; i < f.elements.length; i++) {
		e = f.elements[i];
		h = f[COPIE[e.name] || 'h' + e.name];
		if (!h || h.type != 'hidden') continue;
		if (e.type == 'checkbox') h.value = e.checked == (e.name == 'attivo') ? 'N' : 'S';
		else if (e.type == 'radio') {
			if (!fatti[h.name]) h.value = '';
			fatti[h.name] = 1;
			if (e.checked) h.value = e.value;
		} else if (e.type.indexOf('select') == 0) h.value = e.value;
	}
	if (f.idenCampi && f.selCampiDx) {
		for (i = 0; i < f.selCampiDx.options.length; i++) v.push(f.selCampiDx.options[i].value);
		f.idenCampi.value = v.join('*');
	}
	if (f.hduplicazione) {
		if (window.duplicazione == 'D') f.hduplicazione.value = 'D';
		else f.hduplicazione.disabled = true;
	}
	(f.registrazione || f.hregistrazione).value = 'true';
	f.submit();
}

// closes the editor and repeats the search of the maintenance screen that opened it
function chiudi() {
	try { opener.parent.Ricerca.ricerca(); } catch (e) {}
	self.close();
}

// standard report: the same report for another doctor (TabRefStdServlet, tipo D)
function duplica() {
	var f = document.form_duplica, r = document.form_ref;
	f.tipo.value = 'D';
	f.opDup.value = 'MOD';
	f.iden_medDup.value = r.hiden_med.value == '-1' ? '' : r.hiden_med.value;
	f.cod_refDup.value = r.cod_dec.value;
	f.submit();
}

function check_num() {
	var c = document.forms[0].cod_dec;
	if (isNaN(c.value)) { alert(ritornaJsMsg('num')); c.value = ''; c.focus(); }
}

function ver_ora(c) {
	if (c.value != '' && !/^([01]\d|2[0-3]):[0-5]\d$/.test(c.value)) { alert(ritornaJsMsg('ora')); c.value = ''; c.focus(); }
}

function codice_fiscale() {
	var c = document.forms[0].cod_fisc;
	c.value = c.value.toUpperCase();
}

function cod_regionale() {
	var c = document.forms[0].cod_reg;
	c.value = c.value.toUpperCase();
}

// duplicate codes, asked through DWR toolKitDB (data connection). c = the code field: its loaded value (MOD) is not
// checked; a code in use is refused, a deactivated one on a new record can be opened in MOD to reactivate it
function codice_esistente(c, attivo, tabella, campo, valore) {
	if (valore == '' || valore == c.defaultValue.toUpperCase()) return;
	toolKitDB.getResultData('select iden, ' + attivo + ' from ' + tabella + ' where upper(' + campo + ") = '" + valore.replace(/'/g, "''") + "' order by nvl(" + attivo + ", 'S') desc", function (r) {
		if (!r) return;
		if (r[1] != 'N' || c.defaultValue != '') alert('Codice ' + valore + ' presente in archivio');
		else if (confirm('Codice ' + valore + ' presente in archivio ma disattivato: aprirlo per riattivarlo?'))
			return location.href = c.form.action + '?hoperazioneTab=MOD&hidenTab=' + r[0];
		c.value = c.defaultValue;
		c.focus();
	});
}

function checkForInsert(campo_attivo, tabella, campo, valore) {
	var e = window.event;
	if (e) codice_esistente(e.target || e.srcElement, campo_attivo, tabella, campo, valore);
}

// time slots: the code, checked when the end time is left
function checkForInsertTabFasceOrarie() {
	var c = document.form_fasce.cod_dec;
	codice_esistente(c, 'attivo', 'tab_fasce_orarie', 'fascia_oraria', c.value.toUpperCase());
}

function check_cdc() {
	var c = document.form_cdc.cod_dec;
	codice_esistente(c, 'attivo', 'centri_di_costo', 'cod_cdc', c.value.toUpperCase());
}

// ordine = the centre's position (1-1000) in the CDC strings of doctors, staff and provenances: one centre each
function checkOrdineCdc(c) {
	var n = c.value;
	if (n == '') return;
	if (!/^\d+$/.test(n) || n < 1 || n > 1000) { alert('Ordine: un numero da 1 a 1000'); c.value = ''; c.focus(); }
	else
		toolKitDB.getResultData('select cod_cdc from centri_di_costo where ordine = ' + parseInt(n, 10), function (r) {
			if (r) { alert('Ordine ' + n + ' gi\u00e0 usato dal centro di costo ' + r[0]); c.value = ''; c.focus(); }
		});
}
