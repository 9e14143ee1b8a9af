package raltavik.Tabelle.tecnici_infermieri;

import raltavik.Tabelle.utilTabelle;
import raltavik.a_sql.CLogError;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classSelectHtmlObject;
import raltavik.http.classTDHtmlObject;
import raltavik.http.classTRHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.http.classTableHtmlObject;

import java.util.ArrayList;

import org.apache.ecs.Document;

public class TecniciInfermieri {
	/**
	 * Key of the tab_per row loaded for non-insert operations; also shown read-only in the hiden
	 * field.
	 */
	private int iden = 0;
	/**
	 * Compared case-insensitively with "INS" and "MOD"; null is treated like INS when choosing
	 * whether to load data.
	 */
	private String getOperazione = null;
	private Document document = null;

	/**
	 * Only checked for emptiness in write(); a non-empty value blanks the code field.
	 */
	private String cod_dec = null;
	/**
	 * Passed unchanged to utilTabelle.writeLayerCdc.
	 */
	private String filtro_cdc = null;
	private baseUser logged_user= null;
	private javax.servlet.http.HttpSession session= null;
	private javax.servlet.ServletContext context=null;
	private javax.servlet.http.HttpServletRequest request=null;
	private CLogError log = null;

	public TecniciInfermieri () {

	}

	/**
	 * Copies each argument into its field without checks; write() dereferences cod_dec and log, so
	 * both must be non-null.
	 */
	public TecniciInfermieri (String cod_decIn, Document documentIn, baseUser logged_userIn, int idenIn,
		String getOperazioneIn, String registrazioneIn, String fil_cdcIn, javax.servlet.ServletContext contextIn,
		javax.servlet.http.HttpSession sessionIn, javax.servlet.http.HttpServletRequest requestIn,
		CLogError logError){
		logged_user=logged_userIn;
		iden = idenIn;
		getOperazione = getOperazioneIn;
		document = documentIn;
		cod_dec = cod_decIn;
		filtro_cdc = fil_cdcIn;
		session = sessionIn;
		context = contextIn;
		request = requestIn;
		log = logError;
	} //constructor

