/*
 * Renders the execution parameter panel as HTML. After loadInitValue fills the inherited fields,
 * write() builds a header whose label and button toggle the div 'div_esecuz', which starts hidden
 * and holds a two-column table. The table's two rows each pair a label with a checkbox, one for
 * gestione_fine_esecuzione and one for tecnico_non_mod, plus a hidden input named with an "h"
 * prefix. A checkbox is pre-checked only when its field is "S" in either case. The header and div
 * markup are returned concatenated.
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

public class ParametriEsecuzione extends ParamProcLayout
{
	
	/**
	 * Supplies the web connection for loadInitValue at the start of each write() call.
	 */
	private dbConnections db=null;

	public ParametriEsecuzione()
	{
		
	}

	/**
	 * This is the only place db is set. If the object is built with the no-argument constructor,
	 * write() fails with RaltavikHttpException.
	 */
	public ParametriEsecuzione(dbConnections db)
	{
		this.db=db;
	}

	@Override
	public String write() throws RaltavikHttpException {
		  	/**
		     * Esecuzione gestione_fine_esecuzione - tecnico_non_mod
		     */
			 try
				{
			    	
			    	 // Populates the inherited fields read below, so it must come before any
			    	 // markup is built. Failures are printed and rethrown as RaltavikHttpException.
			    	 loadInitValue(db.getWebConnection());
				}
				catch(Exception e)
				{   
				    e.printStackTrace();
				    // Only the message is carried into RaltavikHttpException; the original trace
				    // is visible only in the printed output.
				    throw new RaltavikHttpException(e.getMessage());
				}
			
			classLabelHtmlObject           t5_esecuz;
			classTabHeaderFooter           t5_tab;
			classDivHtmlObject      	   t5_div;
			classTableHtmlObject           t5_table;
			classTRHtmlObject              t5_row;
			classTDHtmlObject              t5_td;
			classInputHtmlObject           t5_checkbox;
			classDivButton                 t5_button;
			
			t5_esecuz = new classLabelHtmlObject("","","t5");
			// 'div_esecuz' must stay the same here, on the div and on the header button, because
			// all three refer to one toggled panel.
			t5_esecuz.addAttribute("onClick", "javascript:ShowHideLayer('div_esecuz');");
			t5_tab = new classTabHeaderFooter(t5_esecuz);
			t5_div = new classDivHtmlObject("div_esecuz", "display:none");
			// pulsante nell'header 
			t5_button = new classDivButton("","pulsante","javascript:ShowHideLayer('div_esecuz');", "ac5","");
			t5_tab.addColumn("classButtonHeader", t5_button.toString());
			
			t5_table = new classTableHtmlObject("","classDataEntryTable");
			// Two columns fit the label cell and the field cell of each row, each set to 50%
			// width.
			t5_table.addAttribute("cols","2" );		
			
			/**
			 * Gestione fine esecuzione
			 */
			
			t5_row = new classTRHtmlObject();
				t5_td = new classTDHtmlObject();
				t5_td.addAttribute("class", "classTdLabel");
				t5_td.addAttribute("width", "50%");
				t5_td.appendSome(new classLabelHtmlObject("","","labFE"));
				t5_row.appendSome(t5_td);
				
				t5_td = new classTDHtmlObject();
				t5_td.addAttribute("class", "classTdField");	
				t5_td.addAttribute("width", "50%");
					t5_checkbox = new classInputHtmlObject("checkbox","gestione_fine_esecuzione","");
					// A null value, or any value other than "S", leaves the box unchecked.
					if ( (gestione_fine_esecuzione != null) && (gestione_fine_esecuzione.equalsIgnoreCase("S") ) )
					{
						t5_checkbox.setChecked(true);
					}
				   
					t5_td.appendSome(t5_checkbox);
					t5_td.appendSome(new classInputHtmlObject("hidden","hgestione_fine_esecuzione",""));
				t5_row.appendSome(t5_td);
				
			t5_table.appendSome(t5_row);
			/**
			 * Modalaita Tecnico non modificabile
			 */
			t5_row = new classTRHtmlObject();
				t5_td = new classTDHtmlObject();
				t5_td.addAttribute("class", "classTdLabel");	
				t5_td.addAttribute("width", "50%");
				t5_td.appendSome(new classLabelHtmlObject("","","tec"));
				t5_row.appendSome(t5_td);
				
				t5_td = new classTDHtmlObject();
				t5_td.addAttribute("class", "classTdField");	
				t5_td.addAttribute("width", "50%");
					t5_checkbox = new classInputHtmlObject("checkbox","tecnico_non_mod","");
					// Same rule as above: only "S" or "s" pre-checks the box.
					if ( (tecnico_non_mod != null) && (tecnico_non_mod.equalsIgnoreCase("S") ) )
					{
						t5_checkbox.setChecked(true);
					}		
				    	t5_td.appendSome(t5_checkbox);
				    	t5_td.appendSome(new classInputHtmlObject("hidden","htecnico_non_mod",""));
					t5_row.appendSome(t5_td);
		
		    t5_table.appendSome(t5_row);

	        
	        t5_div.appendSome(t5_table);				
			
			// In the returned string the header markup precedes the div markup, and no surrounding
			// element wraps the two.
			return t5_tab.toString() + t5_div.toString();
	}

}
