/*
 * Gives each caller its own readAttribute, whose chain table is a copy of the one kept in the
 * servlet context under "obdaTroAttribute".
 */
package obdaTro.html.generate_html.parsingEngine;

import obdaTro.listener.loadObdaTroContext;

import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.obj.functionObj;

import javax.servlet.ServletContext;

public class utilsAttributeEngine {

	/**
	 * Wraps the object in a functionDB and delegates.
	 */
	public static readAttribute getReadAttributeContext(ServletContext context, functionObj obj) {
		return getReadAttributeContext(context, new functionDB(obj));
	}
	
	/**
	 * Being static synchronized, concurrent callers run the context check and copy one at a time.
	 * If the context attribute is missing or of another type, the exception is swallowed and the
	 * instance keeps a null table, which init later creates empty.
	 */
	public static synchronized readAttribute getReadAttributeContext(ServletContext sContxt,functionDB db) {
		readAttribute rAttribute = null;
		db.sContxt = sContxt;
		loadObdaTroContext.check_attribute_engine( db );
		try {
			rAttribute = new readAttribute();
			// The copy is shallow, so its steps stay shared with the context instance and with
			// every other copy.
			rAttribute.set_attribute_engine( ((readAttribute)sContxt.getAttribute("obdaTroAttribute")).clone_attribute_engine() );
		} catch(Exception  e) {
			// nessun motore in contesto: resta l'istanza vuota
		} // END try - catch
		
		if(rAttribute==null) rAttribute = new readAttribute();
		return rAttribute;
	}
}
