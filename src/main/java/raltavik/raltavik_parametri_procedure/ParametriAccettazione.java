/*
 * Builds the collapsible acceptance section of the procedure-parameters form as an HTML string.
 * write first loads the inherited values through loadInitValue on the stored connection. It then
 * builds a header bar whose label t4 and button ac4 toggle the hidden div_accettaz block. Inside
 * the block is a two-column table of three checkboxes: acc_per_stessa_branca,
 * acc_per_stessa_metodica and acc_delgiorno. Each is ticked from the inherited field of the same
 * name and paired with a hidden input whose name starts with h. Because write overrides
 * ParamProcLayout.write, it returns only this section.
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

public class ParametriAccettazione extends ParamProcLayout {
    /**
     * Set only by the one-argument constructor. With the empty constructor, db.getWebConnection
     * throws inside the try and the failure surfaces as an RaltavikHttpException.
     */
    private dbConnections db = null;

    public ParametriAccettazione() {
    }

    public ParametriAccettazione(dbConnections _db) {
        db = _db;
    }

    /**
     * write
     *
     * @throws RaltavikHttpException
     * @return String
     */
    public String write() throws RaltavikHttpException {

        classLabelHtmlObject labelCampo = null;
        classInputHtmlObject checkCampo = null;
        classTableHtmlObject tableObj = new classTableHtmlObject("",
                "classDataEntryTable");
        classTRHtmlObject _TR = null;
        classTDHtmlObject _TD = null;

        /**
         * recupero i dati di amministrazione
         */
        try {
            // Runs before any inherited flag is read below. A failure stops the section with an
            // RaltavikHttpException carrying only the message.
            loadInitValue(db.getWebConnection());
        } catch (Exception e) {
            // The stack trace goes only to standard error, and no CLogError is written.
            e.printStackTrace();
            throw new RaltavikHttpException(e.getMessage());
        }

        /**
         * labels
         */
        labelCampo = new classLabelHtmlObject("", "", "t4");
        // The label onClick, the div id and the button action all use div_accettaz, and they must
        // stay identical for the toggle to work.
        labelCampo.addAttribute("onClick",
                "javascript:ShowHideLayer('div_accettaz');");
        classTabHeaderFooter tblParams = new classTabHeaderFooter(labelCampo);

        // The block starts with display:none, so the section stays collapsed until toggled.
        classDivHtmlObject divParams =
                new classDivHtmlObject("div_accettaz", "display:none");
        classDivButton divPulsante =
                new classDivButton("", "pulsante",
                "javascript:ShowHideLayer('div_accettaz');", "ac4", "");
        // The toggle button sits in an extra header column styled classButtonHeader.
        tblParams.addColumn("classButtonHeader", divPulsante.toString());

        /**
         * Tabella per i parametri di accettazione
         */
        tableObj.addAttribute("cols", "2");
        /**
         * accettazione per stessa branca
         */
        _TR = new classTRHtmlObject();
        // Every row follows the same pattern: a label cell keyed by a short code, then a field
        // cell holding a checkbox and its hidden companion, then the row appended to tableObj.
        // Adding a parameter means repeating each of these steps.
        _TD = new classTDHtmlObject();

        _TD.addAttribute("class", "classTdLabel");
        _TD.addAttribute("width", "50%");
        _TD.appendSome(new classLabelHtmlObject("", "", "abranca"));

        _TR.appendSome(_TD);

        _TD = new classTDHtmlObject();
        _TD.addAttribute("class", "classTdField");
        _TD.addAttribute("width", "50%");

        checkCampo = new classInputHtmlObject("checkbox",
                "acc_per_stessa_branca", "");
        // The box is ticked only when the inherited value equals S, ignoring case. So S or s tick
        // it, while N, an empty value or null leave it clear.
        if (acc_per_stessa_branca != null &&
            acc_per_stessa_branca.equalsIgnoreCase("S")) {
            checkCampo.setChecked(true);
        }
        _TD.appendSome(checkCampo);
        // The hidden companion has the checkbox name with a leading h and is posted with an empty
        // value. A browser does not post an unchecked checkbox at all.
        _TD.appendSome(new classInputHtmlObject("hidden",
                "hacc_per_stessa_branca", ""));

        _TR.appendSome(_TD);

        tableObj.appendSome(_TR);
        /**
         * accettazione per stessa metodica
         */
        _TR = new classTRHtmlObject();
        _TD = new classTDHtmlObject();

        _TD.addAttribute("class", "classTdLabel");
        _TD.addAttribute("width", "50%");
        _TD.appendSome(new classLabelHtmlObject("", "", "ametodica"));

        _TR.appendSome(_TD);

        _TD = new classTDHtmlObject();
        _TD.addAttribute("class", "classTdField");
        _TD.addAttribute("width", "50%");

        checkCampo = new classInputHtmlObject("checkbox",
                "acc_per_stessa_metodica", "");
        // Ticked by the same S rule from acc_per_stessa_metodica, whose hidden companion is
        // hacc_per_stessa_metodica.
        if (acc_per_stessa_metodica != null &&
            acc_per_stessa_metodica.equalsIgnoreCase("S")) {
            checkCampo.setChecked(true);
        }
        _TD.appendSome(checkCampo);
        _TD.appendSome(new classInputHtmlObject("hidden",
                "hacc_per_stessa_metodica", ""));

        _TR.appendSome(_TD);

        tableObj.appendSome(_TR);
        /**
         * lettura automatica data giorno
         */
        _TR = new classTRHtmlObject();
        _TD = new classTDHtmlObject();

        _TD.addAttribute("class", "classTdLabel");
        _TD.addAttribute("width", "50%");
        _TD.appendSome(new classLabelHtmlObject("", "", "ladg"));

        _TR.appendSome(_TD);

        _TD = new classTDHtmlObject();
        _TD.addAttribute("class", "classTdField");
        _TD.addAttribute("width", "50%");

        checkCampo = new classInputHtmlObject("checkbox", "acc_delgiorno", "");
        // acc_delgiorno uses the same S rule, and its posted name matches the inherited field, as
        // do the other two boxes in this section.
        if (acc_delgiorno != null &&
            acc_delgiorno.equalsIgnoreCase("S")) {
            checkCampo.setChecked(true);
        }
        _TD.appendSome(checkCampo);
        _TD.appendSome(new classInputHtmlObject("hidden",
                "hacc_delgiorno", ""));

        _TR.appendSome(_TD);

        tableObj.appendSome(_TR);

        // The table object itself goes into the div. The returned string puts the header markup
        // before the div, so the header stays visible while the div is hidden.
        divParams.appendSome(tableObj);

        return tblParams.toString() + divParams.toString();
    }
}
