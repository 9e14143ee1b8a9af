/*
 * Builds the collapsible appropriateness section of the procedure-parameters form as an HTML
 * string. write first loads the inherited values through loadInitValue on the stored connection.
 * It then builds a header bar whose label t7 and button ac7 toggle the hidden div_appropr block.
 * Inside the block is a table of four checkboxes, each ticked from an inherited flag and paired
 * with a hidden input whose name starts with h. Because write overrides ParamProcLayout.write, it
 * returns only this section.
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

public class ParametriAppropriatezza extends ParamProcLayout {
    /**
     * Set only by the one-argument constructor. With the empty constructor, db.getWebConnection
     * throws inside the try and the failure surfaces as an RaltavikHttpException.
     */
    private dbConnections db = null;

    public ParametriAppropriatezza() {
    }

    public ParametriAppropriatezza(dbConnections _db) {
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
         * recupero dati di amministrazione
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
        labelCampo = new classLabelHtmlObject("", "", "t7");
        // The label onClick, the div id and the button action all use div_appropr, and they must
        // stay identical for the toggle to work.
        labelCampo.addAttribute("onClick",
                                "javascript:ShowHideLayer('div_appropr');");
        classTabHeaderFooter tblParams = new classTabHeaderFooter(labelCampo);

        // The block starts with display:none, so the section stays collapsed until the label or
        // the button toggles it.
        classDivHtmlObject divParams =
                new classDivHtmlObject("div_appropr",
                                       "display:none");
        classDivButton divPulsante =
                new classDivButton("", "pulsante",
                                   "javascript:ShowHideLayer('div_appropr');",
                                   "ac7", "");
        tblParams.addColumn("classButtonHeader", divPulsante.toString());

        /**
         * Tabella per i parametri di approprietezza
         */
        tableObj.addAttribute("cols","2");

        _TR = new classTRHtmlObject();
        _TD = new classTDHtmlObject();

        _TD.addAttribute("class","classTdLabel");
        // Only this first row sets width 50% on its cells. The next three rows carry no width and
        // follow the columns this row sets.
        _TD.addAttribute("width","50%");
        _TD.appendSome(new classLabelHtmlObject("", "", "aa"));

        _TR.appendSome(_TD);

        _TD = new classTDHtmlObject();
        _TD.addAttribute("class","classTdField");
        _TD.addAttribute("width","50%");

        // The posted name abilita_approp differs from the inherited field gest_appropriatezza that
        // ticks it, so code reading the submitted form must look for abilita_approp.
        checkCampo = new classInputHtmlObject("checkbox", "abilita_approp","");
        // The box is ticked only when the value equals S, ignoring case. So S or s tick it, while
        // N or null leave it clear.
        if (gest_appropriatezza != null &&
            gest_appropriatezza.equalsIgnoreCase("S")) {
            checkCampo.setChecked(true);
        }
        _TD.appendSome(checkCampo);
        // The hidden companion has the checkbox name with a leading h and is posted with an empty
        // value. A browser does not post an unchecked checkbox at all.
        _TD.appendSome(new classInputHtmlObject("hidden", "habilita_approp",""));

        _TR.appendSome(_TD);

        tableObj.appendSome(_TR);

        _TR = new classTRHtmlObject();
        _TD = new classTDHtmlObject();

        _TD.addAttribute("class","classTdLabel");
        _TD.appendSome(new classLabelHtmlObject("", "", "aoe"));

        _TR.appendSome(_TD);

        _TD = new classTDHtmlObject();
        _TD.addAttribute("class","classTdField");


        // Here too the posted name, ob_approp, differs from the inherited field ob_appropriatezza
        // that ticks it. Its hidden companion is hob_approp.
        checkCampo = new classInputHtmlObject("checkbox", "ob_approp","");
        if (ob_appropriatezza != null &&
            ob_appropriatezza.equalsIgnoreCase("S")) {
            checkCampo.setChecked(true);
        }
        _TD.appendSome(checkCampo);
        _TD.appendSome(new classInputHtmlObject("hidden", "hob_approp",""));

        _TR.appendSome(_TD);

        tableObj.appendSome(_TR);

        _TR = new classTRHtmlObject();
        _TD = new classTDHtmlObject();

        _TD.addAttribute("class","classTdLabel");
        _TD.appendSome(new classLabelHtmlObject("", "", "ma"));

        _TR.appendSome(_TD);

        _TD = new classTDHtmlObject();
        _TD.addAttribute("class","classTdField");


        // For segnala_appropriato and for screening below, the posted name matches the inherited
        // field. Both use the same S rule and a hidden companion with h in front.
        checkCampo = new classInputHtmlObject("checkbox", "segnala_appropriato","");
        if (segnala_appropriato != null &&
            segnala_appropriato.equalsIgnoreCase("S")) {
            checkCampo.setChecked(true);
        }
        _TD.appendSome(checkCampo);
        _TD.appendSome(new classInputHtmlObject("hidden", "hsegnala_appropriato",""));

        _TR.appendSome(_TD);

        tableObj.appendSome(_TR);

        _TR = new classTRHtmlObject();
        _TD = new classTDHtmlObject();

        _TD.addAttribute("class","classTdLabel");
        _TD.appendSome(new classLabelHtmlObject("", "", "scr"));

        _TR.appendSome(_TD);

        _TD = new classTDHtmlObject();
        _TD.addAttribute("class","classTdField");


        checkCampo = new classInputHtmlObject("checkbox", "screening","");
        if (screening != null &&
            screening.equalsIgnoreCase("S")) {
            checkCampo.setChecked(true);
        }
        _TD.appendSome(checkCampo);
        _TD.appendSome(new classInputHtmlObject("hidden", "hscreening",""));

        _TR.appendSome(_TD);

        tableObj.appendSome(_TR);


        // The table object goes into the div, and the header markup comes first in the returned
        // string, so it stays visible while div_appropr is hidden.
        divParams.appendSome(tableObj);

        return tblParams.toString() + divParams.toString();
    }

}
