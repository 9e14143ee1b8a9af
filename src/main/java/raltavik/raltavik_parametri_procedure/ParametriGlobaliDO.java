/*
 * Renders the global parameter panel as HTML. write() first loads the inherited parameter fields
 * through loadInitValue. It then builds a header whose label and button both toggle the div
 * 'div_glob_do', which starts hidden and holds a two-column table. In order, the rows are
 * checkboxes for ob_ric_paz_data and ob_ric_paz_nome, a group of four radios for
 * ricerca_anagrafica, a text input for SET_CARATTERI_ERRATI and a five-option select for
 * log_gravity. Controls are pre-set from the loaded field values. The method returns the header
 * markup followed by the div markup.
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

public class ParametriGlobaliDO extends ParamProcLayout
{
	
	/**
	 * Used only at the start of write() to fetch the web connection handed to loadInitValue.
	 */
	private dbConnections db=null;

	public ParametriGlobaliDO()
	{
		
	}

	/**
	 * This is the only place db is set. With the no-argument constructor, write() fails with
	 * RaltavikHttpException.
	 */
	public ParametriGlobaliDO(dbConnections db)
	{
		this.db=db;
	}

	@Override
	public String write() throws RaltavikHttpException {
		/**
	     * Globali  ob_ric_paz_data
	     */
	
		try
			{
		    	
		    	 // Fills the inherited fields read below. Any failure, including a null db, is
		    	 // printed and surfaces as RaltavikHttpException.
		    	 loadInitValue(db.getWebConnection());
			}
			catch(Exception e)
			{   
			    e.printStackTrace();
			    // The rethrown exception carries only the message; the stack trace is only in this
			    // printed output.
			    throw new RaltavikHttpException(e.getMessage());
			}
		
		
		classLabelHtmlObject           t2_label;
		classTabHeaderFooter           t2_tab;
		classDivHtmlObject      	   t2_div;
		classTableHtmlObject           t2_table;
		classTRHtmlObject              t2_row;
		classTDHtmlObject              t2_td;
		// Each of these is reassigned for every new control, so a control must be appended before
		// its variable is reused.
		classInputHtmlObject           t2_radio, t2_checkbox, t2_input;
		classSelectHtmlObject          t2_select;
		classDivButton                 t2_button;
		
		
		t2_label = new classLabelHtmlObject("","","t2");
		t2_label.addAttribute("onClick", "javascript:ShowHideLayer('div_glob_do');");
		t2_tab = new classTabHeaderFooter(t2_label);
		// Hidden at first; the header label and button call ShowHideLayer with this same id.
		t2_div = new classDivHtmlObject("div_glob_do", "display:none");
		
		// pulsante nell'header 
		t2_button = new classDivButton("","pulsante","javascript:ShowHideLayer('div_glob_do');", "ac2","");
		t2_tab.addColumn("classButtonHeader", t2_button.toString());
		
		t2_table = new classTableHtmlObject("","classDataEntryTable");
		// Two columns: a label cell and a field cell per row, each at 50% width.
		t2_table.addAttribute("cols","2" );			
		
		
		t2_row = new classTRHtmlObject();
		
			t2_td = new classTDHtmlObject();
			t2_td.addAttribute("class", "classTdLabel");	
			t2_td.addAttribute("width", "50%");
			
				t2_td.appendSome(new classLabelHtmlObject("","","obd"));
				
			t2_row.appendSome(t2_td);
			
			// checkbox e input hidden
			t2_td = new classTDHtmlObject();
			t2_td.addAttribute("class", "classTdField");	
			t2_td.addAttribute("width", "50%");
				t2_checkbox = new classInputHtmlObject("checkbox","ob_ric_paz_data","");
				// Only "S", compared ignoring case, pre-checks the box; null or any other value
				// leaves it unchecked.
				if ( (ob_ric_paz_data != null) && (ob_ric_paz_data.equalsIgnoreCase("S") ) )
				{
					t2_checkbox.setChecked(true);
				}		
		    	t2_td.appendSome(t2_checkbox);
		    	t2_td.appendSome(new classInputHtmlObject("hidden","hob_ric_paz_data",""));
			t2_row.appendSome(t2_td);
			
		t2_table.appendSome(t2_row);
		
		/**
	     * Globali- ob_ric_paz_nome
	     */
	    t2_row = new classTRHtmlObject();
	    
			t2_td = new classTDHtmlObject();
			t2_td.addAttribute("class", "classTdLabel");	
			t2_td.addAttribute("width", "50%");
				
				t2_td.appendSome(new classLabelHtmlObject("","","obnome"));
				
			t2_row.appendSome(t2_td);
			
			t2_td = new classTDHtmlObject();
			t2_td.addAttribute("class", "classTdField");	
			t2_td.addAttribute("width", "50%");
				
				t2_checkbox = new classInputHtmlObject("checkbox","ob_ric_paz_nome","");
				// Same "S" rule as the previous checkbox.
				if ( (ob_ric_paz_nome != null) && (ob_ric_paz_nome.equalsIgnoreCase("S") ) )
				{
					t2_checkbox.setChecked(true);
				}		
		    	t2_td.appendSome(t2_checkbox);
		    	t2_td.appendSome(new classInputHtmlObject("hidden","hob_ric_paz_nome",""));
			t2_row.appendSome(t2_td);
			
		t2_table.appendSome(t2_row);
	    
	    /**
	     * Globali - ricerca_anagrafica
	     */
	    
		t2_row = new classTRHtmlObject();
	    
			t2_td = new classTDHtmlObject();
			t2_td.addAttribute("class", "classTdLabel");	
			t2_td.addAttribute("width", "50%");
				
				t2_td.appendSome(new classLabelHtmlObject("","","ric_anag"));	
				
			t2_row.appendSome(t2_td);
		
			
			t2_td = new classTDHtmlObject();
			t2_td.addAttribute("class", "classTdField");	
			t2_td.addAttribute("width", "50%");
				
				// This replaces a null in the inherited field itself, not in a local copy, so
				// ricerca_anagrafica is non-null from here on in this object.
				if ( ricerca_anagrafica == null)
					ricerca_anagrafica = "";
					// All four radios share the name ricerca_anagrafica, so they form one group.
					// The radio whose number matches the field is checked: for example "2" checks
					// the third radio, shown with label ric_anag2, and any other value checks
					// none.
					t2_radio = new classInputHtmlObject("radio","ricerca_anagrafica","");
					if ( (ricerca_anagrafica != null) && (ricerca_anagrafica.equalsIgnoreCase("0") ) )
					{
						t2_radio.setChecked(true);
					}
				// The radio and its label are joined into one string so that each pair is appended
				// to the cell together, in order 0 to 3.
				t2_td.appendSome(t2_radio.toString() + new classLabelHtmlObject("","","ric_anag0").toString());
					
					t2_radio = new classInputHtmlObject("radio","ricerca_anagrafica","");
					if ( (ricerca_anagrafica != null) && (ricerca_anagrafica.equalsIgnoreCase("1") ) )
					{
						t2_radio.setChecked(true);
					}
				t2_td.appendSome(t2_radio.toString() + new classLabelHtmlObject("","","ric_anag1").toString());
					
					t2_radio = new classInputHtmlObject("radio","ricerca_anagrafica","");
					if ( (ricerca_anagrafica != null) && (ricerca_anagrafica.equalsIgnoreCase("2") ) )
					{
						t2_radio.setChecked(true);
					}
				t2_td.appendSome(t2_radio.toString() + new classLabelHtmlObject("","","ric_anag2").toString());
					
					t2_radio = new classInputHtmlObject("radio","ricerca_anagrafica","");
					if ( (ricerca_anagrafica != null) && (ricerca_anagrafica.equalsIgnoreCase("3") ) )
					{
						
						t2_radio.setChecked(true);
					}
				t2_td.appendSome(t2_radio.toString() + new classLabelHtmlObject("","","ric_anag3").toString());
				// A single hidden input follows the whole group, unlike the checkbox rows, which
				// have one per checkbox.
				t2_td.appendSome(new classInputHtmlObject("hidden","hricerca_anagrafica",""));
				
			t2_row.appendSome(t2_td);
			
		t2_table.appendSome(t2_row);
		
		/**
	     * Globali - SET_CARATTERI_ERRATI
	     */
		t2_row = new classTRHtmlObject();
	    
			t2_td = new classTDHtmlObject();
			t2_td.addAttribute("class", "classTdLabel");	
			t2_td.addAttribute("width", "50%");
				
				t2_td.appendSome(new classLabelHtmlObject("","","l_sce"));
				
			t2_row.appendSome(t2_td);
			
			t2_td = new classTDHtmlObject();
			t2_td.addAttribute("class", "classTdField");	
			t2_td.addAttribute("width", "50%");
				// A null is replaced with "" in the inherited field before its value is placed in
				// the text input, so the field is non-null afterward.
				if ( SET_CARATTERI_ERRATI == null)
					SET_CARATTERI_ERRATI = "";
				t2_input = new classInputHtmlObject("text","set_caratteri_errati",SET_CARATTERI_ERRATI,"70","200");
			// No hidden input is added for this field or for log_gravity.
			t2_td.appendSome(t2_input);
			t2_row.appendSome(t2_td);
			
		t2_table.appendSome(t2_row);
		
		/**
	     * Globali -	log_gravity
	     */
		 t2_row = new classTRHtmlObject();
	    
			t2_td = new classTDHtmlObject();
			t2_td.addAttribute("class", "classTdLabel");	
			t2_td.addAttribute("width", "50%");
				
				t2_td.appendSome(new classLabelHtmlObject("","","lg"));
				
			t2_row.appendSome(t2_td);
			
			t2_td = new classTDHtmlObject();
			t2_td.addAttribute("class", "classTdField");	
			t2_td.addAttribute("width", "50%");
				
			// Options are added in value order 0 to 4, with the selected flag set by the
			// comparisons below.
			t2_select = new classSelectHtmlObject("log_gravity");
			t2_select.addAttribute("style", "width:100%");
			
			// This has no null guard and sits outside the try, so a null log_gravity throws
			// NullPointerException rather than RaltavikHttpException. Values "0" to "4" map in order
			// to DEBUG, INFORMAZIONI, WORNING, ERROR and FATAL; for example, "3" preselects ERROR.
			// Any other value leaves no option flagged as selected.
			if(log_gravity.equalsIgnoreCase("0"))
			{	
				t2_select.addOption(String.valueOf(0),"DEBUG",true);
			}
			else
			{
				t2_select.addOption(String.valueOf(0),"DEBUG",false);
			}	

			if(log_gravity.equalsIgnoreCase("1"))
			{	
				t2_select.addOption(String.valueOf(1),"INFORMAZIONI",true);
			}
			else
			{
				t2_select.addOption(String.valueOf(1),"INFORMAZIONI",false);
			}	

			if(log_gravity.equalsIgnoreCase("2"))
			{	
				t2_select.addOption(String.valueOf(2),"WORNING",true);
			}
			else
			{	
				t2_select.addOption(String.valueOf(2),"WORNING",false);
			}	

			if(log_gravity.equalsIgnoreCase("3"))
			{
				t2_select.addOption(String.valueOf(3),"ERROR",true);
			}
			else
			{
				t2_select.addOption(String.valueOf(3),"ERROR",false);
			}	

			if(log_gravity.equalsIgnoreCase("4"))
			{	
				t2_select.addOption(String.valueOf(4),"FATAL",true);
			}
			else
			{
				t2_select.addOption(String.valueOf(4),"FATAL",false);
			}	
				
			t2_td.appendSome(t2_select);
			t2_row.appendSome(t2_td);	
			
		t2_table.appendSome(t2_row);
		// The table is appended to the div only after all five rows are complete.
		t2_div.appendSome(t2_table);
		
		
		
		// Each call repeats loadInitValue and builds every markup object anew.
		return t2_tab.toString() + t2_div.toString();
	}


}
