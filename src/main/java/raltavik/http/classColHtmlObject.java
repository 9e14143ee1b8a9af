/*
 * Wraps an ECS Col element behind IHtmlObject, with an optional width set at construction. Events
 * are stored as plain attributes, and the rendered output always ends with a newline.
 */
package raltavik.http;

import org.apache.ecs.html.Col;

public class classColHtmlObject implements IHtmlObject
{
	org.apache.ecs.html.Col myInput = null;

	public classColHtmlObject()
	{
		this.myInput = new Col();
	}

	//costruttore con la larghezza della colonna
	public classColHtmlObject(String sWidthCol)
	{
		// The no-argument constructor must run first so myInput exists before the width attribute
		// is set on it.
		this();
		this.myInput.addAttribute("width", sWidthCol);
	}
        
	public void addAttribute(String attrName, String attrValue)
	{
		this.myInput.addAttribute(attrName, attrValue);
	}

        //imposta l'attributo event
        public void addEvent(String event, String attrValue)
        {
                this.addAttribute(event, attrValue);
        }
        
	public void appendSome(String sNewPiece) 
	{
		this.myInput.addElement(sNewPiece);
	}

	public void appendSome(IHtmlObject oHtmlObj) 
	{
		this.myInput.addElement(oHtmlObj.toString());
	}	
	
	public String toString() 
	{
               String html = this.myInput.toString() + "\n";
	       return html;
	}	
}
