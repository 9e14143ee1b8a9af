// Procedure parameters (ParamProcServlet, form form_par): every checkbox and radio goes in its hidden twin, then the save.
function salva() {
	var f = document.form_par;
	copiaCheck(f, f, { ckricevuta: 'hricevuta', numerazione: 'hnum_arc' });
	f.hregistra.value = 'true';
	f.submit();
}
