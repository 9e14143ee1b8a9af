/*
 * Contract for HTML element wrappers: set attributes or events, append text or nested objects, and
 * render through toString.
 */
package raltavik.http;

public interface IHtmlObject
{
    public void addAttribute(String attrName, String attrValue);
    public void addEvent(String attrName, String attrValue);
    public void appendSome(String text);
    public void appendSome(IHtmlObject oHtmlObj);
    public String toString();
}
