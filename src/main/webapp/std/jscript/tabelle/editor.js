// Editors of the simple tables (raltavik.Tabelle.*Layout): save, close and the checks their fields call.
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

// duplicate-code checks: no server class here answers them, the database keeps its own keys
function checkForInsert() {}
function checkForInsertTabFasceOrarie() {}
function check_cdc() {}
function checkOrdineCdc() {}
