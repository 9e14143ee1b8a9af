// Window helpers of every page (origin Default): full screen popups and the collapsible blocks of the forms.
function tutto_schermo() {
	try { window.moveTo(0, 0); window.resizeTo(screen.availWidth, screen.availHeight); } catch (e) {}
}

function ShowHideLayer(id) {
	var d = document.getElementById(id);
	if (d) d.style.display = d.style.display == 'none' ? '' : 'none';
}
