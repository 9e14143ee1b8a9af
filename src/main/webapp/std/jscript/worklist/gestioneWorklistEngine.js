// Worklists drawn by raltavik.GestioneWorklist.generateWorklist (jallaLin.classWk): row selection, paging, manual order.
var rigaSelezionataDalContextMenu = -1;

function form_wk() {
	return document.forms[typeof nome_form_manual_order != 'undefined' ? nome_form_manual_order : 0];
}

// click on a data row (table oTable): it becomes the selected row
function illumina(n) {
	var t = document.getElementById('oTable');
	for (var i = 0; t != null && i < t.rows.length; i++)
		t.rows[i].style.backgroundColor = i == n ? '#c8d8ea' : '';
	rigaSelezionataDalContextMenu = n;
}

function rowSelect_over(n) {
}

function rowSelect_out(n) {
}

function vai(n) {
	var f = form_wk();
	f.pagina_da_vis.value = n;
	f.submit();
}

function avanti(n) {
	vai(n);
}

function indietro(n) {
	vai(n);
}

function vai_a_pagina() {
	if (window.event.keyCode == 13)
		vai(window.event.target.value);
}

function setManualAscOrder(campo) {
	var f = form_wk();
	f.hidManualOrderAsc.value = campo;
	f.hidManualOrderDesc.value = '';
	f.submit();
}

function setManualDescOrder(campo) {
	var f = form_wk();
	f.hidManualOrderAsc.value = '';
	f.hidManualOrderDesc.value = campo;
	f.submit();
}
