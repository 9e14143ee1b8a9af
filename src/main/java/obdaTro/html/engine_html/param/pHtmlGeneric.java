/*
 * Adds id, name and class to the event and attribute support it extends, and implements
 * iHtmlGeneric. Subclasses call set_generic as the hub: it applies these three values to a target
 * object and then calls set_event, which in turn calls set_attribute, so one call applies every
 * inherited setting.
 */
package obdaTro.html.engine_html.param;

import obdaTro.html.engine_html.icomponents.iHtmlGeneric;
import obdaTro.html.engine_html.util.uSetObject;
import obdaTro.log.logEngine;

public class pHtmlGeneric extends pHtmlEvents implements iHtmlGeneric  {
    
    private String id = null;
    private String nome = null;
    private String classe = null;
    private uSetObject utilSet = null;
    
    // costruttore
    public pHtmlGeneric() {
        this.utilSet = new uSetObject();
        this.initGeneric();
    }
    
    // metodi generali
    protected void initGeneric() {
        // Also clears the inherited event and attribute lists, so initGeneric resets the whole
        // chain.
        super.initEvents();
        super.initAttribute();
        setId(new String(""));
        setNome(new String(""));
        setClasse(new String(""));
    }
    
    protected void set_generic(Object oggetto) {
        try {
            // The keys are the HTML names id, name and class; on failure the addAttributeToTable
            // route is tried before anything is logged.
            utilSet.set_parametri(oggetto, new String[]{"id", "name", "class"}, new String[]{this.id, this.nome, this.classe}, "addAttribute");
        } catch (Exception e) {
            try {
                utilSet.set_parametri(oggetto, new String[]{"id", "name", "class"}, new String[]{this.id, this.nome, this.classe}, "addAttributeToTable");
            } catch (Exception ex) {
                logEngine.set_informazioni_classe(this.getClass().getName());
                logEngine.set_informazioni_metodo("set_generic");
                logEngine.errore(e.getMessage(), ex);
            }
        }
        // ... metodi dei genitori
        super.set_event(oggetto);
    }
    
    public void setId(String id) {
        this.id = id;
    }
    
    public void setNome(String nome) {
        this.nome = nome;
    }
    
    public void setClasse(String classe) {
        this.classe = classe;
    }
    
    public String getId() {
        return this.id;
    }
    
    public String getNome() {
        return this.nome;
    }
    
    public String getClasse() {
        return this.classe;
    }
}
