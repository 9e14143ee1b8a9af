/*
 * Builds the HTML markup of the data-entry form for one operator record and returns it as a
 * string. write uses the operation code to choose between an empty basePer for insert and one
 * loaded for iden for any other code. It then emits a collapsible header, a two-column table of
 * input rows filled from that basePer, the layer from utilTabelle.writeLayerCdc, and a footer with
 * save and close buttons. The input names it emits (cod_dec, hiden, titolo, nome, attivo and so
 * on) are the names that the page scripts and the form form_operatore refer to. Caught exceptions
 * are written to the CLogError given to the constructor instead of being thrown.
 */
package raltavik.Tabelle.operatori;

import raltavik.Tabelle.tecnici_infermieri.basePer;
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

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;

public class Operatore {
	/**
	 * Identifier of the record to load when not inserting; it is also shown read-only in the hiden
	 * field.
	 */
	private int iden=0;
	/**
	 * Operation code: null and INS (any case) mean insert, MOD selects the second header label,
	 * and any value other than null or INS loads the record.
	 */
	private String getOperazione=null;
	/**
	 * Passed through unchanged to utilTabelle.writeLayerCdc.
	 */
	private Document document=null;
	/**
	 * write calls equalsIgnoreCase on this value, so it must not be null; any non-empty value
	 * makes the cod_dec field render empty.
	 */
	private String getCodDec=null;
	private String filtro_cdc=null;
	private ServletContext context = null;
	private HttpSession session = null;
	private HttpServletRequest request = null;
	/**
	 * Receives the message of each caught exception; both catch blocks in write call it.
	 */
	private CLogError log = null;
	private baseUser logged_user = null;
	
