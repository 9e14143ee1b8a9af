/*
 * Wraps an ECS anchor element behind IHtmlObject. Events are stored as ordinary attributes. Nested
 * objects are appended as their rendered string at that moment, so later changes to them do not
 * appear in this anchor.
 */
package raltavik.http;

import org.apache.ecs.html.A;

public class classAHtmlObject implements IHtmlObject
{
    org.apache.ecs.html.A myInput = null;

    public classAHtmlObject()
    {
        myInput = new A();
    }

    public classAHtmlObject(String href)
    {
        this();
        // An empty href becomes "#", so the anchor always has an href; a null href throws
        // NullPointerException at equals.
        if(!href.equals(""))
            myInput.setHref(href);
        else
            myInput.setHref("#");
    }

    public classAHtmlObject(String href, String content)
    {
        this(href);
        appendSome(content);
    }

    public void addAttribute(String attrName, String attrValue)
    {
        myInput.addAttribute(attrName, attrValue);
    }

    //imposta l'attributo event
    public void addEvent(String event, String attrValue)
    {
        myInput.addAttribute(event, attrValue);
    }

    public void appendSome(String sNewPiece)
    {
        myInput.addElement(sNewPiece);
    }

    public void appendSome(IHtmlObject oHtmlObj)
    {
        myInput.addElement(oHtmlObj.toString());
    }

    public String toString()
    {
        return myInput.toString();
    }
}
