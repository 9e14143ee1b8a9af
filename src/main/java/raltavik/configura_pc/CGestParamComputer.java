/*
 * Builds the HTML for a collapsible panel that edits one workstation's parameters: a header bar
 * whose label and button both toggle the panel through ShowHideLayer, followed by a two-column
 * table of labelled fields prefilled from the basePC being edited. The constructor supplies the
 * report directory path, the operation code, the user whose database connection feeds the
 * warehouse query, and the global settings that decide IP validation; writeHtml then reads them.
 * The report-directory select is filled from a directory listing and the warehouse select from the
 * mg_magazzini table, while the printer selects are emitted empty. Query data and the output
 * string are kept in instance fields that writeHtml overwrites on every call.
 */
package raltavik.configura_pc;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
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
import raltavik.sql.TableColumn;
import raltavik.sql.TableResultSet;
import raltavik.util.GetDirectory;

public class CGestParamComputer {
	
	/** Stringa di ritorno dei vari pezzi di layer 
	 * @uml.property  name="result"
	 */
	private String result = null;
	/**
	 * Warehouse descriptions and ids, parallel arrays sized to the mg_magazzini row count and
	 * refilled on every writeHtml call; index i of one belongs to index i of the other.
	 */
	private String[] descrMagDef = null; 
	private long[] idenMagDef = null;
	/**
	 * Values of the cod_cdc and ordine columns of centri_di_costo, parallel arrays sized and
	 * filled the same way as the warehouse arrays.
	 */
	private String[] cod_cdc = null;
	private long[] ordine = null;
	
	/** Identificativo dell'utente loggato al sistema
	 * @uml.property  name="logged_user"
	 * @uml.associationEnd  multiplicity="(0 1)"
	 */
	private baseUser logged_user = null;
	
	/** Path assoluto della directory del report
	 * @uml.property  name="pathDirectoryReport"
	 */
	private String PathDirectoryReport = null;

	/**
	 * @uml.property  name="v_globali"
	 * @uml.associationEnd  multiplicity="(0 1)"
	 */
	private baseGlobal v_globali = null;
	/**
	 * @uml.property  name="operaz"
	 */
	private String operaz = null;
	
	/**
	 * Leaves every field null; writeHtml needs the four values taken by the other constructor, so
	 * on an instance built here it ends in a RaltavikHttpException.
	 */
	public CGestParamComputer(){
		
	}
	
	/**
	 * operaz decides whether the ip field is editable (only INS, in any case); v_globali.uso_dhcp
	 * decides whether IP syntax is checked; logged_user supplies the connection for both table
	 * reads.
	 */
	public CGestParamComputer(String pathDirectoryReport,String operaz,baseUser logged_user,baseGlobal v_globali)
	{
		this.operaz = operaz;
		this.logged_user = logged_user;
		PathDirectoryReport = pathDirectoryReport;
		this.v_globali = v_globali;
	}
	
