/*
 * Turns a patient query result into an HTML panel. mergeDati reads the first row and mergeHtmlAnag
 * draws it. If no row is read, the stored error text is returned instead; that text stays empty
 * when the result set was null or had no rows.
 */
package lorvavik.raltavik_merge;

import lorvavik.raltavik_function.obj.functionObj;

import java.sql.ResultSet;

public class mergeBuildTable {

	public String build(ResultSet iresult_set, String iid) {
		String lTabella = new String("");
		mergeDati  	   lDati 			= null;
		mergeHtmlAnag  lTabellaAnag = null;
		lDati  			= new mergeDati();
		lTabellaAnag = new mergeHtmlAnag();
		if (lDati.loadDati(iresult_set))
			lTabella = lTabellaAnag.draw(lDati, iid);
		else
			lTabella = lDati.getErrore();
		return lTabella;
	}
	
	/**
	 * Same as the two-argument build, but the exam list is loaded through iCambio's database
	 * access before drawing, so the panel's select list gets options.
	 */
	public String build(ResultSet iresult_set, functionObj iCambio, String iid) {		
		String lTabella = new String("");
		mergeDati 	   lDati 			= null;
		mergeHtmlAnag  lTabellaAnag = null;		
		lDati  			= new mergeDati();
		lTabellaAnag = new mergeHtmlAnag();
		if (lDati.loadDati(iresult_set)){
			lDati.getEsami(iCambio);
			lTabella = lTabellaAnag.draw(lDati, iid);
		}else
			lTabella = lDati.getErrore();
		return lTabella;		
	}
	
}
