/*
 * Builds a bar of buttons. Each addPulsante renders a classDivButton to a string and stores it
 * together with its class name. set_objbar passes the class and button lists to the target with
 * addColumn, then applies the page title and the generic settings through set_objpage.
 */
package obdaTro.html.engine_html.param;

import obdaTro.html.engine_html.util.uSetObject;
import obdaTro.log.logEngine;

import raltavik.http.classDivButton;

import java.util.ArrayList;

public class pHtmlObjBar extends pHtmlObjPage {

    private ArrayList aClasse = null;
    private ArrayList aPulsanti = null;
    private uSetObject utilSet = null;

    public pHtmlObjBar() {
        this.aClasse = new ArrayList();
        this.aPulsanti = new ArrayList();
        this.utilSet = new uSetObject();
    }

    protected void init_objBar() {
        super.initObjPage();
        aClasse.clear();
        aPulsanti.clear();
    }

    public void addPulsante(String testo, String href) {
        addPulsante(testo, href, "");
    }

    public void addPulsante(String testo, String href, String id) {
        // Defaults the id to empty and the class to classButtonHeader.
        addPulsante(testo, href, id, "classButtonHeader");
    }

    public void addPulsante(String testo, String href, String id, String classe) {
        classDivButton button = new classDivButton(id, "pulsante", href, testo, "");
        this.aClasse.add(new String(classe));
        this.aPulsanti.add(button.toString());
    }

    public void delPulsante(int indice) {
        // Removes the same index from both lists so classes and buttons stay aligned; an index
        // outside 0..size-1 throws.
        this.aClasse.remove(indice);
        this.aPulsanti.remove(indice);
    }

    public void set_objbar(Object oggetto) {
        try {
            // There is no fallback route here: a failure is logged and set_objpage still runs.
            utilSet.set_parametri(oggetto, this.aClasse, this.aPulsanti, "addColumn");
        } catch (Exception e) {
            logEngine.set_informazioni_classe(this.getClass().getName());
            logEngine.set_informazioni_metodo("set_objbar");
            logEngine.errore(e);
        }
        super.set_objpage(oggetto);
    }

}
