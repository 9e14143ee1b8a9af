/*
 * Renders a collapsible section of an exam form. It consists of a header, holding a title label
 * and a toggle button, followed by a hidden div with a two-column table of three code inputs and
 * three description inputs. When the operation is neither null nor INS, the exam with the given
 * iden is loaded through baseEsame and its cod and descr values prefill the inputs; otherwise a
 * blank baseEsame is used. The result is returned as one HTML string for the caller to embed.
 */
package raltavik.Tabelle.esame;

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

import rendaBex.classStringUtil;

public class CCodiciEsterni {
    /**
     * The operation code comes from the caller; null or "INS" in any letter case means a new exam
     * with empty fields, and any other value means an existing exam is loaded.
     */
    private String getOperazione = null;
    private dbConnections db = null;
    /**
     * The exam id is used only when loading, and stays 0 with the no-argument constructor.
     */
    private int iden=0;
    /**
     * Leaves the operation null, so write renders the section from a blank baseEsame.
     */
    public CCodiciEsterni (){
    }
    public CCodiciEsterni (String getOperazione, dbConnections db, int iden){
        this.getOperazione = getOperazione;
        this.db = db;
        this.iden=iden;
    }
    /**
     * Returns the header HTML followed by the div HTML. Any failure becomes an RaltavikHttpException
     * carrying the class name.
     */
    public String write () throws RaltavikHttpException{
        classLabelHtmlObject labelHeadTitle = null;
        classDivButton acBtnCodEst = null;

        baseEsame esame = null;

        if (getOperazione != null && !getOperazione.equalsIgnoreCase ("INS")){
            try{
                esame = new baseEsame (db, iden);
                // Load failures are wrapped in a RaltavikHttpException with the same class-name
                // prefix as the rendering errors below.
                esame.loadInitValue ();
            }catch (Exception e){
                throw new RaltavikHttpException (this.getClass ().getName () + ".write(): " + e.getMessage ());
            }
        }else{
            esame = new baseEsame ();
        }
        try{
            //Div dei codici esterni
            classDivHtmlObject divAccordionCe = new classDivHtmlObject ("div_ce", "display:none");


            //Titolo del riquadro
            labelHeadTitle = new classLabelHtmlObject ("", "", "tce");
            // Clicking the title toggles the same div as the button does, so either one opens and
            // closes the section.
            labelHeadTitle.addAttribute ("onClick", "javascript:ShowHideLayer('div_ce');");

            // The header wraps the title label and receives the toggle button as an extra column.
            classTabHeaderFooter headFooterCodEst = new classTabHeaderFooter (labelHeadTitle);
            acBtnCodEst = new classDivButton ("", "pulsante", "javascript:ShowHideLayer('div_ce');", "ac_ce", "");
            headFooterCodEst.addColumn ("classButtonHeader", acBtnCodEst.toString ());

            classTableHtmlObject tableCodiceEsterni = new classTableHtmlObject();
            tableCodiceEsterni.addAttribute ("class", "classDataEntryTable");
            // Two columns hold a label cell and a field cell in each row, and every label cell is
            // set to 35% width.
            tableCodiceEsterni.addAttribute ("cols", "2");

            //Campo cod1
            classTRHtmlObject trCod1 = new classTRHtmlObject ();
            // Each of the six rows follows this pattern: a label cell carrying the field's key,
            // then an input named after the baseEsame field it shows, so the posted parameter
            // names are cod1, descr1, cod2, descr2, cod3 and descr3.
            classTDHtmlObject tdCod1Label = new classTDHtmlObject ();
            tdCod1Label.addAttribute ("width", "35%");
            tdCod1Label.addAttribute ("class", "classTdLabelNoWidth");
            classLabelHtmlObject labelCod1 = new classLabelHtmlObject ("","","cod1");
            tdCod1Label.appendSome (labelCod1);
            trCod1.appendSome (tdCod1Label);

            classTDHtmlObject tdCod1Field = new classTDHtmlObject ();
            tdCod1Field.addAttribute ("class", "classTdField");
            // The code inputs pass "50", "50", while the description inputs below pass "50",
            // "100".
            classInputHtmlObject inputCod1 = new classInputHtmlObject ("text", "cod1", classStringUtil.checkNull (esame.cod1),
                    "50", "50");
            tdCod1Field.appendSome (inputCod1);
            trCod1.appendSome (tdCod1Field);
            // Rows are appended in display order, so each code appears directly above its
            // description.
            tableCodiceEsterni.appendSome (trCod1);


            //Campo descr1
            classTRHtmlObject trDescr1 = new classTRHtmlObject ();
            classTDHtmlObject tdDescr1Label = new classTDHtmlObject ();
            tdDescr1Label.addAttribute ("width", "35%");
            tdDescr1Label.addAttribute ("class", "classTdLabelNoWidth");
            classLabelHtmlObject labelDescr1 = new classLabelHtmlObject ("","","descr1");
            tdDescr1Label.appendSome (labelDescr1);
            trDescr1.appendSome (tdDescr1Label);

            classTDHtmlObject tdDescr1Field = new classTDHtmlObject ();
            tdDescr1Field.addAttribute ("class", "classTdField");
            classInputHtmlObject inputDescr1 = new classInputHtmlObject ("text", "descr1",classStringUtil.checkNull (esame.descr1),
                    "50", "100");
            tdDescr1Field.appendSome (inputDescr1);
            trDescr1.appendSome (tdDescr1Field);
            tableCodiceEsterni.appendSome (trDescr1);

            //Campo cod2
            classTRHtmlObject trCod2 = new classTRHtmlObject ();
            classTDHtmlObject tdCod2Label = new classTDHtmlObject ();
            tdCod2Label.addAttribute ("width", "35%");
            tdCod2Label.addAttribute ("class", "classTdLabelNoWidth");
            classLabelHtmlObject labelCod2 = new classLabelHtmlObject ("","","cod2");
            tdCod2Label.appendSome (labelCod2);
            trCod2.appendSome (tdCod2Label);

            classTDHtmlObject tdCod2Field = new classTDHtmlObject ();
            tdCod2Field.addAttribute ("class", "classTdField");
            classInputHtmlObject inputCod2 = new classInputHtmlObject ("text", "cod2", classStringUtil.checkNull (esame.cod2),
                    "50", "50");
            tdCod2Field.appendSome (inputCod2);
            trCod2.appendSome (tdCod2Field);
            tableCodiceEsterni.appendSome (trCod2);



            //Campo descr2
            classTRHtmlObject trDescr2 = new classTRHtmlObject ();
            classTDHtmlObject tdDescr2Label = new classTDHtmlObject ();
            tdDescr2Label.addAttribute ("width", "35%");
            tdDescr2Label.addAttribute ("class", "classTdLabelNoWidth");
            classLabelHtmlObject labelDescr2 = new classLabelHtmlObject ("","","descr2");
            tdDescr2Label.appendSome (labelDescr2);
            trDescr2.appendSome (tdDescr2Label);

            classTDHtmlObject tdDescr2Field = new classTDHtmlObject ();
            tdDescr2Field.addAttribute ("class", "classTdField");
            classInputHtmlObject inputDescr2 = new classInputHtmlObject ("text", "descr2", classStringUtil.checkNull (esame.descr2),
                    "50", "100");
            tdDescr2Field.appendSome (inputDescr2);
            trDescr2.appendSome (tdDescr2Field);
            tableCodiceEsterni.appendSome (trDescr2);


            //Campo cod3
            classTRHtmlObject trCod3 = new classTRHtmlObject ();
            classTDHtmlObject tdCod3Label = new classTDHtmlObject ();
            tdCod3Label.addAttribute ("width", "35%");
            tdCod3Label.addAttribute ("class", "classTdLabelNoWidth");
            classLabelHtmlObject labelCod3 = new classLabelHtmlObject ("","","cod3");
            tdCod3Label.appendSome (labelCod3);
            trCod3.appendSome (tdCod3Label);

            classTDHtmlObject tdCod3Field = new classTDHtmlObject ();
            tdCod3Field.addAttribute ("class", "classTdField");
            classInputHtmlObject inputCod3 = new classInputHtmlObject ("text", "cod3", classStringUtil.checkNull (esame.cod3),
                    "50", "50");
            tdCod3Field.appendSome (inputCod3);
            trCod3.appendSome (tdCod3Field);
            tableCodiceEsterni.appendSome (trCod3);


            //Campo descr3
            classTRHtmlObject trDescr3 = new classTRHtmlObject ();
            classTDHtmlObject tdDescr3Label = new classTDHtmlObject ();
            tdDescr3Label.addAttribute ("width", "35%");
            tdDescr3Label.addAttribute ("class", "classTdLabelNoWidth");
            classLabelHtmlObject labelDescr3 = new classLabelHtmlObject ("","","descr3");
            tdDescr3Label.appendSome (labelDescr3);
            trDescr3.appendSome (tdDescr3Label);

            classTDHtmlObject tdDescr3Field = new classTDHtmlObject ();
            tdDescr3Field.addAttribute ("class", "classTdField");
            classInputHtmlObject inputDescr3 = new classInputHtmlObject ("text", "descr3", classStringUtil.checkNull (esame.descr3),
                    "50", "100");
            tdDescr3Field.appendSome (inputDescr3);
            trDescr3.appendSome (tdDescr3Field);
            tableCodiceEsterni.appendSome (trDescr3);

            //Aggiungo la tabella al Div
            divAccordionCe.appendSome (tableCodiceEsterni);
            // The header comes first and the div second, so the title and button sit above the
            // hidden body.
            return (headFooterCodEst.toString () + divAccordionCe.toString ());
        }catch (Exception e){
            throw new RaltavikHttpException (this.getClass ().getName () + ".write(): " + e.getMessage ());
        }

    }

}
