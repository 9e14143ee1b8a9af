// Popup pages opened with window.open: chiudiModale closes the popup.
function chiudiModale() {
	window.close();
}