	/**
	 * Returns the assembled markup, or null if an exception occurs before the first concatenation.
	 */
	public String write (){
		classTabHeaderFooter tabHeader_titolo = null, chiudi = null;
		classLabelHtmlObject label_titolo_1 = null, label_titolo_2 = null, label_cod_aut = null;
		classTableHtmlObject table_tab_per = null;
		classTRHtmlObject tr_cod_aut = null, tr_codifica = null, tr_titolo = null, tr_nome = null,tr_cognome = null,
		tr_cod_fisc = null, tr_disable = null, tr_ind1 = null, tr_ind2 = null, tr_ind3 = null, tr_tec_inf = null,
		tr_email = null;
		classTDHtmlObject td_label = null, td_field = null;

		//controls
		classInputHtmlObject text_iden = null, text_cod_dec = null, check_attivo = null, text_ind1 = null,
		text_ind2 = null, text_ind3 = null, text_email = null, text_cod_fisc = null, hidden_attivo = null,
		idenCampi = null, radio_tecnico = null,  radio_infermiere = null, radio_infermiereGr = null,
		text_nome	= null, text_cognome = null, hidden_htipologia = null;

		classDivHtmlObject wrapDiv = null;

		classSelectHtmlObject select_titolo = null;

		classLabelHtmlObject lab_codifica = null,lab_titolo = null,lab_nome = null,lab_cognome = null, lab_cod_fisc = null, lab_disable = null,
		lab_ind1 = null, lab_ind2 = null, lab_ind3 = null, lab_tec_inf = null, lab_email = null, lab_tecnico = null,
		label_infermiere = null, lab_inf_gr = null;

		classDivButton button_register = null, button_close = null;

		//data
		basePer per = null;

		String str_return = null;

		// An insert starts from a basePer built without a logger, so its query errors are printed
		// but not logged.
		if (getOperazione == null || getOperazione.equalsIgnoreCase("INS")) {
			//devo impostare la classe per le funzioni che faccio a seconda dell'operazione.
			per = new basePer();
		} else {
			// If no row matches iden, loadInitValue leaves the fields null; each is replaced by ""
			// below before being rendered.
			per = new basePer(log);
			try {
				per.loadInitValue(logged_user, iden);
			} catch (Exception ex) {
				ex.printStackTrace();
				log.writeError("raltavik.Tabelle.tecnici_infermieri.TecniciInfermieri.write(): " + ex.getMessage());
			}
		}

		try{
			wrapDiv = new classDivHtmlObject("div", "display='block'");

			//definisco le parti della tabella, una sola composta labels + testo + button in una sola riga
			// di tipo top chiusura
			label_titolo_1 = new classLabelHtmlObject("", "", "label_titolo_1");
			// se ci clicco sopra faccio il toggle
			label_titolo_1.addAttribute("onClick", "javascript:ShowHideLayer('div');");
			label_titolo_2 = new classLabelHtmlObject("", "", "label_titolo_2");
			label_titolo_2.addAttribute("onClick", "javascript:ShowHideLayer('div');");

			// Only MOD and INS set a header. The addColumn call below needs one, so any other
			// operation reaches the outer catch before anything is built, and null is returned.
			if (getOperazione != null && getOperazione.equalsIgnoreCase("MOD")) {
				tabHeader_titolo = new classTabHeaderFooter(label_titolo_2);
			}

			if (getOperazione != null && getOperazione.equalsIgnoreCase("INS")) {
				tabHeader_titolo = new classTabHeaderFooter(label_titolo_1);
			}

			tabHeader_titolo.addColumn("classButtonHeader",
				new classDivButton("", "pulsante", "javascript:ShowHideLayer('div');", "apri_chiudi_1", "").toString());

			table_tab_per = new classTableHtmlObject();
			table_tab_per.addAttribute("class", "classDataEntryTable");
			table_tab_per.addAttribute("cols", "2");

			// The read-only key row is added only when an operation other than INS is given.
			if (getOperazione != null && !getOperazione.equalsIgnoreCase("INS")) {
				tr_cod_aut = new classTRHtmlObject();

				td_label = new classTDHtmlObject();
				td_label.addAttribute("width", "35%");
				td_label.addAttribute("class", "classTdLabelNoWidth");
				label_cod_aut = new classLabelHtmlObject("", "", "cod_aut");
				td_label.appendSome(label_cod_aut);
				tr_cod_aut.appendSome(td_label);

				td_field = new classTDHtmlObject();
				td_field.addAttribute("class", "classTdField");
				td_field.addAttribute("onClick", "document.form_tec_inf.hiden.focus();");
				// Read-only, and blur moves focus back to the document, so the key can be seen but
				// not edited.
				text_iden = new classInputHtmlObject("text", "hiden", String.valueOf(iden), "50", "30");
				text_iden.setReadOnly(true);
				text_iden.addAttribute("onBlur", "document.focus();");
				td_field.appendSome(text_iden);
				tr_cod_aut.appendSome(td_field);
				table_tab_per.appendSome(tr_cod_aut);
			}

			tr_codifica = new classTRHtmlObject();

			td_label = new classTDHtmlObject();
			td_label.addAttribute("width", "35%");
			td_label.addAttribute("class", "classTdLabelNoWidth");
			lab_codifica = new classLabelHtmlObject("", "", "codifica");
			td_label.appendSome(lab_codifica);
			tr_codifica.appendSome(td_label);

			td_field = new classTDHtmlObject();

			// Null becomes "" so the input gets an empty value rather than null.
			if (per.cod_dec == null)
				per.cod_dec =  "";

			// A non-empty cod_dec from the constructor clears the loaded code. For example, with
			// cod_dec "X" and a stored code "ABC", the field starts as "".
			if (!cod_dec.equalsIgnoreCase(""))
				per.cod_dec= "";

			td_field.addAttribute("class", "classTdField");
			text_cod_dec = new classInputHtmlObject("text", "cod_dec", per.cod_dec, "50", "30");
			// Both branches uppercase the value and call checkForInsert with the table and column
			// names. On insert this runs on blur, otherwise on change.
			if (getOperazione != null && getOperazione.equalsIgnoreCase("INS"))
				text_cod_dec.addAttribute("onBlur", "javascript:this.value=this.value.toUpperCase();checkForInsert('attivo', 'tab_per', 'cod_dec', document.form_tec_inf.cod_dec.value.toUpperCase());");
			else
			text_cod_dec.addAttribute("onChange", "javascript:this.value=this.value.toUpperCase();checkForInsert('attivo', 'tab_per', 'cod_dec', document.form_tec_inf.cod_dec.value.toUpperCase());");
			td_field.appendSome(text_cod_dec);
			tr_codifica.appendSome(td_field);

			table_tab_per.appendSome(tr_codifica);

			tr_titolo = new classTRHtmlObject();

			td_label = new classTDHtmlObject();
			td_label.addAttribute("width", "35%");
			td_label.addAttribute("class", "classTdLabelNoWidth");
			lab_titolo = new classLabelHtmlObject("", "", "titolo");
			td_label.appendSome(lab_titolo);
			tr_titolo.appendSome(td_label);

			td_field = new classTDHtmlObject();
			td_field.addAttribute("class", "classTdField");

			select_titolo = new classSelectHtmlObject("titolo");
			select_titolo.addAttribute("style", "width:35%");

			ArrayList titoli = per.getComboTitolo(logged_user, "'I', 'T'", true, "descr asc");

			if(titoli.size() != 0){
				for (int j = 0; j < titoli.size(); j++){
					// An option is selected when its text equals per.titolo ignoring case. A null
					// titolo selects none, since equalsIgnoreCase(null) returns false.
					if(((titoli.get(j)).toString()).equalsIgnoreCase(per.titolo))
						select_titolo.addOption(titoli.get(j).toString(), ((titoli.get(j)).toString()), true);
					else
						select_titolo.addOption(titoli.get(j).toString(), ((titoli.get(j)).toString()), false);
				}
			}

			td_field.appendSome(select_titolo);

			tr_titolo.appendSome(td_field);

			table_tab_per.appendSome(tr_titolo);

			tr_nome = new classTRHtmlObject();

			td_label = new classTDHtmlObject();
			td_label.addAttribute("width", "35%");
			td_label.addAttribute("class", "classTdLabelNoWidth");
			lab_nome = new classLabelHtmlObject("", "", "nome");
			td_label.appendSome(lab_nome);
			tr_nome.appendSome(td_label);

			td_field = new classTDHtmlObject();
			td_field.addAttribute("class", "classTdField");
			if (per.nome == null)
				per.nome = "";
			text_nome = new classInputHtmlObject("text", "nome", per.nome, "50", "60");
			text_nome.addAttribute("onBlur", "this.value=this.value.toUpperCase();");
			td_field.appendSome(text_nome);
			tr_nome.appendSome(td_field);

			table_tab_per.appendSome(tr_nome);

			tr_cognome = new classTRHtmlObject();

			td_label = new classTDHtmlObject();
			td_label.addAttribute("width", "35%");
			td_label.addAttribute("class", "classTdLabelNoWidth");
			lab_cognome = new classLabelHtmlObject("", "", "cognome");
			td_label.appendSome(lab_cognome);
			tr_cognome.appendSome(td_label);

			td_field = new classTDHtmlObject();
			td_field.addAttribute("class", "classTdField");
			if (per.cognome == null)
				per.cognome = "";
			text_cognome = new classInputHtmlObject("text", "cognome", per.cognome, "50", "60");
			text_cognome.addAttribute("onBlur", "this.value=this.value.toUpperCase();");
			td_field.appendSome(text_cognome);
			tr_cognome.appendSome(td_field);

			table_tab_per.appendSome(tr_cognome);

			tr_cod_fisc = new classTRHtmlObject();

			td_label = new classTDHtmlObject();
			td_label.addAttribute("width", "35%");
			td_label.addAttribute("class", "classTdLabelNoWidth");
			lab_cod_fisc = new classLabelHtmlObject("", "", "cod_fisc");
			td_label.appendSome(lab_cod_fisc);
			tr_cod_fisc.appendSome(td_label);

			td_field = new classTDHtmlObject();
			td_field.addAttribute("class", "classTdField");
			if (per.cod_fisc == null)
				per.cod_fisc = "";
			text_cod_fisc = new classInputHtmlObject("text", "cod_fisc", per.cod_fisc, "50", "16");
			// codice_fiscale() is run on blur to handle the entered code.
			text_cod_fisc.addAttribute("onBlur", "javascript:codice_fiscale();");
			td_field.appendSome(text_cod_fisc);
			tr_cod_fisc.appendSome(td_field);

			table_tab_per.appendSome(tr_cod_fisc);

			//disable
			tr_disable = new classTRHtmlObject();

			td_label = new classTDHtmlObject();
			td_label.addAttribute("width", "35%");
			td_label.addAttribute("class", "classTdLabelNoWidth");
			lab_disable = new classLabelHtmlObject("", "", "disab");
			td_label.appendSome(lab_disable);
			tr_disable.appendSome(td_label);

			td_field = new classTDHtmlObject();
			td_field.addAttribute("class", "classTdField");
			check_attivo = new classInputHtmlObject("checkbox", "attivo", "");
			// The checkbox means "disabled": it is checked when attivo is "N" in any case, and
			// unchecked when attivo is null or any other value.
			if (per.attivo != null && per.attivo.equalsIgnoreCase("N"))
				check_attivo.setChecked(true);
			check_attivo.addAttribute("onBlur", "document.focus();");
			// Sent empty from the server; its value is left for the page's script to set.
			hidden_attivo = new classInputHtmlObject("hidden", "hattivo", "");

			td_field.appendSome(check_attivo);
			td_field.appendSome(hidden_attivo);

			tr_disable.appendSome(td_field);

			table_tab_per.appendSome(tr_disable);
			//fine disable

			tr_ind1 = new classTRHtmlObject();

			td_label = new classTDHtmlObject();
			td_label.addAttribute("width", "35%");
			td_label.addAttribute("class", "classTdLabelNoWidth");
			lab_ind1 = new classLabelHtmlObject("", "", "ind1");
			td_label.appendSome(lab_ind1);
			tr_ind1.appendSome(td_label);

			td_field = new classTDHtmlObject();
			td_field.addAttribute("class", "classTdField");
			td_field.addAttribute("onClick", "document.form_tec_inf.indirizzo1.focus();");
			if (per.indirizzo1 == null)
				per.indirizzo1 = "";
			text_ind1 = new classInputHtmlObject("text", "indirizzo1", per.indirizzo1, "50", "30");
			text_ind1.addAttribute("onBlur", "document.focus();");
			td_field.appendSome(text_ind1);
			tr_ind1.appendSome(td_field);

			table_tab_per.appendSome(tr_ind1);

			tr_ind2 = new classTRHtmlObject();

			td_label = new classTDHtmlObject();
			td_label.addAttribute("width", "35%");
			td_label.addAttribute("class", "classTdLabelNoWidth");
			lab_ind2 = new classLabelHtmlObject("", "", "ind2");
			td_label.appendSome(lab_ind2);
			tr_ind2.appendSome(td_label);

			td_field = new classTDHtmlObject();
			td_field.addAttribute("class", "classTdField");
			td_field.addAttribute("onClick", "document.form_tec_inf.indirizzo2.focus();");
			if (per.indirizzo2 == null)
				per.indirizzo2 = "";
			text_ind2 = new classInputHtmlObject("text", "indirizzo2", per.indirizzo2, "50", "30");
			text_ind2.addAttribute("onBlur", "document.focus();");
			td_field.appendSome(text_ind2);
			tr_ind2.appendSome(td_field);

			table_tab_per.appendSome(tr_ind2);

			tr_ind3 = new classTRHtmlObject();

			td_label = new classTDHtmlObject();
			td_label.addAttribute("width", "35%");
			td_label.addAttribute("class", "classTdLabelNoWidth");
			lab_ind3 = new classLabelHtmlObject("", "", "ind3");
			td_label.appendSome(lab_ind3);
			tr_ind3.appendSome(td_label);

			td_field = new classTDHtmlObject();
			td_field.addAttribute("class", "classTdField");
			td_field.addAttribute("onClick", "document.form_tec_inf.indirizzo3.focus();");
			if (per.indirizzo3 == null)
				per.indirizzo3 = "";
			text_ind3 = new classInputHtmlObject("text", "indirizzo3", per.indirizzo3, "50", "30");
			text_ind3.addAttribute("onBlur", "document.focus();");
			td_field.appendSome(text_ind3);
			tr_ind3.appendSome(td_field);

			table_tab_per.appendSome(tr_ind3);

			tr_tec_inf = new classTRHtmlObject();

			td_label = new classTDHtmlObject();
			td_label.addAttribute("width", "35%");
			td_label.addAttribute("class", "classTdLabelNoWidth");
			lab_tec_inf = new classLabelHtmlObject("", "", "tec_inf");
			td_label.appendSome(lab_tec_inf);
			tr_tec_inf.appendSome(td_label);

			td_field = new classTDHtmlObject();
			td_field.addAttribute("class", "classTdField");

			radio_tecnico = new classInputHtmlObject("radio", "tec_inf", "T");/* Tecnico */
			radio_tecnico.addAttribute("onClick", "document.form_tec_inf.htipologia.value=this.value;");
			radio_tecnico.addAttribute("onBlur", "document.focus();");
			lab_tecnico = new classLabelHtmlObject("", "", "tecnico");
			if (per.tipo != null && per.tipo.equalsIgnoreCase("T"))
				radio_tecnico.setChecked(true);
			radio_tecnico.appendSome(lab_tecnico);
			td_field.appendSome(radio_tecnico);
			td_field.addAttribute("onClick", "document.form_tec_inf.tec_inf[0].focus();");

			radio_infermiere = new classInputHtmlObject("radio", "tec_inf", "I");/* Infermiere */
			radio_infermiere.addAttribute("onClick", "document.form_tec_inf.htipologia.value=this.value;");
			radio_infermiere.addAttribute("onBlur", "document.focus();");
			td_field.addAttribute("onClick", "document.form_tec_inf.tec_inf[1].focus();");
			label_infermiere = new classLabelHtmlObject("", "", "infermiere");
			if (per.tipo != null && per.tipo.equalsIgnoreCase("I"))
				radio_infermiere.setChecked(true);
			radio_infermiere.appendSome(label_infermiere);
			td_field.appendSome(radio_infermiere);

			radio_infermiereGr = new classInputHtmlObject("radio", "tec_inf", "W");
			radio_infermiereGr.addAttribute("onClick", "document.form_tec_inf.htipologia.value=this.value;");
			radio_infermiereGr.addAttribute("onBlur", "document.focus();");
			td_field.addAttribute("onClick", "document.form_tec_inf.tec_inf[2].focus();");
			if (per.tipo != null && per.tipo.equalsIgnoreCase("W"))
				radio_infermiereGr.setChecked(true);
			lab_inf_gr = new classLabelHtmlObject("", "", "inf_gr");
			radio_infermiereGr.appendSome(lab_inf_gr);
			td_field.appendSome(radio_infermiereGr);

			//con javascript prendo il radio selezionato e lo scrivo nel text
			hidden_htipologia = new classInputHtmlObject("hidden", "htipologia", "");
			td_field.appendSome(hidden_htipologia);

			tr_tec_inf.appendSome(td_field);

			table_tab_per.appendSome(tr_tec_inf);

			tr_email = new classTRHtmlObject();

			td_label = new classTDHtmlObject();
			td_label.addAttribute("width", "35%");
			td_label.addAttribute("class", "classTdLabelNoWidth");
			lab_email = new classLabelHtmlObject("", "", "email");
			td_label.appendSome(lab_email);
			tr_email.appendSome(td_label);

			td_field = new classTDHtmlObject();
			td_field.addAttribute("class", "classTdField");
			td_field.addAttribute("onClick", "document.form_tec_inf.email.focus();");
			if (per.email == null)
				per.email = "";
			text_email = new classInputHtmlObject("text", "email", per.email, "50", "30");
			text_email.addAttribute("onBlur", "document.focus();");
			td_field.appendSome(text_email);
			tr_email.appendSome(td_field);

			table_tab_per.appendSome(tr_email);

			//disegno sotto i button di salvataggio e chiusura
			chiudi = new classTabHeaderFooter("&nbsp;");
			chiudi.setClasses("classTabHeader", "classTabFooterSx", "classTabHeaderMiddle", "classTabFooterDx");

			// The buttons call the page's salva() and chiudi() functions.
			button_register = new classDivButton("", "pulsante", "javascript:salva();", "registra", "");
			chiudi.addColumn("classButtonHeader", button_register.toString());

			button_close = new classDivButton("", "pulsante", "javascript:chiudi();", "chiudi", "");
			chiudi.addColumn("classButtonHeader", button_close.toString());

			// Empty hidden input, appended after the footer, outside the table and wrapper div.
			idenCampi = new classInputHtmlObject("hidden", "idenCampi", "");

			//appendo in wrapDiv
			wrapDiv.appendSome(table_tab_per);

			//concateno le stringhe
			str_return = tabHeader_titolo.toString() + wrapDiv.toString();

			//disegno il layer dei filtri relativi ai CDC
			str_return += (utilTabelle.writeLayerCdc(context, "tab_per", document,
				getOperazione, logged_user, iden, filtro_cdc, request,	session));
			//disegno la tabella con i button per salvare la chiusura

			str_return += (chiudi.toString() + "" + idenCampi.toString());

		} catch (Exception ex) {
			// str_return keeps whatever was assigned before the failure: null if it came before
			// the first concatenation, otherwise the partial markup.
			ex.printStackTrace();
			log.writeError("raltavik.Tabelle.tecnici_infermieri.TecniciInfermieri.write(): " + ex.getMessage());
		}


		return str_return;
	} //write

}
