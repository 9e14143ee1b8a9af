/*
 * Holds a form field's value, size, maximum length and optional option list, on top of the status,
 * events and attributes it inherits. set_field pushes value, length and max_length to a target
 * object, then the options, and then hands over to set_generic, which goes on to events and
 * attributes. Each step logs its own failure and carries on, so a failing step does not stop the
 * later ones.
 */
package obdaTro.html.engine_html.param;

import obdaTro.html.engine_html.util.uSetObject;
import obdaTro.log.logEngine;

public class pHtmlField extends pHtmlGenericStatus {

    /**
     * These are empty strings after initField, but the setters store whatever is passed, null
     * included.
     */
    private String tipo = null;
    private String valore = null;
    private String dimensione = null;
    private String max_lung = null;
    private String valore_sel = null;
    private String[] a_valori = null;
    private String[] a_descrizione = null;
    private uSetObject utilSet = null;

    // costruttore
    public pHtmlField() {
        this.utilSet = new uSetObject();
        // Runs initGenericStatus again, although the superclass constructors have already run it.
        initField();
    }

    // metodi generali
    public void initField() {
        super.initGenericStatus();
        setTipo(new String(""));
        setNome(new String(""));
        setValore(new String(""));
        setDimensione(new String(""));
        setMaxLunghezza(new String(""));
        setValoreSelezione(new String(""));
        // The option arrays start as null, so set_field skips the options step until both arrays
        // are set.
        setArrayValori(null);
        setArrayDescrizione(null);
    }


    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public void setValore(String valore) {
        this.valore = valore;
    }

    public void setDimensione(String dimensione) {
        this.dimensione = dimensione;
    }

    public void setMaxLunghezza(String max_lung) {
        this.max_lung = max_lung;
    }

    public void setValoreSelezione(String valore_sel) {
        this.valore_sel = valore_sel;
    }

    public void setArrayValori(String[] a_valori) {
        this.a_valori = a_valori;
    }

    public void setArrayDescrizione(String[] a_descrizione) {
        this.a_descrizione = a_descrizione;
    }

    public String getTipo() {
        return this.tipo;
    }

    public String getValore() {
        return this.valore;
    }

    public String getDimensione() {
        return this.dimensione;
    }

    public String getMaxLunghezza() {
        return this.max_lung;
    }

    public String getValoreSelezione() {
        return this.valore_sel;
    }

    public String[] getArrayValori() {
        return this.a_valori;
    }

    public String[] getArrayDescrizione() {
        return this.a_descrizione;
    }

    public void set_field(Object oggetto) {
    // Only the addAttribute route is tried here, with no addAttributeToTable fallback as in the
    // parent classes; a failure is logged and the options step still runs.
    try {
          // attributi
          utilSet.set_parametri(  oggetto,
                                new String[] {        "value",        "length",        "max_length"},
                                new String[] { this.getValore(), this.getDimensione(), this.getMaxLunghezza()},
                                "addAttribute"
          );
    }
    catch (Exception e) {
          logEngine.set_informazioni_classe(this.getClass().getName());
          logEngine.set_informazioni_metodo("set_field");
          logEngine.errore(e);
    }
          // options
          if (this.getArrayValori() != null && this.getArrayDescrizione() != null && this.getArrayValori().length > 0 && this.getArrayDescrizione().length > 0){
    try {
            // Runs only when both arrays are non-null and non-empty. The selected value is passed
            // along with them, and set_parametri_cicle_matrix decides how values and descriptions
            // are paired.
            utilSet.set_parametri_cicle_matrix(  oggetto,
            this.getValoreSelezione(),
            this.getArrayValori(),
            this.getArrayDescrizione(),
                "addOption"
            );
    }
    catch (Exception e) {
            logEngine.set_informazioni_classe(this.getClass().getName());
            logEngine.set_informazioni_metodo("set_field");
            logEngine.errore(e);
    }
          }
          // ... metodi dei genitori
          super.set_generic(oggetto);
    }

}
