/*
 * Builds the footer bar with two buttons whose JavaScript handlers, conferma and chiudi, receive
 * the gestione_merge form, so that form name must match the one created in mergeGestione.
 */
package lorvavik.raltavik_merge;

import raltavik.http.classDivButton;
import raltavik.http.classTabHeaderFooter;

public class mergeFoot{

	public String draw(){

		classTabHeaderFooter TabFoot=new classTabHeaderFooter("&nbsp;");
		TabFoot.setClasses("classTabHeader","classTabFooterSx","classTabHeaderMiddle","classTabFooterDx");
		TabFoot.addColumn("classButtonHeader",new classDivButton("","pulsante","javascript:conferma(document.gestione_merge);","btContinue","").toString());		
		TabFoot.addColumn("classButtonHeader",new classDivButton("","pulsante","javascript:chiudi(document.gestione_merge);","btCancel","").toString());		
		return TabFoot.toString();
	
	}
	
}
