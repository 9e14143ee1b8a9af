/*
 * Renders a collapsible section of an exam form that holds a single text area, textToAddToSr. The
 * text area is prefilled from the exam loaded through baseEsame when the operation is neither null
 * nor INS. The method returns the header with its toggle button, followed by the div containing a
 * one-column table with the text area.
 */
package raltavik.Tabelle.esame;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTDHtmlObject;
import raltavik.http.classTRHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.http.classTableHtmlObject;
import raltavik.http.classTextAreaHtmlObject;
import raltavik.sql.dbConnections;

import rendaBex.classStringUtil;

/**
 *
 * @see baseEsame
 */
public class CRefertoStrutturato {
    private dbConnections db = null;
    private int iden=0;
    private String getOperazione = null;

    public CRefertoStrutturato (){
    }
    /**
     * Only the database connection taken from user, the iden and the operation are kept; user must
     * not be null, because its db is read here.
     */
    public CRefertoStrutturato (String cod_dec, baseUser user, int iden, String getOperazione, String registrazione){
        this.db = user.db;
        this.iden=iden;
        this.getOperazione = getOperazione;
    }
    public String write () throws RaltavikHttpException{
        classLabelHtmlObject labelHeadTitle = null;
        classDivButton acBtnRefStrut = null;

        baseEsame esame = null;

        // Same rule as in CCodiciEsterni: null or "INS" in any letter case gives a blank exam, and
        // any other value loads the row with this iden.
        if (getOperazione != null && !getOperazione.equalsIgnoreCase ("INS")){
            try{
                esame = new baseEsame (db, iden);
                esame.loadInitValue ();
            }catch (Exception e){
                throw new RaltavikHttpException (this.getClass ().getName () + ".write(): " + e.getMessage ());
            }
        }else{
            esame = new baseEsame ();
        }

        //Div
        classDivHtmlObject divAcorddionRefStrut = new classDivHtmlObject ("div_rs", "display:none");

        //Titolo del riquadro
        labelHeadTitle = new classLabelHtmlObject ("", "", "ltRefStrut");
        labelHeadTitle.addAttribute ("onClick", "javascript:ShowHideLayer('div_rs');");
        classTabHeaderFooter headFooterRefStrut = new classTabHeaderFooter (labelHeadTitle);
        acBtnRefStrut = new classDivButton ("", "pulsante", "javascript:ShowHideLayer('div_rs');", "acRf", "");
        headFooterRefStrut.addColumn ("classButtonHeader", acBtnRefStrut.toString ());

        classTableHtmlObject tableRefStrut = new classTableHtmlObject ();
        tableRefStrut.addAttribute ("class", "classDataEntryTable");
        tableRefStrut.addAttribute ("cols", "1");
        classTRHtmlObject trToAddSr = new classTRHtmlObject ();
        classTDHtmlObject tdRefStrut = null;

        tdRefStrut = new classTDHtmlObject ();
        tdRefStrut.addAttribute ("class", "classTdLabel");
        // Centre alignment is set on the row, not on the cell.
        trToAddSr.addAttribute ("align", "center");
        // Only the text area and table assembly are wrapped here; an exception from the header
        // code above propagates unwrapped.
        try{
            classTextAreaHtmlObject iHToAddToSr = new classTextAreaHtmlObject ("textToAddToSr", classStringUtil.checkNull (esame.textToAddToSr),
                    "10", "90");
            tdRefStrut.appendSome (iHToAddToSr);
            trToAddSr.appendSome (tdRefStrut);
            tableRefStrut.appendSome (trToAddSr);
            divAcorddionRefStrut.appendSome (tableRefStrut);
        }catch (Exception e){
            throw new RaltavikHttpException (this.getClass ().getName () + ".write(): " + e.getMessage ());
        }
        return (headFooterRefStrut.toString () + divAcorddionRefStrut.toString ());
    }
}
