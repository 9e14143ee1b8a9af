/*
 * Collects the cells of one table row and turns them into a classRowDataTable. Every cell, whether
 * given as an htmlColumn, an array, a list or a classColDataTable, goes through
 * addColumn(classColDataTable), which counts it and raises the table-wide maximum n_col. The
 * public colonna is a working cell that callers fill and then commit with addColumn(). getRow
 * builds the row from the collected cells unless sostituisciContenuto supplied one, and hides the
 * row when the inherited state is "N".
 */
package obdaTro.html.engine_html.components;

import obdaTro.html.engine_html.icomponents.iEngineStd;
import obdaTro.html.engine_html.param.pHtmlGenericStatus;

import raltavik.http.classColDataTable;
import raltavik.http.classRowDataTable;

import java.util.ArrayList;

public class htmlRow extends pHtmlGenericStatus implements iEngineStd
{
	/**
	 * Holds the widest row seen so far in this table (carried over by htmlTable.aggiungiRiga);
	 * initRow never resets it and it only grows.
	 */
	private int n_col = 0;
	/**
	 * Counts the cells added since the last initRow; unlike n_col, it is reset there.
	 */
	private int c_col = 0;
	private boolean c_sost = false;
	/**
	 * When true, addColumn() gives colonna a fresh htmlColumn after each commit; when false, the
	 * same object is committed again on the next call.
	 */
	private boolean c_init = true; 
	
	private ArrayList aCol = null;
	private classRowDataTable cRow = null;

	public htmlColumn colonna = null;
	
	public htmlRow()
	{
		aCol     = new ArrayList();
		colonna  = new htmlColumn();
		
		colonna.set_row_parent(this);
		
		initRow();
	}
	
	/** A new row of the same table keeps the widest row count of the previous one. */
	public htmlRow(int maxColumn)
	{
		this();
		n_col = maxColumn;
	}
	
	public void initRow()
	{
		super.initGenericStatus(); 
		aCol.clear();
		colonna.init();
		c_col = 0;
		c_sost = false;
		cRow = null;
	}
	
	public void setEnableInitColumn(boolean flag)
	{
		c_init = flag;
	}
	
	public void setEnableInitColumn(String flag)
	{
		setEnableInitColumn( (flag.equalsIgnoreCase("S") ? true : false ) );
	}
	
	public boolean getEnableInitColumn()
	{
		return c_init;
	}
	
	//public methods
	public void sostituisciContenuto(Object obj)
	{
		// Accepts another htmlRow, whose getRow result is taken, or a classRowDataTable; any other
		// type fails the cast with ClassCastException.
		if(obj instanceof htmlRow)
			cRow = ((htmlRow) obj).getRow();
		else
			cRow = (classRowDataTable) obj;
		
		// From now on getRow returns this row and ignores the cells in aCol.
		c_sost = true;
	}
	
	public void addColumn()
	{	
		addColumn(colonna);
		
		if(getEnableInitColumn())
		{
			colonna = new htmlColumn();
			colonna.set_row_parent(this);
		}		
	}
	
	public void addColumn(htmlColumn col)
	{
		addColumn(col.getColonna());
	}
	
	public void addColumn(htmlColumn[] col)
	{
		int i = 0;
		while(i < col.length)
			addColumn(col[i++].getColonna());
	}
	
	public void addColumn(classColDataTable col)
	{	
		//conta solo le colonne aggiunte se vengono aggiunte tramite metodo specifico
		c_col++;
		// Example: a row that starts with n_col 2 and then receives its third cell sets both c_col
		// and n_col to 3.
		if(n_col < c_col) n_col = c_col;
		aCol.add(col);
	}
	
	public void addColumn(classColDataTable[] col)
	{
		int i = 0;
		while(i < col.length)
			addColumn(col[i++]);
	}
	
	public void addColumn(ArrayList col)
	{
		for(int i = 0; i< col.size(); i++)
		{
			// Entries of any other type are skipped without error.
			if(col.get(i) instanceof classColDataTable)
				addColumn((classColDataTable) col.get(i));
			else if(col.get(i) instanceof htmlColumn)
				addColumn(((htmlColumn) col.get(i)).getColonna());
		}
	}
	
	public classRowDataTable getRow()
	{
		if(!c_sost)
		{
			// The row is rebuilt on every call, so cells added after an earlier getRow appear in
			// the next result.
			cRow = new classRowDataTable("", aCol);
		}
		// State "N", in any case, hides the row with an inline display:none style.
		if(super.getStato().equalsIgnoreCase("N"))
		{
			super.add_attribute("style", "display:none;");	
		}	
		
		super.set_generic(cRow);
		
		return cRow;
	}
		
	public int getCountMaxColumn()
	{
		return n_col;
	}
	
	public int getCountColumn()
	{
		return c_col;
	}
}
