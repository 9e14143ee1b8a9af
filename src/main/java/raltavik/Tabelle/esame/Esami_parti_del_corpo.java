/*
 * Renders the body-part section of an exam form as one HTML string: a clickable header followed by
 * a hidden div that holds a four-column table. write() first gets a baseEsame, either loaded from
 * the database by iden or left empty when the operation is INS or absent, and then reads its
 * fields to preset every control. Each body part becomes a checkbox that is checked when its own
 * letter occurs anywhere in esame.corpo. The metodica, apparato and organo selects are filled
 * through fill_in_combo with the codes M, A and O, and cod_scheda through fill_in_Scheda_appr,
 * each marking the entry that matches the stored value. The constructor with arguments must be
 * used before write(), since only it supplies the database handle, the exam identifier and the
 * operation.
 */
package raltavik.Tabelle.esame;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classSelectHtmlObject;
import raltavik.http.classTDHtmlObject;
import raltavik.http.classTRHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.http.classTableHtmlObject;
import raltavik.sql.dbConnections;

/**
 * <p>Titolo: Esami_parti_del_corpo</p>
 * <p>Classe per il disegno a video delle parti del corpo di un esame
 * </p>
 */


public class Esami_parti_del_corpo  {

	/**
	 * Database handle taken from logged_user.db in the constructor; its data connection feeds the
	 * metodica, apparato and organo lists.
	 */
	private dbConnections db= null;
	/**
	 * Identifier of the exam loaded by write() when the operation is not INS; stays 0 under the
	 * no-argument constructor.
	 */
	private int iden=0;
	/**
	 * Operation code that decides whether write() loads an existing exam; null or INS in any
	 * letter case means a new, empty one.
	 */
	private String getOperazione=null;
	/**
	 * User whose db field supplies the handle above and is read again directly for the cod_scheda
	 * list.
	 */
	private baseUser logged_user=null;	

	/**
	 * With this constructor db stays null, so write() reaches db.getDataConnection() with no
	 * connection and ends in RaltavikHttpException.
	 */
	public Esami_parti_del_corpo() {
	}

	/**
	 * Stores the user, its db handle, the exam identifier and the operation for write().
	 * logged_user must not be null, since its db field is read straight away.
	 */
	public Esami_parti_del_corpo(String cod_dec,baseUser logged_user,int iden,String getOperazione,String registrazione) 
	{
		this.logged_user=logged_user;
		db=logged_user.db;
		this.iden=iden;
		this.getOperazione=getOperazione;
	}
	