	/**
	 * Returns the header markup followed by the panel div, and also stores it in result. pc,
	 * localMacchina and v_globali must not be null. Any exception is rethrown as
	 * RaltavikHttpException carrying only the original message.
	 */
	public String writeHtml(basePC pc,basePC localMacchina)  throws RaltavikHttpException{
		
		// Every exception, including the RaltavikHttpException thrown by the inner query block,
		// reaches the outer catch and is rewrapped with just its message, so a query failure
		// prints its stack trace twice.
		try {
					
			GetDirectory dir = new GetDirectory(PathDirectoryReport);
					
			classLabelHtmlObject lableHead = null;
			classInputHtmlObject inputHidden = null;
			classLabelHtmlObject labelCol = null;
			classInputHtmlObject InputfieldNoLabel = null;
			classDivButton divBtnGestParam = null;
			
			classTabHeaderFooter tabHeaderFooter = null;
			classDivHtmlObject divGestParamComput = null;
			classTRHtmlObject	trHtml = null;
			classTableHtmlObject table = null;
			classTDHtmlObject tdHtml = null;

			//label della testata
			lableHead = new classLabelHtmlObject("","","t3");
			lableHead.addAttribute("onClick","javascript:ShowHideLayer('div_gest_par_comp');");

			tabHeaderFooter = new classTabHeaderFooter(lableHead);
			
			// The div is created visible; the header's label and button toggle this same id.
			divGestParamComput = new classDivHtmlObject("div_gest_par_comp","display='block'");

			divBtnGestParam = new classDivButton("","pulsante","javascript:ShowHideLayer('div_gest_par_comp');","ac3","");

			tabHeaderFooter.addColumn("classButtonHeader", divBtnGestParam.toString());
			// result holds only the header until the div is appended at the end; if a later step
			// throws, it keeps just the header and the method returns nothing.
			result = tabHeaderFooter.toString();

			//******************************** inizio table ********************************
			table = new classTableHtmlObject("","classDataEntryTable");
			table.addAttribute("cols", "2");
			
			trHtml = new classTRHtmlObject();
			tdHtml = new classTDHtmlObject();
			// Every row uses the same 35%/65% split with a classTdLabel label cell and a
			// classTdFieldUte field cell; each label is built from a code such as nc or iip passed
			// as the third constructor argument.
			tdHtml.addAttribute("width","35%");
			labelCol = new classLabelHtmlObject("","","nc");
			tdHtml.addAttribute("class", "classTdLabel");
			tdHtml.appendSome(labelCol);
			trHtml.appendSome(tdHtml);
			tdHtml = new classTDHtmlObject();
			tdHtml.addAttribute("width","65%");
			tdHtml.addAttribute("class","classTdFieldUte");
			// A null host name is replaced by an empty string in the caller's basePC itself, not
			// only in the markup; configurazione_eti and etichetta_ocx_kill are handled the same
			// way below.
			if (pc.nome_host == null) pc.nome_host = "";
			InputfieldNoLabel = new classInputHtmlObject("text","nome_host",pc.nome_host,"100", "255");
			// The host name is upper-cased in the browser when the field loses focus; the server
			// does not normalise it here.
			InputfieldNoLabel.addAttribute("onBlur","this.value=this.value.toUpperCase();");
			tdHtml.appendSome(InputfieldNoLabel);
			trHtml.appendSome(tdHtml);
			table.appendSome(trHtml);

			trHtml = new classTRHtmlObject();
			tdHtml = new classTDHtmlObject();
			tdHtml.addAttribute("width", "35%");
			labelCol = new classLabelHtmlObject("","","iip");
			tdHtml.addAttribute("class","classTdLabel");
			tdHtml.appendSome(labelCol);
			trHtml.appendSome(tdHtml);
			tdHtml = new classTDHtmlObject();
			tdHtml.addAttribute("width","65%");
			tdHtml.addAttribute("class","classTdFieldUte");

			// The local machine's ip and host name travel as hidden fields beside the editable ip
			// of the PC being configured.
			inputHidden = new classInputHtmlObject("hidden","ip_locale",localMacchina.ip);
			tdHtml.appendSome(inputHidden);
			
			inputHidden = new classInputHtmlObject("hidden","nome_host_locale",localMacchina.nome_host);
			tdHtml.appendSome(inputHidden);
			
			InputfieldNoLabel = new classInputHtmlObject("text","ip",pc.ip,"100","255");			

			// Example with uso_dhcp "N": the handler becomes
			// javascript:if(controllo_correttezza_ip(document.form_pc.ip, 'valore_errato_ip') ==
			// 1) ckeckPrimaryKey();ab_dis_combo_stampanti(); and the if guards only
			// ckeckPrimaryKey, so ab_dis_combo_stampanti runs whatever the check returns. Any
			// other value skips the check; a null uso_dhcp throws here.
			String boundFunction = "javascript:";
			if (v_globali.uso_dhcp.equalsIgnoreCase("N") )
				boundFunction =boundFunction + "if(controllo_correttezza_ip(document.form_pc.ip, 'valore_errato_ip') == 1) ckeckPrimaryKey();";
			else
				boundFunction = boundFunction + "ckeckPrimaryKey();";
			
			boundFunction = boundFunction +"ab_dis_combo_stampanti();";
			// For INS the script runs on blur of an editable field; for any other or null operaz
			// the field is read-only and the script is bound to onChange instead.
			if(operaz != null && operaz.equalsIgnoreCase("INS"))
				InputfieldNoLabel.addAttribute("onBlur",boundFunction);
			else{
				InputfieldNoLabel.addAttribute("onChange",boundFunction);
				InputfieldNoLabel.setReadOnly(true);
			}

			tdHtml.appendSome(InputfieldNoLabel);
			trHtml.appendSome(tdHtml);
			table.appendSome(trHtml);

			trHtml = new classTRHtmlObject();
			tdHtml = new classTDHtmlObject();
			tdHtml.addAttribute("width", "35%");
			labelCol = new classLabelHtmlObject("","","dr");
			tdHtml.addAttribute("class","classTdLabel");
			tdHtml.appendSome(labelCol);
			trHtml.appendSome(tdHtml);
			tdHtml = new classTDHtmlObject();
			classDivHtmlObject div1 = new classDivHtmlObject();
			tdHtml.addAttribute("width","65%");
			tdHtml.addAttribute("class","classTdFieldUte");
			tdHtml.appendSome(div1);
			
			classSelectHtmlObject combo = new classSelectHtmlObject("dir_report");
			combo.addAttribute("style", "width:50%");
			
			
			// Called before listDirectory is read; the entries of that list become the choices of
			// dir_report.
			dir.getDirectory();
			
			
			// A listing of exactly 0 or exactly 100 entries shows the error text in place of the
			// select; any other size builds the select.
			if (dir.listDirectory.size() == 100 || dir.listDirectory.size() == 0) 
				tdHtml.appendSome("Percorso errato inserito nel parametro di contesto PathDirectoryReport nel file web");
			else{
				// Matching against pc.DIRECTORY_REPORT ignores case and a null setting matches
				// nothing; e.g. entries A and B with a setting of "b" mark B selected.
				for (int i=0;i<dir.listDirectory.size();i++){
					if (dir.listDirectory.get(i).toString().equalsIgnoreCase(pc.DIRECTORY_REPORT))
						combo.addOption (dir.listDirectory.get(i).toString(), dir.listDirectory.get(i).toString(), true);
					else
						combo.addOption (dir.listDirectory.get(i).toString(), dir.listDirectory.get(i).toString(), false);
				}
				
				// The blank option is appended last and selected when the setting is null or
				// blank, so an unset value still shows a selection.
				if (pc.DIRECTORY_REPORT == null || pc.DIRECTORY_REPORT.trim().equalsIgnoreCase("")) 
					combo.addOption ("", "", true);
				else
					combo.addOption ("", "", false);
				
				tdHtml.appendSome(combo);
				
			}
			trHtml.appendSome(tdHtml);
			table.appendSome(trHtml);

			trHtml = new classTRHtmlObject();
			tdHtml = new classTDHtmlObject();
			tdHtml.addAttribute("width", "35%");
			labelCol = new classLabelHtmlObject("","","tsw");
			tdHtml.addAttribute("class","classTdLabel");
			tdHtml.appendSome(labelCol);
			trHtml.appendSome(tdHtml);
			tdHtml = new classTDHtmlObject();
			tdHtml.addAttribute("width","65%");
			tdHtml.addAttribute("class","classTdFieldUte");
			//radio per scelta I.P o N.ome
			InputfieldNoLabel = new classInputHtmlObject("radio","tiponome_server_web","I");
			inputHidden = new classInputHtmlObject("hidden","htiponome_server_web","");
			InputfieldNoLabel.addAttribute("onClick","javascript:document.form_pc.htiponome_server_web.value = this.value");
			//-- etichetta radio per scelta I.P
			labelCol = new classLabelHtmlObject("","","l_ip");
			InputfieldNoLabel.appendSome(labelCol);
			classInputHtmlObject inputHiddn = new classInputHtmlObject("radio","tiponome_server_web","N");
			
			if (pc.nome_server_web != null)
			{
			   if (pc.nome_server_web.equalsIgnoreCase("I"))
			   {
				   InputfieldNoLabel.setChecked(true);
			   }
			}
			if (pc.nome_server_web != null)
			{	
				if (pc.nome_server_web.equalsIgnoreCase("N"))
			       inputHiddn.setChecked(true);
			}
			
			inputHiddn.addAttribute("onClick","javascript:document.form_pc.htiponome_server_web.value = this.value");
			//-- etichetta radio per scelta N.ome
			labelCol = new classLabelHtmlObject("","","hn");
			inputHiddn.appendSome(labelCol);

			tdHtml.appendSome(InputfieldNoLabel);
			tdHtml.appendSome(inputHidden);
			tdHtml.appendSome(inputHiddn);
			trHtml.appendSome(tdHtml);
			table.appendSome(trHtml);

			trHtml = new classTRHtmlObject();
			tdHtml = new classTDHtmlObject();
			tdHtml.addAttribute("width", "35%");
			labelCol = new classLabelHtmlObject("","","md");
			tdHtml.addAttribute("class","classTdLabel");
			tdHtml.appendSome(labelCol);
			trHtml.appendSome(tdHtml);
			tdHtml = new classTDHtmlObject();
			tdHtml.addAttribute("width","65%");
			tdHtml.addAttribute("class","classTdFieldUte");
			classSelectHtmlObject comboList = new classSelectHtmlObject("sezione_maga");
			comboList.addAttribute("style", "width:50%");
			comboList.addAttribute("id","select");
			// This leading empty option is never marked selected; a blank selection uses the
			// option appended after the warehouses.
			comboList.addOption("");
			TableResultSet l_risultatoQuery = null;
			TableColumn lTableColumn = null;
			TableResultSet l_risultatoQuery1 = null;
			TableColumn lTableColumn1 = null;
			try {
				int i = 0;
				l_risultatoQuery = new TableResultSet ();
				lTableColumn = new TableColumn();
				// Each table is read in two passes: TableColumn counts the rows to size the
				// arrays, then TableResultSet reads them. The loop also stops at the count, so
				// rows added between the passes are ignored and missing ones leave null
				// descriptions and zero ids at the end.
				lTableColumn.getRows(logged_user.db.getDataConnection(),"*","mg_magazzini");
			    long tot3 = lTableColumn.numberRows;
			    // The long count goes through its decimal string to an int; a count beyond int
			    // range throws NumberFormatException, which is reported as RaltavikHttpException.
			    int totalRows = Integer.parseInt(String.valueOf(tot3));
			    descrMagDef = new String [totalRows];
				idenMagDef = new long [totalRows];
				lTableColumn.close();
				l_risultatoQuery.getSelectColumns(logged_user.db.getDataConnection(),"*","mg_magazzini");
				while ((l_risultatoQuery.rs.next()) && (i <tot3))
				{
					descrMagDef[i] = l_risultatoQuery.rs.getString("descr");
					idenMagDef[i] = l_risultatoQuery.rs.getLong("iden");
					i++;
				}
					l_risultatoQuery.close();
					
					l_risultatoQuery1 = new TableResultSet ();
					lTableColumn1 = new TableColumn();
					lTableColumn1.getRows(logged_user.db.getDataConnection(),"*","centri_di_costo");
					long tot = lTableColumn1.numberRows;
					int totalRows1 = Integer.parseInt(String.valueOf(tot));
					
					cod_cdc = new String [totalRows1];
					ordine = new long [totalRows1];
					
					i = 0;
					lTableColumn1.close();
				    l_risultatoQuery1.getSelectColumns(logged_user.db.getDataConnection(),"*","centri_di_costo");
				    while ((l_risultatoQuery1.rs.next()) && (i < tot))
					{
						cod_cdc[i] = l_risultatoQuery1.rs.getString("cod_cdc");
						ordine[i] = l_risultatoQuery1.rs.getLong("ordine");
						i++;
					}
				    l_risultatoQuery1.close();
					
			    	
				}catch (Exception e1) {
					e1.printStackTrace();
					throw new RaltavikHttpException(e1.getMessage());
				}finally {
					// close() is a no-op on an already closed wrapper, so this only acts on the error path.
					try { if (lTableColumn != null) lTableColumn.close(); } catch (Exception e2) { e2.printStackTrace(); }
					try { if (l_risultatoQuery != null) l_risultatoQuery.close(); } catch (Exception e2) { e2.printStackTrace(); }
					try { if (lTableColumn1 != null) lTableColumn1.close(); } catch (Exception e2) { e2.printStackTrace(); }
					try { if (l_risultatoQuery1 != null) l_risultatoQuery1.close(); } catch (Exception e2) { e2.printStackTrace(); }
				}
			
				// Each warehouse becomes an option valued by its iden and labelled by descr; the
				// one whose iden equals pc.sezione_maga is selected, e.g. sezione_maga 7 selects
				// the row with iden 7.
				if (descrMagDef != null){
					for (int i = 0; i< descrMagDef.length; i++){
					if ( idenMagDef[i] ==pc.sezione_maga){
						//seleziona nella combo il magazzino della postazione
						comboList.addOption (String.valueOf(idenMagDef[i]), descrMagDef[i] ,true);
					}else
						comboList.addOption (String.valueOf(idenMagDef[i]), descrMagDef[i] ,false);
					}
				}

			// A sezione_maga of 0 counts as unset and selects the trailing blank option; a nonzero
			// id that matches no row leaves no option explicitly selected.
			if (pc.sezione_maga == 0)
				comboList.addOption ("", "", true);
			else
				comboList.addOption ("", "", false);
			tdHtml.appendSome(comboList);
			trHtml.appendSome(tdHtml);
			table.appendSome(trHtml);
			
			trHtml = new classTRHtmlObject();
			tdHtml = new classTDHtmlObject();
			tdHtml.addAttribute("width", "35%");
			labelCol = new classLabelHtmlObject("","","se");
			tdHtml.addAttribute("class","classTdLabel");
			tdHtml.appendSome(labelCol);
			trHtml.appendSome(tdHtml);
			tdHtml = new classTDHtmlObject();
			tdHtml.addAttribute("width","65%");
			tdHtml.addAttribute("class","classTdFieldUte");
			tdHtml.addAttribute("id","id_st_etichette");

			// The printer selects are emitted without options; their cells carry the ids
			// id_st_etichette, id_st_referti and id_st_ricettaRossa, through which client script
			// can reach them.
			comboList = new classSelectHtmlObject("printername_eti_client");
			comboList.addAttribute("style", "width:50%");
			tdHtml.appendSome(comboList);

			trHtml.appendSome(tdHtml);
			table.appendSome(trHtml);
			
			trHtml = new classTRHtmlObject();
			tdHtml = new classTDHtmlObject();
			tdHtml.addAttribute("width", "35%");
			labelCol = new classLabelHtmlObject("","","conf_eti");
			tdHtml.addAttribute("class","classTdLabel");
			tdHtml.appendSome(labelCol);
			trHtml.appendSome(tdHtml);
			tdHtml = new classTDHtmlObject();
			tdHtml.addAttribute("width","65%");
			tdHtml.addAttribute("class","classTdFieldUte");
			tdHtml.addAttribute("id","id_conf_eti");

			if (pc.configurazione_eti == null) pc.configurazione_eti = "";
			tdHtml.appendSome(new classInputHtmlObject("text","configurazione_eti",pc.configurazione_eti,"50", "255"));

			trHtml.appendSome(tdHtml);
			table.appendSome(trHtml);

			trHtml = new classTRHtmlObject();
			tdHtml = new classTDHtmlObject();
			tdHtml.addAttribute("width", "35%");
			labelCol = new classLabelHtmlObject("","","sr");
			tdHtml.addAttribute("class","classTdLabel");
			tdHtml.appendSome(labelCol);
			trHtml.appendSome(tdHtml);
			tdHtml = new classTDHtmlObject();
			tdHtml.addAttribute("width","65%");
			tdHtml.addAttribute("class","classTdFieldUte");
			tdHtml.addAttribute("id","id_st_referti");

			comboList = new classSelectHtmlObject("printername_ref_client");
			comboList.addAttribute("style", "width:50%");
			tdHtml.appendSome(comboList);

			trHtml.appendSome(tdHtml);
			table.appendSome(trHtml);
			

			trHtml = new classTRHtmlObject();
			tdHtml = new classTDHtmlObject();
			tdHtml.addAttribute("width", "35%");
			labelCol = new classLabelHtmlObject("","","srr");
			tdHtml.addAttribute("class","classTdLabel");
			tdHtml.appendSome(labelCol);
			trHtml.appendSome(tdHtml);
			tdHtml = new classTDHtmlObject();
			tdHtml.addAttribute("width","65%");
			tdHtml.addAttribute("class","classTdFieldUte");			
			tdHtml.addAttribute("id","id_st_ricettaRossa");

			comboList = new classSelectHtmlObject("printername_ricetta_rossa");
			comboList.addAttribute("style", "width:50%");
			tdHtml.appendSome(comboList);

			trHtml.appendSome(tdHtml);
			table.appendSome(trHtml);
			
			trHtml = new classTRHtmlObject();
			tdHtml = new classTDHtmlObject();
			tdHtml.addAttribute("width", "35%");
			labelCol = new classLabelHtmlObject("","","ss");
			tdHtml.addAttribute("class","classTdLabel");
			tdHtml.appendSome(labelCol);
			trHtml.appendSome(tdHtml);
			tdHtml = new classTDHtmlObject();
			tdHtml.addAttribute("width","65%");
			tdHtml.addAttribute("class","classTdFieldUte");
			// The checkbox is checked only for a stored value of S in any case; null or anything
			// else leaves it unchecked. Its paired hidden field is rendered empty. The same S rule
			// drives auto_stampa_eti_anag and ALEUS_PLAYSOUND below.
			InputfieldNoLabel = new classInputHtmlObject("checkbox","scelta_stampante","");
			if (pc.scelta_stampante != null && pc.scelta_stampante.equalsIgnoreCase("S"))
			{
				InputfieldNoLabel.setChecked(true);
			}
			else
				InputfieldNoLabel.setChecked(false);
			//etichetta chek box
			labelCol = new classLabelHtmlObject("","","afss");
			InputfieldNoLabel.appendSome(labelCol);

			//hidden del check box
			inputHidden = new classInputHtmlObject("hidden","hscelta_stampante","");
			tdHtml.appendSome(InputfieldNoLabel);
			tdHtml.appendSome(inputHidden);
			trHtml.appendSome(tdHtml);
			table.appendSome(trHtml);
			
			trHtml = new classTRHtmlObject();
			tdHtml = new classTDHtmlObject();
			tdHtml.addAttribute("width", "35%");
			tdHtml.addAttribute("class","classTdLabel");
			labelCol = new classLabelHtmlObject("","","nfk");
			tdHtml.appendSome(labelCol);
			trHtml.appendSome(tdHtml);	
			tdHtml = new classTDHtmlObject();
			tdHtml.addAttribute("width","65%");
			tdHtml.addAttribute("class","classTdFieldUte");
			if (pc.etichetta_ocx_kill == null) pc.etichetta_ocx_kill = "";
			InputfieldNoLabel = new classInputHtmlObject("text","etichetta_ocx_kill",pc.etichetta_ocx_kill,"100", "255");
			// Leaving the field empty alerts the text returned by ritornaJsMsg('a_etichetta') and
			// puts focus back on the field.
			InputfieldNoLabel.addAttribute("onBlur","if (document.form_pc.etichetta_ocx_kill.value==\"\"){alert(ritornaJsMsg('a_etichetta')); document.form_pc.etichetta_ocx_kill.focus(); return;}");
			tdHtml.appendSome(InputfieldNoLabel);
			trHtml.appendSome(tdHtml);
			table.appendSome(trHtml);
			
					
				
			trHtml = new classTRHtmlObject();
			tdHtml = new classTDHtmlObject();
			tdHtml.addAttribute("width", "35%");
			labelCol = new classLabelHtmlObject("","","ste");
			tdHtml.addAttribute("class","classTdLabel");
			tdHtml.appendSome(labelCol);
			trHtml.appendSome(tdHtml);
			tdHtml = new classTDHtmlObject();
			tdHtml.addAttribute("width","65%");
			tdHtml.addAttribute("class","classTdFieldUte");
			InputfieldNoLabel = new classInputHtmlObject("checkbox","auto_stampa_eti_anag","");
			if (pc.auto_stampa_eti_anag != null && pc.auto_stampa_eti_anag.equalsIgnoreCase("S"))
			{
				InputfieldNoLabel.setChecked(true);
			}
			else
				InputfieldNoLabel.setChecked(false);
			
			//etichetta chek box
			labelCol = new classLabelHtmlObject("","","sae");
			InputfieldNoLabel.appendSome(labelCol);
			
			// Only this checkbox gets an id, equal to its name.
			InputfieldNoLabel.addAttribute("id", "auto_stampa_eti_anag");
			//hidden del check box
			inputHidden = new classInputHtmlObject("hidden","hauto_stampa_eti_anag","");
			tdHtml.appendSome(InputfieldNoLabel);
			tdHtml.appendSome(inputHidden);
			trHtml.appendSome(tdHtml);
			table.appendSome(trHtml);	
			
				
			//------------------------------------------------------------
			trHtml = new classTRHtmlObject();
			tdHtml = new classTDHtmlObject();
			tdHtml.addAttribute("width", "35%");
			tdHtml.addAttribute("class","classTdLabel");
			labelCol = new classLabelHtmlObject("","","lsound");
			tdHtml.appendSome(labelCol);
			trHtml.appendSome(tdHtml);	
			tdHtml = new classTDHtmlObject();
			tdHtml.addAttribute("width","65%");
			tdHtml.addAttribute("class","classTdFieldUte");
			InputfieldNoLabel = new classInputHtmlObject("checkbox","ALEUS_PLAYSOUND","");
			if (pc.ALEUS_PLAYSOUND != null && pc.ALEUS_PLAYSOUND.equalsIgnoreCase("S"))
			{
				InputfieldNoLabel.setChecked(true);
			}
			else
				InputfieldNoLabel.setChecked(false);
			tdHtml.appendSome(InputfieldNoLabel);
			inputHidden = new classInputHtmlObject("hidden","hALEUS_PLAYSOUND","");
			tdHtml.appendSome(inputHidden);
			trHtml.appendSome(tdHtml);	
			table.appendSome(trHtml);
			
			
			

			// The table goes inside the div_gest_par_comp div toggled by the header.
			divGestParamComput.appendSome(table);
			//**********************************************
			result = result + divGestParamComput.toString();
		} catch (Exception e2) {
			e2.printStackTrace();
			throw new RaltavikHttpException(e2.getMessage());
		}
		return result ;
	}
}
