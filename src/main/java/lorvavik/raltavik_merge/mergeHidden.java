/*
 * Builds hidden inputs carried between merge pages. drawParamReturn echoes the search and frame
 * values plus a fixed menuVerticalMenu marker. drawParamContinue sets both iden_destinazione and
 * a_esami to the same IDEN.
 */
package lorvavik.raltavik_merge;

import raltavik.http.classInputHtmlObject;

public class mergeHidden{

	public  String  drawParamReturn(String iParam_ric,String iRows_frame_uno, String iRows_frame_due){

		String lDoc = new String("\n");
		
		lDoc += new classInputHtmlObject("hidden","param_ric",iParam_ric).toString();
		lDoc += new classInputHtmlObject("hidden","rows_frame_uno",iRows_frame_uno).toString();
		lDoc += new classInputHtmlObject("hidden","rows_frame_due",iRows_frame_due).toString();
		lDoc += new classInputHtmlObject("hidden","menuVerticalMenu","FromMenuVerticalMenu").toString();		
		return lDoc;
		
	}

	public  String  drawParamContinue(String iIden){

		String lDoc = new String("\n");
		
		lDoc += new classInputHtmlObject("hidden","iden_destinazione",iIden).toString();
		lDoc += new classInputHtmlObject("hidden","a_esami",iIden).toString();
		return lDoc;
		
	}
	
}
