/*
 * Holds a form's method, action and body text on top of the generic id, name, class, events and
 * attributes. The body is built by replacing or appending text.
 */
package obdaTro.html.engine_html.param;

public class pHtmlForm extends pHtmlGeneric {
    
    private String method = null;
    private String action = null;
    private String contenuto = null;
    
    // costruttore
    public pHtmlForm() {
        initForm();
    }
    
    // metodi generali
    protected void initForm() {
        super.initGeneric();
        // POST stays the method until setMethod is called.
        setMethod(new String("POST"));
        setAction(new String(""));
        setContenuto(new String(""));
    }
    
    public void setMethod(String method) {
        this.method = method;
    }
    
    public void setAction(String action) {
        this.action = action;
    }
    
    public void setContenuto(Object oggetto) {
        // Stores the object's text form, so a null argument throws NullPointerException.
        this.contenuto = oggetto.toString();
    }
    
    public void setContenuto(String contenuto) {
        this.contenuto = contenuto;
    }
    
    public void appendContenuto(String s) {
        // This is plain string concatenation, so if contenuto was set to null, appending "x" gives
        // "nullx".
        this.contenuto = this.contenuto + s;
    }
    
    public void appendContenuto(Object oggetto) {
        this.contenuto = this.contenuto + oggetto.toString();
    }
    
    public String getMethod() {
        return this.method;
    }
    
    public String getAction() {
        return this.action;
    }
    
    public String getContenuto() {
        return this.contenuto;
    }
    
}
