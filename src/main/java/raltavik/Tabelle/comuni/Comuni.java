/*
 * Builds the HTML fragment for editing one row of the comuni table. write() first reads the row
 * through baseComuni, then lays out a two-column table of labelled inputs, one row per column,
 * followed by a hidden htipo_reg field and a bar with save and close buttons. The operation code
 * passed in ("MOD" or "INS", compared ignoring case) picks the title label and decides how the
 * cod_dec field behaves. ComuniLayout places the returned string inside the form_com form, and the
 * inline JavaScript here reads fields through that form name.
 */
package raltavik.Tabelle.comuni;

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

public class Comuni {

    private dbConnections con = null;
    /**
     * Operation code: "MOD" makes the code field read-only, "INS" adds an uppercase-and-check
     * handler to it; the comparison ignores case.
     */
    private String getOperazione = null;
    /**
     * iden of the row to load; an iden that matches no row leaves every baseComuni value null, so
     * every input renders empty.
     */
    private int Iden_xxx_ccom = 0;
    /**
     * Code taken from the request; write() calls equalsIgnoreCase on it, so it must not be null
     * here, which ComuniLayout ensures by turning null into "".
     */
    private String xxx_ccom= null;

    public Comuni(){

    }

    public Comuni(String _xxx_ccom,
                dbConnections _con,
                String _getOperazione,
                int _Iden_xxx_ccom,
                String _registrazione){

        this.con = _con;
        this.getOperazione = _getOperazione;
        this.Iden_xxx_ccom = _Iden_xxx_ccom;
		this.xxx_ccom= _xxx_ccom;
    }

