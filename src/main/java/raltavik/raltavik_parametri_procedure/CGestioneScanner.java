/*
 * Builds the collapsible scanner section of the procedure-parameters form as an HTML string.
 * creaLayer first fills the inherited values through loadInitValue on the logged user's web
 * connection. It then builds a header bar whose label and button both toggle the hidden div_gs
 * block. Inside that block is a two-column table with one labelled text field,
 * risoluzione_scanner, prefilled from the inherited RISOLUZIONE_SCANNER value. The header markup
 * and the div markup are joined and returned.
 */
package raltavik.raltavik_parametri_procedure;

import raltavik.a_sql.CLogError;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classColDataTable;
import raltavik.http.classDataTable;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classRowDataTable;
import raltavik.http.classTabHeaderFooter;

import rendaBex.classStringUtil;

import java.util.ArrayList;

public class CGestioneScanner extends ParamProcLayout {

    /**
     * Both fields are set only by the two-argument constructor, and creaLayer dereferences both
     * (logged_user.db for the load, log for errors), so callers must use that constructor before
     * calling it.
     */
    private baseUser logged_user = null;
    private CLogError log = null;

    public CGestioneScanner() {
    }

    public CGestioneScanner(baseUser logged_user, CLogError log) {
        this.logged_user = logged_user;
        this.log = log;
    }

    /**
     * creaLayer
     *
     * @return String
     * @throws RaltavikHttpException
     */
    public String creaLayer() throws RaltavikHttpException {

        // A failed load is rethrown; any other failure is logged and null is returned.
        String result = null;
        classInputHtmlObject testoCampo = null;
        classLabelHtmlObject labelCampo = null;
        classColDataTable colResult = null;
        classRowDataTable rowResult = null;
        // arrayCells gathers the cells of the row being built, and arrayRows gathers the finished
        // rows that classDataTable turns into the table.
        ArrayList arrayCells = new ArrayList();
        ArrayList arrayRows = new ArrayList();

        try {
            /**
             * recupero dati di amministrazione
             */
            try {
                // A failed load stops the layer: rendering empty values would let a save
                // overwrite the stored ones.
                this.loadInitValue(logged_user.db.getWebConnection());
            }
            catch (Exception ex) {
                // The failure is printed, then logged with the method name and the loadInitValue
                // step, then rethrown as an RaltavikHttpException that holds only the message. The
                // outer catch for RaltavikHttpException passes it on unchanged.
                ex.printStackTrace();
                log.writeError(
                        "raltavik.raltavik_parametri_procedure.CGestioneScanner.creaLayer(): loadInitValue " +
                        ex.getMessage());
                throw new RaltavikHttpException(ex.getMessage());
            }

            /**
             * labels
             */
            labelCampo = new classLabelHtmlObject("", "", "t18");
            // The label is built with empty text and the key t18. Clicking it calls ShowHideLayer
            // with the id of the div below. The label, the div and the button must all use the
            // same id string, div_gs, or the toggle stops working.
            labelCampo.addAttribute("onClick",
                                    "javascript:ShowHideLayer('div_gs');");
            classTabHeaderFooter tblParams = new classTabHeaderFooter(
                    labelCampo);
            // The block starts with display:none, so the section stays collapsed until the label
            // or the button toggles it.
            classDivHtmlObject divParams =
                    new classDivHtmlObject("div_gs",
                                           "display:none");
            classDivButton divPulsante =
                    new classDivButton("", "pulsante",
                                       "javascript:ShowHideLayer('div_gs');",
                                       "ac18", "");
            // The toggle button goes into an extra header column styled classButtonHeader, next to
            // the label.
            tblParams.addColumn("classButtonHeader", divPulsante.toString());

            labelCampo = new classLabelHtmlObject("", "", "sc_dpi"); //Risoluzione dpi scanner
            colResult = new classColDataTable("TD", "", labelCampo);
            colResult.addAttribute("class", "classTdLabelNoWidth");
            // The label cell is 16.66% wide and the field cell 16.67%, so this single row spans
            // 33.33% of the table width.
            colResult.addAttribute("width", "16.66%");
            arrayCells.add(colResult);
            testoCampo = new classInputHtmlObject("text",
                                                  "risoluzione_scanner",
                                                  classStringUtil.checkNull(
                    RISOLUZIONE_SCANNER), "10", "3");
            // On leaving the field the browser runs isNaN on the value. For example, 300 passes,
            // while 3o0 shows the alert_num message and puts focus back on the field. The check
            // runs only on the client.
            testoCampo.addEvent("onBlur",
                                "javascript:if(isNaN(this.value)) {alert(ritornaJsMsg('alert_num')); this.focus();}");
            colResult = new classColDataTable("TD", "", testoCampo);
            colResult.addAttribute("class", "classTdField");
            colResult.addAttribute("width", "16.67%");
            arrayCells.add(colResult);
            rowResult = new classRowDataTable("", arrayCells);
            arrayRows.add(rowResult);
            // arrayCells is emptied here, so the cells of any further row start from an empty
            // list.
            arrayCells.clear();

            /**
             * costruisco la tabella
             */
            classDataTable tblResult = new classDataTable(
                    "classDataEntryTable", arrayRows);
            // cols is 2 because each row holds one label cell and one field cell.
            tblResult.addAttribute("cols", "2");
            divParams.appendSome(tblResult);

            // The header markup comes before the div, so the header stays visible while the div is
            // hidden.
            result = tblParams.toString() + divParams.toString();
        }
        catch (RaltavikHttpException ex) {
            throw ex;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            // After a logged failure other than the load, the method returns null instead of
            // markup. ParamProcLayout.write appends that return value to the form as it is.
            log.writeError("raltavik.raltavik_parametri_procedure.CGestioneScanner.creaLayer(): " + ex.getMessage());
        }

        return result;

    }

}
