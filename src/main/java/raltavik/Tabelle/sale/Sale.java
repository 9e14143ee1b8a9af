/*
 * Builds the HTML fragment of the data-entry mask for one tab_sal record. write loads the record
 * through baseSale when the operation is MOD, or starts from an empty baseSale otherwise. It then
 * lays out a two-column table of label and field rows, followed by a footer that holds the save
 * and close buttons. The fields it emits (iden, cod_dec, descr, attivo with hattivo, reparto,
 * aetitle) are the request parameters that TabSaleServlet reads back when saving. The operation
 * string decides which rows and script handlers appear, and it is compared without regard to case.
 */
package raltavik.Tabelle.sale;

import raltavik.http.RaltavikHttpException;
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

/**
 * maschera di inserimento/modifica di una sala
 */
public class Sale
{

	/**
	 * write dereferences this for its db connection, so only the four-argument constructor leaves
	 * the object usable.
	 */
	private baseUser logged_user = null;
	/**
	 * Compared case-insensitively with MOD and INS. Any other value, null included, loads no
	 * record.
	 */
	private String  getOperazione = null;
	/**
	 * Key of the record loaded in MOD. It is ignored for other operations.
	 */
	private int     getIden = 0;
	/**
	 * When this is not empty, write blanks the cod_dec field even in MOD. SaleLayout passes its
	 * code here after turning null into an empty string.
	 */
	private String cod_cec = null;
  
	public Sale()
	{
    	
	}

	public Sale(String cod_cec, baseUser logged_user, String getOperazione, int getIden)
	{
		this.logged_user = logged_user;
		this.getOperazione = getOperazione;
		this.getIden = getIden;
		this.cod_cec = cod_cec;
	}
	
