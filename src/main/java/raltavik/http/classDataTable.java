/*
 * Builds an HTML table from rows of cells, adding a column group whose column widths come from the
 * first row added. addRow only stores rows and counts them. toString moves the column group and
 * any rows not yet moved into the wrapped table, so the table keeps what earlier calls appended.
 * Repeated renders stay free of duplicates, but a row that has already been rendered will not show
 * later changes.
 */
package raltavik.http;

import java.util.ArrayList;

public class classDataTable implements IHtmlObject{
	/**
	 * Number of rows passed to addRow. A value of zero marks the first row, the one whose columns
	 * define the column group.
	 */
	private int 			nElementi = 0;
	IHtmlObject 			myTable = null;
	IHtmlObject				myColGroup = null;
	private ArrayList 		myListaRighe = null;
	/**
	 * Number of rows already moved into myTable. The next toString continues from this index.
	 */
	private int 			nRigheScritte = 0;
	private boolean 		bColGroupScritto = false;
	
	// Costruttore di default
	private classDataTable() {
		myListaRighe = new ArrayList();

		myTable = new classTableHtmlObject();
		// Every column is added here by addRow, one per cell of the first row.
		myColGroup = new classColGroupHtmlObject(true);
		
	}

	// Costruttore particolare
	public classDataTable(String strClassCss) {
		this();
		// An empty class string leaves the table without a class attribute.
		if (!strClassCss.equals(""))
			myTable.addAttribute("class", strClassCss);
	}

	// Costruttore particolare
	public classDataTable(String strClassCss, classRowDataTable riga) {
		this(strClassCss);
		this.addRow(riga);
	}

	public classDataTable(String strClassCss, ArrayList listaRighe) {
		this(strClassCss);
		classRowDataTable riga;
		// Rows are added in list order. An element that is not a classColDataTable throws
		// ClassCastException, and any rows before it stay added.
		for (int i=0; i<listaRighe.size(); i++) {
			riga = (classRowDataTable)listaRighe.get(i);
			this.addRow(riga);
		}
	}
	
	public void addRow(classRowDataTable riga) {
		classColDataTable colonna;
		ArrayList listaColonne = riga.colonne;
		// La procedura va eseguita una volta sola per le colonne 
		if (nElementi == 0) {
			for (int i=0; i<listaColonne.size(); i++) {
				colonna = (classColDataTable) listaColonne.get(i);
				myColGroup.appendSome(new classColHtmlObject(colonna.attrDimCol));
			}
		}
		myListaRighe.add(riga);
		nElementi++;
	}

	public int getElementsNum() {
		return nElementi;
	}
	
	@Override
	public void addAttribute(String strAttributeName, String strAttributeValue) {
		myTable.addAttribute(strAttributeName, strAttributeValue);
	}

	@Override
	public void addEvent(String strAttributeName, String strAttributeValue) {
		// Events are stored as plain attributes on the table element.
		myTable.addAttribute(strAttributeName, strAttributeValue);
	}

	@Override
	public void appendSome(String text) {
		// Content goes straight to the table and does not pass through the row list or the row
		// counter.
		myTable.appendSome(text);
	}

	@Override
	public void appendSome(IHtmlObject obj) {
		myTable.appendSome(obj);
	}

	@Override
	public String toString() {
		// The column group is appended once, before the rows.
		if (!bColGroupScritto) {
			myTable.appendSome(myColGroup);
			bColGroupScritto = true;
		}
		// With 3 rows at the first render, i runs from 0 to 2. After a fourth addRow, the next
		// render appends only row index 3.
		for (int i=nRigheScritte; i<myListaRighe.size(); i++) {
			myTable.appendSome(myListaRighe.get(i).toString());
		}
		nRigheScritte = myListaRighe.size();
		return myTable.toString();
	}
}
