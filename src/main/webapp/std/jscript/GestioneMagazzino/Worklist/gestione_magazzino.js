// Warehouse screens (raltavik.GesMagazzino): search form, results' context menu, edit pages (saved by MagazziniUpdate), stock.

function chiudi() {
	self.close();
}

// dates are typed as dd/mm/yyyy and checked by checkDate: no calendar
function gestioneCalendario() {
}

// a date typed as d/m/yyyy or ddmmyyyy becomes dd/mm/yyyy; not a date: message and ''
function checkDate(v) {
	v = v.replace(/\s/g, '');
	if (v == '')
		return '';
	var m = /^(\d{1,2})\/(\d{1,2})\/(\d{4})$/.exec(v) || /^(\d\d)(\d\d)(\d{4})$/.exec(v), d = m ? new Date(m[3], m[2] - 1, m[1]) : null;
	if (d == null || d.getDate() != m[1] || d.getMonth() != m[2] - 1) {
		alert(ritornaJsMsg('data_errata'));
		return '';
	}
	return ('0' + m[1]).slice(-2) + '/' + ('0' + m[2]).slice(-2) + '/' + m[3];
}

function aaaammgg(v) {
	var p = v.split('/');
	return p.length == 3 ? p[2] + p[1] + p[0] : '';
}

