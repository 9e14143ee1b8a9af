/*
 * Holds one table row as a list of cells and renders them into a TR element. classDataTable reads
 * the cell list of the first row to size its columns. Like the table, a row moves only cells it
 * has not yet appended into its TR on each toString, so repeated renders do not duplicate cells.
 */
package raltavik.http;

import java.util.ArrayList;

public class classRowDataTable {

	/**
	 * The cells, in order. Public because classDataTable.addRow reads it to build the column
	 * group.
	 */
	public ArrayList colonne = null;

	IHtmlObject myTR = null;

	/**
	 * Number of cells already appended to myTR. The next toString starts from this index.
	 */
	private int colonneAggiunte = 0;

	// Costruttore di default
	public classRowDataTable() {
		myTR = new classTRHtmlObject();
		colonne = new ArrayList();
	}

	// Costruttore particolare
	public classRowDataTable(String strClassCss) {
		this();
		if (!strClassCss.equals(""))
			myTR.addAttribute("class", strClassCss);
	}

	// Costruttore particolare
	public classRowDataTable(String strClassCss, classColDataTable colonna) {
		this(strClassCss);
		this.addCol(colonna);
	}

	// Costruttore particolare
	public classRowDataTable(String strClassCss, ArrayList listaColonne) {
		this(strClassCss);
		// An element that is not a classColDataTable throws ClassCastException, which is printed
		// and swallowed. The cells added before it remain in the row.
		try {
			classColDataTable colonna;
			for (int i=0; i<listaColonne.size(); i++) {
				colonna = (classColDataTable)listaColonne.get(i);
				addCol(colonna);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void addCol(classColDataTable objectColDataTable) {
		try {
			// Cells are only stored here and are rendered later, at toString.
			colonne.add(objectColDataTable);
		} catch (NullPointerException nullPointer) {
			nullPointer.printStackTrace();
		}
	}

	public void addAttribute(String strAttributeName, String strAttributeValue) {
		// Attributes go on the TR element, not on the cells.
		this.myTR.addAttribute(strAttributeName, strAttributeValue);
	}

	public String toString() {
		classColDataTable colonna;
		// Cells join the row only at render time, once each, in the order they were added.
		for (int i=colonneAggiunte; i<this.colonne.size(); i++) {
			colonna = (classColDataTable)this.colonne.get(i);
			this.myTR.appendSome(colonna.toString());
		}
		// With 2 cells rendered and 1 added afterwards, the next call appends only index 2 and
		// sets this to 3.
		colonneAggiunte = this.colonne.size();
		return this.myTR.toString();
	}
}
