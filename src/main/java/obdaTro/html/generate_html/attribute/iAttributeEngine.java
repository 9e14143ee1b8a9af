/*
 * Contract for attribute engines: they are given a path, a servlet context and request, and an
 * HTML utility, and they expose their result as an Object.
 */
package obdaTro.html.generate_html.attribute;

import obdaTro.html.engine_html.utilityHTML;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

public interface iAttributeEngine {
	public void set_percorso_engine(String percorso);

	public void init(ServletContext context, HttpServletRequest request);

	public String get_percorso_engine();
	
	public Object get_attribute_engine();

    public void setUtilityHtml(utilityHTML utilityhtml);
}
