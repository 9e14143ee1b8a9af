// Popup pages opened with window.open: chiudiModale closes the popup, reloading its opener if asked.
function chiudiModale(aggiorna) {
	if (aggiorna && window.opener && !window.opener.closed) window.opener.location.reload();
	window.close();
}
