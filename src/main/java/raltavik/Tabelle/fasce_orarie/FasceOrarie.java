/*
 * Builds the HTML of the data-entry form for one time band and returns it from write() as a single
 * string. write() first picks the data source: a database load through
 * baseFasciaOraria.loadInitValue for a MOD operation or after a registration round trip, and a
 * blank baseFasciaOraria otherwise. It then lays out a two-column table of label and field rows
 * for code, description, active flag, start time, end time and band type, and wraps the table in a
 * div. It adds a header chosen by the operation, hidden inputs, a startup script and a footer with
 * save and close buttons. Browser-side functions named in the handlers, such as salva, chiudi and
 * ver_ora, do the client-side work.
 */
package raltavik.Tabelle.fasce_orarie;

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
import raltavik.util.classTagScript;

public class FasceOrarie{

   /**
    * All of these are set only by the five-argument constructor; with the empty constructor they
    * stay null and iden stays 0.
    */
   private dbConnections con = null;
   /**
    * Operation code, compared without regard to case against MOD and INS; it chooses the data
    * source, the header label and how the code field behaves.
    */
   private String getOperazione = null;
   /**
    * Compared with the empty string in write(); any other value blanks the code field.
    */
   private String getFasciaOraria = null;   
   /**
    * When it equals true (in any case) and the operation is not MOD, the band is reloaded from the
    * database by iden.
    */
   private String registrazione = null;

   /**
    * Key passed to baseFasciaOraria when the form is filled from the database.
    */
   private int iden = 0;

   public FasceOrarie(){

   } //end costruttore

   public FasceOrarie(String getFasciaOraria, dbConnections con, String getOperazione, int iden,String registrazione){
      this.con = con;
      this.getOperazione = getOperazione;
      this.iden = iden;
      this.registrazione = registrazione;
      this.getFasciaOraria = getFasciaOraria;
   }

