/*
 * Holds one HTML attribute as a name and an optional value, and renders it as source text through
 * getAttributeTag. Setters return this so calls can chain. Values are stored as given and are only
 * entity-encoded when rendered.
 */
package obdaTro.components.html.base;

import obdaTro.components.html.ibase.iHtmlAttribute;

public class htmlAttribute implements iHtmlAttribute {
    private String name  = null;
    private String value = null;

    public htmlAttribute() {
        super();
        
        init();
    }
    
    public htmlAttribute(String paname, String pavalue) {
        super();
        
        setAttribute(paname, pavalue);
    }

    @Override
    public iHtmlAttribute init() {
        this.name = null;
        this.value = null;
        
        return this;
    }

    @Override
    public iHtmlAttribute setName(String paname) {
        name = paname;

        return this;
    }

    @Override
    public iHtmlAttribute setValue(String pavalue) {
        value = pavalue;

        return this;
    }

    @Override
    public iHtmlAttribute setAttribute(String paname, String pavalue) {
        setName(paname);
        setValue(pavalue);
        
        return this;
    }

    /**
     * Clears the value to null, so the attribute renders as a bare name such as disabled.
     */
    @Override
    public iHtmlAttribute setAttribute(String paname) {
        return setAttribute(paname, null);
    }

    /**
     * Concatenates with no separator, so "a" then "b" gives "ab". A null current value is replaced
     * instead of being joined as text.
     */
    @Override
    public iHtmlAttribute apppendValue(String pavalue) {
        if (getValue()!=null)
            return setValue(getValue()+pavalue);
        else
            return setValue(pavalue);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String getAttributeTag() {
        StringBuffer returning = null;

        // Example: name "disabled" with null value gives disabled; name "id" with value x"y gives
        // id="x&quot;y". The name itself is never encoded.
        if (getName()!=null) {
            returning = new StringBuffer(name);
            
            if (getValue()!=null)
                returning.append("=\""+encodeAttributeValue(getValue())+"\"");
        }
        else
            returning = new StringBuffer("");

        return returning.toString();
    }

    /**
     * Ampersand is replaced first so that the entities added by the later replacements are not
     * encoded again; a&<b becomes a&amp;&lt;b, not a&amp;amp;lt;b.
     */
    private static String encodeAttributeValue(String pavalue) {
        return pavalue.replace("&", "&amp;")
                      .replace("\"", "&quot;")
                      .replace("<", "&lt;")
                      .replace(">", "&gt;");
    }
}
