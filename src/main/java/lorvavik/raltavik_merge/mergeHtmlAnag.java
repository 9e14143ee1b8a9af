/*
 * Draws one patient panel: a title, five read-only rows, a 15-line exam list and three buttons.
 * Element and label names end with the first character of iid. The second character names the
 * other panel's list, which is where double-click and the move button send the selected entries.
 */
package lorvavik.raltavik_merge;

import raltavik.http.classDataTable;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classSelectHtmlObject;
import raltavik.http.classTabHeaderFooter;

import lorvavik.raltavik_function.html.functionHTML;

public class mergeHtmlAnag extends functionHTML{
	
		
	public String draw(mergeDati 	lDati, String iid){
		
		String  			lDoc      			= new String("");		
		classDataTable  		lTabellaAnag 	= new classDataTable("classDataEntryTable");
		classTabHeaderFooter	lTabTit			= null;
		classSelectHtmlObject	lElenco			= null;
		
		if (lDati != null){
			
			// A null or empty iid defaults to "SD": names get suffix S, and moves target elencoD.
			// Any iid given must have at least two characters for the later substring(1,2) calls.
			if ((iid == null) || (iid.equalsIgnoreCase("")))
				iid = new String("SD");			
			lTabTit = new classTabHeaderFooter(new classLabelHtmlObject("","","lblTitolo" + iid.substring(0,1)));			
			lDoc = lTabTit.toString();
			init_riga();
			creaColonnaDescr("", "lblNominativo" + iid.substring(0,1));
			// Each value cell spans two columns beside its label.
			creaColonnaViewField(lDati.m_nominativo,"","2");
			lTabellaAnag.addRow(creaRiga());
			init_riga();
			creaColonnaDescr("", "lblData" + iid.substring(0,1));
			creaColonnaViewField(lDati.m_data,"","2");
			lTabellaAnag.addRow(creaRiga());
			init_riga();
			creaColonnaDescr("", "lblCod_fisc" + iid.substring(0,1));
			creaColonnaViewField(lDati.m_cod_fisc,"","2");
			lTabellaAnag.addRow(creaRiga());						
			init_riga();
			creaColonnaDescr("", "lblTessera" + iid.substring(0,1));
			creaColonnaViewField(lDati.m_tessera,"","2");
			lTabellaAnag.addRow(creaRiga());
			init_riga();
			creaColonnaDescr("", "lblIdPatient" + iid.substring(0,1));
			creaColonnaViewField(lDati.m_id_patient,"","2");
			lTabellaAnag.addRow(creaRiga());
			init_riga();
			lElenco = new classSelectHtmlObject("elenco" + iid.substring(0,1));
			// The destination panel is drawn without getEsami, so its a_esami stays zero-length
			// and the list renders empty.
			if(lDati.a_esami.length > 0){				
				lElenco.addOptions(lDati.a_esami);			
			}			
			lElenco.addAttribute("size", "15");
			creaColonnaSelect(lElenco,
					  "3",
					  "onDblClick",
					  "javascript: add_selected_elements('elenco" + iid.substring(0,1) + "', 'elenco" + iid.substring(1,2) + "', true);");
			lTabellaAnag.addRow(creaRiga());
			init_riga();						
			// The first button repeats the double-click move. The other two call sel_des on this
			// panel's own list, with true and with false.
			creaColonnaPulsante("","javascript: add_selected_elements('elenco" + iid.substring(0,1) + "', 'elenco" + iid.substring(1,2) + "', true);","btSposta" + iid.substring(0,1),"","classTdLabel");
			creaColonnaPulsante("","javascript: sel_des(document.gestione_merge.elenco" + iid.substring(0,1) + ", true);","btSeleziona" + iid.substring(0,1),"","classTdLabel");
			creaColonnaPulsante("","javascript: sel_des(document.gestione_merge.elenco" + iid.substring(0,1) + ", false);","btDeseleziona" + iid.substring(0,1),"","classTdLabel");
			lTabellaAnag.addRow(creaRiga());			
			lDoc += lTabellaAnag.toString();			
		}
		else
			lDoc = "Oggetto dati nullo!!!";	
		return lDoc;
	}
	
}
