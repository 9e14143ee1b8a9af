/*
 * Builds the HTML fragment for the data-entry form of one folder-state record: a code, a
 * description and a disable checkbox, with a header title and a footer holding save and close
 * buttons. For MOD it first loads the record through baseStatoCartella; for any other operation it
 * starts from an empty one. The field names it writes (cod_dec, descr, attivo, hattivo, hiden) are
 * the request parameters that TabStatoCartellaServlet reads back when the form is saved.
 */
package raltavik.Tabelle.stato_cartella;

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

public class StatoCartella {
    //dati privati
    private dbConnections con=null;
    /**
     * Operation code. Only "MOD" and "INS" are acted on, compared without regard to case.
     */
    private String getOperazione=null;
    private int getIden=0;
    /**
     * Must not be null, because write calls equalsIgnoreCase on it. StatoCartellaLayout turns a
     * null code into "" before building this object.
     */
    private String cod_dec=null;

    //costruttori
    public StatoCartella(){ 
    }

    public StatoCartella(String cod_dec,dbConnections con,String getOperazione,int getIden,String registrazione){
        this.con=con;
        this.getOperazione=getOperazione;
        this.getIden=getIden;
        this.cod_dec=cod_dec;
    }

    public String write() throws RaltavikHttpException{
        baseStatoCartella statoCartella=null;
        //legge i dati da scrivere a video
        if(getOperazione != null && getOperazione.equalsIgnoreCase("MOD")){
            statoCartella=new baseStatoCartella(con,getIden);
            try{
                statoCartella.loadInitValue();
            }catch(Exception e){
                e.printStackTrace();
                throw new RaltavikHttpException(e.getMessage());
            }
        }else{
            statoCartella=new baseStatoCartella();
        }
        //tabella di input per la gestione dello stato_cartella
        classTabHeaderFooter headerTab=null;
        classDivHtmlObject tabDiv=new classDivHtmlObject("div");

        classLabelHtmlObject titoloI = new classLabelHtmlObject("","","label_titolo_1");
        classLabelHtmlObject titoloM = new classLabelHtmlObject("","","label_titolo_2");

        // se sono in modifica
        if(getOperazione != null && getOperazione.equalsIgnoreCase("MOD")){
            headerTab=new classTabHeaderFooter(titoloM);
        }
        // se sono in inserimento
        if(getOperazione != null && getOperazione.equalsIgnoreCase("INS")){
            headerTab=new classTabHeaderFooter(titoloI);
        }
        // compongo la tabella per la scrittura a video
        classTableHtmlObject table=new classTableHtmlObject();
        table.addAttribute("class","classDataEntryTable");
        table.addAttribute("cols","2");

        // costruisco la riga
        classTRHtmlObject tr=new classTRHtmlObject();
        classTDHtmlObject td1=new classTDHtmlObject();
        td1.addAttribute("width","35%");
        td1.addAttribute("class","classTdLabelNoWidth");
        classLabelHtmlObject label=new classLabelHtmlObject("","","codifica");
        td1.appendSome(label);
        tr.appendSome(td1);

        classTDHtmlObject td2=new classTDHtmlObject();
        td2.addAttribute("class","classTdField");
        //campo input attributo cod_dec
        if(statoCartella.cod_stato == null)
            statoCartella.cod_stato="";
        // A non-empty cod_dec clears the code field even after a MOD load. With cod_dec "", a MOD
        // page shows the stored cod_stato.
        if(! cod_dec.equalsIgnoreCase(""))
            statoCartella.cod_stato="";

        classInputHtmlObject iCodDec=new classInputHtmlObject("text","cod_dec",statoCartella.cod_stato,"50","20");
        // se sono in inserimento
        if(getOperazione != null && getOperazione.equalsIgnoreCase("INS")){
            iCodDec.addAttribute("onBlur","javascript:this.value=this.value.toUpperCase();"+
                    "checkForInsert('attivo', 'tab_stato_cartella', 'cod_stato', document.form_stato_cartella.cod_dec.value.toUpperCase());");
        }else{
            iCodDec.addAttribute("onChange","javascript:this.value=this.value.toUpperCase();"+
                    "checkForInsert('attivo', 'tab_stato_cartella', 'cod_stato', document.form_stato_cartella.cod_dec.value.toUpperCase());");			
            }
        td2.appendSome(iCodDec);
        tr.appendSome(td2);
        table.appendSome(tr);

        //riga 2 descrizione
        tr=new classTRHtmlObject();
        td1=new classTDHtmlObject();
        td1.addAttribute("class","classTdLabelNoWidth");
        label=new classLabelHtmlObject("","","descrizione");
        td1.appendSome(label);
        tr.appendSome(td1);

        td2=new classTDHtmlObject();
        td2.addAttribute("class","classTdField");
        //evento sull'onclick che focalizza l'input
        td2.addAttribute("onClick","document.form_stato_cartella.descr.focus();");
        // campo di input descr
        if(statoCartella.descr == null)
            statoCartella.descr="";
        classInputHtmlObject iDescr=new classInputHtmlObject("text","descr", statoCartella.descr,"50","30");
        // Upper-cases the description when focus leaves the field, matching the upper-cased code.
        iDescr.addAttribute("onBlur","this.value=this.value.toUpperCase();document.focus();");
        td2.appendSome(iDescr);
        tr.appendSome(td2);
        table.appendSome(tr);

        //riga 3 campo attivo
        tr=new classTRHtmlObject();
        td1=new classTDHtmlObject(); 
        td1.addAttribute("class","classTdLabelNoWidth");
        label=new classLabelHtmlObject("","","disabilitazione");
        td1.appendSome(label);
        tr.appendSome(td1);

        td2=new classTDHtmlObject();
        td2.addAttribute("class","classTdField");
        //evento sull'onclick che focalizza l'input
        td2.addAttribute("onClick","document.form_stato_cartella.attivo.focus();");
        //se sono in inserimento resetto a vuoto il campo attivo
        if(getOperazione != null && getOperazione.equalsIgnoreCase("INS")){
            statoCartella.attivo="";
        }
        //campo check box attributo attivo
        classInputHtmlObject iAttivo=new classInputHtmlObject("checkbox","attivo",statoCartella.attivo,"50","30");
        iAttivo.addAttribute("onBlur","document.focus();");
        // A ticked box means the record is disabled: it is ticked only when attivo is "N", in
        // either case.
        if(statoCartella.attivo != null && statoCartella.attivo.equalsIgnoreCase("N"))
            iAttivo.setChecked(true);
        td2.appendSome(iAttivo);
        //campo hidden per salvare i dati della check per riscriverli nell'updatedb
        classInputHtmlObject Hattivo=new classInputHtmlObject("hidden","hattivo",""); 
        td2.appendSome(Hattivo);
        tr.appendSome(td2);
        table.appendSome(tr);

        // tabella varia da inserire nel layout
        classTabHeaderFooter footerTab=new classTabHeaderFooter("&nbsp;");
        footerTab.setClasses("classTabHeader","classTabFooterSx","classTabHeaderMiddle","classTabFooterDx");

        // The buttons call the page scripts salva() and chiudi().
        classDivButton btnSave = new classDivButton("","pulsante","javascript:salva();","registra","");
        classDivButton btnClose = new classDivButton("","pulsante","javascript:chiudi();","chiudi","");
        footerTab.addColumn("classButtonHeader",btnSave.toString());
        footerTab.addColumn("classButtonHeader",btnClose.toString());
        // costrusco gli input di appoggio da inserire a video
        classInputHtmlObject Hiden=new classInputHtmlObject("hidden","hiden",String.valueOf(statoCartella.iden));
        //aggiungo la tabella appena costruita al div
        tabDiv.appendSome(table);
        //sistemo il div all'intrno del layout
        return headerTab.toString()+tabDiv.toString()+Hiden.toString()+footerTab.toString();
    }
}
