/*
 * Keeps HTML attribute name/value pairs in two parallel lists and applies them all to a target
 * object through uSetObject in set_attribute. pHtmlEvents calls set_attribute at the end of its
 * own set_event.
 */
package obdaTro.html.engine_html.param;

import obdaTro.html.engine_html.util.uSetObject;
import obdaTro.log.logEngine;

import java.util.ArrayList;

public class pHtmlAttribute extends pHtmlObjWork {

    private ArrayList aAttributo = null;
    private ArrayList aValore = null;
    private uSetObject utilSet = null;

    // costruttore
    public pHtmlAttribute() {
        this.aAttributo = new ArrayList();
        this.aValore = new ArrayList();
        this.utilSet = new uSetObject();
    }

    // metodi generali
    protected void initAttribute() {
        aAttributo.clear();
        aValore.clear();
    }

    /**
     * Tries the addAttribute route first, then addAttributeToTable if that throws, and logs only
     * when both fail.
     */
    protected void set_attribute(Object oggetto) {
        try {
            utilSet.set_parametri(oggetto, aAttributo, aValore, "addAttribute");
        } catch (Exception e) {
            try {
                utilSet.set_parametri(oggetto, aAttributo, aValore, "addAttributeToTable");
            } catch (Exception ex) {
                logEngine.set_informazioni_classe(this.getClass().getName());
                logEngine.set_informazioni_metodo("set_attribute");
                logEngine.errore(e.getMessage(), ex);
            }
        }
    }

    public void add_attribute(String[] attributi, String[] valori) {
        // Stops at the shorter array, so 3 names and 2 values add only 2 pairs.
        for (int i = 0; i < attributi.length && i < valori.length; i++) {
            add_attribute(attributi[i], valori[i]);
        }
    }

    public void add_attribute(String attributo, String valore) {
        this.aAttributo.add(attributo);
        this.aValore.add(valore);
    }

    public void remove_attribute(String attributo) {
        // The value goes first because its index is read from aAttributo, which must still hold
        // the name; a name that is not there gives -1, and remove then throws.
        this.aValore.remove(this.aAttributo.indexOf(attributo));
        this.aAttributo.remove(this.aAttributo.indexOf(attributo));
    }
}
