/*
 * Wraps an ECS ColGroup behind IHtmlObject. The constructor flag decides whether a closing tag is
 * emitted. Events are stored as plain attributes, and the rendered output always ends with a
 * newline.
 */
package raltavik.http;

import org.apache.ecs.html.ColGroup;

public class classColGroupHtmlObject implements IHtmlObject
{
    org.apache.ecs.html.ColGroup myInput = null;

    public classColGroupHtmlObject(boolean bConNeedClosingTag)
    {
        this.myInput = new ColGroup();
        // With the flag false, the element is written without a closing tag.
        this.myInput.setNeedClosingTag(bConNeedClosingTag);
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
