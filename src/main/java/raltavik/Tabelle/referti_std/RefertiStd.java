/*
 * Builds the HTML fragment for inserting or modifying a standard report entry. A baseRefertiStd
 * loaded from the database supplies the code, description, active flag, text and physician lists,
 * and each of these becomes a field in one of two data-entry tables. write() returns a single
 * string made of a title header, a div holding a hidden physician id and both tables, an empty
 * hidden "hiden" input, and a button bar. Any exception raised while building is printed and
 * rethrown as RaltavikHttpException.
 */
package raltavik.Tabelle.referti_std;

import raltavik.http.RaltavikHttpException;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classSelectHtmlObject;
import raltavik.http.classTDHtmlObject;
import raltavik.http.classTRHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.http.classTableHtmlObject;
import raltavik.http.classTextAreaHtmlObject;
import raltavik.sql.dbConnections;

public class RefertiStd 
{
	private dbConnections con        = null;
	private String        operazione = null;
	/**
	 * Passed with tipo to baseRefertiStd to choose the record to load.
	 */
	private int           iden       = 0;
	/**
	 * A null tipo together with operazione MOD makes the code field read-only and adds the
	 * duplicate button. It also decides whether a single physician is shown as a read-only text
	 * field or as a select.
	 */
	private String tipo       = null;
	private String iden_med   = null;
	
	public RefertiStd()
	{
		super();
	}
	