	public Operatore() {}
	/**
	 * Only stores the references; nothing is loaded until write runs.
	 */
	public Operatore(String cod_dec,Document document, baseUser logged_user,int iden, String getOperazione
			,String registrazione,String filtro_cdc, ServletContext ctx,HttpSession ses,HttpServletRequest req,CLogError log)
			{
		this.iden=iden;
		this.getOperazione=getOperazione;
		this.document=document;
		this.getCodDec=cod_dec;
		this.filtro_cdc=filtro_cdc;
		this.logged_user = logged_user;
		this.session = ses;
		this.request = req;
		this.context = ctx;	
		this.log=log;
	}
	/**
	 * Returns the concatenated markup. If an exception occurs before out is first assigned, it
	 * returns null; if a later step fails, it returns the part already built.
	 */
	public String write(){
		classTabHeaderFooter clr_tab=null;
		classDivButton div_button=null;
		classTableHtmlObject table=null;
		classTRHtmlObject rowClassHtml=null;
		classTDHtmlObject cellClassHtml=null;
		classInputHtmlObject inputClassHtml=null;
		classLabelHtmlObject labelClassHtml=null;
		classTabHeaderFooter clr_tab1=null;
		classSelectHtmlObject selClassHtml=null;
		String out = null;
		basePer per_obj=null;
		// Insert mode starts from an empty basePer; every other mode loads the stored record for
		// iden.
		if(this.getOperazione == null ||  this.getOperazione.equalsIgnoreCase("INS"))
			per_obj=new basePer();
		else
		{
			per_obj=new basePer(this.log);
			try
			{
				// A failed load is only logged, so rendering goes on with whatever fields basePer
				// holds, which are defaulted to empty strings below.
				per_obj.loadInitValue(this.logged_user, this.iden);
			}
			catch(Exception e){
				e.printStackTrace();
				this.log.writeError("raltavik.Tabelle.operatori.Operatore.write(): "+e.getMessage());
			}
		}
		try{
			// Wrapper div whose visibility the header labels and the header button toggle through
			// ShowHideLayer('div').
			classDivHtmlObject divCaricamento=new classDivHtmlObject("div","display='block'");
			labelClassHtml=new classLabelHtmlObject("", "", "label_titolo_1");
	        labelClassHtml.addAttribute("onClick","javascript:ShowHideLayer('div');");
			
	        classLabelHtmlObject label2ClassHtml=new classLabelHtmlObject("", "", "label_titolo_2");
	        label2ClassHtml.addAttribute("onClick","javascript:ShowHideLayer('div');");
	        
	        // Only MOD and INS set clr_tab, a null operation counting as INS as above. With any
	        // other value the addColumn call below throws, the outer catch logs it and write
	        // returns null.
	        if(getOperazione!=null && getOperazione.equalsIgnoreCase("MOD"))
				clr_tab=new classTabHeaderFooter(label2ClassHtml);
			if(getOperazione==null || getOperazione.equalsIgnoreCase("INS"))
				clr_tab=new classTabHeaderFooter(labelClassHtml);
			
			// The header button toggles the same layer as the title labels.
			clr_tab.addColumn("classButtonHeader", new classDivButton("", "pulsante", "javascript:ShowHideLayer('div');", "apri_chiudi_1", "").toString());
			
			table=new classTableHtmlObject();
			table.addAttribute("class","classDataEntryTable");
			table.addAttribute("cols","2");
			rowClassHtml=new classTRHtmlObject();
			// The read-only identifier row appears only when editing; a null operation skips it,
			// as INS does.
			if(getOperazione!=null && !getOperazione.equalsIgnoreCase("INS"))
		    {
				//codice interno automatico identificativo dell'operatore
				cellClassHtml=new classTDHtmlObject();
				cellClassHtml.addAttribute("width", "35%");
				cellClassHtml.addAttribute("class","classTdLabelNoWidth");
				cellClassHtml.appendSome(new classLabelHtmlObject("","","cod_autom"));
				
				rowClassHtml.appendSome(cellClassHtml);
				
				cellClassHtml=new classTDHtmlObject();
				cellClassHtml.addAttribute("class","classTdField");
				cellClassHtml.addAttribute("onClick","document.form_operatore.hiden.focus();");
				//hiden
				inputClassHtml=new classInputHtmlObject("text", "hiden", String.valueOf(this.iden),"50","30");
				inputClassHtml.setReadOnly(true);
				inputClassHtml.addAttribute("onBlur","document.focus();");
				cellClassHtml.appendSome(inputClassHtml);
				
				rowClassHtml.appendSome(cellClassHtml);
				
				table.appendSome(rowClassHtml);	
		    }
			rowClassHtml=new classTRHtmlObject();
			cellClassHtml=new classTDHtmlObject();
			cellClassHtml.addAttribute("width", "35%");
			cellClassHtml.addAttribute("class","classTdLabelNoWidth");
			cellClassHtml.appendSome(new classLabelHtmlObject("","","codifica"));
			
			// Example: with getCodDec empty, a loaded code XYZ is kept. With getCodDec ABC, the
			// field is rendered blank whatever was loaded.
			if(per_obj.cod_dec == null)
				per_obj.cod_dec = "";
			if(!this.getCodDec.equalsIgnoreCase(""))
				per_obj.cod_dec = "";
			
			rowClassHtml.appendSome(cellClassHtml);
			
			cellClassHtml=new classTDHtmlObject();
			cellClassHtml.addAttribute("class","classTdField");
			//codice decodifica
			inputClassHtml=new classInputHtmlObject("text", "cod_dec", per_obj.cod_dec,"50","30");
			// INS checks the code on blur, other codes only on change. A null operation takes the
			// onChange branch here, while the earlier checks count null as insert. Both handlers
			// upper-case the value and then call checkForInsert with attivo, tab_per and cod_dec.
			if(getOperazione!=null && getOperazione.equalsIgnoreCase("INS"))	
				inputClassHtml.addAttribute("onBlur","javascript:this.value=this.value.toUpperCase();checkForInsert('attivo', 'tab_per', 'cod_dec', document.form_operatore.cod_dec.value.toUpperCase());");
			else	
				inputClassHtml.addAttribute("onChange","javascript:this.value=this.value.toUpperCase();checkForInsert('attivo', 'tab_per', 'cod_dec', document.form_operatore.cod_dec.value.toUpperCase());");
			cellClassHtml.appendSome(inputClassHtml);
			rowClassHtml.appendSome(cellClassHtml);
			table.appendSome(rowClassHtml);
			
			rowClassHtml=new classTRHtmlObject();
			cellClassHtml=new classTDHtmlObject();
			cellClassHtml.addAttribute("width", "35%");
			cellClassHtml.addAttribute("class","classTdLabelNoWidth");
			cellClassHtml.appendSome(new classLabelHtmlObject("","","titolo"));
			rowClassHtml.appendSome(cellClassHtml);
			
			cellClassHtml=new classTDHtmlObject();
			cellClassHtml.addAttribute("class","classTdField");
			//titolo
			 //titolo del operatore
	        selClassHtml=new classSelectHtmlObject("titolo");
	        selClassHtml.addAttribute("style","width:35%");
	        // Options come from getComboTitolo with 'O', true and descr asc, and each entry is
	        // used as both the option value and its text.
	        ArrayList combo_titolo=per_obj.getComboTitolo(this.logged_user, "'O'", true, "descr asc");
	        if(combo_titolo.size()!=0)
	        {
	        	for(int i=0;i<combo_titolo.size();i++)
	        	{
	        		// The stored titolo is matched ignoring case. If it is null or not in the
	        		// list, no option is preselected; an empty list yields a select with no
	        		// options.
	        		if(combo_titolo.get(i).toString().equalsIgnoreCase(per_obj.titolo))
	        			selClassHtml.addOption(combo_titolo.get(i).toString(), combo_titolo.get(i).toString(), true);
	        		else
	        			selClassHtml.addOption(combo_titolo.get(i).toString(), combo_titolo.get(i).toString(), false);
	        	}
	        }
	        cellClassHtml.appendSome(selClassHtml);
			rowClassHtml.appendSome(cellClassHtml);
			table.appendSome(rowClassHtml);
			
			rowClassHtml=new classTRHtmlObject();
			cellClassHtml=new classTDHtmlObject();
			cellClassHtml.addAttribute("width", "35%");
			cellClassHtml.addAttribute("class","classTdLabelNoWidth");
			cellClassHtml.appendSome(new classLabelHtmlObject("","","nome"));
			rowClassHtml.appendSome(cellClassHtml);
			
			cellClassHtml=new classTDHtmlObject();
			cellClassHtml.addAttribute("class","classTdField");
			//nome
			if(per_obj.nome == null)
				per_obj.nome = "";
			inputClassHtml=new classInputHtmlObject("text", "nome", per_obj.nome,"50","60");
			// Name and surname are upper-cased in the browser on blur, like the code.
			inputClassHtml.addAttribute("onBlur","this.value=this.value.toUpperCase();");
			cellClassHtml.appendSome(inputClassHtml);
			rowClassHtml.appendSome(cellClassHtml);
			table.appendSome(rowClassHtml);
			
			rowClassHtml=new classTRHtmlObject();
			cellClassHtml=new classTDHtmlObject();
			cellClassHtml.addAttribute("width", "35%");
			cellClassHtml.addAttribute("class","classTdLabelNoWidth");
			cellClassHtml.appendSome(new classLabelHtmlObject("","","cognome"));
			rowClassHtml.appendSome(cellClassHtml);
			cellClassHtml=new classTDHtmlObject();
			cellClassHtml.addAttribute("class","classTdField");
			//cognome
			if(per_obj.cognome == null)
				per_obj.cognome = "";
			inputClassHtml=new classInputHtmlObject("text", "cognome", per_obj.cognome,"50","60");
			inputClassHtml.addAttribute("onBlur","this.value=this.value.toUpperCase();");
			cellClassHtml.appendSome(inputClassHtml);
			rowClassHtml.appendSome(cellClassHtml);
			table.appendSome(rowClassHtml);
			
			rowClassHtml=new classTRHtmlObject();
			cellClassHtml=new classTDHtmlObject();
			cellClassHtml.addAttribute("width", "35%");
			cellClassHtml.addAttribute("class","classTdLabelNoWidth");
			cellClassHtml.appendSome(new classLabelHtmlObject("","","cod_fisc"));
			rowClassHtml.appendSome(cellClassHtml);
			cellClassHtml=new classTDHtmlObject();
			cellClassHtml.addAttribute("class","classTdField");
			//codice fiscale
			if(per_obj.cod_fisc == null)
				per_obj.cod_fisc = "";
			inputClassHtml=new classInputHtmlObject("text", "cod_fisc", per_obj.cod_fisc,"50","16");
			// On blur this field calls the page function codice_fiscale instead of upper-casing.
			inputClassHtml.addAttribute("onBlur","javascript:codice_fiscale();");
			cellClassHtml.appendSome(inputClassHtml);
			rowClassHtml.appendSome(cellClassHtml);
			table.appendSome(rowClassHtml);
			
			rowClassHtml=new classTRHtmlObject();
			cellClassHtml=new classTDHtmlObject();
			cellClassHtml.addAttribute("width", "35%");
			cellClassHtml.addAttribute("class","classTdLabelNoWidth");
			cellClassHtml.appendSome(new classLabelHtmlObject("","","disab"));
			rowClassHtml.appendSome(cellClassHtml);
			
			cellClassHtml=new classTDHtmlObject();
			cellClassHtml.addAttribute("class","classTdField");
			// Checked only when attivo is N in any case, so a ticked box under the disab label
			// means not active; null or any other value leaves it unchecked.
			inputClassHtml=new classInputHtmlObject("checkbox","attivo","");
			if(per_obj.attivo!=null && per_obj.attivo.equalsIgnoreCase("N"))
				inputClassHtml.setChecked(true);
			inputClassHtml.addAttribute("onBlur","document.focus();");
			//hidden per i vecchi valori
			classInputHtmlObject inputClassHtmlH=new classInputHtmlObject("hidden","hattivo","");
			cellClassHtml.appendSome(inputClassHtml);
			cellClassHtml.appendSome(inputClassHtmlH);
			rowClassHtml.appendSome(cellClassHtml);
			table.appendSome(rowClassHtml);
			
			rowClassHtml=new classTRHtmlObject();
			cellClassHtml=new classTDHtmlObject();
			cellClassHtml.addAttribute("width", "35%");
			cellClassHtml.addAttribute("class","classTdLabelNoWidth");
			cellClassHtml.appendSome(new classLabelHtmlObject("","","ind1"));
			rowClassHtml.appendSome(cellClassHtml);
			cellClassHtml=new classTDHtmlObject();
			cellClassHtml.addAttribute("class","classTdField");
			// A click anywhere in the cell focuses the input by name inside form_operatore, so the
			// cell handler, the input name and the form name must stay in step.
			cellClassHtml.addAttribute("onClick","document.form_operatore.indirizzo1.focus();");
			//indirizzo1
			if(per_obj.indirizzo1 == null)
				per_obj.indirizzo1 = "";
			inputClassHtml=new classInputHtmlObject("text", "indirizzo1", per_obj.indirizzo1,"50","30");
			inputClassHtml.addAttribute("onBlur","document.focus();");
			cellClassHtml.appendSome(inputClassHtml);
			rowClassHtml.appendSome(cellClassHtml);
			table.appendSome(rowClassHtml);
			
			rowClassHtml=new classTRHtmlObject();
			cellClassHtml=new classTDHtmlObject();
			cellClassHtml.addAttribute("width", "35%");
			cellClassHtml.addAttribute("class","classTdLabelNoWidth");
			cellClassHtml.appendSome(new classLabelHtmlObject("","","ind2"));
			rowClassHtml.appendSome(cellClassHtml);
			cellClassHtml=new classTDHtmlObject();
			cellClassHtml.addAttribute("class","classTdField");
			cellClassHtml.addAttribute("onClick","document.form_operatore.indirizzo2.focus();");
			//indirizzo2
			if(per_obj.indirizzo2 == null)
				per_obj.indirizzo2 = "";
			inputClassHtml=new classInputHtmlObject("text", "indirizzo2", per_obj.indirizzo2,"50","30");
			inputClassHtml.addAttribute("onBlur","document.focus();");
			cellClassHtml.appendSome(inputClassHtml);
			rowClassHtml.appendSome(cellClassHtml);
			table.appendSome(rowClassHtml);
			
			rowClassHtml=new classTRHtmlObject();
			cellClassHtml=new classTDHtmlObject();
			cellClassHtml.addAttribute("width", "35%");
			cellClassHtml.addAttribute("class","classTdLabelNoWidth");
			cellClassHtml.appendSome(new classLabelHtmlObject("","","ind3"));
			rowClassHtml.appendSome(cellClassHtml);
			cellClassHtml=new classTDHtmlObject();
			cellClassHtml.addAttribute("class","classTdField");
			cellClassHtml.addAttribute("onClick","document.form_operatore.indirizzo3.focus();");
			//indirizzo3
			if(per_obj.indirizzo3 == null)
				per_obj.indirizzo3 = "";
			inputClassHtml=new classInputHtmlObject("text", "indirizzo3", per_obj.indirizzo3,"50","30");
			inputClassHtml.addAttribute("onBlur","document.focus();");
			cellClassHtml.appendSome(inputClassHtml);
			rowClassHtml.appendSome(cellClassHtml);
			table.appendSome(rowClassHtml);
			
			//email
			rowClassHtml=new classTRHtmlObject();
			cellClassHtml=new classTDHtmlObject();
			cellClassHtml.addAttribute("width", "35%");
			cellClassHtml.addAttribute("class","classTdLabelNoWidth");
			cellClassHtml.appendSome(new classLabelHtmlObject("","","email"));
			rowClassHtml.appendSome(cellClassHtml);
			
			cellClassHtml=new classTDHtmlObject();
			cellClassHtml.addAttribute("class","classTdField");
			cellClassHtml.addAttribute("onClick","document.form_operatore.email.focus();");
			if(per_obj.email == null)
				per_obj.email = "";
			inputClassHtml=new classInputHtmlObject("text", "email", per_obj.email,"50","30");
			inputClassHtml.addAttribute("onBlur","document.focus();");
			cellClassHtml.appendSome(inputClassHtml);
			rowClassHtml.appendSome(cellClassHtml);
			table.appendSome(rowClassHtml);
			
			
			//CREO IL FOOTER
			clr_tab1=new classTabHeaderFooter("&nbsp;");
			clr_tab1.setClasses("classTabHeader","classTabFooterSx","classTabHeaderMiddle","classTabFooterDx");
			
			div_button=new classDivButton("", "pulsante", "javascript:salva();","registra","");
			clr_tab1.addColumn("classButtonHeader",div_button.toString());
			
			div_button=new classDivButton("", "pulsante", "javascript:chiudi();","chiudi","");
			clr_tab1.addColumn("classButtonHeader",div_button.toString());
			// Empty hidden idenCampi field, appended after the footer.
			classInputHtmlObject hiddenIdenCampi=new classInputHtmlObject("hidden","idenCampi","");
			divCaricamento.appendSome(table);
			// Output order is header, table div, writeLayerCdc layer, footer, then idenCampi. The
			// layer receives the document, operation, user, iden and filtro_cdc held by this
			// object.
			out = clr_tab.toString() + divCaricamento.toString();
			out += utilTabelle.writeLayerCdc(this.context, "tab_per", document, getOperazione, this.logged_user,this.iden,this.filtro_cdc, this.request, this.session);
			out += clr_tab1.toString();
			out += hiddenIdenCampi.toString();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			this.log.writeError("raltavik.Tabelle.operatori.Operatore.write(): "+e.getMessage());
		}
		return out;
	}
}
