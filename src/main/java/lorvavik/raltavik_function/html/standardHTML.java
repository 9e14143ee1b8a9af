package lorvavik.raltavik_function.html;

import raltavik.http.RaltavikHttpException;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classSpanHtmlObject;
import raltavik.http.classTabHeaderFooter;

import rendaBex.classTabExtFiles;

import lanleVan.classJsObject;

import lorvavik.raltavik_function.obj.functionObj;

import src.imago_gestione_campi.gestioneStructCampo;

public class standardHTML extends functionHTML {
	private String[][] a_s_tmp;
	private classTabHeaderFooter[] a_head_foot;
	private classDivHtmlObject corpo_div;
	private int i;

	public standardHTML() {
		super();
		a_s_tmp = null;
		a_head_foot = null;
		corpo_div = null;

		init_area_div();
	}
	
	//--- PRIVATE -----------------------------------------------------------------------

	private String[] get_a_empty(String[] a_input){
		return get_a_empty(a_input.length);
	}//end method
	
	
	private String[] get_a_empty(int i_dim){
		String[] a_esito = new String[i_dim + 1];
		int i = 0;
		
		while(i < a_esito.length) a_esito[i++] = new String("");
		return a_esito;
	}//end method
	
	private void set_value_a_tmp(){
		set_value_a_tmp("","","","","","","","","","");
	}//end method

	private void set_value_a_tmp(String s1){
		a_s_tmp = new String[1][1];
		a_s_tmp[0][0] = s1;
	}
	
	private void set_value_a_tmp(String s1,String s2){
		a_s_tmp = new String[2][1];
		a_s_tmp[0][0] = s1;
		a_s_tmp[1][0] = s2;
	}
	
	private void set_value_a_tmp(String s1,String s2,String s3){
		a_s_tmp = new String[3][1];
		a_s_tmp[0][0] = s1;
		a_s_tmp[1][0] = s2;
		a_s_tmp[2][0] = s3;
	}
	
	private void set_value_a_tmp(String s1,String s2,String s3,String s4){
		a_s_tmp = new String[4][1];
		a_s_tmp[0][0] = s1;
		a_s_tmp[1][0] = s2;
		a_s_tmp[2][0] = s3;
		a_s_tmp[3][0] = s4;
	}  
	
	private void set_value_a_tmp(String s1,String s2,String s3,String s4,String s5){
		a_s_tmp = new String[5][1];
		a_s_tmp[0][0] = s1;
		a_s_tmp[1][0] = s2;
		a_s_tmp[2][0] = s3;
		a_s_tmp[3][0] = s4;
		a_s_tmp[4][0] = s5;
	}
	
	private void set_value_a_tmp(String s1,String s2,String s3,String s4,String s5,String s6){
		a_s_tmp = new String[6][1];
		a_s_tmp[0][0] = s1;
		a_s_tmp[1][0] = s2;
		a_s_tmp[2][0] = s3;
		a_s_tmp[3][0] = s4;
		a_s_tmp[4][0] = s5;
		a_s_tmp[5][0] = s6;
	}
	
	private void set_value_a_tmp(String s1,String s2,String s3,String s4,String s5,String s6,String s7){
		a_s_tmp = new String[7][1];
		
		a_s_tmp[0][0] = s1;
		a_s_tmp[1][0] = s2;
		a_s_tmp[2][0] = s3;
		a_s_tmp[3][0] = s4;
		a_s_tmp[4][0] = s5;
		a_s_tmp[5][0] = s6;
		a_s_tmp[6][0] = s7;
	}
	
	private void set_value_a_tmp(String s1,String s2,String s3,String s4,String s5,String s6,String s7,String s8){
		a_s_tmp = new String[8][1];
		a_s_tmp[0][0] = s1;
		a_s_tmp[1][0] = s2;
		a_s_tmp[2][0] = s3;
		a_s_tmp[3][0] = s4;
		a_s_tmp[4][0] = s5;
		a_s_tmp[5][0] = s6;
		a_s_tmp[6][0] = s7;
		a_s_tmp[7][0] = s8;
	}
	