	/**
	 * Values are stored without checks, and write() relies on them.
	 */
	public RefertiStd(dbConnections con,String operazione,int iden,String tipo,String iden_med)
	{
		this.con        = con;
		this.operazione = operazione;
		this.iden       = iden;
		this.tipo       = tipo;
		this.iden_med   = iden_med;
	}
	
	
	/**
	 * operazione must be MOD or INS. Otherwise thf stays null and the final concatenation fails,
	 * which surfaces as an RaltavikHttpException.
	 */
	public String write() throws RaltavikHttpException
	{		
		try 
		{
			// loadInitValue must run before any bRefStd field is read below, because cod_ref,
			// descr, attivo, testo, med, descr_med and iden_med all come from it.
			baseRefertiStd bRefStd = new baseRefertiStd(con,iden,tipo);
				bRefStd.loadInitValue();
				
			classTabHeaderFooter thf = null;
			classDivHtmlObject       div   = new classDivHtmlObject("div");
			// The title labels are built with empty text. Label 1 heads the page in MOD mode and
			// label 2 in INS mode.
			classLabelHtmlObject labeltitolo_04 = new classLabelHtmlObject("","","label_titolo_1");
			classLabelHtmlObject labeltitolo_05 = new classLabelHtmlObject("","","label_titolo_2");
			
			// Matching ignores case, so "mod" and "ins" are accepted. Only one branch can apply.
			if (operazione!=null && operazione.equalsIgnoreCase("MOD"))
				thf = new classTabHeaderFooter(labeltitolo_04);
			if (operazione!=null && operazione.equalsIgnoreCase("INS"))
				thf = new classTabHeaderFooter(labeltitolo_05);
			
			classTableHtmlObject      table = new classTableHtmlObject();	
				table.addAttribute("class", "classDataEntryTable");
				// The first table has two columns: labels at 35% width and fields at 65%.
				table.addAttribute("cols"     , "2");
						
			classTRHtmlObject   tr1 = new classTRHtmlObject();
			classTDHtmlObject   td1 = new classTDHtmlObject();
			classLabelHtmlObject lay1 = new classLabelHtmlObject("","","lay1");
			
			td1.addAttribute("class","classTdLabel");
			td1.addAttribute("width","35%");
			td1.appendSome(lay1);
			
			tr1.appendSome(td1);  //aggiungo label1
			
			classTDHtmlObject    td2 = new classTDHtmlObject();
			
			td2.addAttribute("class","classTdField");
			td2.addAttribute("width","65%");
			
			/*vedo se il campo e' null,se e' null passo la stringa vuota,altrimenti compare la stringa null*/
			if (bRefStd.cod_ref==null)
				bRefStd.cod_ref = "";
			
			classInputHtmlObject    input1 = new classInputHtmlObject("text","cod_dec",bRefStd.cod_ref,"50","30");
			
			/*ATTENZIONE,BISOGNA REPERIRE QUESTO MEDICO !!! */
			if (iden_med==null || iden_med.equalsIgnoreCase(""))
				iden_med="0";
			
			// The code is upper-cased in the browser when the field loses focus.
			input1.addAttribute("onBlur", "this.value = this.value.toUpperCase();");
			/*se sono in modifica ed e'una modifica struttura non e'possibile modificare il codice*/
			if (operazione!=null && operazione.equalsIgnoreCase("MOD") && tipo==null)
				input1.setReadOnly(true);
			
			
			td2.appendSome(input1);
			
			tr1.appendSome(td2);
			
			classTRHtmlObject    tr2  = new classTRHtmlObject();
			classTDHtmlObject    tdl2 = new classTDHtmlObject();
			
			tdl2.addAttribute("class" , "classTdLabel");
			tdl2.addAttribute("width" , "35%");
			
			classLabelHtmlObject lay2 = new classLabelHtmlObject("","","lay2");
			tdl2.appendSome(lay2);
			tr2.appendSome(tdl2); //label2
			
			classTDHtmlObject td2b = new classTDHtmlObject();
			td2b.addAttribute("class"  , "classTdField");
			td2b.addAttribute("width"  , "65%");
			td2b.addAttribute("onClick", "document.form_ref.descr.focus();");
			
			/*vedo se il campo e' null,se e' null passo la stringa vuota,altrimenti compare la stringa null*/
			if (bRefStd.descr==null)
				bRefStd.descr = "";
			
			classInputHtmlObject input2b = new classInputHtmlObject("text",
					                                                "descr", 
					                                                bRefStd.descr,
					                                                "50",
					                                                "60");
			input2b.addAttribute("onBlur", "this.value = this.value.toUpperCase();");
			td2b.appendSome(input2b);
			tr2.appendSome(td2b);
			
			classTRHtmlObject    tr3  = new classTRHtmlObject();
			classTDHtmlObject    tdl3 = new classTDHtmlObject();
			
			tdl3.addAttribute("class" , "classTdLabel");
			tdl3.addAttribute("width" , "35%");
			
			classLabelHtmlObject lay3 = new classLabelHtmlObject("","","attivo");
			tdl3.appendSome(lay3);
			
			
			classTDHtmlObject td3b = new classTDHtmlObject();
			td3b.addAttribute("class"  , "classTdField");
			td3b.addAttribute("width"  , "65%");
			td3b.addAttribute("onClick", "document.form_ref.attivo.focus();");
			
			// The box is ticked only when attivo equals "N", ignoring case. Any other value,
			// including null, leaves it unticked. The hidden hattivo field next to it starts
			// empty.
			classInputHtmlObject inputattivo = new classInputHtmlObject("checkbox","attivo","");
			if (bRefStd.attivo!=null && bRefStd.attivo.equalsIgnoreCase("N"))
				inputattivo.setChecked(true);
			
			classInputHtmlObject inputhattivo = new classInputHtmlObject("hidden","hattivo","");
				
			td3b.appendSome(inputattivo);
			td3b.appendSome(inputhattivo);
			
			
			tr3.appendSome(tdl3);
			tr3.appendSome(td3b);
			
			classTRHtmlObject    tr4  = new classTRHtmlObject();
			classTDHtmlObject    tdl4 = new classTDHtmlObject();
			
			tdl4.addAttribute("class" , "classTdLabel");
			tdl4.addAttribute("width" , "35%");
			
			classLabelHtmlObject lay4 = new classLabelHtmlObject("","","lay3");
			tdl4.appendSome(lay4);
			tr4.appendSome(tdl4);
			
			classTDHtmlObject td4b = new classTDHtmlObject();
			td4b.addAttribute("class"  , "classTdField");
			td4b.addAttribute("width"  , "65%");
			
			classInputHtmlObject input4b = null;
			classSelectHtmlObject sel = null;
			
			// If there are no physician descriptions, row 4 gets only its label cell and no field.
			if (bRefStd.descr_med.size()!=0)
			{
				// A read-only text field is used only with exactly one physician and a tipo that
				// is null or the literal text "null". Every other case produces a select.
				if (bRefStd.descr_med.size()==1 &&
					(tipo==null || tipo.equalsIgnoreCase("null")))
				{
					String med = (String)bRefStd.descr_med.get(0);						
					input4b = new classInputHtmlObject("text","medico",med,"50","31");
					input4b.setReadOnly(true);
					td4b.appendSome(input4b);
					tr4.appendSome(td4b);
				}
				else
				{
					sel = new classSelectHtmlObject("medico");
					// The empty first option lets the form post no physician at all.
					sel.addOption("",""); //il valore del primo option AMMETTO la stringa nulla
					
					// med and descr_med are read at the same index, so they must be parallel lists
					// of equal length. The entry whose id equals bRefStd.iden_med as text is
					// preselected. For example, with med ["3","7"] and iden_med 7, the second
					// option is selected.
					for(int i=0;i<bRefStd.descr_med.size();i++)
					{
						if (((String)bRefStd.med.get(i)).equals(String.valueOf(bRefStd.iden_med)))
							sel.addOption((String)bRefStd.med.get(i),(String)bRefStd.descr_med.get(i),true);
						else
							sel.addOption((String)bRefStd.med.get(i),(String)bRefStd.descr_med.get(i),false);
					}
					
					td4b.appendSome(sel);
					tr4.appendSome(td4b);						
				}					
			}
			
			table.appendSome(tr1);
			table.appendSome(tr2);
			table.appendSome(tr3);
			table.appendSome(tr4);
			
			// The second table has one column, with a centred label row above the textarea row for
			// the report text.
			classTableHtmlObject    table2 = new classTableHtmlObject();
			table2.addAttribute("class", "classDataEntryTable");
			table2.addAttribute("cols" , "1");
			
			classTRHtmlObject   	tr5  = new classTRHtmlObject();
			classTDHtmlObject    tdl5 = new classTDHtmlObject();
			
			tdl5.addAttribute("class" , "classTdLabel");
			tdl5.addAttribute("width" , "35%");
			tdl5.addAttribute("align" , "center");
			
			classLabelHtmlObject lay5 = new classLabelHtmlObject("","","lay4");
			tdl5.appendSome(lay5);
			tr5.appendSome(tdl5);
			
			classTRHtmlObject    tr5b  = new classTRHtmlObject();
			tr5b.addAttribute("align","center");
			
			classTDHtmlObject    td6 = new classTDHtmlObject();
			
			td6.addAttribute("class" , "classTdLabel");
			td6.addAttribute("width" , "35%");
			td6.addAttribute("onClick", "document.form_ref.testo.focus();");
			
			/*vedo se il campo e' null,se e' null passo la stringa vuota,altrimenti compare la stringa null*/
			if (bRefStd.testo==null)
				bRefStd.testo = "";
			
			classTextAreaHtmlObject text = new classTextAreaHtmlObject("testo",bRefStd.testo,"10","90");
			td6.appendSome(text);
			tr5b.appendSome(td6);
				
			table2.appendSome(tr5);
			table2.appendSome(tr5b);
		
			/*bottoni*/
			
			classTabHeaderFooter   thfBottoni = new classTabHeaderFooter("&nbsp;");
					// Buttons appear in the order added: registra always comes first, duplica only
					// for a structure modification, and chiudi last.
					thfBottoni.setClasses("classTabHeader","classTabFooterSx","classTabHeaderMiddle","classTabFooterDx");
			
			classDivButton pBottone1 = new classDivButton("","pulsante","javascript:salva();","registra","");
			classDivButton pBottone2 = new classDivButton("","pulsante","javascript:chiudi();","chiudi","");
			classDivButton pBottone3 = new classDivButton("","pulsante","javascript:duplica();","duplica","");
			
			thfBottoni.addColumn("classButtonHeader", pBottone1.toString());
			
			if (operazione!=null && operazione.equalsIgnoreCase("MOD") && tipo==null)
				thfBottoni.addColumn("classButtonHeader", pBottone3.toString());
			
			thfBottoni.addColumn("classButtonHeader", pBottone2.toString());
			
			classInputHtmlObject input6   = new classInputHtmlObject("hidden","hiden","");
			
			// The value comes from the loaded record's iden_med, not from the iden_med constructor
			// argument.
			classInputHtmlObject input7   = new classInputHtmlObject("hidden",
					                                                    "hiden_med",
					                                                    String.valueOf(bRefStd.iden_med));
			
			div.appendSome(input7);		
			div.appendSome(table);	
			div.appendSome(table2);			
			
			// Output order is title header, div with hidden id and tables, hidden "hiden" input,
			// then buttons.
			return thf.toString()+
			       div.toString()+
			       input6.toString()+			       			      
			       thfBottoni.toString();
			
		} 
		catch (Exception e) 
		{
			// Only the message passes into the new exception, so the stack trace is printed here.
			e.printStackTrace();
			throw new RaltavikHttpException(e.getMessage());
		}		
	}
}
