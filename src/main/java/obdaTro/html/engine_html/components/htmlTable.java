/*
 * Builds an HTML table from the rows collected in aRow and places it in its page or group. Rows
 * come in ready-made through aggiungiRiga(row), or from the working riga through aggiungiRiga(),
 * which passes the widest column count on to the next working row. draw_table first pads short
 * rows with colspan, then creates the classDataTable, or appends the rows to one supplied through
 * sostituisciContenuto. It hands the result to appendi, which wraps it in the fieldset and/or div
 * or adds it to the group parent. getTable draws on first use, so it also triggers that placement.
 */
package obdaTro.html.engine_html.components;

import obdaTro.dati.components.dbContainer;
import obdaTro.html.engine_html.icomponents.iEngineDatiContainer;
import obdaTro.html.engine_html.icomponents.iEngineStd;
import obdaTro.html.engine_html.param.pHtmlGeneric;
import obdaTro.html.engine_html.util.uGestioneBody;
import obdaTro.log.logEngine;

import raltavik.http.classColDataTable;
import raltavik.http.classDataTable;
import raltavik.http.classRowDataTable;

import java.util.ArrayList;

public class htmlTable extends pHtmlGeneric implements iEngineStd, iEngineDatiContainer
{
	private boolean auto_col_span;

	private ArrayList aRow = null;
	private classDataTable cTable = null;
	private dbContainer datiCont = null;
	private htmlGroupOpenClose hGroupParent = null; 
	private uGestioneBody hPagina = null;
	
	//public attributes
	public htmlRow riga = null;
	public htmlDiv div = null;
	public htmlFieldSet fieldset = null;

	public htmlTable()
	{
		auto_col_span = true;		
		aRow = new ArrayList();
		riga = new htmlRow();
		div = new htmlDiv();
		fieldset = new htmlFieldSet();
		
		initTable();
	}
	
	public void initTable()
	{
		super.initGeneric();
		super.setClasse("classDataEntryTable");
		div.init();
	    fieldset.init();
		clear_rows();
		cTable = null;
		// Replaces the working row, which drops the column maximum carried so far.
		riga = new htmlRow();
	}
	
	//public methods
	public void sostituisciContenuto(Object obj)
	{
		// The supplied table is kept, and draw_table then appends aRow's rows to it instead of
		// building a new one.
		cTable = (classDataTable) obj;
	}
	
	public void setDatiContainer(dbContainer ctnDb)
	{	
		datiCont = ctnDb;
	}
	
	public void getValueContainer(String value)
	{	
		// Nothing is read from the container here.
		return;
	}
	
	public dbContainer getDatiContainer()
	{	
		return datiCont;
	}
	
	public void clear_rows()
	{
		aRow.clear();
	}
	
	public void set_group_parent(htmlGroupOpenClose group)
	{
		hGroupParent = group;
	}
	
	public void set_pagina_parent(uGestioneBody pagina)
	{
		hPagina = pagina;
		// The page is passed on so the wrappers can append themselves to it.
		div.set_pagina_parent(hPagina);
		fieldset.set_pagina_parent(hPagina);
	}
	
	public htmlGroupOpenClose get_group_parent()
	{
		return hGroupParent;
	}
	
	public void aggiungiRiga(classRowDataTable row)
	{
		aRow.add(row);
	}
	
	public void aggiungiRiga()
	{
		// Takes the current content of riga, then starts a new row; the max column count of
		// this table carries over.
		aRow.add(riga.getRow());		
		riga = new htmlRow(riga.getCountMaxColumn());
	}
	
	public void draw_table()
	{		
		// Padding must happen before the rows are copied into the table.
		if(auto_col_span)
			checkColonneSpan();
		
		if(cTable == null)
		{
			cTable = new classDataTable(super.getClasse(), aRow);
		}
		else
		{
			int i = 0;
			while(i < aRow.size())
				cTable.addRow((classRowDataTable) aRow.get(i++));
		}
		
		super.set_generic(cTable);
		
		appendi();
	}
	
	public classDataTable getTable()
	{
		// draw_table sets cTable, so later calls return the stored table without drawing or
		// placing it again.
		if(cTable == null)
			draw_table();
		
		return cTable;
	}
	
	public void setAutoColSpan(String enable)
	{
		// Only "S", in any case, enables; any other string disables.
		setAutoColSpan( (enable.equalsIgnoreCase("S") ? true : false) );
	}
	
	public void setAutoColSpan(boolean enable)
	{
		auto_col_span = enable;
	}
	
	//privat methods
	private void checkColonneSpan()
	{
		classRowDataTable riga = null;
		classColDataTable colonna = null;
		
		try
		{
			for(int j = 0; j < aRow.size(); j++)
			{
				riga = (classRowDataTable) aRow.get(j);
				
				// this.riga is the current working row, whose n_col holds the widest row added
				// through aggiungiRiga(); rows with no cells are left alone.
				if(riga.colonne.size() < this.riga.getCountMaxColumn() && riga.colonne.size() > 0)
				{
					colonna = (classColDataTable) riga.colonne.get(riga.colonne.size() - 1);
					
					// The last cell spans the missing columns plus itself: with a maximum of 4 and
					// a row of 2 cells, it gets colspan 3.
					colonna.addAttribute("colspan", String.valueOf(((this.riga.getCountMaxColumn() - riga.colonne.size()) + 1)));
				}
			}
		}
		catch(Exception err)
		{
		   // Any failure is logged with the table's id, or its name when the id is empty, and the
		   // table is still built.
		   logEngine.set_informazioni_classe(this.getClass().getName());
		   logEngine.set_informazioni_engine((getId().equals("") ? getNome(): getId()),"TABLE","");
		   logEngine.set_informazioni_metodo("checkColonneSpan");
		   logEngine.errore(err);
		}
	}
	
	private void appendi()
	{
		// Wrappers are used only when a page parent is set; the fieldset takes priority and holds
		// the div when both are included.
		if(fieldset.get_includi() && hPagina != null)
		{	
			if(div.get_includi())
			{	
				div.appendContent(getTable());
			    fieldset.appendContent(div.getDiv().toString());	
			}
			else			
				fieldset.appendContent(getTable());			
			
			// Inside a group, the fieldset's HTML goes into the group body instead of being
			// appended on its own.
			if(hGroupParent != null)
				hGroupParent.append_corpo(fieldset.getFieldSet().toString());
			else
				fieldset.appendi();
		}
		else if(div.get_includi() && hPagina != null)
		{	
			div.appendContent(getTable());
			div.appendi();
		}
		else if(hGroupParent != null)
		{	
			// Without wrappers, the table reaches output only through a group parent; otherwise
			// appendi places it nowhere.
			hGroupParent.append_corpo(getTable().toString());	
		}
	}
}
