package obdaTro.html.engine_html.param;

public class pHtmlGenericStatus extends pHtmlGeneric {
    
    /**
     * Single-letter status codes passed to setStato by the five helper methods below.
     */
    protected final static String OBBLIGATORIO = "O";
    protected final static String IMPORTANTE = "I";
    protected final static String LETTURA = "L";
    protected final static String EDITABILE = "E";
    protected final static String NON_VISIBILE = "N";
    
    private String stato = null;
    /**
     * Not reset by initGenericStatus; it stays null until setStato or setStatoLabelMessage runs.
     */
    private String stato_label = null;
    /**
     * Defaults to false. initGenericStatus resets it, so any re-initialisation turns it off again.
     */
    private boolean abilita_attributo;
    
    // costruttore
    public pHtmlGenericStatus() {
        initGenericStatus();
    }
    
    // metodi generali
    public void initGenericStatus()  {
        super.initGeneric();
        this.stato = new String("");
        this.abilita_attributo = false;
    }
    
    public void setStato(String valore) {
        setStato(valore, "");
    }
    
    public void setStato(String valore, String etichetta) {
        // Both inputs are trimmed; null becomes "".
        if(valore != null)
            this.stato = valore.trim();
        else
            this.stato = new String("");
        
        if(etichetta != null)
            this.stato_label = etichetta.trim();
        else
            this.stato_label = new String("");
        
        // Attributes are added only if abilita_attributo is already true when setStato runs;
        // enabling it later adds nothing. Each call appends, so repeated calls leave several
        // STATO_CAMPO entries.
        if(!this.stato.equalsIgnoreCase("") && this.abilita_attributo)
            super.add_attribute("STATO_CAMPO", this.stato);
        if(!this.stato_label.equalsIgnoreCase("") && this.abilita_attributo)
            super.add_attribute("STATO_CAMPO_LABEL", this.stato_label);
            }
    
    /**
     * Abilita l'aggiunta degli attributi STATO_CAMPO e STATO_CAMPO_LABEL, che
     * permettono al campo di assumere un determinato stato (O=obbligatorio,
     * I=importante ecc.) con determinati stili.
     * Valori:
     *      true  = si, aggiungi l'attributo con tipo di stato e relativa label
     *      false = no, non farlo
     * (default: false).
     */
    public void abilitaAddAttribute(boolean abilita_attributo) {
        this.abilita_attributo = abilita_attributo;
    }
    
    /*
     * Per gestire il parametro 'abilita_attributo'
     * valori:
     *     S = si, aggiungi l'attributo relativo allo stato del campo
     *     altro = no, non farlo
     */
    public void abilitaAddAttribute(String valore) {
        // Case-insensitive: "S" or "s" enables, anything else disables. A null argument throws.
        this.abilita_attributo = valore.equalsIgnoreCase("S");
    }
    
    
    /* these 5 methods call the method 'setStato' */
    public void setStatoObbligatorio() {
        setStato(OBBLIGATORIO);
    }
    
    public void setStatoImportante() {
        setStato(IMPORTANTE);
    }
    
    public void setStatoLettura() {
        setStato(LETTURA);
    }
    
    public void setStatoEditabile() {
        setStato(EDITABILE);
    }
    
    public void setStatoNonVisibile() {
        setStato(NON_VISIBILE);
    }
    
    /**
     * Sets the label without trimming it and without adding the STATO_CAMPO_LABEL attribute.
     */
    public void setStatoLabelMessage(String stato_label) {
        this.stato_label = stato_label;
    }
    
    public String getStato() {
        return this.stato;
    }
    
    public String getStatoLabelMessage() {
        return this.stato_label;
    }
}
