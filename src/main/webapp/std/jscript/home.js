// Home page: the menus' links open their page in the main frame; the info bar shows the logged user.
function apriPagina(url) {
	document.getElementById('iframe_main').src = url;
}

document.addEventListener('DOMContentLoaded', function () {
	var f = document.getElementById('iframe_main');
	f.src = f.getAttribute('data-src');
	var b = document.getElementById('infoBar');
	b.innerHTML = "<label id='lblUtente'></label> ";
	if (typeof baseUser != 'undefined') b.appendChild(document.createTextNode(baseUser.LOGIN + ' - ' + baseUser.DESCRIPTION));
});
