/*
 * Builds the HTML fragment for the onere data-entry card: an optional title bar, a two-column
 * table of input fields and a footer with save and close buttons. The constructor only stores its
 * arguments, and write() does all the work. In MOD mode write() first loads the stored row through
 * baseOnere and then fills the inputs from it. The operation string decides the title, whether the
 * iden row gets any cells, and which event handler the cod_dec input receives. Inline scripts
 * refer to form_onere and to input names, so these must match the form that OnereLayout builds.
 */
package raltavik.Tabelle.onere;

import raltavik.http.RaltavikHttpException;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTDHtmlObject;
import raltavik.http.classTRHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.http.classTableHtmlObject;
import raltavik.sql.dbConnections;

/**
 * Classe che costruisce il contenuto della scheda Onere.
 */
public class Onere
{
    private dbConnections con = null;
    /**
     * Compared case-insensitively with MOD and INS. Any other value, including null, gives no
     * title, no iden cells, no cod_dec handler and an unloaded baseOnere.
     */
    private String getOperazione = null;
    private int getIden = 0;
    /**
     * write() calls a method on this value, so it must be non-null by then. OnereLayout turns a
     * null into an empty string before constructing this class.
     */
    private String cod_dec = null;

    public Onere()
    {}

    public Onere(String cod_dec, dbConnections con, String getOperazione, int getIden, String registrazione)
    {
        this.con = con;
        this.getOperazione = getOperazione;
        this.getIden = getIden;
        this.cod_dec = cod_dec;
    }


