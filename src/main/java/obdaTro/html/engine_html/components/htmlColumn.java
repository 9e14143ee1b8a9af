/*
 * Builds one HTML table cell, TD or TH, from a list of htmlField objects. A caller fills the
 * working field campo, calls appendField to move it into aField, then calls creaColonnaTD or
 * creaColonnaTH. Those render every field into a classColDataTable, optionally wrapped in the div,
 * and notify the parent htmlRow through addColumn. The CSS class is chosen from the kind of field,
 * then suffixed or hidden according to the inherited status. init clears the cell for reuse but
 * leaves ins_column and hRowParent unchanged.
 */
package obdaTro.html.engine_html.components;

import obdaTro.dati.components.dbContainer;
import obdaTro.html.engine_html.icomponents.iEngineStd;
import obdaTro.html.engine_html.param.pHtmlGenericStatus;

import raltavik.http.classColDataTable;

import java.util.ArrayList;

public class htmlColumn extends pHtmlGenericStatus implements iEngineStd {
	/**
	 * After each append this is replaced by a fresh field linked back to this column.
	 */
	public htmlField campo = null;
	private htmlRow hRowParent = null;
	private ArrayList aField = null;
	private classColDataTable cCol = null;
	/**
	 * Remembers the last data container seen on campo, so appendField() can carry it onto the next
	 * field.
	 */
	private dbContainer datiCont=null;
	/**
	 * When false, creaColonna does nothing: no cell is built and the row is not notified.
	 */
	private boolean ins_column;
	public htmlDiv div=null;

	public htmlColumn() {
		campo = new htmlField();
		aField = new ArrayList();
		div=new htmlDiv();
		ins_column=true;
		this.init();
	}

	public void init() {
		super.initGenericStatus();
		cCol = null;
		campo.set_column_parent(this);
		div.init();
		aField.clear();
	}

	public void sostituisciContenuto(Object obj) {
		cCol = (classColDataTable) obj;
	}

	public void setEnableInsertColumn(boolean insert) {
		ins_column = insert;
	}

	/**
	 * Only "S", in any case, enables insertion; any other string disables it.
	 */
	public void setEnableInsertColumn(String insert) {
		this.setEnableInsertColumn(insert.equalsIgnoreCase("S") ? true : false);
	}

	public boolean getEnableInsertColumn() {
		return ins_column;
	}

	public void set_row_parent(htmlRow hRow) {
		hRowParent = hRow;
	}

	public htmlRow get_row_parent() {
		return hRowParent;
	}

	public void appendField() {
		if (campo.getDatiContainer()!=null) datiCont=campo.getDatiContainer();
		appendField(campo);
		campo = new htmlField();
		if (campo.getDatiContainer() != null) {
			campo.setDatiContainer(datiCont);
		}
		campo.set_column_parent(this);
	}

	/**
	 * Only a label-only field on a column with no class yet gets classTdLabel; every other case
	 * overwrites the class with classTdField. Because the status suffix is added on each append,
	 * appending two label fields with status O gives classTdLabel_O and then classTdField_O.
	 */
	public void appendField(htmlField field) {
		campo = field;
		if (campo.getLabel() != null && campo.getField() == null && super.getClasse().equalsIgnoreCase("")) {
			super.setClasse("classTdLabel");
		}
		else super.setClasse("classTdField");
		generaClassStatoColonna();
		aField.add(field);
		campo = new htmlField();
		campo.set_column_parent(this);
	}

	public void creaColonnaTD() {
		this.creaColonna("TD");
	}

	public void creaColonnaTH() {
		if (super.getClasse().equalsIgnoreCase("")) super.setClasse("classHeaderTabella");
		this.creaColonna("TH");
	}

	public classColDataTable getColonna() {
		return cCol;
	}

	/**
	 * Fields whose getCampo is null are skipped. When the div is included, field content goes into
	 * the div, and the div is added to the cell once if there is at least one field.
	 */
	private void creaColonna(String tag) {
		if (this.getEnableInsertColumn()) {
			cCol = new classColDataTable(tag, "", "");
			for (int i=0; i<aField.size(); i++) {
				if (((htmlField) aField.get(i)).getCampo()!=null) {
					if (div.get_includi()) {
						div.appendContent(((htmlField) aField.get(i)).getCampo());
					}
					else {
						cCol.appendSome(((htmlField) aField.get(i)).getCampo());
					}
				}
			}
			if (div.get_includi()&&aField.size()>0) {
				cCol.appendSome(div.getDiv());
			}
			// With no fields, appendField never ran, so the status class is worked out here
			// instead.
			if (aField.size()==0) this.generaClassStatoColonna();
			super.set_generic(cCol);
			this.append();
		}
	}

	private void append() {
		if (hRowParent != null) hRowParent.addColumn();
	}

	private void generaClassStatoColonna() {
		if (!super.getClasse().equalsIgnoreCase("")) {
			if (super.getStato().equalsIgnoreCase("O") || super.getStato().equalsIgnoreCase("I")) {
				super.setClasse(
					super.getClasse() + "_" + super.getStato());
			} else if (super.getStato().equalsIgnoreCase("N")) {
				super.add_attribute("style", "display:none");
			}
		}
	}

}