	private void set_value_a_tmp(String s1,String s2,String s3,String s4,String s5,String s6,String s7,String s8,String s9){
		a_s_tmp = new String[9][1];
		a_s_tmp[0][0] = s1;
		a_s_tmp[1][0] = s2;
		a_s_tmp[2][0] = s3;
		a_s_tmp[3][0] = s4;
		a_s_tmp[4][0] = s5;
		a_s_tmp[5][0] = s6;
		a_s_tmp[6][0] = s7;
		a_s_tmp[7][0] = s8;
		a_s_tmp[8][0] = s9;
	}
	
	
	private void set_value_a_tmp(String s1,String s2,String s3, String s4, String s5, String s6, String s7, String s8, String s9, String s10){
		a_s_tmp = new String[10][1];
		
		a_s_tmp[0][0] = s1;
		a_s_tmp[1][0] = s2;
		a_s_tmp[2][0] = s3;
		a_s_tmp[3][0] = s4;
		a_s_tmp[4][0] = s5;
		a_s_tmp[5][0] = s6;
		a_s_tmp[6][0] = s7;
		a_s_tmp[7][0] = s8;
		a_s_tmp[8][0] = s9;
		a_s_tmp[9][0] = s10;
		
	}//end method
	

	/**
	 * <p>Metodo comune per la visualizzazione di header o footer nella tabella della pagina.</p>
	 * @param b_auto Se true impostra il metodo automaticamente sulla testata
	 * @param s_id Identificativo della colonna, cella dove sarà inserito l'elemento
	 * @param s_titolo Valore etichetta dell'elemento
	 * @param a_action Vettore delle azioni da effettuare
	 * @param a_testo Vettore delle stringhe che faranno da etichetta bottone
	 * @param a_messaggio Vettore con i messaggi da visualizzare
	 * @param a_classtr Vettore delle classi css
	 * @return classTabHeaderFooter Sezione header personalizzato
	 */
	private classTabHeaderFooter draw_testata_foot(boolean b_auto,String s_id,String s_titolo,String[] a_action,String[] a_testo,String[] a_messaggio,String[] a_classtr){
		classTabHeaderFooter tmpTabHead = new classTabHeaderFooter((s_id.trim().equalsIgnoreCase("") ? "&nbsp;" : (new classLabelHtmlObject(s_titolo,"",s_id)).toString()));
		int i_tmp = 0;
		
		tmpTabHead.addAttributeToTable("id","oTable" + s_id);
		
		if(!b_auto){
			i_tmp = 1;
			//default
			tmpTabHead.setClasses("classTabHeader","classTabFooterSx","classTabHeaderMiddle","classTabFooterDx");
		}//end if forzato
		
		//se caricata da valori 
		for(i=0; i < a_action.length && i < a_testo.length && i < a_messaggio.length && i < a_classtr.length;i++) if(!a_testo[i].equalsIgnoreCase("")) tmpTabHead.addColumn("classButtonHeader",
				(new classDivButton(a_classtr[i],"pulsante",(a_action[i].trim().equalsIgnoreCase("") ? "" : "javascript:" + a_action[i].trim()),a_testo[i],a_messaggio[i])).toString()); 
		a_head_foot[i_tmp] = tmpTabHead;
		return tmpTabHead;
	}//end method
	
	
	//--- PUBLIC ---------------------------------------------------------------------
	
	/**
	 * Inizializza l'area grande setDiv
	 */
	public void init_area_div(){
		a_head_foot = new classTabHeaderFooter[2];
		a_head_foot[0] = null;
		a_head_foot[1] = null;
		corpo_div = null;
		
		init_table();
	}//end method
	
	public void set_personal_testata(classTabHeaderFooter tmpTabHead){
		a_head_foot[0] = tmpTabHead;
	}//end method
	
	/**
	 * <p>Imposta un elemento di foot personalizzato</p>
	 * @param tmpTabFoot Elemento footer personalizzato
	 */
	public void set_personal_foot(classTabHeaderFooter tmpTabFoot){
		a_head_foot[1] = tmpTabFoot;
	}//end method
	
	/**
	 * <p>Genera l'elemento head del file inc</p>
	 * @param oObj Oggetto con i riferimenti ai parametri di inizializzazione
	 * @param s_incextfiles File da includere
	 * @param s_arrayLabel Stringa con la lista delle label per il file language
	 * @return classHeadHtmlObject
	 */
	public classHeadHtmlObject draw_head(functionObj oObj, String s_incextfiles, String s_arrayLabel){
		return draw_head(oObj,s_incextfiles,s_arrayLabel,false);
	}// end method
	
