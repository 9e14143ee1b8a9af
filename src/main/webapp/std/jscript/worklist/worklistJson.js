// Worklist of the users with the new worklist (jallaLin.classWk, obdaTro.worklist.worklistCreator):
// jQuery('#oTable').worklist(json) draws columns, rows, row events and pager of the JSON in the table.
jQuery.fn.worklist = function (j) {
	return this.each(function () { wk_json(this, j); });
};

// a click on a title orders the rows by that column, ascending then descending: ORDINAMENTO for the query, the manual
// order fields (which the page sends back) to keep it while paging
function wk_ordina(campo, verso) {
	var f = form_wk();
	f.hidManualOrderAsc.value = verso == 'ASC' ? campo : '';
	f.hidManualOrderDesc.value = verso == 'DESC' ? campo : '';
	wk_campo(f, 'ORDINAMENTO', campo + ' ' + verso);
	f.submit();
}

// drawn once the page (and its form) is loaded
function wk_json(t, j) {
	if (document.readyState == 'loading') { document.addEventListener('DOMContentLoaded', function () { wk_json(t, j); }); return; }
	if (j.error) { t.insertRow(-1).insertCell(-1).textContent = j.error; return; }
	var f = form_wk(), a = f.hidManualOrderAsc.value, d = f.hidManualOrderDesc.value, o = [a || d, a ? 'asc' : 'desc'], h = t.createTHead().insertRow(-1);
	if (a || d) wk_campo(f, 'ORDINAMENTO', o.join(' '));
	j.colModel.forEach(function (c) {
		var th = document.createElement('th'), v = o[0] == c.name ? o[1] : c.sort_this;
		th.innerHTML = c.display + (v ? (v.toLowerCase() == 'desc' ? ' &#9660;' : ' &#9650;') : '');
		th.style.width = c.width + 'px';
		th.className = 'classHeaderTabella';
		th.onclick = function () { wk_ordina(c.name, v && v.toLowerCase() == 'asc' ? 'DESC' : 'ASC'); };
		h.appendChild(th);
	});
	var b = t.tBodies[0] || t.appendChild(document.createElement('tbody'));
	j.rows.forEach(function (r, i) {
		var tr = b.insertRow(-1);
		if (j.striped && i % 2) tr.className = 'classRigaAlternata';
		for (var e in j.rowEvents) tr.setAttribute(e, j.rowEvents[e]);
		r.cell.forEach(function (c) {
			var td = tr.insertCell(-1), a = td;
			if (c.link) { a = td.appendChild(document.createElement('a')); a.href = '#'; a.setAttribute('onclick', c.link); }
			a.textContent = c.value == null ? '' : c.value;
		});
	});
	if (!j.usepager) return;
	var p = t.parentNode.insertBefore(document.createElement('div'), t.nextSibling);
	p.className = 'classPager';
	p.innerHTML = (j.page > 1 ? '<a href="#" onclick="indietro(' + (j.page - 1) + ');return false;">&lt;</a> ' : '') + j.page + '/' + j.totalPages
		+ (j.page < j.totalPages ? ' <a href="#" onclick="avanti(' + (j.page + 1) + ');return false;">&gt;</a>' : '');
}