function quota(v) {
	return v.replace(/'/g, "''");
}

function numero(c) {
	var v = c.value.replace(',', '.');
	if (v != '' && isNaN(v)) {
		alert(ritornaJsMsg('alert_number'));
		v = '';
	}
	c.value = v;
}

// search form: the function named by nome_funzione_ricerca fills hidWhere/hidOrder and posts to RisultatiRicerca
function intercetta_tasti() {
	if (window.event.keyCode == 13) {
		window.event.preventDefault();
		ricerca();
	}
}

function like(colonna, v) {
	return v == '' ? '' : 'upper(' + colonna + ") like '" + quota(v.toUpperCase()) + "%'";
}

function cerca(pagina, cond, ordine) {
	var f = document.form_ric_maga, w = '';
	for (var i = 0; i < cond.length; i++)
		if (cond[i] != '')
			w += (w == '' ? ' where ' : ' and ') + cond[i];
	f.hidWhere.value = w;
	f.hidOrder.value = ordine;
	f.pagina_da_vis.value = pagina || 1;
	f.submit();
}

function ricerca_articoli(p) {
	var f = document.form_ric_maga, a = f.attivo.value;
	cerca(p, [like('descr', f.descr_art.value), like('cod_art', f.cod_art.value), a == 'T' ? '' : "attivo = '" + (a == 'N' ? 'N' : 'S') + "'"], ' order by descr');
}

function applica_mg_art() {
	ricerca();
}

function ricerca_magazzini(p) {
	cerca(p, [like('descr', document.form_ric_maga.descr_maga.value)], ' order by descr');
}

function ricerca_causali(p) {
	cerca(p, [like('descr', document.form_ric_maga.descr_causali.value)], ' order by descr');
}

function ricerca_movimenti(p) {
	var f = document.form_ric_maga, m = f.magazzino_attivo.value, da = aaaammgg(f.da_data.value), a = aaaammgg(f.a_data.value);
	cerca(p, [like('descr_art', f.descr_mov_art.value), m == '' ? '' : 'iden_magazzino = ' + parseInt(m, 10), like('cod_lotto', f.cod_lotto.value),
		like('numero_bolla', f.numero_bolla.value), da == '' ? '' : "dat_mov >= '" + da + "'", a == '' ? '' : "dat_mov <= '" + a + "'"], ' order by dat_mov desc, iden desc');
}

// results: context menu on the selected row (array_iden from TAB_JSARRAY_WK)
function riga_sel() {
	var i = rigaSelezionataDalContextMenu;
	if (typeof array_iden == 'undefined' || i < 0 || i >= array_iden.length) {
		alert(ritornaJsMsg('seleziona'));
		return null;
	}
	return array_iden[i];
}

function apri_mag(op, iden) {
	var f = document.form_mag;
	f.operazione.value = op;
	f.iden_mag.value = f.iden_art.value = iden;
	window.open('', 'winMagUpd', 'width=760,height=640,scrollbars=yes,resizable=yes');
	f.submit();
}

function inserisci() {
	apri_mag('INS', '');
}

function modifica() {
	var i = riga_sel();
	if (i != null)
		apri_mag('MOD', i);
}

function cancella() {
	var i = riga_sel();
	if (i != null && confirm(ritornaJsMsg('conferma_canc')))
		apri_mag('CANC', i);
}

function giacenze() {
	var i = riga_sel(), f = document.form_giacenze;
	if (i == null)
		return;
	f.iden_mag.value = i;
	window.open('', 'winGiacenze', 'width=600,height=400,scrollbars=yes,resizable=yes');
	f.submit();
}

// popups opened from the results: the results are searched again
function aggiorna_chiudi() {
	aggiorna_chiudi_canc();
	self.close();
}

function cancellazione_effettuata() {
	aggiorna_chiudi();
}

function aggiorna_chiudi_canc() {
	try {
		opener.document.form_ric_maga.submit();
	} catch (e) {
	}
}

// edit pages: campi are 'field[:column[:type]]' (column = field, type S; L integer, D decimal; empty is written as NULL);
// MagazziniUpdate answers nothing when the row is saved, else the error, shown here
function salva(f, campi) {
	var r = [], n = [], t = [], fr = document.getElementById('frSalva');
	for (var i = 0; i < campi.length; i++) {
		var c = campi[i].split(':');
		r.push(c[0]);
		n.push(c[1] || c[0]);
		t.push(f[c[0]].value == '' ? 'S' : c[2] || 'S');
	}
	f.request.value = r.join('*');
	f.nome_campi.value = n.join('*');
	f.tipo_campo_db.value = t.join('*');
	if (fr == null) {
		fr = document.createElement('iframe');
		fr.name = fr.id = 'frSalva';
		fr.style.display = 'none';
		document.body.appendChild(fr);
	}
	fr.onload = function () {
		var e = fr.contentWindow.document.body.innerText.replace(/^\s+|\s+$/g, '');
		if (e != '')
			alert(e);
		else
			aggiorna_chiudi();
	};
	f.target = 'frSalva';
	f.submit();
}

function obbligatori(f, campi) {
	for (var i = 0; i < campi.length; i++)
		if (f[campi[i]].value == '') {
			alert(ritornaJsMsg('campi_obbligatori'));
			return false;
		}
	return true;
}

function registra(op) {
	var f;
	if ((f = document.form_mg_art) != null) {
		f.hattivo.value = f.attivo.checked ? 'N' : 'S';
		f.hmdc_sino.value = f.mdc_sino.checked ? 'S' : 'N';
		f.hconto_dep.value = f.conto_dep.checked ? 'S' : 'N';
		f.htracciante.value = f.tracciante.checked ? 'S' : 'N';
		if (obbligatori(f, ['cod_art', 'descr']))
			salva(f, ['cod_art', 'descr', 'hattivo:attivo', 'cod_bar', 'codice_categoria', 'cod_gara', 'descr_gara', 'un_mis', 'costo_std_unitario::D', 'nuclide',
				'forma_chimica', 'stato_fisico', 'txtDaData:data_taratura', 'hmdc_sino:mdc_sino', 'hconto_dep:conto_dep', 'htracciante:tracciante', 'emivita::D']);
	} else if ((f = document.form_mg_mag) != null) {
		f.hscarico_per_accettazione.value = f.scarico_per_accettazione.checked ? 'S' : 'N';
		if (obbligatori(f, ['cod_magazzino', 'descr']))
			salva(f, ['cod_magazzino', 'descr', 'hscarico_per_accettazione:scarico_per_accettazione', 'note']);
	} else if ((f = document.form_mg_cau) != null) {
		f.htipologia.value = f.tipologia.value;
		if (obbligatori(f, ['descr', 'htipologia']))
			salva(f, ['descr', 'htipologia:tip_cau']);
	} else if ((f = document.form_mg_mov) != null) {
		var campi = ['txtDaData:dat_mov', 'qta_mov::D', 'cod_lotto', 'txtAData:data_scad', 'numero_ordine', 'txtDataOrdine:data_ordine', 'numero_bolla',
			'txtDataBolla:data_bolla', 'ditta', 'txtDataTaratura:data_taratura', 'ora_taratura', 'htipologia:tipo_uso', 'note'];
		f.iden_cau.value = f.causale.value.split('*')[1] || '';
		f.hiden_magazzino.value = f.iden_magazzino.value;
		f.htipologia.value = f.tipologia.value;
		if (op == 'INS')
			campi = campi.concat(['hiden_art:iden_art:L', 'iden_cau::L', 'hiden_magazzino:iden_magazzino:L', 'iden_ope::L', 'inserito_da']);
		if (obbligatori(f, op == 'INS' ? ['txtDaData', 'hiden_art', 'iden_cau', 'hiden_magazzino', 'qta_mov'] : ['qta_mov']))
			salva(f, campi);
	} else if ((f = modifica_giacenza('MG_GIACENZE')) != null)
		salva(f, ['iden_art::L', 'magazzino:iden_magazzino:L', 'giacenza::D', 'scorta_minima::D', 'qta_da_ordinare::D']);
}

function controlla_codice(f, campo, tabella) {
	if (campo.value != '')
		toolKitDB.getListResultData('select iden from ' + tabella + ' where upper(' + campo.name + ") = '" + quota(campo.value.toUpperCase()) + "' and iden <> " + (parseInt(f.iden_mag.value, 10) || 0), function (r) {
			if (r.length > 0) {
				alert(ritornaJsMsg('codice_esistente'));
				campo.value = '';
			}
		});
}

function controlla_cod_art() {
	controlla_codice(document.form_mg_art, document.form_mg_art.cod_art, 'mg_art');
}

function controlla_cod_magazzino() {
	controlla_codice(document.form_mg_mag, document.form_mg_mag.cod_magazzino, 'mg_magazzini');
}

// article page
function statoFisico(n) {
	document.form_mg_art.stato_fisico.value = document.getElementById(['l', 's', 'c', 'a'][n]).innerHTML.toUpperCase();
}

function fcosto_std_unitario() {
	numero(document.form_mg_art.costo_std_unitario);
}

function femivita() {
	numero(document.form_mg_art.emivita);
}

// movement page
var articolo_scelto = '';

function gestioneCausaleMN() {
	var f = document.form_mg_mov;
	if (f.iden_bidone_mn.value != '')
		f.inserito_da.value = 'MAGAZZINO_MN';
}

function scegli_articolo() {
	var f = document.form_mg_mov;
	if (f.descr_art.readOnly || f.descr_art.value == '' || f.descr_art.value == articolo_scelto)
		return;
	toolKitDB.getListResultData("select iden, descr, cod_bar, cod_art from mg_art where attivo = 'S' and upper(descr) like '" + quota(f.descr_art.value.toUpperCase()) + "%' order by descr", function (r) {
		var n = 1, s = '';
		f.hiden_art.value = '';
		if (r.length == 0) {
			alert(ritornaJsMsg('articolo_assente'));
			return;
		}
		for (var i = 0; i < r.length; i++)
			s += (i + 1) + ' - ' + r[i][1] + '\n';
		if (r.length > 1 && !((n = parseInt(prompt(s + ritornaJsMsg('scegli_articolo'), '1'), 10)) >= 1 && n <= r.length))
			return;
		r = r[n - 1];
		f.hiden_art.value = r[0];
		f.descr_art.value = articolo_scelto = r[1];
		f.cod_bar.value = f.cod_bar_art.value = r[2] || '';
		f.cod_art.value = r[3];
		associa_dati_mg_giacenze();
	});
}

// stock of the article in the warehouse: AssociaArtMagaGiacenze writes it in giacenza and scorta
function associa_dati_mg_giacenze() {
	var f = document.form_mg_mov;
	if (f.hiden_art.value != '' && f.iden_magazzino.value != '')
		window.open('AssociaArtMagaGiacenze?articolo=' + f.hiden_art.value + '&magazzino=' + f.iden_magazzino.value, 'winAssGiac', 'width=50,height=50');
}

function controlla_qta_mov() {
	var f = document.form_mg_mov;
	numero(f.qta_mov);
	if (f.causale.value.charAt(0) == 'S' && f.giacenza.value != '' && parseFloat(f.qta_mov.value) > parseFloat(f.giacenza.value))
		alert(ritornaJsMsg('qta_oltre_giacenza'));
}

function controlla_data() {
	var f = document.form_mg_mov;
	if (f.txtAData.value != '' && aaaammgg(f.txtAData.value) < aaaammgg(f.txtDaData.value)) {
		alert(ritornaJsMsg('scadenza_errata'));
		f.txtAData.value = '';
	}
}

function check_ora() {
	var o = document.form_mg_mov.ora_taratura;
	if (o.value != '' && !/^([01]\d|2[0-3]):[0-5]\d$/.test(o.value)) {
		alert(ritornaJsMsg('ora_errata'));
		o.value = '';
	}
}

// stock page: form_modifica posts to MagazziniUpdate
function modifica_giacenza(op) {
	var g = document.form_mg_giacenze, f = document.form_modifica;
	if (g.magazzino.value == '') {
		alert(ritornaJsMsg('campi_obbligatori'));
		return null;
	}
	f.operazione.value = op;
	f.iden_art.value = g.iden_mag.value;
	f.magazzino.value = g.magazzino.value;
	f.giacenza.value = g.giacenza.value;
	f.scorta_minima.value = g.scorta_minima.value;
	f.qta_da_ordinare.value = g.qta_da_ordinare.value;
	return f;
}

function cambia_magazzino() {
	document.form_mg_giacenze.submit();
}

// the answer calls aggiorna_chiudi_canc here, or refuses
function cancella_art_magazzino() {
	var f = modifica_giacenza('CANC');
	if (f == null || !confirm(ritornaJsMsg('conferma_canc')))
		return;
	window.open('', 'winCancGiac', 'width=300,height=100');
	f.target = 'winCancGiac';
	f.submit();
}
