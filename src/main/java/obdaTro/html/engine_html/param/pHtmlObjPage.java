/*
 * Adds a page title to the generic settings. set_objpage applies it as a title attribute and then
 * calls set_generic, so id, name, class, events and attributes follow.
 */
package obdaTro.html.engine_html.param;

import obdaTro.html.engine_html.util.uSetObject;
import obdaTro.log.logEngine;

public class pHtmlObjPage extends pHtmlGeneric {
    
    private String titolo = null;
    private uSetObject utilSet = null;
    
    // costruttore
    public pHtmlObjPage() {
        utilSet = new uSetObject();
        initObjPage();
    }
    
    // metodi generali
    protected void initObjPage() {
        // Calling initObjPage also resets id, name, class, events and attributes through
        // initGeneric.
        super.initGeneric();
        titolo = new String("");
    }
    
    public void setTitle(String titolo) {
        this.titolo = titolo;
    }
    
    public String getTitle() {
        return this.titolo;
    }
    
    protected void set_objpage(Object oggetto) {
        try {
            utilSet.set_parametri(oggetto, new String[]{"title"}, new String[]{this.titolo}, "addAttribute");
        } catch (Exception e) {
            try {
                // Fallback route; if it also fails, only the first exception is logged.
                utilSet.set_parametri(oggetto, new String[]{"title"}, new String[]{this.titolo}, "addAttributeToTable");
            } catch (Exception ex) {
                logEngine.set_informazioni_classe(this.getClass().getName());
                logEngine.set_informazioni_metodo("set_objpage");
                logEngine.errore(e);
            }
        }
        // ... metodi dei genitori
        super.set_generic(oggetto);
    }
}
