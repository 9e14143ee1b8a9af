// Context menu of the pages (raltavik.http.classContextMenu: div#contextualMenu), shown at the mouse on right click.
function MenuTxDx() {
	var m = document.getElementById('contextualMenu'), e = window.event;
	if (m == null) return true;
	m.style.left = (e.pageX || e.clientX) + 'px';
	m.style.top = (e.pageY || e.clientY) + 'px';
	m.style.visibility = 'visible';
	return false;
}

function hideContextMenu() {
	var m = document.getElementById('contextualMenu');
	if (m != null) m.style.visibility = 'hidden';
}

// right click where the context menu has no entries
function mostraTooltipMenuVuoto() {
	return false;
}
