/*
 * Keeps event name/JavaScript pairs in parallel lists, in the same way pHtmlAttribute keeps
 * attributes. set_event applies them to a target object and then calls set_attribute, so the
 * inherited attribute pairs are applied in the same pass.
 */
package obdaTro.html.engine_html.param;

import obdaTro.html.engine_html.util.uSetObject;
import obdaTro.log.logEngine;

import java.util.ArrayList;

public class pHtmlEvents extends pHtmlAttribute {
    
    private ArrayList aEvent = null;
    private ArrayList aJS = null;
    /**
     * A separate instance from the one pHtmlAttribute holds privately.
     */
    private uSetObject utilSet = null;
    
    // costruttore
    public pHtmlEvents() {
        this.aEvent = new ArrayList();
        this.aJS = new ArrayList();
        this.utilSet = new uSetObject();
    }
    
    // metodi generali
    protected void initEvents() {
        aEvent.clear();
        aJS.clear();
    }
    
    protected void set_event(Object oggetto) {
        try {
            // Same fallback as set_attribute: addAttribute first, then addAttributeToTable on
            // failure.
            utilSet.set_parametri(oggetto, aEvent, aJS, "addAttribute");
        }
        catch (Exception e) {
            try {
                utilSet.set_parametri(oggetto, aEvent, aJS, "addAttributeToTable");
            }
            catch (Exception ex) {
                logEngine.set_informazioni_classe(this.getClass().getName());
                logEngine.set_informazioni_metodo("set_event");
                logEngine.errore(e.getMessage(), ex);
            }
        }
        // Runs even when both event attempts failed, so the attributes are still applied.
        super.set_attribute(oggetto);
    }
    
    public void add_event(String[] eventi, String[] js) {
        // Stops at the shorter array, so 2 events and 3 scripts add 2 pairs.
        for (int i = 0; i < eventi.length && i < js.length; i++) {
            add_event(eventi[i], js[i]);
        }
    }
    
    public void add_event(String evento, String js) {
        this.aEvent.add(evento);
        this.aJS.add(js);
    }
    
    public void remove_event(String evento) {
        this.aJS.remove(this.aEvent.indexOf(evento));
        this.aEvent.remove(this.aEvent.indexOf(evento));
    }

}
