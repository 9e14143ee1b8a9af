// Pages of CTabPatologie and CTabTipoModMed (action ""): the save posts to the same servlet, which shows the saved row again.
function registra() {
	var f = document.forms[0], l = document.getElementsByTagName('label')[0];
	f.hattivo.value = f.attivo.checked ? 'N' : 'S';
	f.registra.value = 'S';
	f.method = 'POST';
	f.action = location.pathname.replace(/.*\//, '') + '?hoperazioneTab=' + (f.operazione.value == 'INS' ? 'INS' : 'MOD') + '&hidenTab=' + f.hiden.value + '&procedura=' + l.id;
	f.submit();
}
