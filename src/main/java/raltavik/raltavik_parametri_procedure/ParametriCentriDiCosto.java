/*
 * Renders the cost-centre parameter panel as HTML. write() loads the inherited parameter fields,
 * then builds a header whose label and button both call ShowHideLayer('div_cdc'), plus an
 * initially hidden div holding a two-column table. The table has three rows, each pairing a label
 * cell with a checkbox for sottonumero, filtro_cdc or separasottonumeri, followed by a hidden
 * input named with an "h" prefix. A checkbox is pre-checked only when its field equals "S",
 * ignoring case. The return value is the header markup followed by the div markup.
 */
package raltavik.raltavik_parametri_procedure;

import raltavik.http.RaltavikHttpException;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTDHtmlObject;
import raltavik.http.classTRHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.http.classTableHtmlObject;
import raltavik.sql.dbConnections;

public class ParametriCentriDiCosto extends ParamProcLayout
{
	
	/**
	 * Read only at the start of write() to obtain the web connection passed to loadInitValue.
	 */
	private dbConnections db=null;

	public ParametriCentriDiCosto()
	{
		
	}

	/**
	 * db is only set here. The no-argument constructor leaves it null, so write() then ends in
	 * RaltavikHttpException.
	 */
	public ParametriCentriDiCosto(dbConnections db)
	{
		this.db=db;
	}

	@Override
	public String write() throws RaltavikHttpException {
	    try
		{
	    	
	    	 // Loads the inherited parameter fields, so it must come before every read of
	    	 // sottonumero, filtro_cdc and separasottonumeri below. Any failure, including a null
	    	 // db, is printed and rethrown as RaltavikHttpException with its message.
	    	 loadInitValue(db.getWebConnection());
		}
		catch(Exception e)
		{   
		    // Only the message is passed to RaltavikHttpException, so the stack trace survives
		    // only in this printed output.
		    e.printStackTrace();
		    throw new RaltavikHttpException(e.getMessage());
		}
		
		/**
		 * Centro di costo 
		 */
		classLabelHtmlObject           t3_label;
		classTabHeaderFooter           t3_tab;
		classDivHtmlObject      	   t3_div;
		classTableHtmlObject           t3_table;
		classTRHtmlObject              t3_row;
		classTDHtmlObject              t3_td;
		classInputHtmlObject           t3_checkbox;
		classDivButton                 t3_button;
		
		t3_label = new classLabelHtmlObject("","","t3");
		t3_label.addAttribute("onClick", "javascript:ShowHideLayer('div_cdc');");
		t3_tab = new classTabHeaderFooter(t3_label);
		// Starts with display:none, so the rows stay hidden until ShowHideLayer is called with
		// this same id from the header label or button.
		t3_div = new classDivHtmlObject("div_cdc", "display:none");
		
		// pulsante nell'header 
		t3_button = new classDivButton("","pulsante","javascript:ShowHideLayer('div_cdc');", "ac3","");
		// The header button goes into a separate header column styled classButtonHeader, alongside
		// the clickable label.
		t3_tab.addColumn("classButtonHeader", t3_button.toString());
		
		t3_table = new classTableHtmlObject("","classDataEntryTable");
		// Two columns match the label cell and the field cell built in every row.
		t3_table.addAttribute("cols","2" );				
		/**
		 * 	sottonumero
		 */
		t3_row = new classTRHtmlObject();
		
			// label
			t3_td = new classTDHtmlObject();
			t3_td.addAttribute("class", "classTdLabel");
			t3_td.addAttribute("width", "50%");
			t3_td.appendSome(new classLabelHtmlObject("","","scdc"));
			t3_row.appendSome(t3_td);
			
			// checkbox e input hidden
			t3_td = new classTDHtmlObject();
			t3_td.addAttribute("class", "classTdField");	
			t3_td.addAttribute("width", "50%");
				t3_checkbox = new classInputHtmlObject("checkbox","sottonumero","");
				// A null value, or any value other than "S" or "s", leaves the box unchecked.
				if ( (sottonumero != null) && (sottonumero.equalsIgnoreCase("S") ) )
				{	
					t3_checkbox.setChecked(true);
				}
			    t3_td.appendSome(t3_checkbox);
			    t3_td.appendSome(new classInputHtmlObject("hidden","hsottonumero",""));
				
			t3_row.appendSome(t3_td);
			
		t3_table.appendSome(t3_row);
		
		t3_row = new classTRHtmlObject();
			
			// label
			t3_td = new classTDHtmlObject();
			t3_td.addAttribute("class", "classTdLabel");
			t3_td.addAttribute("width", "50%");
			t3_td.appendSome(new classLabelHtmlObject("","","tcdc" ));
			
			t3_row.appendSome(t3_td);
			
			// checkbox e input hidden
			t3_td = new classTDHtmlObject();
			t3_td.addAttribute("class", "classTdField");	
			t3_td.addAttribute("width", "50%");
				t3_checkbox = new classInputHtmlObject("checkbox","filtro_cdc","");
				if ( (filtro_cdc != null) && (filtro_cdc.equalsIgnoreCase("S") ) )
				{
					
					t3_checkbox.setChecked(true);
				}		
			    	t3_td.appendSome(t3_checkbox);
			    	t3_td.appendSome(new classInputHtmlObject("hidden","hfiltro_cdc",""));
			t3_row.appendSome(t3_td);
			
		t3_table.appendSome(t3_row);
		
		t3_row = new classTRHtmlObject();
			
			// label
			t3_td = new classTDHtmlObject();
			// Unlike the two rows above, this row's cells set no 50% width.
			t3_td.addAttribute("class", "classTdLabel");
			t3_td.appendSome(new classLabelHtmlObject("","","dcdc"));
			t3_row.appendSome(t3_td);
			
			// checkbox e input hidden
			t3_td = new classTDHtmlObject();
			t3_td.addAttribute("class", "classTdField");	
				t3_checkbox = new classInputHtmlObject("checkbox","separasottonumeri","");
				if ( (separasottonumeri != null) && (separasottonumeri.equalsIgnoreCase("S") ) )
				{
					
				t3_checkbox.setChecked(true);
				
				}
		    	t3_td.appendSome(t3_checkbox);
		    	t3_td.appendSome(new classInputHtmlObject("hidden","hseparasottonumeri",""));
			t3_row.appendSome(t3_td);
			
		t3_table.appendSome(t3_row);
		
		t3_div.appendSome(t3_table);
		
		// Each call repeats loadInitValue and builds all markup objects anew from the current
		// field values.
		return t3_tab.toString() + t3_div.toString();
	}


}
