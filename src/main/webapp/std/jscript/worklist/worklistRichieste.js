// Requests worklist (raltavik.GestioneRichieste.worklistRichiesteClass): its form posts to the frame RecordRichiesteFrame,
// which is this page wherever it is opened.
function caricamento() {
	window.name = document.form_wkl_richieste.target;
}
