/*
 * Builds the collapsible booking section of the procedure-parameters form as an HTML string. write
 * first loads the inherited values through loadInitValue on the stored connection. It then builds
 * a header bar whose label t17 and button ac17 toggle the hidden div_prenotaz block. Inside the
 * block is a table with two numeric text fields, ggpreno and ggprima, and one checkbox,
 * prenotazione_per_centro. Because write overrides ParamProcLayout.write, calling write on this
 * class returns only this section, not the whole page.
 */
package raltavik.raltavik_parametri_procedure;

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

public class CParametriPrenotazione extends ParamProcLayout {
    /**
     * Set only by the one-argument constructor. write calls db.getWebConnection inside its try, so
     * with the empty constructor the resulting NullPointerException is caught and rethrown as an
     * RaltavikHttpException.
     */
    private dbConnections db = null;

    public CParametriPrenotazione() {
    }

    public CParametriPrenotazione(dbConnections _db){
        db  = _db;
    }

    /**
     *
     * @throws RaltavikHttpException
     * @return String
     */
    public String write() throws RaltavikHttpException {

        classLabelHtmlObject labelCampo = null;
        classTableHtmlObject tableObj = new classTableHtmlObject("","classDataEntryTable");

        classTRHtmlObject _TR = null;
        classTDHtmlObject _TD =null;
        classInputHtmlObject textCampo = null;

        /**
         * recupero dati amministrazione
         */
        try{
            // A load failure stops the section with an RaltavikHttpException carrying only the
            // message, whereas the scanner layer logs the failure and carries on.
            this.loadInitValue(db.getWebConnection());
        }catch(Exception e){
            // Nothing goes to a CLogError here: the stack trace is printed to standard error, and
            // only the message travels on in the new exception.
            e.printStackTrace();
            throw new RaltavikHttpException(e.getMessage());
        }
        
        /**
         * labels
         */
        labelCampo = new classLabelHtmlObject("", "", "t17");
        // The label onClick, the div id and the button action all name div_prenotaz, and they must
        // stay identical for the toggle to work.
        labelCampo.addAttribute("onClick",
                                "javascript:ShowHideLayer('div_prenotaz');");
        classTabHeaderFooter tblParams = new classTabHeaderFooter(labelCampo);

        classDivHtmlObject divParams =
                new classDivHtmlObject("div_prenotaz",
                                       "display:none");
        classDivButton divPulsante =
                new classDivButton("", "pulsante",
                                   "javascript:ShowHideLayer('div_prenotaz');",
                                   "ac17", "");
        tblParams.addColumn("classButtonHeader", divPulsante.toString());


        /**
         * Tabella per i parametri di prenotazione
         */
        tableObj.addAttribute("cols","2");

        _TR = new classTRHtmlObject();
        _TD = new classTDHtmlObject();

        _TD.addAttribute("class","classTdLabel");
        // Only this first row sets width 50% on its two cells. The later rows carry no width and
        // follow the column widths this row sets.
        _TD.addAttribute("width","50%");
        _TD.appendSome(new classLabelHtmlObject("", "", "gp"));

        _TR.appendSome(_TD);

        _TD = new classTDHtmlObject();
        _TD.addAttribute("class","classTdField");
        _TD.addAttribute("width","50%");


        // String.valueOf turns the inherited ggpreno into the prefilled text. For example, a value
        // of 30 shows as 30. If ggpreno is a reference and is null, the box shows the text null.
        textCampo = new classInputHtmlObject("text", "ggpreno", String.valueOf(ggpreno), "8");
        // The onBlur check alerts with alert_num and puts focus back on the field when the value
        // is not a number, for example 7x. The same check is repeated on ggprima below.
        textCampo.addAttribute("onBlur",
                        "javascript:if(isNaN(this.value)) {alert(ritornaJsMsg('alert_num')); this.focus();}");
        _TD.appendSome(textCampo);

        _TR.appendSome(_TD);

        tableObj.appendSome(_TR);

        _TR = new classTRHtmlObject();
        _TD = new classTDHtmlObject();

        _TD.addAttribute("class","classTdLabel");
        _TD.appendSome(new classLabelHtmlObject("", "", "ggp"));

        _TR.appendSome(_TD);

        _TD = new classTDHtmlObject();
        _TD.addAttribute("class","classTdField");


        textCampo = new classInputHtmlObject("text", "ggprima", String.valueOf(ggprima), "8");
        textCampo.addAttribute("onBlur",
                        "javascript:if(isNaN(this.value)) {alert(ritornaJsMsg('alert_num')); this.focus();}");
        _TD.appendSome(textCampo);

        _TR.appendSome(_TD);

        tableObj.appendSome(_TR);
        
        _TR = new classTRHtmlObject();
        _TD = new classTDHtmlObject();

        _TD.addAttribute("class","classTdLabel");
        _TD.appendSome(new classLabelHtmlObject("", "", "ppc"));

        _TR.appendSome(_TD);

        _TD = new classTDHtmlObject();
        _TD.addAttribute("class","classTdField");


        classInputHtmlObject checkCampo = new classInputHtmlObject("checkbox",
                "prenotazione_per_centro", "");
        // The box is ticked only when the inherited value equals S, ignoring case. So S or s tick
        // it, while N or null leave it clear.
        if (prenotazione_per_centro != null &&
            prenotazione_per_centro.equalsIgnoreCase("S")) {
            checkCampo.setChecked(true);
        }
        _TD.appendSome(checkCampo);
        // The checkbox has a hidden companion with the same name plus a leading h, posted with an
        // empty value. A browser does not post an unchecked checkbox at all.
        _TD.appendSome(new classInputHtmlObject("hidden", "hprenotazione_per_centro", ""));

        _TR.appendSome(_TD);

        tableObj.appendSome(_TR);


        // The table is appended here as a string, while the acceptance and appropriateness
        // sections append the table object itself.
        divParams.appendSome(tableObj.toString());


        // The header markup comes first, so it stays visible while div_prenotaz is hidden.
        return tblParams.toString() + divParams.toString();

    }
}