	/**
	 * Builds the header and the hidden table in one pass and returns them joined as HTML. Any
	 * failure surfaces as RaltavikHttpException. Each call creates a new baseEsame, so a second
	 * call reloads the exam and runs the list queries again.
	 */
	public String write() throws RaltavikHttpException  {
		int i=0;
		baseEsame esame=null;
		classDivHtmlObject div=null;
		classTableHtmlObject objTable=null;
		classTRHtmlObject objTR=null;
		classTDHtmlObject objTD=null;
		classInputHtmlObject objInput=null;
		classDivButton objButton=null;
		classTabHeaderFooter objTHF=null;
		classSelectHtmlObject objSelect=null;
	
		// Null or INS takes the else branch and starts from an empty exam. For example "MOD" loads
		// exam iden, while "ins" or a null operation does not touch the database at this point.
		if(getOperazione!=null && !getOperazione.equalsIgnoreCase("INS")) 
		{
			try 
			{
		    	// Any operation other than INS loads the exam identified by iden. A load failure
		    	// is rethrown as RaltavikHttpException carrying only the original message.
		    	esame=new baseEsame(db,iden);
		   		esame.loadInitValue();								  
			}
			catch(Exception e) 
			{
		   		throw new RaltavikHttpException(getClass().getName()+".write(): "+e.getMessage());
			}
		} 
		else 
		{
			// With a fresh baseEsame the fields read below hold whatever its no-argument
			// constructor leaves. A null corpo leaves every checkbox unchecked, and null apparato,
			// organo or cod_scheda make the blank option the selected one.
			esame=new baseEsame();
		}

		try {
		
			//
			// DIV
			div=null;
			// The whole table goes into div2, created hidden with display:none. The header label
			// and button refer to the same id 'div2' in their ShowHideLayer calls, so all three
			// strings must change together.
			div=new classDivHtmlObject("div2","display:none");
			//
			// Header
			classLabelHtmlObject header=new classLabelHtmlObject("","","label_titolo_3");
			header.addAttribute("onClick","javascript:ShowHideLayer('div2');");
			// The header wraps the title label and gets the toggle button as an extra column; it
			// is rendered outside div2, so it stays visible while the table is hidden.
			objTHF=new classTabHeaderFooter(header);
			objButton=new classDivButton("","pulsante","javascript:ShowHideLayer('div2');","ac4","");
			objTHF.addColumn("classButtonHeader",objButton.toString());
			//
			// Corpo
			objTable=new classTableHtmlObject();
			objTable.addAttribute("class","classDataEntryTable");
			objTable.addAttribute("cols","4");

			objTR=null;
			objTD=null;
			objInput=null;

			// First row: testa, checked by letter 'A', and collo, checked by letter 'B'.
			objTR=new classTRHtmlObject();

				objTD=new classTDHtmlObject();
				objTD.addAttribute("width","25%");			
				objTD.addAttribute("class","classTdLabelNoWidth");
				objTD.appendSome(new classLabelHtmlObject("","","testa"));
			objTR.appendSome(objTD);

				objTD=new classTDHtmlObject();
				objTD.addAttribute("width","25%");
				objTD.addAttribute("class","classTdField");
				objInput=new classInputHtmlObject("checkbox","testa","");
				// The checkbox is checked when its letter occurs at any position of corpo,
				// compared case-sensitively. The scan goes on after a match and only ever sets
				// true. Example: corpo "ACF" checks testa (A), torace (C) and spalla_dx (F) and
				// leaves collo (B) unchecked. Order and repeats in corpo make no difference.
				if(esame.corpo!=null) {
					for(i=0;i<esame.corpo.length();i++) {
						if(esame.corpo!=null && esame.corpo.charAt(i)=='A') {
							objInput.setChecked(true);
						}
					}            
				}
				objTD.appendSome(objInput);			
			objTR.appendSome(objTD);			

				objTD=new classTDHtmlObject();
				objTD.addAttribute("width","25%");			
				objTD.addAttribute("class","classTdLabelNoWidth");
				objTD.appendSome(new classLabelHtmlObject("","","collo"));
			objTR.appendSome(objTD);

				objTD=new classTDHtmlObject();
				objTD.addAttribute("width","25%");
				objTD.addAttribute("class","classTdField");
				// collo uses the same scan with letter 'B'.
				objInput=new classInputHtmlObject("checkbox","collo","");
				if(esame.corpo!=null) {
					for(i=0;i<esame.corpo.length();i++) {
						if(esame.corpo!=null && esame.corpo.charAt(i)=='B') {
							objInput.setChecked(true);
						}
					}            
				}
				objTD.appendSome(objInput);			
			objTR.appendSome(objTD);			
			objTable.appendSome(objTR);


			objTR=new classTRHtmlObject();

				objTD=new classTDHtmlObject();
				objTD.addAttribute("width","25%");
				objTD.addAttribute("class","classTdLabelNoWidth");
				objTD.appendSome(new classLabelHtmlObject("","","torace"));
			objTR.appendSome(objTD);

				objTD=new classTDHtmlObject();
				objTD.addAttribute("class","classTdField");
				// torace, letter 'C', is the only field on its row.
				objInput=new classInputHtmlObject("checkbox","torace","");
				if(esame.corpo!=null) {
					for(i=0;i<esame.corpo.length();i++) {
						if(esame.corpo!=null && esame.corpo.charAt(i)=='C') {
							objInput.setChecked(true);
						}
					}
				}
				objTD.appendSome(objInput);			
			objTR.appendSome(objTD);			

				// These two empty 25% cells fill the torace row out to four columns.
				objTD=new classTDHtmlObject();
				objTD.addAttribute("width","25%");					
			objTR.appendSome(objTD);

				objTD=new classTDHtmlObject();
				objTD.addAttribute("width","25%");					
			objTR.appendSome(objTD);

			objTable.appendSome(objTR);

			/*--------------------------------------------------*/

			objTD=new classTDHtmlObject();

			objTR=new classTRHtmlObject();

				objTD=new classTDHtmlObject();
				objTD.addAttribute("width","25%");			
				objTD.addAttribute("class","classTdLabelNoWidth");
				objTD.appendSome(new classLabelHtmlObject("","","add_inf"));
			objTR.appendSome(objTD);

				objTD=new classTDHtmlObject();
				objTD.addAttribute("class","classTdField");
				// add_inf is checked by letter 'D' and add_sup, on the same row, by letter 'E'.
				objInput=new classInputHtmlObject("checkbox","add_inf","");
				if(esame.corpo!=null) {
					for(i=0;i<esame.corpo.length();i++) {
						if(esame.corpo!=null && esame.corpo.charAt(i)=='D') {
							objInput.setChecked(true);
						}
					}		    
				}
				objTD.appendSome(objInput);			
			objTR.appendSome(objTD);			


				objTD=new classTDHtmlObject();
				objTD.addAttribute("width","25%");			
				objTD.addAttribute("class","classTdLabelNoWidth");
				objTD.appendSome(new classLabelHtmlObject("","","add_sup"));
			objTR.appendSome(objTD);

				objTD=new classTDHtmlObject();
				objTD.addAttribute("class","classTdField");
				objInput=new classInputHtmlObject("checkbox","add_sup","");
				if(esame.corpo!=null) {
					for(i=0;i<esame.corpo.length();i++) {
						if(esame.corpo!=null && esame.corpo.charAt(i)=='E') {
							objInput.setChecked(true);
						}
					}
				}
				objTD.appendSome(objInput);			
			objTR.appendSome(objTD);			

			objTable.appendSome(objTR);

			/*--------------------------------------------------*/

			objTR=new classTRHtmlObject();

				objTD=new classTDHtmlObject();
				objTD.addAttribute("width","25%");			
				objTD.addAttribute("class","classTdLabelNoWidth");
				objTD.appendSome(new classLabelHtmlObject("","","spalla_dx"));
			objTR.appendSome(objTD);

				objTD=new classTDHtmlObject();
				objTD.addAttribute("class","classTdField");
				// Paired parts use consecutive letters, right (_dx) before left (_sx): spalla F/G,
				// avambr H/I, gomito L/M, braccio N/O and polso P/Q. No checkbox in this method
				// tests 'J' or 'K'.
				objInput=new classInputHtmlObject("checkbox","spalla_dx","");
				if(esame.corpo!=null) {
					for(i=0;i<esame.corpo.length();i++) {
						if(esame.corpo!=null && esame.corpo.charAt(i)=='F') {
							objInput.setChecked(true);
						}
					}
				}
				objTD.appendSome(objInput);			
			objTR.appendSome(objTD);			


				objTD=new classTDHtmlObject();
				objTD.addAttribute("width","25%");			
				objTD.addAttribute("class","classTdLabelNoWidth");
				objTD.appendSome(new classLabelHtmlObject("","","spalla_sx"));
			objTR.appendSome(objTD);

				objTD=new classTDHtmlObject();
				objTD.addAttribute("class","classTdField");
				// spalla_sx is checked by letter 'G'.
				objInput=new classInputHtmlObject("checkbox","spalla_sx","");
				if(esame.corpo!=null) {
					for(i=0;i<esame.corpo.length();i++) {
						if(esame.corpo!=null && esame.corpo.charAt(i)=='G') {
							objInput.setChecked(true);
						}
					}            
				}
				objTD.appendSome(objInput);			
			objTR.appendSome(objTD);			

			objTable.appendSome(objTR);

			/*--------------------------------------------------*/

			objTR=new classTRHtmlObject();

				objTD=new classTDHtmlObject();
				objTD.addAttribute("width","25%");			
				objTD.addAttribute("class","classTdLabelNoWidth");
				objTD.appendSome(new classLabelHtmlObject("","","avambr_dx"));
			objTR.appendSome(objTD);

				objTD=new classTDHtmlObject();
				objTD.addAttribute("class","classTdField");
				// avambr_dx is checked by 'H' and avambr_sx, below, by 'I'.
				objInput=new classInputHtmlObject("checkbox","avambr_dx","");
				if(esame.corpo!=null) {
					for(i=0;i<esame.corpo.length();i++) {
						if(esame.corpo!=null && esame.corpo.charAt(i)=='H') {
							objInput.setChecked(true);
						}
					}            
				}
				objTD.appendSome(objInput);			
			objTR.appendSome(objTD);			


				objTD=new classTDHtmlObject();
				objTD.addAttribute("width","25%");			
				objTD.addAttribute("class","classTdLabelNoWidth");
				objTD.appendSome(new classLabelHtmlObject("","","avambr_sx"));
			objTR.appendSome(objTD);

				objTD=new classTDHtmlObject();
				objTD.addAttribute("class","classTdField");
				objInput=new classInputHtmlObject("checkbox","avambr_sx","");
				if(esame.corpo!=null) {
					for(i=0;i<esame.corpo.length();i++) {
						if(esame.corpo!=null && esame.corpo.charAt(i)=='I') {
							objInput.setChecked(true);
						}
					}            
				}
				objTD.appendSome(objInput);			
			objTR.appendSome(objTD);			

			objTable.appendSome(objTR);

			/*--------------------------------------------------*/

			objTR=new classTRHtmlObject();

				objTD=new classTDHtmlObject();
				objTD.addAttribute("width","25%");			
				objTD.addAttribute("class","classTdLabelNoWidth");
				objTD.appendSome(new classLabelHtmlObject("","","gomito_dx"));
			objTR.appendSome(objTD);

				objTD=new classTDHtmlObject();
				objTD.addAttribute("class","classTdField");
				// gomito_dx is checked by 'L' and gomito_sx, below, by 'M'.
				objInput=new classInputHtmlObject("checkbox","gomito_dx","");
				if(esame.corpo!=null) {
					for(i=0;i<esame.corpo.length();i++) {
						if(esame.corpo!=null && esame.corpo.charAt(i)=='L') {
							objInput.setChecked(true);
						}
					}            
				}
				objTD.appendSome(objInput);			
			objTR.appendSome(objTD);			


				objTD=new classTDHtmlObject();
				objTD.addAttribute("width","25%");			
				objTD.addAttribute("class","classTdLabelNoWidth");
				objTD.appendSome(new classLabelHtmlObject("","","gomito_sx"));
			objTR.appendSome(objTD);

				objTD=new classTDHtmlObject();
				objTD.addAttribute("class","classTdField");
				objInput=new classInputHtmlObject("checkbox","gomito_sx","");
				if(esame.corpo!=null) {
					for(i=0;i<esame.corpo.length();i++) {
						if(esame.corpo!=null && esame.corpo.charAt(i)=='M') {
							objInput.setChecked(true);
						}
					}            
				}
				objTD.appendSome(objInput);			
			objTR.appendSome(objTD);			

			objTable.appendSome(objTR);

			/*--------------------------------------------------*/

			objTR=new classTRHtmlObject();

				objTD=new classTDHtmlObject();
				objTD.addAttribute("width","25%");			
				objTD.addAttribute("class","classTdLabelNoWidth");
				objTD.appendSome(new classLabelHtmlObject("","","braccio_dx"));
			objTR.appendSome(objTD);

				objTD=new classTDHtmlObject();
				objTD.addAttribute("class","classTdField");
				// braccio_dx is checked by 'N' and braccio_sx, below, by 'O'.
				objInput=new classInputHtmlObject("checkbox","braccio_dx","");
				if(esame.corpo!=null) {
					for(i=0;i<esame.corpo.length();i++) {
						if(esame.corpo!=null && esame.corpo.charAt(i)=='N') {
							objInput.setChecked(true);
						}
					}            
				}
				objTD.appendSome(objInput);			
			objTR.appendSome(objTD);			


				objTD=new classTDHtmlObject();
				objTD.addAttribute("width","25%");			
				objTD.addAttribute("class","classTdLabelNoWidth");
				objTD.appendSome(new classLabelHtmlObject("","","braccio_sx"));
			objTR.appendSome(objTD);

				objTD=new classTDHtmlObject();
				objTD.addAttribute("class","classTdField");
				objInput=new classInputHtmlObject("checkbox","braccio_sx","");
				if(esame.corpo!=null) {
					for(i=0;i<esame.corpo.length();i++) {
						if(esame.corpo!=null && esame.corpo.charAt(i)=='O') {
							objInput.setChecked(true);
						}
					}            
				}
				objTD.appendSome(objInput);			
			objTR.appendSome(objTD);			

			objTable.appendSome(objTR);

			/*--------------------------------------------------*/

			objTR=new classTRHtmlObject();

				objTD=new classTDHtmlObject();
				objTD.addAttribute("width","25%");			
				objTD.addAttribute("class","classTdLabelNoWidth");
				objTD.appendSome(new classLabelHtmlObject("","","polso_dx"));
			objTR.appendSome(objTD);

				objTD=new classTDHtmlObject();
				objTD.addAttribute("class","classTdField");
				// polso_dx is checked by 'P' and polso_sx, below, by 'Q'.
				objInput=new classInputHtmlObject("checkbox","polso_dx","");
				if(esame.corpo!=null) {
					for(i=0;i<esame.corpo.length();i++) {
						if(esame.corpo!=null && esame.corpo.charAt(i)=='P') {
							objInput.setChecked(true);
						}
					}
				}
				objTD.appendSome(objInput);			
			objTR.appendSome(objTD);			


				objTD=new classTDHtmlObject();
				objTD.addAttribute("width","25%");			
				objTD.addAttribute("class","classTdLabelNoWidth");
				objTD.appendSome(new classLabelHtmlObject("","","polso_sx"));
			objTR.appendSome(objTD);

				objTD=new classTDHtmlObject();
				objTD.addAttribute("class","classTdField");
				objInput=new classInputHtmlObject("checkbox","polso_sx","");
				if(esame.corpo!=null) {
					for(i=0;i<esame.corpo.length();i++) {
						if(esame.corpo!=null && esame.corpo.charAt(i)=='Q') {
							objInput.setChecked(true);
						}
					}
				}
				objTD.appendSome(objInput);			
			objTR.appendSome(objTD);			

			objTable.appendSome(objTR);

			/*--------------------------------------------------*/

			objTR=new classTRHtmlObject();

				objTD=new classTDHtmlObject();
				objTD.addAttribute("width","25%");			
				objTD.addAttribute("class","classTdLabelNoWidth");
				objTD.appendSome(new classLabelHtmlObject("","","coscia_dx"));
			objTR.appendSome(objTD);

				objTD=new classTDHtmlObject();
				objTD.addAttribute("class","classTdField");
				// coscia_dx is checked by 'S' and coscia_sx by 'R', the reverse of the dx-first
				// order of the other pairs. So corpo "R" checks coscia_sx, not coscia_dx.
				objInput=new classInputHtmlObject("checkbox","coscia_dx","");
				if(esame.corpo!=null) {
					for(i=0;i<esame.corpo.length();i++) {
						if(esame.corpo!=null && esame.corpo.charAt(i)=='S') {
							objInput.setChecked(true);
						}
					}            
				}
				objTD.appendSome(objInput);			
			objTR.appendSome(objTD);			


				objTD=new classTDHtmlObject();
				objTD.addAttribute("width","25%");			
				objTD.addAttribute("class","classTdLabelNoWidth");
				objTD.appendSome(new classLabelHtmlObject("","","coscia_sx"));
			objTR.appendSome(objTD);

				objTD=new classTDHtmlObject();
				objTD.addAttribute("class","classTdField");
				objInput=new classInputHtmlObject("checkbox","coscia_sx","");
				if(esame.corpo!=null) {
					for(i=0;i<esame.corpo.length();i++) {
						if(esame.corpo!=null && esame.corpo.charAt(i)=='R') {
							objInput.setChecked(true);
						}
					}            
				}
				objTD.appendSome(objInput);			
			objTR.appendSome(objTD);			

			objTable.appendSome(objTR);

			/*--------------------------------------------------*/

			objTR=new classTRHtmlObject();

				objTD=new classTDHtmlObject();
				objTD.addAttribute("width","25%");			
				objTD.addAttribute("class","classTdLabelNoWidth");
				objTD.appendSome(new classLabelHtmlObject("","","ginocc_dx"));
			objTR.appendSome(objTD);

				objTD=new classTDHtmlObject();
				objTD.addAttribute("class","classTdField");
				// ginocc_dx is checked by 'T' and ginocc_sx, below, by 'U'.
				objInput=new classInputHtmlObject("checkbox","ginocc_dx","");
				if(esame.corpo!=null) {
					for(i=0;i<esame.corpo.length();i++) {
						if(esame.corpo!=null && esame.corpo.charAt(i)=='T') {
							objInput.setChecked(true);
						}
					}            
				}
				objTD.appendSome(objInput);			
			objTR.appendSome(objTD);			


				objTD=new classTDHtmlObject();
				objTD.addAttribute("width","25%");			
				objTD.addAttribute("class","classTdLabelNoWidth");
				objTD.appendSome(new classLabelHtmlObject("","","ginocc_sx"));
			objTR.appendSome(objTD);

				objTD=new classTDHtmlObject();
				objTD.addAttribute("class","classTdField");
				objInput=new classInputHtmlObject("checkbox","ginocc_sx","");
				if(esame.corpo!=null) {
					for(i=0;i<esame.corpo.length();i++) {
						if(esame.corpo!=null && esame.corpo.charAt(i)=='U') {
							objInput.setChecked(true);
						}
					}
				}
				objTD.appendSome(objInput);			
			objTR.appendSome(objTD);			

			objTable.appendSome(objTR);

			/*--------------------------------------------------*/

			objTR=new classTRHtmlObject();

				objTD=new classTDHtmlObject();
				objTD.addAttribute("width","25%");			
				objTD.addAttribute("class","classTdLabelNoWidth");
				objTD.appendSome(new classLabelHtmlObject("","","gamba_dx"));
			objTR.appendSome(objTD);

				objTD=new classTDHtmlObject();
				objTD.addAttribute("class","classTdField");
				// gamba_dx is checked by 'V' and gamba_sx, below, by 'W'.
				objInput=new classInputHtmlObject("checkbox","gamba_dx","");
				if(esame.corpo!=null) {
					for(i=0;i<esame.corpo.length();i++) {
						if(esame.corpo!=null && esame.corpo.charAt(i)=='V') {
							objInput.setChecked(true);
						}
					}
				}
				objTD.appendSome(objInput);			
			objTR.appendSome(objTD);			


				objTD=new classTDHtmlObject();
				objTD.addAttribute("width","25%");			
				objTD.addAttribute("class","classTdLabelNoWidth");
				objTD.appendSome(new classLabelHtmlObject("","","gamba_sx"));
			objTR.appendSome(objTD);

				objTD=new classTDHtmlObject();
				objTD.addAttribute("class","classTdField");
				objInput=new classInputHtmlObject("checkbox","gamba_sx","");
				if(esame.corpo!=null) {
					for(i=0;i<esame.corpo.length();i++) {
						if(esame.corpo!=null && esame.corpo.charAt(i)=='W') {
							objInput.setChecked(true);
						}
					}
				}
				objTD.appendSome(objInput);			
			objTR.appendSome(objTD);			

			objTable.appendSome(objTR);

			/*--------------------------------------------------*/

			objTR=new classTRHtmlObject();

				objTD=new classTDHtmlObject();
				objTD.addAttribute("width","25%");			
				objTD.addAttribute("class","classTdLabelNoWidth");
				objTD.appendSome(new classLabelHtmlObject("","","caviglia_dx"));
			objTR.appendSome(objTD);

				objTD=new classTDHtmlObject();
				objTD.addAttribute("class","classTdField");
				// caviglia_dx is checked by 'X' and caviglia_sx, below, by 'Y'. These are the last
				// letters used, so 'Z' matches no checkbox.
				objInput=new classInputHtmlObject("checkbox","caviglia_dx","");
				if(esame.corpo!=null) {
					for(i=0;i<esame.corpo.length();i++) {
						if(esame.corpo!=null && esame.corpo.charAt(i)=='X') {
							objInput.setChecked(true);
						}
					}
				}
				objTD.appendSome(objInput);			
			objTR.appendSome(objTD);			


				objTD=new classTDHtmlObject();
				objTD.addAttribute("width","25%");			
				objTD.addAttribute("class","classTdLabelNoWidth");
				objTD.appendSome(new classLabelHtmlObject("","","caviglia_sx"));
			objTR.appendSome(objTD);

				objTD=new classTDHtmlObject();
				objTD.addAttribute("class","classTdField");
				objInput=new classInputHtmlObject("checkbox","caviglia_sx","");
				if(esame.corpo!=null) {
					for(i=0;i<esame.corpo.length();i++) {
						if(esame.corpo!=null && esame.corpo.charAt(i)=='Y') {
							objInput.setChecked(true);
						}
					}            
				}
				objTD.appendSome(objInput);
				// hcorpo is emitted with an empty value inside the last checkbox cell. This method
				// never copies corpo into it.
				objTD.appendSome(new classInputHtmlObject("hidden","hcorpo",""));						
			objTR.appendSome(objTD);			

			objTable.appendSome(objTR);

			/*--------------------------------------------------*/

			objTR=new classTRHtmlObject();
				objTD=new classTDHtmlObject();
				objTD.addAttribute("width","25%");			
				objTD.addAttribute("class","classTdLabelNoWidth");
				objTD.appendSome(new classLabelHtmlObject("","","metodica"));
			objTR.appendSome(objTD);

				objTD=new classTDHtmlObject();
				objTD.addAttribute("class","classTdField");
				objSelect=new classSelectHtmlObject("metodica");
				objSelect.addAttribute("style","width:95%");
				// fill_in_combo is called with db's connection and a code letter (M here, A and O
				// below). The loop then reads arr_met_app_org and arr_descr, pairing values and
				// labels by index. Each call comes just before its own loop, so every select is
				// built from what that call left in the lists.
				esame.fill_in_combo(db.getDataConnection(),"M");
				if(esame.arr_descr.size()!=0) {
					for(i=0;i<esame.arr_descr.size();i++) {
						// Entries with a null description get no option in the metodica select.
						if(esame.arr_descr.get(i)!=null) {
							// An option is selected when its code equals esame.metodica ignoring
							// case. A null metodica matches nothing. This select gets no blank
							// option, so with no match the browser shows its first entry.
							if(esame.arr_met_app_org.get(i).toString().equalsIgnoreCase(esame.metodica)) {
								objSelect.addOption(esame.arr_met_app_org.get(i).toString(),
									    esame.arr_descr.get(i).toString(),true);
																				    
							} else {
								objSelect.addOption(esame.arr_met_app_org.get(i).toString(),esame.arr_descr.get(i).toString(),false);
							}
						}
					}
				}
				objTD.appendSome(objSelect);			
			objTR.appendSome(objTD);

				objTD=new classTDHtmlObject();
				objTD.addAttribute("width","25%");			
				objTD.addAttribute("class","classTdLabelNoWidth");
				objTD.appendSome(new classLabelHtmlObject("","","apparato"));
			objTR.appendSome(objTD);
														
				objTD=new classTDHtmlObject();
				objTD.addAttribute("class","classTdField");
				objSelect=new classSelectHtmlObject("apparato");
				objSelect.addAttribute("style","width:95%");
				esame.fill_in_combo(db.getDataConnection(),"A");
				if(esame.arr_descr.size()!=0) {
					for(i=0;i<esame.arr_descr.size();i++) {
						// Same matching for apparato: the code is compared to esame.apparato
						// ignoring case and marked selected on a match.
						if(esame.arr_met_app_org.get(i).toString().equalsIgnoreCase(esame.apparato)) {
						 		objSelect.addOption(esame.arr_met_app_org.get(i).toString(),
					    				esame.arr_descr.get(i).toString(),true);
						} else {
						 		objSelect.addOption(esame.arr_met_app_org.get(i).toString(),
					    				esame.arr_descr.get(i).toString(),false);												 		
					  }
					}
				}
												
				// A blank option is appended after the loaded entries. It is preselected only when
				// apparato is null or blank after trim, so an apparato of "  " counts as empty.
				if(esame .apparato!=null && !esame.apparato.trim().equalsIgnoreCase("")) {
					objSelect.addOption("","",false);
				} else {
					objSelect.addOption("","",true);
				}
				objTD.appendSome(objSelect);			
			objTR.appendSome(objTD);						
			objTable.appendSome(objTR);

			/*--------------------------------------------------*/

			objTR=new classTRHtmlObject();

				objTD=new classTDHtmlObject();
				objTD.addAttribute("width","25%");			
				objTD.addAttribute("class","classTdLabelNoWidth");
				objTD.appendSome(new classLabelHtmlObject("","","organo"));
			objTR.appendSome(objTD);

				objTD=new classTDHtmlObject();
				objTD.addAttribute("class","classTdField");
				objSelect=new classSelectHtmlObject("organo");
				objSelect.addAttribute("style","width:95%");			
				// The organo list uses code 'O' and the same pairing, matching and trailing blank
				// option as apparato.
				esame.fill_in_combo(db.getDataConnection(),"O");
				if(esame.arr_descr.size()!=0) {
					for(i=0;i<esame.arr_descr.size();i++) {
						if(esame.arr_met_app_org.get(i).toString().equalsIgnoreCase(esame.organo)) {
						 		objSelect.addOption(esame.arr_met_app_org.get(i).toString(),
					    				esame.arr_descr.get(i).toString(),true);
						} else {
						 		objSelect.addOption(esame.arr_met_app_org.get(i).toString(),
					    				esame.arr_descr.get(i).toString(),false);												 		
					  }
					}
				}
				// The blank organo option is selected only when organo is null or blank after
				// trim.
				if(esame .organo!=null && !esame.organo.trim().equalsIgnoreCase("")) {
					objSelect.addOption("","",false);
				} else {
					objSelect.addOption("","",true);
				}
				objTD.appendSome(objSelect);
			objTR.appendSome(objTD);			


				objTD=new classTDHtmlObject();
				objTD.addAttribute("width","25%");			
				objTD.addAttribute("class","classTdLabelNoWidth");
				objTD.appendSome(new classLabelHtmlObject("","","cod_scheda"));
			objTR.appendSome(objTD);

				objTD=new classTDHtmlObject();
				objTD.addAttribute("class","classTdField");
				objSelect=new classSelectHtmlObject("cod_scheda");
				objSelect.addAttribute("style","width:95%");			
				// The schede list comes from fill_in_Scheda_appr through logged_user.db, the same
				// handle the constructor stored in db. Values come from arr_cod_scheda and labels
				// from arr_descr_cod_scheda, paired by index.
				esame.fill_in_Scheda_appr(logged_user.db.getDataConnection());
				if(esame.arr_cod_scheda.size()!=0) {
					for(i=0;i<esame.arr_cod_scheda.size();i++) {
						if(esame.arr_cod_scheda.get(i).toString().equalsIgnoreCase(esame.cod_scheda)) {
						 		objSelect.addOption(esame.arr_cod_scheda.get(i).toString(),
					    				esame.arr_descr_cod_scheda.get(i).toString(),true);
						} else {
						 		objSelect.addOption(esame.arr_cod_scheda.get(i).toString(),
					    				esame.arr_descr_cod_scheda.get(i).toString(),false);												 		
					  }
					}
				}
																					
				// The trailing blank option is chosen when cod_scheda is null or blank, in the
				// same way as for apparato and organo.
				if(esame.cod_scheda!=null && !esame.cod_scheda.trim().equalsIgnoreCase("")) {
					objSelect.addOption("","",false);
				} else {
					objSelect.addOption("","",true);
				}					
				objTD.appendSome(objSelect);			
			objTR.appendSome(objTD);						
			objTable.appendSome(objTR);



			objTR=new classTRHtmlObject();
				objTD=new classTDHtmlObject();
				objTD.addAttribute("width","25%");			
				objTD.addAttribute("class","classTdLabelNoWidth");
				objTD.appendSome(new classLabelHtmlObject("","","branca"));
			objTR.appendSome(objTD);

				objTD=new classTDHtmlObject();
				objTD.addAttribute("class","classTdField");
				// A null branca is replaced with "" on the exam object, so the text input is built
				// from an empty string rather than null.
				if(esame.branca==null) esame.branca="";
				objTD.appendSome(new classInputHtmlObject("text","branca",esame.branca,"50","3"));
			objTR.appendSome(objTD);

				// Two empty cells fill the branca row out to four columns.
				objTD=new classTDHtmlObject();
				objTD.addAttribute("width","25%");					
			objTR.appendSome(objTD);

				objTD=new classTDHtmlObject();
				objTD.addAttribute("width","25%");					
			objTR.appendSome(objTD);

			objTable.appendSome(objTR);
			// Only the table goes into div2; the header built earlier stays outside it.
			div.appendSome(objTable);				


			// Header markup comes first, then the hidden div. Both are rendered here, so no
			// partial HTML is returned if any earlier step threw.
			return objTHF.toString()+div.toString();
		
		}
		catch(Exception e) {
	   		// Any exception, including runtime ones raised while building the markup, becomes
	   		// RaltavikHttpException. Its text ends in "null" when the cause has no message.
	   		throw new RaltavikHttpException(getClass().getName()+".write(): "+e.getMessage());
		}
	}

}
