/*
 * Contract for a form element that pairs one label object with a vector of HTML objects.
 */
package rendaBex;

import raltavik.http.IHtmlObject;

import java.util.Vector;

public interface IbaseFormElement {

	public void setLabel(IHtmlObject eleLabel);
	public IHtmlObject getLabel();
	
	public void setObjectList(Vector<IHtmlObject> objectList);
	public Vector<IHtmlObject> getObjectList(); 
	
}