	/**
	 * <p>Genera l'elemento head del file inc</p>
	 * @param oObj Oggetto con i riferimenti ai parametri di inizializzazione
	 * @param s_incextfiles File da includere
	 * @param s_arrayLabel Stringa con la lista delle label per il file language
	 * @param b_auto Non utilizzato
	 * @return classHeadHtmlObject
	 */
	public classHeadHtmlObject draw_head(functionObj oObj, String s_incextfiles, String s_arrayLabel,boolean b_auto){
		return draw_head(oObj,s_incextfiles,s_arrayLabel,b_auto,get_a_empty(1));
	}// end method
	
	/**
	 * <p>Genera l'elemento head del file inc</p>
	 * @param oObj Oggetto con i riferimenti ai parametri di inizializzazione
	 * @param s_incextfiles File da includere
	 * @param s_arrayLabel Stringa con la lista delle label per il file language
	 * @param b_auto Non utilizzato
	 * @param a_add Vettore con eventuale codice aggiuntivo
	 * @return classHeadHtmlObject
	 */
	public classHeadHtmlObject draw_head(functionObj oObj, String s_incextfiles, String s_arrayLabel,boolean b_auto,String[] a_add){
		return draw_head(oObj,s_incextfiles,s_arrayLabel,b_auto,a_add,true);
	}// end method

	/**
	 * <p>Genera l'elemento head del file inc</p>
	 * @param oObj Oggetto con i riferimenti ai parametri di inizializzazione
	 * @param s_incextfiles File da includere
	 * @param s_arrayLabel Stringa con la lista delle label per il file language
	 * @param b_auto Non utilizzato
	 * @param a_add Vettore con eventuale codice aggiuntivo
	 * @param b_add Se impostato aggiunge il javascript class user
	 * @return classHeadHtmlObject
	 */
	public classHeadHtmlObject draw_head(functionObj oObj, String s_incextfiles, String s_arrayLabel,boolean b_auto,String[] a_add,boolean b_add){
		return draw_head(oObj,s_incextfiles,s_arrayLabel,b_auto,a_add,b_add,false);
	}// end method
	
	/**
	 * <p>Genera l'elemento head del file inc</p>
	 * @param oObj Oggetto con i riferimenti ai parametri di inizializzazione
	 * @param s_incextfiles File da includere
	 * @param s_arrayLabel Stringa con la lista delle label per il file language
	 * @param b_auto Non utilizzato
	 * @param a_add Vettore con eventuale codice aggiuntivo
	 * @param b_add Se impostato aggiunge il javascript class user
	 * @param b_addPC Se impostato aggiunge il javascript class PC
	 * @return classHeadHtmlObject
	 */
	public classHeadHtmlObject draw_head(functionObj oObj, String s_incextfiles, String s_arrayLabel,boolean b_auto,String[] a_add,boolean b_add,boolean b_addPC){
		return draw_head(oObj,s_incextfiles,s_arrayLabel,b_auto,a_add,b_add,b_addPC,false);
	}// end method
	
	/**
	 * <p>Genera l'elemento head del file inc</p>
	 * @param oObj Oggetto con i riferimenti ai parametri di inizializzazione
	 * @param s_incextfiles File da includere
	 * @param s_arrayLabel Stringa con la lista delle label per il file language
	 * @param b_auto Non utilizzato
	 * @param a_add Vettore con eventuale codice aggiuntivo
	 * @param b_add Se impostato aggiunge il javascript class user
	 * @param b_addPC Se impostato aggiunge il javascript class PC
	 * @param b_addGlob Se impostato aggiunge il javascript class Global
	 * @return classHeadHtmlObject
	 */
	public classHeadHtmlObject draw_head(functionObj oObj, String s_incextfiles, String s_arrayLabel,boolean b_auto,String[] a_add,boolean b_add,boolean b_addPC,boolean b_addGlob){
		classHeadHtmlObject tmpHead = new classHeadHtmlObject();
		classJsObject tmpJs = new classJsObject();
		classTabExtFiles tmpExt = new classTabExtFiles();
		String s = new String("");
		s_incextfiles = s_incextfiles.trim();
		s_arrayLabel = s_arrayLabel.trim();
		
		//inserisco gli elementi di default
		if(!s_incextfiles.equalsIgnoreCase("")) tmpHead.addElement(tmpExt.getIncludeString(oObj.bUtente,s,s_incextfiles,oObj.sContxt));
		if(!s_arrayLabel.equalsIgnoreCase("")) try { tmpHead.addElement(tmpJs.getArrayLabel(s_arrayLabel,oObj.bUtente)); } catch(RaltavikHttpException iHE){ }
		
		if(a_add != null) for(i=0; i < a_add.length;i++) if(!a_add[i].trim().equalsIgnoreCase("")) tmpHead.addElement(a_add[i]);
		if(b_add){
			tmpHead.addElement(tmpJs.javaClass2jsClass(oObj.bUtente));
			//aggiungo funzione js per classe user
			tmpHead.addElement("<script>" + "\n" +
					"	initbaseUser();" + "\n" +
					"</script>");
		}//end if add
		if(b_addPC){
			tmpHead.addElement(tmpJs.javaClass2jsClass(oObj.bPC));
			//aggiungo funzione js per classe PC
			tmpHead.addElement("<script>" + "\n" +
					"	initbasePC();" + "\n" +
					"</script>");
		}//end if add
		if(b_addGlob){
			tmpHead.addElement(tmpJs.javaClass2jsClass(oObj.bGlobale));
			//aggiungo funzione js per classe Glob
			tmpHead.addElement("<script>" + "\n" +
					"	initbaseGlobal();" + "\n" +
					"</script>");
		}//end if add glob
		
		return tmpHead;
	}// end method
	
