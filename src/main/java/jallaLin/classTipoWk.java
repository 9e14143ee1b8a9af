/*
 * Loads one worklist-type configuration row, chosen by type code and language, from a table whose
 * name the caller passes in. It copies that row's columns into string fields, which the getters
 * then expose. The constructor does all the loading, so the object is filled once it is built. Any
 * failure during loading, such as bad arguments, no matching row or an SQL error, is raised as
 * RaltavikHttpException.
 */
package jallaLin;

import raltavik.http.RaltavikHttpException;

import rendaBex.classStringUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class classTipoWk {

	/**
	 * Every field starts as an empty string, and the constructor overwrites it with the value of
	 * the matching column; values are kept as text with no parsing.
	 */
	String tipo_wk							= "";
	String nome_vista						= "";
	String classe_riga						= "";
	String classe_tabella					= "";
	String tabCampiWk						= "";
	String tabAttrCampi						= "";
	String en_ordina_manuale				= "";
	String classe_colonne_aggiuntive		= "";
	String distinct_select					= "";
	String limite_record					= "";
	String record_per_pagina				= "";
	String alternate_color					= "";
	String HEADERTABLE_ID					= "";
	String lingua							= "";
	
	public classTipoWk(Connection conn, String TipoWorkKlist, String Tipo, String ling) throws RaltavikHttpException {
	    PreparedStatement	pstmt	=	null;
	    String			sSQL		=	"";
	    ResultSet		PZRS 		= 	null;
	    
	    try {
	    	
	    	// An empty language falls back to "IT". A null language throws NullPointerException
	    	// here, which is rethrown as RaltavikHttpException.
	    	if (ling.equalsIgnoreCase(""))
	    		ling = "IT";
	    	
	       	// An empty table name or type is rejected before any SQL is built; a null one throws
	       	// NullPointerException, which is rewrapped below.
	       	if(TipoWorkKlist.equals("") || Tipo.equals(""))  
	    		throw new RaltavikHttpException("No table specified for TipoWk");
	    	
	    	// A table name cannot be a bind parameter, so it is concatenated into the SQL; this
	    	// pattern limits it to letters, digits, underscore, $, # and dot, so "SCHEMA.WK_TIPI"
	    	// passes and "wk tipi" or "t;x" is rejected.
	    	if(!TipoWorkKlist.matches("[A-Za-z0-9_$#.]+"))
	    		throw new RaltavikHttpException("Invalid table specified for TipoWk");
	    			   
	    	// Only the type and the language are bound as parameters; "Select *" must return every
	    	// column read below.
	    	sSQL = "Select * from "+TipoWorkKlist+" WHERE tipo_wk=? AND LINGUA = ?";
			
	    	pstmt	= conn.prepareStatement(sSQL);
	    	pstmt.setString(1, Tipo);
	    	pstmt.setString(2, ling);
	    	PZRS=pstmt.executeQuery();
	    	// Only the first matching row is read, and any further rows for the same type and
	    	// language are ignored.
	    	if(!PZRS.next())  
		    		throw new RaltavikHttpException("No record in "+TipoWorkKlist);
	    		
	    	// Each getString names a column the row must have, and a missing one aborts the whole
	    	// constructor; the column names tabcampiwk and recordperpagina differ in spelling from
	    	// their fields.
	    	setTipoWk(classStringUtil.checkNull(PZRS.getString("tipo_wk")));
	    	setNomeVista(classStringUtil.checkNull(PZRS.getString("nome_vista")));
	    	setClasseRiga(classStringUtil.checkNull(PZRS.getString("classe_riga")));
	    	setClasseTabella(classStringUtil.checkNull(PZRS.getString("classe_tabella")));
	    	setTabCampiWk(classStringUtil.checkNull(PZRS.getString("tabcampiwk")));
	    	setTabAttrCampi(classStringUtil.checkNull(PZRS.getString("tabattrcampi")));
	    	setEnOrdinamentoManuale(classStringUtil.checkNull(PZRS.getString("en_ordina_manuale")));
	    	setClasse_colonne_aggiuntive(classStringUtil.checkNull(PZRS.getString("classe_colonne_aggiuntive")));
	    	setDistinct_select(classStringUtil.checkNull(PZRS.getString("distinct_select")));
	    	setLimiteRecord(classStringUtil.checkNull(PZRS.getString("limite_record")));
	    	setRecordPerPagina(classStringUtil.checkNull(PZRS.getString("recordperpagina")));
	    	setAlternateColor(classStringUtil.checkNull(PZRS.getString("alternate_color")));
	    	setLingua(classStringUtil.checkNull(PZRS.getString("lingua")));
	    	// This read has its own try, so a table without the HEADERTABLE_ID column still loads;
	    	// every other missing column fails.
	    	try{
	    		setHeaderTableId(classStringUtil.checkNull(PZRS.getString("HEADERTABLE_ID")));
	    	} catch (Exception nfEx) {
	    		// Se non trovo HEADERTABLE_ID lo definisco come idHeaderTableWk per eviare errori successivi
	    		setHeaderTableId("idHeaderTableWk");
	    	}
	    	
	    } catch (NullPointerException npEx) {
	        // Both handlers wrap the cause, so callers only ever see RaltavikHttpException from
	        // this constructor.
	        throw new RaltavikHttpException(npEx);	
		} catch (Exception e) {
			 throw new RaltavikHttpException(e);	
		} finally { 
			try {
	    		 PZRS.close();PZRS	= null;
			 } catch(Exception se) {}
			try {
	    		 pstmt.close(); pstmt = null;
			 } catch(Exception se) {}
		}
	}
	
	public void setTipoWk(String tipo_wk){
		this.tipo_wk = tipo_wk;
	}

	public String getTipoWk(){
		return tipo_wk;
	}

	public void setNomeVista(String nome_vista){
		this.nome_vista = nome_vista;
	}

	public String getNomeVista(){
		return nome_vista;
	}

	public void setClasseRiga(String classe_riga){
		this.classe_riga = classe_riga;
	}

	public String getClasseRiga(){
		return classe_riga;
	}


	public void setLingua(String lingua){
		this.lingua = lingua;
	}

	public String getLingua(){
		return lingua;
	}


	public void setClasseTabella(String classe_tabella){
		this.classe_tabella = classe_tabella;
	}

	public String getClasseTabella(){
		return classe_tabella;
	}

	public void setTabCampiWk(String tabCampiWk){
		this.tabCampiWk = tabCampiWk;
	}

	public String getTabCampiWk(){
		return tabCampiWk;
	}

	public void setTabAttrCampi(String tabAttrCampi){
		this.tabAttrCampi = tabAttrCampi;
	}

	public String getTabAttrCampi(){
		return tabAttrCampi;
	}

	public void setEnOrdinamentoManuale(String en_ordina_manuale){
		this.en_ordina_manuale = en_ordina_manuale;
	}

	public String getEnOrdinamentoManuale(){
		return en_ordina_manuale;
	}

	public void setClasse_colonne_aggiuntive(String classe_colonne_aggiuntive){
		this.classe_colonne_aggiuntive = classe_colonne_aggiuntive;
	}

	public String getClasse_colonne_aggiuntive(){
		return classe_colonne_aggiuntive;
	}

	public void setDistinct_select(String distinct_select){
		this.distinct_select = distinct_select;
	}

	public String getDistinct_select(){
		return distinct_select;
	}

	public void setRecordPerPagina(String record_per_pagina) {
		this.record_per_pagina = record_per_pagina;
	}
	
	public String getRecordPerPagina(){
		return record_per_pagina;
	}

	public void setLimiteRecord(String limite_record) {
		this.limite_record = limite_record;
	}
	
	public String getLimiteRecord(){
		return limite_record;
	}

	public void setAlternateColor(String alternate_color) {
		this.alternate_color = alternate_color;
	}
	
	public String getAlternateColor(){
		return alternate_color;
	}

	public void setHeaderTableId(String HEADERTABLE_ID) {
		this.HEADERTABLE_ID = HEADERTABLE_ID;
	}
	
	public String getHeaderTableId(){
		return HEADERTABLE_ID;
	}
}
