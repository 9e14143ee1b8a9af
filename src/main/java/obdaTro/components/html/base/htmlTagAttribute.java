/*
 * Keeps a tag's attributes in a Hashtable keyed by name and renders them space-separated for the
 * opening tag. Methods return this cast to iHtmlTagBase so calls can chain. That cast requires the
 * runtime object to also implement iHtmlTagBase, as the subclass htmlTagBase does.
 */
package obdaTro.components.html.base;

import obdaTro.components.html.ibase.iHtmlAttribute;
import obdaTro.components.html.ibase.iHtmlTagAttribute;
import obdaTro.components.html.ibase.iHtmlTagBase;

import java.util.Hashtable;

public class htmlTagAttribute implements iHtmlTagAttribute {
    /**
     * Adding a name that is already present replaces the earlier entry rather than keeping both.
     */
    private Hashtable<String,iHtmlAttribute> attribute = null;
    
    public htmlTagAttribute() {
        super();
        
        initAttribute();
    }
    
    @Override
    public iHtmlTagBase initAttribute() {
        attribute = new Hashtable<String,iHtmlAttribute>();
        
        return (iHtmlTagBase)this;
    }

    @Override
    public iHtmlTagBase addAttribute(String paname, String pavalue) {
        // A null name is ignored. A null value is kept and renders as a bare attribute.
        if (paname!=null)
            attribute.put(paname, new htmlAttribute(paname, pavalue));
        
        return (iHtmlTagBase)this;
    }
    
    @Override
    public iHtmlTagBase addAttribute(String paname) {
        return addAttribute(paname, null);
    }

    /**
     * Joins onto an existing value with one space, as class lists need: class "a" plus "b" gives
     * "a b". A missing attribute or a null value just stores pavalue.
     */
    @Override
    public iHtmlTagBase appendAttribute(String paname, String pavalue) {
        iHtmlAttribute attr = getAttribute(paname);
        
        if (attr!=null && attr.getValue()!=null)
            return addAttribute(paname, attr.getValue()+" "+pavalue);
        else
            return addAttribute(paname, pavalue);
    }

    @Override
    public iHtmlTagBase appendAttribute(String patabname[], String pavalue[]) {
        // Pairs names and values by position and stops at the end of the shorter array.
        if (patabname!=null && pavalue!=null)
            for(int i=0; i<patabname.length && i<pavalue.length; i++)
                appendAttribute(patabname[i], pavalue[i]);
        
        return (iHtmlTagBase)this;
    }

    @Override
    public iHtmlTagBase appendAttribute(Hashtable<String, iHtmlAttribute> patab) {
        if (patab!=null)
            for(iHtmlAttribute attr : patab.values())
                appendAttribute(attr.getName(), attr.getValue());
        
        return (iHtmlTagBase)this;
    }

    @Override
    public iHtmlTagBase removeAttribute(String paname) {
        if (paname!=null)
            attribute.remove(paname);
        
        return (iHtmlTagBase)this;
    }
    
    @Override
    public iHtmlTagBase removeAttribute(String[] paname) {
        if(paname!=null)
            for(String value : paname)
                attribute.remove(value);
        
        return (iHtmlTagBase)this;
    }

    @Override
    public iHtmlAttribute getAttribute(String paname) {
        // paname must not be null, because Hashtable rejects null keys.
        return (attribute.containsKey(paname) ? attribute.get(paname) : null);
    }

    @Override
    public String generateAttributeTag() {
        StringBuffer returning = new StringBuffer("");
        
        // Hashtable iteration order is unspecified, so attributes may not print in the order they
        // were added. Trim drops the trailing space and yields an empty string when there are no
        // attributes.
        for(iHtmlAttribute attr : attribute.values()) 
            returning.append(attr.getAttributeTag()+" ");

        return returning.toString().trim();
    }
    
    @Override
    public iHtmlTagBase setAllAttribute(Hashtable<String, iHtmlAttribute> patab) {
        // Stores the given map itself, so changes made through either reference are shared. patab
        // must not be null if the map is read or written later.
        attribute = patab;
        
        return (iHtmlTagBase)this;
    }
    
    @Override
    public Hashtable<String, iHtmlAttribute> getAllAttribute() {
        return attribute;
    }
}