	/**
	 * <p>Crea l'elemento Form della pagina.</p>
	 * @param s_name Nome del form
	 * @param s_action Eventuale azione del form
	 * @param s_method Il tipo di metodo per il form (post, get) 
	 * @param s_enctype Tipo di codifica da utilizzare
	 * @return classFormHtmlObject Oggetto form
	 */
	public classFormHtmlObject draw_form(String s_name,String s_action,String s_method,String s_enctype){
		return draw_form(s_name,s_action,s_method,s_enctype,"");
	}//end method
	
	/**
	 * <p>Crea l'elemento Form della pagina.</p>
	 * @param s_name Nome del form
	 * @param s_action Eventuale azione del form
	 * @param s_method Il tipo di metodo per il form (post, get)
	 * @param s_enctype Tipo di codifica da utilizzare
	 * @param s_altro Eventuale codice agiuntivo
	 * @return classFormHtmlObject Oggetto form
	 */
	public classFormHtmlObject draw_form(String s_name,String s_action,String s_method,String s_enctype, String s_altro){
		classFormHtmlObject formCornice = new classFormHtmlObject(s_name,s_action,s_method,s_enctype);
		String s = new String("");
		
		//controllo eventuali parametri agiuntivi
		if(!s_altro.trim().equalsIgnoreCase("")){
			formCornice.appendSome(s_altro);
		}//end if elementi agiuntivo
		else{
			//uso i valori di default
			s = draw_group_layer();
			if(!s.trim().equalsIgnoreCase("")) formCornice.appendSome(s);
		}//end else agiuntivo
		
		return formCornice;
	}//end method
	
	/**
	 * <p>genera un form fittizio per il calendario</p>
	 * @return form per il calendario
	 */
	public classFormHtmlObject draw_form_calendar(){
		return new classFormHtmlObject("","",""); 
	}//end method
	
	public classTabHeaderFooter draw_testata(String s_id,String s_titolo,String s_action){
		set_value_a_tmp(s_action);
		return draw_testata(s_id,s_titolo,a_s_tmp[0]);
	}//end method
	
	public classTabHeaderFooter draw_testata(String s_id,String s_titolo,String s_action,String s_testo){
		set_value_a_tmp(s_action,s_testo);
		return draw_testata(s_id,s_titolo,a_s_tmp[0],a_s_tmp[1]);
	}//end method
	
	public classTabHeaderFooter draw_testata(String s_id,String s_titolo,String s_action,String s_testo,String s_messaggio){
		set_value_a_tmp(s_action,s_testo,s_messaggio);
		return draw_testata(s_id,s_titolo,a_s_tmp[0],a_s_tmp[1],a_s_tmp[2]);
	}//end method
	
	public classTabHeaderFooter draw_testata(String s_id,String s_titolo,String s_action,String s_testo,String s_messaggio,String s_classtr){
		set_value_a_tmp(s_action,s_testo,s_messaggio,s_classtr);
		return draw_testata(s_id,s_titolo,a_s_tmp[0],a_s_tmp[1],a_s_tmp[2],a_s_tmp[3]);
	}//end method
	
