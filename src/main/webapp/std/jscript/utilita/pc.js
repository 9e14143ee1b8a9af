// PC configuration (PCServlet, form form_pc) and PC duplication (DuplicaPC).
function salva() {
	var f = document.form_pc;
	copiaCheck(f, f);
	f.hgu.value = f.ip.value;
	f.reg.value = 'true';
	f.submit();
}

// printer lists: the stored printer of each (the client's own printers are not readable from the page)
function combo_box_stampanti_eti_ref(eti, ref, ricetta) {
	var f = document.form_pc, v = [eti, ref, ricetta], n = ['printername_eti_client', 'printername_ref_client', 'printername_ricetta_rossa'];
	for (var i = 0; i < n.length; i++) {
		var s = f[n[i]];
		s.options.length = 0;
		s.options.add(new Option('', ''));
		if (v[i] != '') s.options.add(new Option(v[i], v[i], true, true));
	}
}

// printers can be chosen only for the PC in use
function ab_dis_combo_stampanti() {
	var f = document.form_pc;
	f.printername_eti_client.disabled = f.printername_ref_client.disabled = f.printername_ricetta_rossa.disabled = f.ip.value != f.ip_locale.value;
}

// 1 when the field holds an IPv4 address, else the message and 0
function controllo_correttezza_ip(c, msg) {
	if (/^(25[0-5]|2[0-4]\d|1?\d?\d)(\.(25[0-5]|2[0-4]\d|1?\d?\d)){3}$/.test(c.value)) return 1;
	alert(ritornaJsMsg(msg));
	c.focus();
	return 0;
}

// an address already configured for another PC: the message, and the field back to its value
function ckeckPrimaryKey() {
	var c = document.form_pc.ip;
	if (c.value == c.defaultValue) return;
	toolKitDB.getResultData("select iden from imagoweb.configura_pc where deleted = 'N' and ip = '" + c.value.replace(/'/g, "''") + "'", function (r) {
		if (!r) return;
		alert(ritornaJsMsg('ip_presente'));
		c.value = c.defaultValue;
		c.focus();
	});
}

function duplica() {
	var f = document.form_pc;
	if (f.ip.value == '') { alert(ritornaJsMsg('valore_errato_ip')); f.ip.focus(); return; }
	f.submit();
}