   /**
    * Branch order matters: MOD is tested before registrazione, so a MOD request that also has
    * registrazione true takes the first branch; both branches load the same data.
    */
   public String write()throws RaltavikHttpException{
	      
		   //base raltavik
	      baseFasciaOraria base = null;

			//se si sta modificando una fascia oraria
			if(getOperazione!=null && getOperazione.equalsIgnoreCase("MOD")){
				base = new baseFasciaOraria(con,iden);            
				try{
					base.loadInitValue();

				}catch(Exception e){
					// The stack trace is printed before rethrowing, because the new exception
					// carries only the message.
					e.printStackTrace();
					throw new RaltavikHttpException(e.getMessage());
				}
			}


			// se si sta registrando il caso in cui si è premuto
			// il pulsante registra e si è tornati indietro
			//
			else if(registrazione!=null && registrazione.equalsIgnoreCase("true")){
				base = new baseFasciaOraria(con,iden);

				try{
					base.loadInitValue();

				}catch(Exception e){
					e.printStackTrace();
					throw new RaltavikHttpException(e.getMessage());
				}
         
			}
			// in tutti gli altri casi
			// si suppone che si stia registrando una nuova fascia oraria
			// e si crea la base con valori blank ...
			else{
				base = new baseFasciaOraria();
			}



      //script che inizializza i radio buttn
       classTagScript initScriptTag = new classTagScript(
         "document.form_fasce.htipo_fascia.value='"+base.tipo_fascia+"'");

      // label_titolo heads the MOD form and label_titolo_1 heads the INS form.
      classLabelHtmlObject label_titolo = new classLabelHtmlObject("","","label_titolo");  
      classLabelHtmlObject label_titolo_1 = new classLabelHtmlObject("","","label_titolo_1");
      classDivHtmlObject div = new classDivHtmlObject("div");
      
      //
      //crea header
      //se è una modifica
      classTabHeaderFooter tahf = null;
      // tahf stays null unless the operation is MOD or INS, and toString is called on it when the
      // result is built, so write() relies on the operation being one of these two.
      if(getOperazione!=null && getOperazione.equalsIgnoreCase("MOD"))
        tahf = new classTabHeaderFooter(label_titolo);

      //se si sta inserendo un caso nuovo
      if(getOperazione!=null && getOperazione.equalsIgnoreCase("INS"))
        tahf = new classTabHeaderFooter(label_titolo_1);

      classTableHtmlObject table = new classTableHtmlObject();
      table.addAttribute("class","classDataEntryTable");
      table.addAttribute("cols","2");

      classTRHtmlObject tr1 = new classTRHtmlObject();
      classTDHtmlObject td1 = new classTDHtmlObject();
      td1.addAttribute("width","35%");
      td1.addAttribute("class","classTdLabelNoWidth");
  
      classLabelHtmlObject lay1 = new classLabelHtmlObject("","","lay1");
      td1.appendSome(lay1);

      tr1.appendSome(td1);

      classTDHtmlObject td1a = new classTDHtmlObject();
      td1a.addAttribute("class","classTdField");
      // Null fields become empty strings before rendering; the same is done below for descr,
      // ora_ini and ora_fine.
      if((base.fascia_oraria==null) )
      {
          base.fascia_oraria="";
      }
    
     
      // A non-empty getFasciaOraria clears whatever value was loaded, so the code field then
      // renders empty.
      if(!getFasciaOraria.equalsIgnoreCase(""))base.fascia_oraria="";
      classInputHtmlObject codtxt = new classInputHtmlObject("text",
              "cod_dec",base.fascia_oraria,"50","10");
      // For INS the browser upper-cases the code on blur; for MOD the field is read-only, so an
      // existing code cannot be edited. Any other operation gets neither behaviour.
      if(getOperazione!=null && getOperazione.equalsIgnoreCase("INS"))
      codtxt.addAttribute("onBlur",
              "javascript:this.value=this.value.toUpperCase();");
      if(getOperazione!=null && getOperazione.equalsIgnoreCase("MOD"))
      codtxt.setReadOnly(true);
      td1a.appendSome(codtxt);

      tr1.appendSome(td1a);

      //tr per la descrizione
      classTRHtmlObject tr2 = new classTRHtmlObject();
      classTDHtmlObject td2 = new classTDHtmlObject();
      td2.addAttribute("class","classTdLabelNoWidth");

      classLabelHtmlObject lay2 = new classLabelHtmlObject("","","lay2");
     
      td2.appendSome(lay2);
     
      tr2.appendSome(td2);

      classTDHtmlObject td2a = new classTDHtmlObject();
      td2a.addAttribute("class","classTdField");
      if((base.descr==null) )
      {
          base.descr="";
      }
      String maxlengthD = "30";
      classInputHtmlObject descrtxt = new classInputHtmlObject("text","descr",
        base.descr,"50",maxlengthD);

      // Unlike the code field, the description is upper-cased on blur for every operation.
      descrtxt.addAttribute("onBlur", "this.value=this.value.toUpperCase(); ");
      td2a.appendSome(descrtxt);
      tr2.appendSome(td2a);

      //tr per stato attivo:**************
      classTRHtmlObject tr3 = new classTRHtmlObject();
      classTDHtmlObject td3 = new classTDHtmlObject();
      td3.addAttribute("class","classTdLabelNoWidth");
  
      classLabelHtmlObject lay3 = new classLabelHtmlObject("","","lay3");

      td3.appendSome(lay3);

      //cella per attivo
      classTDHtmlObject td3a = new classTDHtmlObject();
      td3a.addAttribute("class","classTdField");
      classInputHtmlObject attivotxt = new classInputHtmlObject("checkbox",
              "attivo","");
      // The box is checked when attivo is N, in any case; any other value, including null, leaves
      // it unchecked.
      if(base.attivo!=null && base.attivo.equalsIgnoreCase("N"))
      attivotxt.setChecked(true);

      //将选中-释放元素转变为文本数值
      String attivoName = "hattivo";
      classInputHtmlObject attivo = new classInputHtmlObject("hidden",attivoName,"");

      td3a.appendSome(attivotxt);
      td3a.appendSome(attivo);
      tr3.appendSome(td3);
      tr3.appendSome(td3a);


      //tr ora iniziale
      classTRHtmlObject tr4 = new classTRHtmlObject();
      classTDHtmlObject td4 = new classTDHtmlObject();
      td4.addAttribute("class","classTdLabelNoWidth");

      classLabelHtmlObject lay4 = new classLabelHtmlObject("","","lay4");


      td4.appendSome(lay4);
     
      tr4.appendSome(td4);

      classTDHtmlObject td4a = new classTDHtmlObject();
      td4a.addAttribute("class","classTdField");
      if((base.ora_ini==null) )
      {
          base.ora_ini="";
      }
      classInputHtmlObject ora_ini_txt = new classInputHtmlObject("text","hora_ini",
        base.ora_ini,"50","5");

      ora_ini_txt.addAttribute("onBlur","javascript:ver_ora(document.form_fasce.hora_ini);");
      td4a.appendSome(ora_ini_txt);
      tr4.appendSome(td4a);

      //tr ora finale
      classTRHtmlObject tr5 = new classTRHtmlObject();
      classTDHtmlObject td5 = new classTDHtmlObject();
      td5.addAttribute("class","classTdLabelNoWidth");

      classLabelHtmlObject lay5 = new classLabelHtmlObject("","","lay5");


      td5.appendSome(lay5);
     
      tr5.appendSome(td5);

      classTDHtmlObject td5a = new classTDHtmlObject();
      td5a.addAttribute("class","classTdField");
      if(base.ora_fine==null)
      {
          base.ora_fine="";
      }
      classInputHtmlObject ora_fine_txt = new classInputHtmlObject("text","hora_fine",
        base.ora_fine,"50","5");

      // Both time fields call ver_ora on blur; the end time then also calls
      // checkForInsertTabFasceOrarie, and the order inside this handler string decides which runs
      // first.
      ora_fine_txt.addAttribute("onBlur","javascript:ver_ora(document.form_fasce.hora_fine);checkForInsertTabFasceOrarie();");
      td5a.appendSome(ora_fine_txt);
      tr5.appendSome(td5a);

      //tr tipo (M=Giorno; P = Pomeriggio; S = Sera; N = Notte)
      classTRHtmlObject tr6 = new classTRHtmlObject();
      classTDHtmlObject td6 = new classTDHtmlObject();
      td6.addAttribute("class","classTdLabelNoWidth");

      classLabelHtmlObject lay6 = new classLabelHtmlObject("","","lay6");


      td6.appendSome(lay6);
     
      tr6.appendSome(td6);

      //cella per i radio
      classTDHtmlObject td6a = new classTDHtmlObject();
      td6a.addAttribute("class","classTdField");

      classLabelHtmlObject radiotxt_lbl_m = new classLabelHtmlObject("","","lay7");
      // Clicking a label focuses the radio at the same index in the tipo group, so these indexes
      // must follow the append order used below.
      radiotxt_lbl_m.addAttribute("onClick", "document.form_fasce.tipo[0].focus();");


      classInputHtmlObject radiotxt_m = new classInputHtmlObject("radio","tipo","M");
      radiotxt_m.appendSome(radiotxt_lbl_m);
      // Each radio copies its value into the hidden htipo_fascia on click; the startup script
      // fills that hidden field from base.tipo_fascia, so it holds a value even if the user never
      // clicks.
      radiotxt_m.addAttribute("onClick",
          "document.form_fasce.htipo_fascia.value=this.value;");
      radiotxt_m.addAttribute("onBlur", "document.focus();");

      classLabelHtmlObject radiotxt_lbl_p = new classLabelHtmlObject("","","lay8");
      radiotxt_lbl_p.addAttribute("onClick", "document.form_fasce.tipo[1].focus();");


      classInputHtmlObject radiotxt_p = new classInputHtmlObject("radio","tipo","P");
      radiotxt_p.appendSome(radiotxt_lbl_p);
      radiotxt_p.addAttribute("onClick",
          "document.form_fasce.htipo_fascia.value=this.value;");
      radiotxt_p.addAttribute("onBlur", "document.focus();");

      classLabelHtmlObject radiotxt_lbl_s = new classLabelHtmlObject("","","lay9");
      radiotxt_lbl_s.addAttribute("onClick", "document.form_fasce.tipo[2].focus();");


      classInputHtmlObject radiotxt_s = new classInputHtmlObject("radio","tipo","S");
      radiotxt_s.appendSome(radiotxt_lbl_s);
      radiotxt_s.addAttribute("onClick",
          "document.form_fasce.htipo_fascia.value=this.value;");
      radiotxt_s.addAttribute("onBlur", "document.focus();");

      classLabelHtmlObject radiotxt_lbl_n = new classLabelHtmlObject("","","lay10");
      radiotxt_lbl_n.addAttribute("onClick", "document.form_fasce.tipo[3].focus();");


      classInputHtmlObject radiotxt_n = new classInputHtmlObject("radio","tipo","N");
      radiotxt_n.appendSome(radiotxt_lbl_n);
      radiotxt_n.addAttribute("onClick",
          "document.form_fasce.htipo_fascia.value=this.value;");
      radiotxt_n.addAttribute("onBlur", "document.focus();");
       //*************************************
      //Stabilisce quale pulsante di opzione è selezionato per il tipo fascia
      if(base.tipo_fascia!=null && base.tipo_fascia.equalsIgnoreCase("M"))
      radiotxt_m.setChecked(true);

      // Each check compares tipo_fascia with a different letter, so at most one radio is checked;
      // a null or unknown value leaves all four unchecked.
      if(base.tipo_fascia!=null && base.tipo_fascia.equalsIgnoreCase("P"))
        radiotxt_p.setChecked(true);

      if(base.tipo_fascia!=null && base.tipo_fascia.equalsIgnoreCase("S"))
        radiotxt_s.setChecked(true);

      if(base.tipo_fascia!=null && base.tipo_fascia.equalsIgnoreCase("N"))
        radiotxt_n.setChecked(true);

      //-----------------------------------------------------
      classInputHtmlObject hidRadio = new classInputHtmlObject("hidden","htipo_fascia","");


      //appende radio bottons
      td6a.appendSome(radiotxt_m);
      // The append order gives the indexes used by the labels' onClick handlers: tipo[0] M, tipo[1]
      // P, tipo[2] S, tipo[3] N.
      td6a.appendSome(radiotxt_p);
      td6a.appendSome(radiotxt_s);
      td6a.appendSome(radiotxt_n);
      td6a.appendSome(hidRadio);//appende hidden
      tr6.appendSome(td6a);

      //******************************************************

      //IMPACCHETTA TUTTO
      table.appendSome(tr1);
      table.appendSome(tr2);
      table.appendSome(tr3);
      table.appendSome(tr4);
      table.appendSome(tr5);
      table.appendSome(tr6);

      //crea footer
      classTabHeaderFooter footer = new classTabHeaderFooter("&nbsp;");
      footer.setClasses("classTabHeader","classTabFooterSx",
                        "classTabHeaderMiddle", "classTabFooterDx");


      // The save and close buttons call the page functions salva() and chiudi(); each button is
      // turned into a string and placed in its own footer column.
      classDivButton padd =
        new classDivButton("","pulsante","javascript:salva();","registra","");
      classDivButton pcanc =
        new classDivButton("","pulsante","javascript:chiudi();","chiudi","");
      footer.addColumn("classButtonHeader",padd.toString());
      footer.addColumn("classButtonHeader",pcanc.toString());

      //hidden con il tipo di operazione che si effettua
      classInputHtmlObject htipo_reg = new classInputHtmlObject("hidden","htipo_reg","");


      div.appendSome(table);

      // The output order is header, form table, hidden htipo_reg (empty here), startup script,
      // footer; the script comes after the table, which holds the htipo_fascia field that the
      // script assigns.
      return tahf.toString()+div.toString()+htipo_reg.toString()+
        initScriptTag.toString()+
          footer.toString();
   }
}