	public classTabHeaderFooter draw_testata(String s_id){
		return draw_testata(s_id,"");
	}//end method
	
	public classTabHeaderFooter draw_testata(String s_id,String s_titolo){
		return draw_testata(s_id,s_titolo,get_a_empty(0));
	}//end method
	
	public classTabHeaderFooter draw_testata(String s_id,String s_titolo,String[] a_action){
		return draw_testata(s_id,s_titolo,a_action,get_a_empty(a_action));
	}//end method
	
	public classTabHeaderFooter draw_testata(String s_id,String s_titolo,String[] a_action,String[] a_testo){
		return draw_testata(s_id,s_titolo,a_action,a_testo,get_a_empty(a_action));
	}//end method
	
	public classTabHeaderFooter draw_testata(String s_id,String s_titolo,String[] a_action,String[] a_testo,String[] a_messaggio){
		return draw_testata(s_id,s_titolo,a_action,a_testo,a_messaggio,get_a_empty(a_action));
	}//end method
	
	/**
	 * <p>Crea una classe head personalizzata</p>
	 * @param s_id Identificativo della colonna, cella dove sarà inserito l'elemento
	 * @param s_titolo Valore etichetta dell'elemento
	 * @param a_action Vettore delle azioni da effettuare
	 * @param a_testo Vettore delle stringhe che faranno da etichetta bottone
	 * @param a_messaggio Vettore con i messaggi da visualizzare
	 * @param a_classtr Vettore delle classi css
	 * @return classTabHeaderFooter Sezione header personalizzato
	 */
	public classTabHeaderFooter draw_testata(String s_id,String s_titolo,String[] a_action,String[] a_testo,String[] a_messaggio,String[] a_classtr){
		return draw_testata_foot(true,s_id,s_titolo,a_action,a_testo,a_messaggio,a_classtr);
	}//end method
	
	public classTabHeaderFooter draw_foot(String s_id,String s_titolo,String s_action){
		set_value_a_tmp(s_action);
		return draw_foot(s_id,s_titolo,a_s_tmp[0]);
	}//end method
	
	public classTabHeaderFooter draw_foot(String s_id,String s_titolo,String s_action,String s_testo){
		set_value_a_tmp(s_action,s_testo);
		return draw_foot(s_id,s_titolo,a_s_tmp[0],a_s_tmp[1]);
	}//end method
	
	public classTabHeaderFooter draw_foot(String s_id,String s_titolo,String s_action,String s_testo,String s_messaggio){
		set_value_a_tmp(s_action,s_testo,s_messaggio);
		return draw_foot(s_id,s_titolo,a_s_tmp[0],a_s_tmp[1],a_s_tmp[2]);
	}//end method
	
	public classTabHeaderFooter draw_foot(String s_id,String s_titolo,String s_action,String s_testo,String s_messaggio,String s_classtr){
		set_value_a_tmp(s_action,s_testo,s_messaggio,s_classtr);
		return draw_foot(s_id,s_titolo,a_s_tmp[0],a_s_tmp[1],a_s_tmp[2],a_s_tmp[3]);
	}//end method
	
	public classTabHeaderFooter draw_foot(String s_id){
		return draw_foot(s_id,"");
	}//end method
	
	public classTabHeaderFooter draw_foot(String s_id,String s_titolo){
		return draw_foot(s_id,s_titolo,get_a_empty(1));
	}//end method
	
	public classTabHeaderFooter draw_foot(String s_id,String s_titolo,String[] a_action){
		return draw_foot(s_id,s_titolo,a_action,get_a_empty(a_action));
	}//end method
	
	public classTabHeaderFooter draw_foot(String s_id,String s_titolo,String[] a_action,String[] a_testo){
		return draw_foot(s_id,s_titolo,a_action,a_testo,get_a_empty(a_action));
	}//end method
	
	public classTabHeaderFooter draw_foot(String s_id,String s_titolo,String[] a_action,String[] a_testo,String[] a_messaggio){
		return draw_foot(s_id,s_titolo,a_action,a_testo,a_messaggio,get_a_empty(a_action));
	}//end method
	
