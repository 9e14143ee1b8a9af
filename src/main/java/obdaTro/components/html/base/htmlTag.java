/*
 * Concrete tag that adds nothing to its base except a getChildPublic that returns null for every
 * name.
 */
package obdaTro.components.html.base;

import obdaTro.components.html.ibase.iHtmlTagBase;

public class htmlTag extends htmlTagBase {
    public htmlTag() {
        super();
    }
    
    public htmlTag(String patagname) {
        super(patagname);
    }
    
    @Override
    public iHtmlTagBase getChildPublic(String name) {
        return null;
    }
}
