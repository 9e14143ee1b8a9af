/*
 * Renders the deletion parameter panel as an HTML string. write() first fills the inherited
 * parameter fields through loadInitValue on the web connection from db. It then builds a header
 * whose label and button both toggle the div 'div_canc', and inside that hidden div a two-column
 * table. The first row holds a checkbox for ob_pwd_canc plus a hidden input; the second holds a
 * four-option select for motivo_cancellazione_obb. The header markup and the div markup are
 * concatenated and returned.
 */
package raltavik.raltavik_parametri_procedure;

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
import raltavik.sql.dbConnections;

import rendaBex.classStringUtil;

import java.util.ArrayList;

public class ParametriCancellazione extends ParamProcLayout
{

	
	/**
	 * Read once per write() call to get the web connection handed to loadInitValue.
	 */
	private dbConnections db=null;

	public ParametriCancellazione()
	{
		
	}

	/**
	 * Only this constructor sets db. With the no-argument one, write() fails on the null
	 * connection source and reports it as RaltavikHttpException.
	 */
	public ParametriCancellazione(dbConnections db)
	{
		this.db=db;
	}


	@Override
	public String write() throws RaltavikHttpException {
	    // The catch passes only the exception message on, so the original stack trace appears only
	    // in the printStackTrace output.
	    try
		{
	    	
	    	 loadInitValue(db.getWebConnection());
		}
		catch(Exception e)
		{   
		    e.printStackTrace();
		    throw new RaltavikHttpException(e.getMessage());
		}
		
		classLabelHtmlObject           t6_dbc;
		classTabHeaderFooter           t6_tab;
		classDivHtmlObject      	   t6_div;
		classTableHtmlObject           t6_table;
		classTRHtmlObject              t6_row;
		classTDHtmlObject              t6_td;
		classInputHtmlObject           t6_checkbox;
		classSelectHtmlObject          t6_select;
		classDivButton                 t6_button;
		
		
		t6_dbc = new classLabelHtmlObject("","","t6");
		// The id 'div_canc' here must match the id given to the div below and to the header
		// button's script, since all three refer to the same panel.
		t6_dbc.addAttribute("onClick", "javascript:ShowHideLayer('div_canc');");
		t6_tab = new classTabHeaderFooter(t6_dbc);
		t6_div = new classDivHtmlObject("div_canc", "display:none");
		// pulsante nell'header 
		t6_button = new classDivButton("","pulsante","javascript:ShowHideLayer('div_canc');", "ac6","");
		t6_tab.addColumn("classButtonHeader", t6_button.toString());
		
		t6_table = new classTableHtmlObject("","classDataEntryTable");
		t6_table.addAttribute("cols","2" );			

		/**
		 * Cancellazioni ob_pwd_canc - canc_esa
		 */
		t6_row = new classTRHtmlObject();
		
			// label
			t6_td = new classTDHtmlObject();
			t6_td.addAttribute("class", "classTdLabel");	
			t6_td.addAttribute("width", "50%");
			
				t6_td.appendSome( new classLabelHtmlObject("","","ob_pwd_canc"));
				
			t6_row.appendSome(t6_td);
			
			// checkbox e input hidden
			t6_td = new classTDHtmlObject();
			t6_td.addAttribute("class", "classTdField");	
			t6_td.addAttribute("width", "50%");
				t6_checkbox = new classInputHtmlObject("checkbox","ob_pwd_canc","");
				// A null field, or any value other than "S" in either case, leaves the box
				// unchecked.
				if ( (ob_pwd_canc != null) && (ob_pwd_canc.equalsIgnoreCase("S") ) )
				{
					t6_checkbox.setChecked(true);
				}		
			t6_td.appendSome(t6_checkbox);
			t6_td.appendSome(new classInputHtmlObject("hidden","hob_pwd_canc",""));
		    t6_row.appendSome(t6_td);
		    
		t6_table.appendSome(t6_row);
		
		t6_row = new classTRHtmlObject();
		
			// label
			t6_td = new classTDHtmlObject();
			t6_td.addAttribute("class", "classTdLabel");	
			t6_td.addAttribute("width", "50%");
			
				t6_td.appendSome( new classLabelHtmlObject("","","canc_esa"));
				
			t6_row.appendSome(t6_td);
			
			// select
			t6_select = new classSelectHtmlObject("motivo_cancellazione_obb");
			t6_select.addAttribute("style", "width:95%");
			
			// Labels for option values 1 to 4 in order, read at index value minus one, so the list
			// length and the loop bound of 5 must change together.
			ArrayList<String> list = new ArrayList<String>();
		    list.add("Motivazione Tabellata + Inserimento motivazione obbligatorio");
		    list.add("Motivazione Tabellata");
		    list.add("Motivazione con Testo Libero + Inserimento motivazione obbligatorio");
		    list.add("Motivazione con Testo Libero");

			
		    for(int writiteOptionLoop=1;writiteOptionLoop<5; writiteOptionLoop++)
		    {
		    	String type = classStringUtil.checkNull(motivo_cancellazione_obb);

					// Only the option whose number equals the stored value is flagged selected:
					// for example "2" selects option 2, "Motivazione Tabellata", while a value
					// outside 1 to 4 selects none.
					if (type.equalsIgnoreCase(String.valueOf(writiteOptionLoop)))
						t6_select.addOption(String.valueOf(writiteOptionLoop),String.valueOf(list.get(writiteOptionLoop-1)),true);
					else
						t6_select.addOption(String.valueOf(writiteOptionLoop),String.valueOf(list.get(writiteOptionLoop-1)),false);
				
		    }
				
			
			t6_td = new classTDHtmlObject();
			t6_td.addAttribute("class", "classTdField");	
			t6_td.addAttribute("width", "50%");
			t6_td.appendSome(t6_select);
    
			t6_row.appendSome(t6_td);
			
		t6_table.appendSome(t6_row);
		t6_div.appendSome(t6_table);
		
		return t6_tab.toString() + t6_div.toString();
	}
	
}
