// Esenzioni del paziente (SL_EsenzioniPaziente): lista, inserimento/modifica, cancellazione logica.
var sel = '#c8d8ea', desel = '';

// the rows of oTable are chosen by click (array_sel / array_codDec of the page)
window.addEventListener('load', function () {
	window.illumina = function (n) {
		var t = document.getElementById('oTable');
		for (var i = 1; i < t.rows.length; i++) {
			t.rows[i].style.backgroundColor = i == n ? sel : desel;
			array_sel[i - 1] = i == n ? 1 : 0;
		}
	};
});

function gestEsenzione(azione, readonly) {
	var f = document.frmDati, id = typeof array_sel != 'undefined' ? stringa_codici(array_codDec) : '';
	f.action = 'SL_EsenzioniPaziente';
	if (azione == 'ESC') {
		if (window.opener) window.close(); else location.href = 'blank.htm';
		return;
	}
	if ((azione == 'MOD' || azione == 'CAN') && id == '') {
		alert(ritornaJsMsg('MSG_SelezionaEsenzione'));
		return;
	}
	if (azione == 'CAN' && !confirm(ritornaJsMsg('MSG_ConfermaCancellazione'))) return;
	if ((azione == 'INSESE' || azione == 'MODESE') && f.hEsePat.value == '') {
		alert(ritornaJsMsg('MSG_EsenzioneObbligatoria'));
		return;
	}
	f.hEsenzione.value = { INS: 'insese', MOD: 'modese', CAN: 'cancese', INSESE: 'reginsese', MODESE: 'reginsese', EXINSMOD: '' }[azione];
	if (azione == 'INS') f.hIdenEsenz.value = '-1';
	else if (azione == 'MOD' || azione == 'CAN') f.hIdenEsenz.value = id;
	f.submit();
}

function putDataValue(tipo) {
}

// the exemption typed in strEsePat (code or start of the description), looked up through DWR
function finestre_popup(tipo) {
	var f = document.frmDati, v = f.strEsePat.value.toUpperCase().replace(/'/g, "''");
	toolKitDB.getResultData("select IDEN, COD_ESENZIONE, DESCR from TAB_ESENZIONI_PATOLOGIA where DELETED = 'N' and ATTIVO = 'S' and (COD_ESENZIONE = '"
		+ v + "' or upper(DESCR) like '" + v + "%') order by COD_ESENZIONE", function (r) {
		f.hEsePat.value = r && r.length ? r[0] : '';
		f.hCodEsePat.value = r && r.length ? r[1] : '';
		f.strEsePat.value = r && r.length ? r[2] : '';
		if (!f.hEsePat.value) alert(ritornaJsMsg('MSG_EsenzioneNonTrovata'));
	});
}
