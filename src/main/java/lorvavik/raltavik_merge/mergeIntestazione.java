/*
 * Builds the page head: external include files for the user and this class, an inline style for
 * .classSelect, the label arrays for "AccorpamentoEsami" and the user object as JavaScript. draw
 * returns it as text for the page that registraMerge builds by hand; draw_head returns the object
 * for gestisciMerge's Document.
 */
package lorvavik.raltavik_merge;

import raltavik.http.RaltavikHttpException;
import raltavik.http.classHeadHtmlObject;

import rendaBex.classTabExtFiles;

import lanleVan.classJsObject;

import lorvavik.raltavik_function.obj.functionObj;

public class mergeIntestazione	{
	
	public String draw(functionObj iCambio){

		return draw_head(iCambio).toString();
		
	}
	
	public classHeadHtmlObject draw_head(functionObj iCambio){
		
		classHeadHtmlObject testa  = new classHeadHtmlObject();
		classJsObject 	   jsObj = new classJsObject();
		
		new classTabExtFiles();
		testa.addElement(classTabExtFiles.getIncludeString(iCambio.bUtente,"",this.getClass().getName(),iCambio.sContxt));
		testa.addElement("\n<style>\n<!--\n.classSelect\n{\n\tfloat:left;\n\twidth:100%;\n}\n-->\n</style>\n");
		// If the labels cannot be loaded, the stack trace is printed and the head is built without
		// them.
		try {
		
			testa.addElement(jsObj.getArrayLabel("AccorpamentoEsami",iCambio.bUtente));
			
		} catch (RaltavikHttpException e) {
			e.printStackTrace();
			
		}		
		testa.addElement(classJsObject.javaClass2jsClass(iCambio.bUtente));
		return testa;		
	
	}
}
