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

// click on a data row when several can be chosen: vettore_indici_sel holds the chosen rows
var vettore_indici_sel = [];

function illumina_multiplo(n) {
	var r = document.getElementById('oTable').tBodies[0].rows[n], i = vettore_indici_sel.indexOf(n);
	if (i < 0) vettore_indici_sel.push(n);
	else vettore_indici_sel.splice(i, 1);
	r.style.backgroundColor = i < 0 ? '#c8d8ea' : '';
}

// the form's hidden field n (added if missing) gets v
function wk_campo(f, n, v) {
	if (!f.elements[n]) {
		var e = document.createElement('input');
		e.type = 'hidden';
		e.name = n;
		f.appendChild(e);
	}
	f.elements[n].value = v;
}

// handle before a column title: dragging it widens the column on its left; the width is saved for the user
var idResizeElement;

function Coordinate() {
	var e = window.event, d = e.target, x0 = e.clientX;
	var w0 = parseInt(d.getAttribute('previousFieldWidth'), 10) || d.parentNode.previousSibling.offsetWidth;
	document.onmouseup = function (u) {
		document.onmouseup = null;
		var f = form_wk();
		wk_campo(f, 'hidNomeCampoToResize', d.getAttribute('previousField'));
		wk_campo(f, 'hidWidthFieldToResize', Math.max(20, w0 + u.clientX - x0));
		f.submit();
	};
	return false;
}