	/**
	 * <p>Crea oggetto foot personalizzato</p>
	 * @param s_id Identificativo della colonna, cella dove sara&agrave; inserito l'elemento
	 * @param s_titolo Valore etichetta dell'elemento
	 * @param a_action Vettore delle azioni da effettuare
	 * @param a_testo Vettore delle stringhe che faranno da etichetta bottone
	 * @param a_messaggio Vettore con i messaggi da visualizzare
	 * @param a_classtr Vettore delle classi css
	 * @return classTabHeaderFooter Sezione foot personalizzato
	 */
	public classTabHeaderFooter draw_foot(String s_id,String s_titolo,String[] a_action,String[] a_testo,String[] a_messaggio,String[] a_classtr){
		return draw_testata_foot(false,s_id,s_titolo,a_action,a_testo,a_messaggio,a_classtr);
	}//end method
	
	
	/**
	 * <p>Crea l'oggetto di tipo classDivHtmlObject per il corpo centrale.</p>
	 * @return classDivHtmlObject
	 */
	public classDivHtmlObject draw_div(String s_name,String s_hidden){
		String s = new String("");
		if(getTable().getElementsNum() > 0) s = getTable().toString();
		
		return draw_div(s_name,s_hidden,s);
	}//end method
	
	public classDivHtmlObject draw_div(String s_name,String s_hidden,String s_in){
		classDivHtmlObject divCorpo = null;
		
		//controllo parametri in ingresso
		if(s_hidden.trim().equalsIgnoreCase("")) divCorpo = new classDivHtmlObject(s_name,"display='none'");
		else divCorpo = new classDivHtmlObject(s_name,"display='" + s_hidden + "'");
		if(!s_in.trim().equalsIgnoreCase("")) divCorpo.appendSome(s_in);
		corpo_div = divCorpo;
		
		return divCorpo;
	}//end method

	
	public classDivHtmlObject draw_div(String s_name,gestioneStructCampo sCmp,String s_in){
		classDivHtmlObject divCorpo = null;
		
		//div visibile solo con stato del campo 30
		if(sCmp.stato.stato == 30) divCorpo = new classDivHtmlObject(s_name,"display='block'");
		else divCorpo = new classDivHtmlObject(s_name,"display='none'");
		if(!s_in.trim().equalsIgnoreCase("")) divCorpo.appendSome(s_in);
		corpo_div = divCorpo;
		return divCorpo;
	}//end method

	public classDivHtmlObject draw_div(String s_name,gestioneStructCampo sCmp){
		String s_in = new String(""); 
		if(getTable().getElementsNum() > 0) s_in = getTable().toString();
		return draw_div(s_name,sCmp,s_in);
	}//end method
	
	public classSpanHtmlObject draw_bar_bt(String s_bottone,String s_action){
		return draw_bar_bt(new String[]{s_bottone},new String[]{s_action},new String[]{""},new String[]{""},"","","",new String[]{""});
	}//end method
	
	public classSpanHtmlObject draw_bar_bt(String s_bottone,String s_action,String s_msg){
		return draw_bar_bt(new String[]{s_bottone},new String[]{s_action},new String[]{s_msg},new String[]{""},"","","",new String[]{""});
	}//end method
	
	public classSpanHtmlObject draw_bar_bt(String s_bottone,String s_action,String s_msg,String s_id){
		return draw_bar_bt(new String[]{s_bottone},new String[]{s_action},new String[]{s_msg},new String[]{s_id},"","","",new String[]{""});
	}//end method
	
	public classSpanHtmlObject draw_bar_bt(String s_bottone,String s_action,String s_msg,String s_id,String s_idSpan){
		return draw_bar_bt(new String[]{s_bottone},new String[]{s_action},new String[]{s_msg},new String[]{s_id},s_idSpan,"","",new String[]{""});
	}//end method
	
	public classSpanHtmlObject draw_bar_bt(String s_bottone,String s_action,String s_msg,String s_id,String s_idSpan,String s_allinea){
		return draw_bar_bt(new String[]{s_bottone},new String[]{s_action},new String[]{s_msg},new String[]{s_id},s_idSpan,s_allinea,"",new String[]{""});
	}//end method
	
	public classSpanHtmlObject draw_bar_bt(String s_bottone,String s_action,String s_msg,String s_id,String s_idSpan,String s_allinea,String s_style){
		return draw_bar_bt(new String[]{s_bottone},new String[]{s_action},new String[]{s_msg},new String[]{s_id},s_idSpan,s_allinea,s_style,new String[]{""});
	}//end method
	
