/*
 * Builds a one-row table used as a tab header or footer: a left edge cell, a middle cell holding
 * the title, one cell per added column and a right edge cell, each styled with its own CSS class.
 * Configuration calls only record settings in fields and lists. The markup is produced fresh on
 * every toString, so settings can change between renders. Attributes given to addAttributeToTable
 * are kept in a list so that each rebuild can apply them again.
 */
package raltavik.http;

import java.util.ArrayList;

public class classTabHeaderFooter {

	private String classTable = "classTabHeader";
	private String classSx = "classTabHeaderSx";
	private String classMiddle = "classTabHeaderMiddle";
	private String classDx = "classTabHeaderDx";

	classTDHtmlObject myTD = null;
	classTRHtmlObject myTR = null;
	classTableHtmlObject myTable = null;

	private ArrayList listaElementi = null;
	private ArrayList listaClassi = null;
	/**
	 * Each entry is a two-element array of attribute name and value, applied again in order on
	 * every render after the fixed cellpadding and cellspacing.
	 */
	private ArrayList attributiTabella = new ArrayList();

	private String titolo = "";
	/**
	 * An empty id means the matching cell gets no id attribute.
	 */
	private String idSx = "";
	private String idMiddle = "";
	private String idDx = "";
	private String idButton = "";

	public classTabHeaderFooter(String titolo) {
		super();
		this.titolo = titolo;
		myTable = new classTableHtmlObject();
		listaElementi = new ArrayList();
		listaClassi = new ArrayList();
		myTable.addAttribute("cellpadding", "0");
		myTable.addAttribute("cellspacing", "0");
	}

	public classTabHeaderFooter(IHtmlObject titolo) {
		this(titolo.toString());
	}

	public void setClasses(String tab, String sx, String middle, String dx) {
		classTable = tab;
		classSx = sx;
		classMiddle = middle;
		classDx = dx;
	}

	public void addAttributeToTable(String attributo, String valore) {
		myTable.addAttribute(attributo, valore);
		attributiTabella.add(new String[] { attributo, valore });
	}

	/**
	 * Class and content go into two parallel lists at the same index, and toString pairs them back
	 * up by position.
	 */
	public void addColumn(String classe, String elemento) {
		listaClassi.add(classe);
		listaElementi.add(elemento);
	}

	/**
	 * Each call rebuilds the table with its attributes, so calling toString twice renders the row
	 * once.
	 */
	public String toString() {
		// For example, title T with one column (c1, X) renders, in order, an empty classSx cell, a
		// classMiddle cell holding T, a c1 cell holding X and an empty classDx cell.
		int cont = 0;
		myTR = new classTRHtmlObject();
		myTable = new classTableHtmlObject();
		myTable.addAttribute("cellpadding", "0");
		myTable.addAttribute("cellspacing", "0");
		for (int i = 0; i < attributiTabella.size(); i++) {
			String[] attributo = (String[]) attributiTabella.get(i);
			myTable.addAttribute(attributo[0], attributo[1]);
		}
		myTable.addAttribute("class", classTable);

		myTR = new classTRHtmlObject();

		myTD = new classTDHtmlObject();
		myTD.addAttribute("class", classSx);
		if (!idSx.equalsIgnoreCase("")) {
			myTD.addAttribute("id", idSx);
		}
		myTR.appendSome(myTD);

		myTD = new classTDHtmlObject(titolo);
		myTD.addAttribute("class", classMiddle);
		if (!idMiddle.equalsIgnoreCase("")) {
			myTD.addAttribute("id", idMiddle);
		}
		myTR.appendSome(myTD);

		try {
			for (cont = 0; cont < listaClassi.size(); cont++) {
				myTD = new classTDHtmlObject();
				myTD.addAttribute("class", listaClassi.get(cont).toString());
				// The same idButton value is put on every column cell, so with two columns both
				// cells carry one id.
				if (!idButton.equalsIgnoreCase("")) {
					myTD.addAttribute("id", idButton);
				}
				myTD.appendSome(listaElementi.get(cont).toString());
				myTR.appendSome(myTD);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		myTD = new classTDHtmlObject();
		myTD.addAttribute("class", classDx);
		if (!idDx.equalsIgnoreCase("")) {
			myTD.addAttribute("id", idDx);
		}
		myTR.appendSome(myTD);

		myTable.appendSome(myTR);

		return myTable.toString();
	}

}