    /**
     * Returns the title markup (or nothing), then the table wrapped in a div, then the footer,
     * concatenated in that order as one string.
     */
    public String write() throws RaltavikHttpException
    {
        baseOnere base = null;
        // Only MOD reads the database. Otherwise an empty baseOnere is used, whose fields are null
        // with iden 0, and the null fields are replaced by empty strings before rendering.
        if(getOperazione != null && getOperazione.equalsIgnoreCase("MOD"))
        {
            base = new baseOnere(con, getIden);
            try
            {
                base.loadInitValue();
            }
            catch(Exception e)
            {
                e.printStackTrace();
                // Only the message of the load failure is carried into the wrapping exception.
                throw new RaltavikHttpException(e.getMessage());
            }
        }
        else
            base = new baseOnere();

        classDivHtmlObject div = new classDivHtmlObject("div");

        //Label Titolo Scheda
        classLabelHtmlObject label_titolo_1 = new classLabelHtmlObject("", "", "label_titolo_1");
        classLabelHtmlObject label_titolo_2 = new classLabelHtmlObject("", "", "label_titolo_2");

        // Stays null for any operation other than MOD or INS. The return statement then puts an
        // empty string in its place.
        classTabHeaderFooter titolo = null;
        if(getOperazione != null && getOperazione.equalsIgnoreCase("MOD"))
            titolo = new classTabHeaderFooter( label_titolo_2 );

        if(getOperazione != null && getOperazione.equalsIgnoreCase("INS"))
            titolo = new classTabHeaderFooter( label_titolo_1 );


        classTableHtmlObject table = new classTableHtmlObject();
        table.addAttribute("class", "classDataEntryTable");
        table.addAttribute("cols", "2");

        //Row per far vedere il campo Iden nella modifica
        classTRHtmlObject row_mod = new classTRHtmlObject();
        // In INS mode row_mod is still appended to the table, but it has no cells.
        if(getOperazione != null && getOperazione.equalsIgnoreCase("MOD"))
        {
            //Colonna per l'etichetta del codice automatico
            classTDHtmlObject cl_mod = new classTDHtmlObject();
            cl_mod.addAttribute("width", "35%" );
            cl_mod.addAttribute("class", "classTdLabel" );
            cl_mod.appendSome( new classLabelHtmlObject("", "", "codice_automatico") );

            row_mod.appendSome( cl_mod );

            classTDHtmlObject cm_mod = new classTDHtmlObject();
            cm_mod.addAttribute("width", "65%" );
            cm_mod.addAttribute("class", "classTdField" );
            cm_mod.addAttribute("onClick", "javascript:document.form_onere.hiden.focus();");
            // Shows the iden loaded by baseOnere. If the database returned no row, this is the
            // iden passed to the constructor. The input is read-only, and onBlur moves focus away
            // from it.
            classInputHtmlObject hiden = new classInputHtmlObject("text", "hiden", String.valueOf(base.iden), "50", "10" );
            hiden.addAttribute("onBlur", "document.focus();");
            hiden.setReadOnly( true );

            cm_mod.appendSome( hiden );
            row_mod.appendSome( cm_mod );
        }

        classTRHtmlObject row = new classTRHtmlObject();

            classTDHtmlObject cl = new classTDHtmlObject();
                    cl.addAttribute("width", "35%" );
                    cl.addAttribute("class", "classTdLabel" );
                    cl.appendSome( new classLabelHtmlObject("", "", "codifica") );

                row.appendSome( cl );

            classTDHtmlObject cm = new classTDHtmlObject();
                    cm.addAttribute("width", "65%" );
                    cm.addAttribute("class", "classTdField" );
                    // The field check here uses the instance field cod_dec, because the local
                    // input variable of the same name is declared only on the next line. When a
                    // non-empty code was passed in, the input starts blank even in MOD. For
                    // example, cod_dec "X1" with a stored code "Y2" shows an empty box.
                    if(base.cod_onere == null)
                      base.cod_onere = "";
                    if(!cod_dec.equalsIgnoreCase(""))
                        base.cod_onere = "";
                    classInputHtmlObject cod_dec = new classInputHtmlObject("text", "cod_dec", base.cod_onere, "50", "20" );
                    // INS fires the check on blur and MOD fires it on change. Both uppercase the
                    // value first and call checkForInsert for table tab_onere and column cod_dec.
                    if(getOperazione != null && getOperazione.equalsIgnoreCase("INS"))
                        cod_dec.addAttribute("onBlur", "javascript:this.value=this.value.toUpperCase();checkForInsert('attivo', 'tab_onere', 'cod_dec', document.form_onere.cod_dec.value.toUpperCase());" );
                    else
                      if(getOperazione != null && getOperazione.equalsIgnoreCase("MOD"))
                          cod_dec.addAttribute("onChange", "javascript:this.value=this.value.toUpperCase();checkForInsert('attivo', 'tab_onere', 'cod_dec', document.form_onere.cod_dec.value.toUpperCase());");
                    cm.appendSome( cod_dec );
            row.appendSome( cm );

        classTRHtmlObject row_descr = new classTRHtmlObject();

            classTDHtmlObject cl_descr = new classTDHtmlObject();
                    cl_descr.addAttribute("class", "classTdLabel" );
                    cl_descr.addAttribute("width", "35%" );
                    cl_descr.appendSome( new classLabelHtmlObject("", "", "descrizione") );

            classTDHtmlObject cm_descr = new classTDHtmlObject();
                    cm_descr.addAttribute("class", "classTdField" );
                    cm_descr.addAttribute("width", "35%" );
                    cm_descr.addAttribute("onClick", "document.form_onere.descr.focus();");
                    // A null description becomes an empty string so the input value is never null.
                    // Blur uppercases whatever is typed.
                    if(base.descr == null)
                        base.descr = "";
                    classInputHtmlObject descr = new classInputHtmlObject("text", "descr", base.descr, "50", "60" );
                    descr.addAttribute("onBlur", "this.value=this.value.toUpperCase(); document.focus();" );
                cm_descr.appendSome( descr );

            row_descr.appendSome( cl_descr );
            row_descr.appendSome( cm_descr );


        classTRHtmlObject row_disab = new classTRHtmlObject();

            classTDHtmlObject cl_disab = new classTDHtmlObject();
                    cl_disab.addAttribute("class", "classTdLabel" );
                    cl_disab.addAttribute("width", "35%" );
                    cl_disab.appendSome( new classLabelHtmlObject("", "", "disabilitazione") );

            row_disab.appendSome( cl_disab );

            classTDHtmlObject cm_disab = new classTDHtmlObject();
                    cm_disab.addAttribute("class", "classTdField" );
                    cm_disab.addAttribute("width", "65%" );
                    cm_disab.addAttribute("onClick", "document.form_onere.attivo.focus();");
                    classInputHtmlObject attivo = new classInputHtmlObject("checkbox", "attivo", "");
                    // The label is disabilitazione, so the box is ticked when the stored attivo is
                    // "N". Any other value, or null, leaves it unticked.
                    if(base.attivo != null && base.attivo .equalsIgnoreCase("N"))
                        attivo.setChecked(true);

                    attivo.addAttribute("onBlur", "document.focus();" );
                cm_disab.appendSome( attivo );

                // The hidden input hattivo always starts empty. TabOnereServlet writes the attivo
                // column from this parameter, not from the checkbox.
                classInputHtmlObject hattivo = new classInputHtmlObject("hidden", "hattivo", "");
                    hattivo.addAttribute("onBlur", "this.value=this.value.toUpperCase(); document.focus();" );
                cm_disab.appendSome( hattivo );

            row_disab.appendSome( cm_disab );


        classTRHtmlObject row_categoria = new classTRHtmlObject();

            classTDHtmlObject cl_categoria = new classTDHtmlObject();
                    cl_categoria.addAttribute("class", "classTdLabel" );
                    cl_categoria.addAttribute("width", "35%" );
                    cl_categoria.appendSome( new classLabelHtmlObject("", "", "categoria") );

            row_categoria.appendSome( cl_categoria );

            classTDHtmlObject cm_categoria = new classTDHtmlObject();
                    cm_categoria.addAttribute("class", "classTdField" );
                    cm_categoria.addAttribute("width", "65%" );
                    cm_categoria.addAttribute("onClick", "document.form_onere.cod_gruppo_onere.focus();");

                classDivHtmlObject divallinea = new classDivHtmlObject();
                    divallinea.addAttribute("align", "left");
                    if(base.cod_gruppo_onere == null)
                        base.cod_gruppo_onere = "";
                    classInputHtmlObject cod_gruppo_onere = new classInputHtmlObject("text", "cod_gruppo_onere", base.cod_gruppo_onere, "50", "20" );
                    cod_gruppo_onere.addAttribute("onBlur", "this.value=this.value.toUpperCase(); document.focus();" );
                divallinea.appendSome( cod_gruppo_onere );

            cm_categoria.appendSome( divallinea );

            row_categoria.appendSome( cm_categoria );

        // Row order is fixed here: iden, code, description, disable flag, category.
        table.appendSome( row_mod );
        table.appendSome( row );
        table.appendSome( row_descr );
        table.appendSome( row_disab );
        table.appendSome( row_categoria );

        //Footer contenente i pulsanti
        classTabHeaderFooter footer = new classTabHeaderFooter("&nbsp;");
        footer.setClasses("classTabHeader","classTabFooterSx", "classTabHeaderMiddle", "classTabFooterDx" );

        // The buttons call the page scripts salva() and chiudi(). They are added to the footer as
        // rendered strings.
        classDivButton reg = new classDivButton("", "pulsante", "javascript:salva();", "registra", "" );
        classDivButton close = new classDivButton("", "pulsante", "javascript:chiudi();", "chiudi", "" );
        footer.addColumn("classButtonHeader", reg.toString() );
        footer.addColumn("classButtonHeader", close.toString() );


        div.appendSome( table );
        return (titolo != null ? titolo.toString() : "") + div.toString() + footer.toString();

    }
}