    /**
     * Loads the record with baseComuni first. Any load error is rethrown as RaltavikHttpException
     * carrying only the message. Columns that come back null are shown as empty fields.
     */
    public String write() throws RaltavikHttpException{

        baseComuni cc = new baseComuni(con, Iden_xxx_ccom);
        try{
            cc.loadInitValue();
        }
        catch (Exception e){
            e.printStackTrace();
            throw new RaltavikHttpException(e.getMessage());
        }

        classDivHtmlObject div = new classDivHtmlObject("div");
        classLabelHtmlObject label = new classLabelHtmlObject("","","label_titolo_1");
        classLabelHtmlObject label2 = new classLabelHtmlObject("","","label_titolo_2");
        classTabHeaderFooter t = null;

		// The title bar depends on the operation: "MOD" uses the label_titolo_2 label and "INS"
		// uses the label_titolo_1 label.
		if (getOperazione!=null) {
				if (getOperazione.equalsIgnoreCase("MOD")) t = new classTabHeaderFooter(label2); 
				}

		if (getOperazione!=null) {
				if (getOperazione.equalsIgnoreCase("INS")) t = new classTabHeaderFooter(label); 
				}


        classTableHtmlObject tab = new classTableHtmlObject();
        tab.addAttribute("class","classDataEntryTable");
        tab.addAttribute("cols","2");

        // Each row pairs a label cell styled classTdLabelNoWidth with a field cell styled
        // classTdField; only this first label cell also sets a width of 35%.
        classTRHtmlObject row = new classTRHtmlObject();
        classTDHtmlObject td = new classTDHtmlObject();
        td.addAttribute("width","35%");
        td.addAttribute("class","classTdLabelNoWidth");
        // Labels are created with empty text and the names lay1 to lay9; the onLoad handler that
        // ComuniLayout puts on the page calls fillLabels with the label arrays.
        td.appendSome(new classLabelHtmlObject("","","lay1"));
        classTDHtmlObject td2 = new classTDHtmlObject();
        td2.addAttribute("class","classTdField");

//--- cod_dec --
        if (cc.xxx_ccom==null) cc.xxx_ccom="";

        // A non-empty code passed to the constructor blanks the loaded code, so the field renders
        // empty; with "" the stored code is shown.
        if (!xxx_ccom.equalsIgnoreCase("")) cc.xxx_ccom ="";

		// The input is named cod_dec because the onLoad focus call, the INS check handler and
		// TabComuniServlet all read that name, and the servlet writes it into the xxx_ccom column.
		classInputHtmlObject code = new classInputHtmlObject("text","cod_dec",cc.xxx_ccom,"50","6");

        // In MOD the code is only shown read-only; updateDb still writes whatever cod_dec value is
        // submitted into xxx_ccom.
        if (getOperazione!=null) {
            if (getOperazione.equalsIgnoreCase("MOD")) {
                code.setReadOnly(true);
            }
        }

        if (getOperazione!=null) {
            // For INS, leaving the field uppercases the value and calls checkForInsert with
            // 'attivo', table comuni, column XXX_CCOM and the uppercased code; the value is read
            // through document.form_com, so the enclosing form must keep that name.
            if (getOperazione.equalsIgnoreCase("INS"))
				code.addAttribute("onBlur","javascript:this.value=this.value.toUpperCase();"+
					"checkForInsert('attivo', 'comuni', 'XXX_CCOM', document.form_com.cod_dec.value.toUpperCase());");
        }

		td2.appendSome(code);

        row.appendSome(td);
        row.appendSome(td2);

        classTRHtmlObject row2 = new classTRHtmlObject();
        classTDHtmlObject td3 = new classTDHtmlObject();
        td3.addAttribute("class","classTdLabelNoWidth");
        td3.appendSome(new classLabelHtmlObject("","","lay2"));
        classTDHtmlObject td4 = new classTDHtmlObject();
        td4.addAttribute("class","classTdField");

//--- comune---
        if (cc.comune==null) cc.comune="";
        classInputHtmlObject comune = new classInputHtmlObject("text","comune",cc.comune,"50","20");

        // The comune value is uppercased in the browser on blur; the servlet stores the parameter
        // exactly as it is submitted.
        comune.addAttribute("onBlur","this.value=this.value.toUpperCase();");

        td4.appendSome(comune);

        row2.appendSome(td3);
        row2.appendSome(td4);

//--- attivo --
        classTRHtmlObject row3 = new classTRHtmlObject();
        classTDHtmlObject td5 = new classTDHtmlObject();
        td5.addAttribute("class","classTdLabelNoWidth");
        td5.appendSome(new classLabelHtmlObject("","","lay3"));
        classTDHtmlObject td6 = new classTDHtmlObject();
        td6.addAttribute("class","classTdField");

        // The checkbox is created with an empty value, and whether it starts ticked depends only
        // on the loaded attivo column.
        classInputHtmlObject attivo = new classInputHtmlObject("checkbox","attivo","");

        // the checkbox is checked when the record is not active
        if (cc.attivo!=null)
            if (cc.attivo.equalsIgnoreCase("N")) attivo.setChecked(true);

        td6.appendSome(attivo);

        // The servlet sets the attivo column from this hidden hattivo parameter, never from the
        // checkbox, and only when the parameter is present; it is rendered empty here.
        classInputHtmlObject hattivo = new classInputHtmlObject("hidden","hattivo","");
        td6.appendSome(hattivo);

        row3.appendSome(td5);
        row3.appendSome(td6);


//--- xxx_crgn ---
        classTRHtmlObject row4 = new classTRHtmlObject();
        classTDHtmlObject td7 = new classTDHtmlObject();
        td7.addAttribute("class","classTdLabelNoWidth");
        td7.appendSome(new classLabelHtmlObject("","","lay4"));
        classTDHtmlObject td8 = new classTDHtmlObject();
        td8.addAttribute("class","classTdField");

        if (cc.xxx_crgn==null) cc.xxx_crgn="";
        classInputHtmlObject xxx_crgn = new classInputHtmlObject("text","xxx_crgn",cc.xxx_crgn,"50","3");
        td8.appendSome(xxx_crgn);

        row4.appendSome(td7);
        row4.appendSome(td8);

//--- xxx_cusl ---
        classTRHtmlObject row5 = new classTRHtmlObject();
        classTDHtmlObject td9 = new classTDHtmlObject();
        td9.addAttribute("class","classTdLabelNoWidth");
        td9.appendSome(new classLabelHtmlObject("","","lay5"));
        classTDHtmlObject td10 = new classTDHtmlObject();
        td10.addAttribute("class","classTdField");

        if (cc.xxx_cusl==null) cc.xxx_cusl="";
        classInputHtmlObject xxx_cusl = new classInputHtmlObject("text","xxx_cusl",cc.xxx_cusl,"50","3");
        td10.appendSome(xxx_cusl);

        row5.appendSome(td9);
        row5.appendSome(td10);

//--- cod_distretto ---
        classTRHtmlObject row6 = new classTRHtmlObject();
        classTDHtmlObject td11 = new classTDHtmlObject();
        td11.addAttribute("class","classTdLabelNoWidth");
        td11.appendSome(new classLabelHtmlObject("","","lay6"));
        classTDHtmlObject td12 = new classTDHtmlObject();
        td12.addAttribute("class","classTdField");

        if (cc.cod_distretto==null) cc.cod_distretto="";
        classInputHtmlObject cod_distretto = new classInputHtmlObject("text","cod_distretto",cc.cod_distretto,"50","10");
        td12.appendSome(cod_distretto);

        row6.appendSome(td11);
        row6.appendSome(td12);

//--- cod_com ---
        classTRHtmlObject row7 = new classTRHtmlObject();
        classTDHtmlObject td13 = new classTDHtmlObject();
        td13.addAttribute("class","classTdLabelNoWidth");
        td13.appendSome(new classLabelHtmlObject("","","lay7"));
        classTDHtmlObject td14 = new classTDHtmlObject();
        td14.addAttribute("class","classTdField");

        if (cc.cod_com ==null) cc.cod_com ="";
        classInputHtmlObject cod_com = new classInputHtmlObject("text","cod_com",cc.cod_com,"50","4");
        td14.appendSome(cod_com);

        row7.appendSome(td13);
        row7.appendSome(td14);



//--- cap ---
        classTRHtmlObject row8 = new classTRHtmlObject();
        classTDHtmlObject td15 = new classTDHtmlObject();
        td15.addAttribute("class","classTdLabelNoWidth");
        td15.appendSome(new classLabelHtmlObject("","","lay8"));
        classTDHtmlObject td16 = new classTDHtmlObject();
        td16.addAttribute("class","classTdField");

        if (cc.cap==null) cc.cap="";
        classInputHtmlObject cap = new classInputHtmlObject("text","cap",cc.cap,"50","5");
        td16.appendSome(cap);

        row8.appendSome(td15);
        row8.appendSome(td16);

//--- cod_pro ---
        classTRHtmlObject row9 = new classTRHtmlObject();
        classTDHtmlObject td17 = new classTDHtmlObject();
        td17.addAttribute("class","classTdLabelNoWidth");
        td17.appendSome(new classLabelHtmlObject("","","lay9"));
        classTDHtmlObject td18 = new classTDHtmlObject();
        td18.addAttribute("class","classTdField");

        if (cc.cod_pro==null) cc.cod_pro="";
        classInputHtmlObject cod_pro = new classInputHtmlObject("text","cod_pro",cc.cod_pro,"50","2");

        // cod_pro is uppercased on blur, the same way as comune.
        cod_pro.addAttribute("onBlur","this.value=this.value.toUpperCase();");

        td18.appendSome(cod_pro);

        row9.appendSome(td17);
        row9.appendSome(td18);


        // The append order fixes the on-screen order: code, comune, attivo, xxx_crgn, xxx_cusl,
        // cod_distretto, cod_com, cap, cod_pro.
        tab.appendSome(row);
        tab.appendSome(row2);
        tab.appendSome(row3);
        tab.appendSome(row4);
        tab.appendSome(row5);
        tab.appendSome(row6);
        tab.appendSome(row7);
        tab.appendSome(row8);
        tab.appendSome(row9);


		// htipo_reg is an empty hidden input that is returned after the table div, outside it.
		classInputHtmlObject htipo_reg= new classInputHtmlObject("hidden","htipo_reg", "");
        classTabHeaderFooter t_bottoni = new classTabHeaderFooter("&nbsp;");
        t_bottoni.setClasses("classTabHeader",
                "classTabFooterSx",
                "classTabHeaderMiddle",
                "classTabFooterDx");


        // The two buttons run the page scripts salva() and chiudi(); they sit in a separate bar
        // that uses the four classTab style classes set above.
        classDivButton div_b = new classDivButton("","pulsante","javascript:salva();","registra","");

        classDivButton div_b2 = new classDivButton("","pulsante","javascript:chiudi();","chiudi","");


        // Each button's markup is added as its own column of the bar, save first and then close.
        t_bottoni.addColumn("classButtonHeader",div_b.toString());
        t_bottoni.addColumn("classButtonHeader",div_b2.toString());

        div.appendSome(tab);

        // The pieces are joined in this order: title bar chosen from the operation, table div,
        // hidden htipo_reg, button bar.
        return t.toString()+ div.toString()+ htipo_reg.toString()+ t_bottoni.toString();
    }
}
