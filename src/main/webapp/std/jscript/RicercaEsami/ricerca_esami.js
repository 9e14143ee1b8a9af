// Exam search (ParametriRicercaEsa?param_ric_esa=numacc|id_esame_dicom|cognome): the where of the exams worklist.
function q(v) {
	return "'" + v.replace(/'/g, "''") + "'";
}

function applica(primo, tipo) {
	var f = document.form_worklist, w = [];
	if (tipo == 'numacc' && f.numacc.value != '') {
		if (!/^\d+$/.test(f.numacc.value)) return alert(ritornaJsMsg('numero_errato'));
		w.push('NUM_PRE = ' + f.numacc.value);
	} else if (tipo == 'id_esame_dicom' && f.id_esame_dicom.value != '') w.push('ID_ESAME_DICOM = ' + q(f.id_esame_dicom.value));
	else if (tipo == 'cognome') {
		if (f.cognome.value != '') w.push('COGN like ' + q(f.cognome.value.toUpperCase() + '%'));
		if (f.nome.value != '') w.push('NOME like ' + q(f.nome.value.toUpperCase() + '%'));
		var d = /^(\d\d)\/(\d\d)\/(\d{4})$/.exec(f.data_nascita.value);
		if (d) w.push('DATA = ' + q(d[3] + d[2] + d[1]));
	}
	if (w.length == 0) {
		if (primo != '-1') alert(ritornaJsMsg('campi_vuoti'));
		return;
	}
	f.hidWhere.value = 'where ' + w.join(' and ');
	f.submit();
}

function resetta() {
	var e = document.form_worklist.elements;
	for (var i = 0; i < e.length; i++) if (e[i].type == 'text') e[i].value = '';
}

function intercetta_tasti() {
	if (window.event && window.event.keyCode == 13) {
		window.event.preventDefault();
		applica('', tipo_ric);
	}
}

function rip_frame() {
}

// dd/mm/yyyy field: the slashes are added while typing
function MaskEdit(maschera) {
	this.maschera = maschera;
}

MaskEdit.prototype.attach = function (c) {
	c.maxLength = this.maschera.length;
	c.addEventListener('input', function () {
		var v = c.value.replace(/\D/g, '');
		c.value = v.length > 4 ? v.slice(0, 2) + '/' + v.slice(2, 4) + '/' + v.slice(4, 8) : v.length > 2 ? v.slice(0, 2) + '/' + v.slice(2) : v;
	});
};