	/**
	 * metodo che crea la maschera web del modulo 
	 * @return
	 * @throws RaltavikHttpException
	 */
	public String write() throws RaltavikHttpException
    {
		baseSale dati = null;
		if (getOperazione != null && getOperazione.equalsIgnoreCase("MOD"))
		{
			// In MOD the row with key getIden is read before any HTML is built, so every field
			// below shows stored values. A load failure is printed and rethrown as
			// RaltavikHttpException, which carries only the message.
			dati = new baseSale(logged_user.db, getIden);
			try
			{
				dati.loadInitValue();
			}
			catch(Exception e)
			{
				e.printStackTrace();
				throw new RaltavikHttpException(e.getMessage());
			}
		}
		else
			dati = new baseSale(logged_user.db);
		
		//Creo testata
		classTabHeaderFooter header = null;
		classDivHtmlObject div = new classDivHtmlObject("div");
		classLabelHtmlObject labelTitolo = new classLabelHtmlObject("","","label_titolo_2");
		classLabelHtmlObject labelTitolo1 = new classLabelHtmlObject("","","label_titolo_1");
    
		// The title label differs between MOD and INS, and header stays null for any other
		// operation.
		if (getOperazione != null && getOperazione.equalsIgnoreCase("MOD"))
			header = new classTabHeaderFooter(labelTitolo);
		if (getOperazione != null && getOperazione.equalsIgnoreCase("INS"))
			header = new classTabHeaderFooter(labelTitolo1);
    
		classTableHtmlObject tab = new classTableHtmlObject();
		tab.addAttribute("class", "classDataEntryTable");
		tab.addAttribute("cols", "2");
    
		classTDHtmlObject TDfield = null;
		classTDHtmlObject TDlabel = null;
		classTRHtmlObject TR=null;
		classLabelHtmlObject label = null;
		classInputHtmlObject input = null;

		// The read-only key row appears only in MOD. An insert has no key until the servlet reads
		// it from the sequence, and the servlet also resets it to 0 before redisplaying.
		if (getOperazione != null && getOperazione.equalsIgnoreCase("MOD"))
		{
			//Costruisco riga 
			TR = new classTRHtmlObject();
			//Costruisco la cella label 
			TDlabel = new classTDHtmlObject();
			TDlabel.addAttribute("width", "32%");
			TDlabel.addAttribute("class", "classTdLabelNoWidth");
			TDlabel.appendSome (new classLabelHtmlObject("", "", "cod_autom"));
			TR.appendSome(TDlabel);
			//Costruisco la cella field
			TDfield = new classTDHtmlObject();
			TDfield.addAttribute("class", "classTdField");
			// Clicking anywhere in the cell moves focus to the iden input. The input is addressed
			// through the form named form_sale that SaleLayout builds.
			TDfield.addAttribute("onClick", "document.form_sale.iden.focus();");
			input = new classInputHtmlObject("text",
					                             "iden",
                                           String.valueOf(dati.iden), 
                                           "50",
                                           "10");
			// The field is read-only but still submitted: in MOD, TabSaleServlet parses the iden
			// parameter to choose the row to update.
			input.setReadOnly(true);
			TDfield.appendSome(input);
			TR.appendSome(TDfield);
			tab.appendSome(TR);
		}
      
		//Costruisco riga 
		TR = new classTRHtmlObject();
		//Costruisco la cella label 
		TDlabel = new classTDHtmlObject();
		label = new classLabelHtmlObject("", "", "codifica");
		TDlabel.addAttribute("class", "classTdLabelNoWidth");
		TDlabel.addAttribute("width", "32%");
		TDlabel.appendSome(label);
		TR.appendSome(TDlabel);
     
		//Costruisco la cella field
		TDfield = new classTDHtmlObject();
		TDfield.addAttribute("class", "classTdField");
		// Null is replaced by an empty string so the input gets a value, and then any non-empty
		// cod_cec clears it again. For example, if SaleLayout passes code ABC in MOD, the field is
		// empty even though the record was loaded.
		if (dati.cod_dec == null)
			dati.cod_dec = "";
		if (!cod_cec.equalsIgnoreCase(""))
			dati.cod_dec = "";
		input = new classInputHtmlObject("text", "cod_dec", dati.cod_dec, "50", "30");
		// In INS the check runs on every blur, in MOD only when the value changed. Both upper-case
		// the value and pass it to checkForInsert with table tab_sal and column cod_dec.
		if (getOperazione != null && getOperazione.equalsIgnoreCase("INS"))
			input.addAttribute("onBlur", "javascript:this.value=this.value.toUpperCase();checkForInsert('attivo', 'tab_sal', 'cod_dec', document.form_sale.cod_dec.value.toUpperCase());");
		if (getOperazione != null && getOperazione.equalsIgnoreCase("MOD"))
			input.addAttribute("onChange", "javascript:this.value=this.value.toUpperCase();checkForInsert('attivo', 'tab_sal', 'cod_dec', document.form_sale.cod_dec.value.toUpperCase());");
     
		TDfield.appendSome(input);
		TR.appendSome(TDfield);
		tab.appendSome(TR);
     
		//Costruisco riga
		TR = new classTRHtmlObject();
		//Costruisco la cella label
		TDlabel = new classTDHtmlObject();
		TDlabel.addAttribute("class", "classTdLabelNoWidth");
		TDlabel.appendSome (new classLabelHtmlObject("", "", "descr"));
		TR.appendSome(TDlabel);
     
		//Costruisco la cella field 
		TDfield = new classTDHtmlObject();
		TDfield.addAttribute("class", "classTdField");
		//Costruisco la input
		if (dati.descr==null)
			dati.descr="";
		input = new classInputHtmlObject("text", "descr", dati.descr, "50", "60");
		input.addAttribute("onBlur", "this.value=this.value.toUpperCase();");
		TDfield.appendSome(input);
		TR.appendSome(TDfield);
		tab.appendSome(TR);
     
		//Costruisco riga 
		TR = new classTRHtmlObject();
		//Costruisco la cella label
		TDlabel = new classTDHtmlObject();
		TDlabel.addAttribute("class", "classTdLabelNoWidth");
		TDlabel.appendSome (new classLabelHtmlObject("", "", "disab"));
    
		TR.appendSome(TDlabel);
     
		// Costruisco la cella field
		TDfield = new classTDHtmlObject();
		TDfield.addAttribute("class", "classTdField");
		TDfield.addAttribute("onClick", "document.form_sale.attivo.focus();");
		// An insert always starts from an empty flag, whatever the empty baseSale holds.
		if (getOperazione!=null&&getOperazione.equalsIgnoreCase("INS")) 
			dati.attivo = "";
		input = new classInputHtmlObject("checkbox", "attivo", dati.attivo);
		input.addAttribute("onBlur", "document.focus();");
		// The box is labelled disab, so it is ticked when attivo is N. The servlet stores the
		// hidden hattivo value as attivo, not this checkbox.
		if (dati.attivo != null && dati.attivo.equalsIgnoreCase("N"))
			input.setChecked(true);
		TDfield.appendSome(input);
		// Emitted empty. TabSaleServlet writes whatever hattivo holds into tab_sal, tab_mac and
		// tab_are on update.
		TDfield.appendSome(new classInputHtmlObject("hidden", "hattivo", ""));
		TR.appendSome(TDfield);
		tab.appendSome(TR);
      
		//Costruisco riga 
		TR = new classTRHtmlObject();
		//Costruisco la cella label
		TDlabel = new classTDHtmlObject();
		TDlabel.addAttribute("class", "classTdLabelNoWidth");
		TDlabel.appendSome (new classLabelHtmlObject("", "", "cdc"));
    
		TR.appendSome(TDlabel);
     
		//Costruisco la cella field 
		TDfield = new classTDHtmlObject();
		TDfield.addAttribute("class", "classTdField");
		//Costruisco la select
		dati.combo_cdc(logged_user);
		// combo_cdc fills arr_cdc_descr first. Each description serves as both value and text of
		// an option, so the servlet stores the description as reparto, and the option equal to the
		// current reparto is preselected.
		classSelectHtmlObject sel = new classSelectHtmlObject("reparto");
		sel.addAttribute("style", "width:35%");
		
		if(dati.arr_cdc_descr.size() != 0)
		{
			for(int i = 0; i < dati.arr_cdc_descr.size(); ++i)
			{
				if(dati.arr_cdc_descr != null && ((String)dati.arr_cdc_descr.get(i)).equals(String.valueOf(dati.reparto)))
					sel.addOption((String)dati.arr_cdc_descr.get(i), (String)dati.arr_cdc_descr.get(i), true);
				else
					sel.addOption((String)dati.arr_cdc_descr.get(i), (String)dati.arr_cdc_descr.get(i), false);
			}
		}
		TDfield.appendSome(sel);
		TR.appendSome(TDfield);
		tab.appendSome(TR);
    
		//Costruisco riga 
		TR = new classTRHtmlObject();
		//Costruisco la cella label
		TDlabel = new classTDHtmlObject();
		TDlabel.addAttribute("class", "classTdLabelNoWidth");
		TDlabel.appendSome (new classLabelHtmlObject("", "", "aetitle"));
    
		TR.appendSome(TDlabel);
     
		//Costruisco la cella field 
		TDfield = new classTDHtmlObject();
		TDfield.addAttribute("class", "classTdField");
		//Costruisco la select
		dati.combo_aetitle();
		// combo_aetitle fills two parallel lists, holding identifier and description at the same
		// index. Each option takes the identifier as its value and the description as its text,
		// and is preselected when the identifier equals iden_aetitle.
		classSelectHtmlObject aeTitle = new classSelectHtmlObject("aetitle");
		aeTitle.addAttribute("style", "width:35%");
		
		if(dati.arr_aetitle_iden.size() != 0)
		{
			for(int i = 0; i < dati.arr_aetitle_iden.size(); ++i)
			{
				if(dati.arr_aetitle_iden != null && ((String)dati.arr_aetitle_iden.get(i)).equals(String.valueOf(dati.iden_aetitle)))
					aeTitle.addOption((String)dati.arr_aetitle_iden.get(i), (String)dati.arr_aetitle_descr.get(i), true);
				else
					aeTitle.addOption((String)dati.arr_aetitle_iden.get(i), (String)dati.arr_aetitle_descr.get(i), false);
			}
		}
		
		//aggiunge un valore vuoto
		if(dati.iden_aetitle == 0)
			aeTitle.addOption("", "", true);
		else
			aeTitle.addOption("", "", false);
		
		// The blank option added last is selected when iden_aetitle is 0, as on every INS. When it
		// is posted blank, the servlet sets iden_aetitle to null on update and leaves it out on
		// insert.
		TDfield.appendSome(aeTitle);
		TR.appendSome(TDfield);
		tab.appendSome(TR);
    
		//Creo pie' di pagina 
		classTabHeaderFooter footer = new classTabHeaderFooter("&nbsp;");

		//Settaggio delle classi
		footer.setClasses("classTabHeader", 
                      "classTabFooterSx", 
                      "classTabHeaderMiddle",
                      "classTabFooterDx");
		
		//creo i bottoni registra e chiudi
		classDivButton registra = new classDivButton("", "pulsante", "javascript:salva();", "registra", "");
		classDivButton chiudi = new classDivButton("", "pulsante", "javascript:chiudi();", "chiudi", "");
		
		//Qui vengono graficamente costruiti i bottoni
		footer.addColumn("classButtonHeader", registra.toString());
		footer.addColumn("classButtonHeader", chiudi.toString());
     
		div.appendSome(tab);
    
		// Header, the table wrapped in its div, and footer are concatenated as plain strings, and
		// SaleLayout places the result inside form_sale.
		return header.toString()+div.toString()+footer.toString();
	}
}