	public classSpanHtmlObject draw_bar_bt(String s_bottone,String s_action,String s_msg,String s_id,String s_idSpan,String s_allinea,String s_style,String s_visibile){
		return draw_bar_bt(new String[]{s_bottone},new String[]{s_action},new String[]{s_msg},new String[]{s_id},s_idSpan,s_allinea,s_style,new String[]{s_visibile});
	}//end method

	public classSpanHtmlObject draw_bar_bt(String[] a_bottone,String[] a_action){
		return draw_bar_bt(a_bottone,a_action,get_a_empty(a_bottone),get_a_empty(a_bottone),"","","",get_a_empty(a_bottone.length));
	}//end method
	
	public classSpanHtmlObject draw_bar_bt(String[] a_bottone,String[] a_action,String[] a_msg){
		return draw_bar_bt(a_bottone,a_action,a_msg,get_a_empty(a_bottone),"","","",get_a_empty(a_bottone.length));
	}//end method
	
	public classSpanHtmlObject draw_bar_bt(String[] a_bottone,String[] a_action,String[] a_msg,String[] a_id){
		return draw_bar_bt(a_bottone,a_action,a_msg,a_id,"","","",get_a_empty(a_bottone.length));
	}//end method
	
	public classSpanHtmlObject draw_bar_bt(String[] a_bottone,String[] a_action,String[] a_msg,String[] a_id,String s_idSpan){
		return draw_bar_bt(a_bottone,a_action,a_msg,a_id,s_idSpan,"","",get_a_empty(a_bottone.length));
	}//end method
	
	public classSpanHtmlObject draw_bar_bt(String[] a_bottone,String[] a_action,String[] a_msg,String[] a_id,String s_idSpan,String s_allinea){
		return draw_bar_bt(a_bottone,a_action,a_msg,a_id,s_idSpan,s_allinea,"",get_a_empty(a_bottone.length));
	}//end method
	
	public classSpanHtmlObject draw_bar_bt(String[] a_bottone,String[] a_action,String[] a_msg,String[] a_id,String s_idSpan,String s_allinea,String s_style){
		return draw_bar_bt(a_bottone,a_action,a_msg,a_id,s_idSpan,s_allinea,s_style,get_a_empty(a_bottone.length));
	}//end method
	
	public classSpanHtmlObject draw_bar_bt(String[] a_bottone,String[] a_action,String[] a_msg,String[] a_id,String s_idSpan,String s_allinea,String s_style,String[] a_visibile){
		classSpanHtmlObject tmpSpan = new classSpanHtmlObject();
		classDivButton dTmp = null;
		String s_buttonDef = null;
		
		//imposto gli attributi del div
		if(s_style.equalsIgnoreCase("")) tmpSpan.addAttribute("class","classBarBT");
		else tmpSpan.addAttribute("class",s_style);
		if(!s_idSpan.equalsIgnoreCase("")) tmpSpan.addAttribute("id",s_idSpan);
		if(s_allinea.equalsIgnoreCase("L")) s_buttonDef = new String("pulsanteleft");
		else s_buttonDef = new String("pulsante");

		//aggiungo i bottoni
		for(i=0; i < a_bottone.length;i++){
			dTmp = new classDivButton(a_msg[i],s_buttonDef,a_action[i],a_bottone[i],"");
			if(!a_id[i].equalsIgnoreCase("")) dTmp.addAttributeToDiv("id",a_id[i]);
			if(a_visibile[i].equalsIgnoreCase("N")) dTmp.addAttributeToDiv("style","visibility:hidden");
			
			tmpSpan.appendSome(dTmp);
		}//end for i
		
		return tmpSpan;
	}//end method

	
	/**
	 * <p>Genera la cornice con tutti gli elementi della pagina.</p>
	 * @return String
	 */
	public String draw_group_layer(){
		String s_cornice = new String("");
		
		//imposto l'area centrale
		if(corpo_div != null) s_cornice = corpo_div.toString();
		else s_cornice = getTable().toString();
		
		//header
		if(a_head_foot[0] != null){
			if(isEmptyTable()) a_head_foot[0].addAttributeToTable("style","display:none");
			s_cornice = a_head_foot[0].toString() + s_cornice;
		}//end if testata
		if(a_head_foot[1] != null){
			if(isEmptyTable()) a_head_foot[1].addAttributeToTable("style","display:none");
			s_cornice += a_head_foot[1].toString();
		}//end if foot
		
		return s_cornice;
	}//end method

}//end class
