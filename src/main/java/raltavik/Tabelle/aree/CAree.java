/*
 * Builds the HTML fragment for the area data-entry form. write() loads one area record through
 * CTabAre using the stored iden, then picks a header label from the operation. It fills a
 * two-column table with read-only room and machine ids, the area id (MOD only), code, description
 * and three checkboxes, and returns the header markup followed by the body div. write() reads only
 * the values stored by the six-argument constructor, so that constructor must be used.
 */
package raltavik.Tabelle.aree;

import raltavik.a_sql.CTabAre;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTDHtmlObject;
import raltavik.http.classTRHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.http.classTableHtmlObject;

public class CAree
{
	/**
	 * Supplies the database connection used to load the area record, through
	 * logged_user.db.getDataConnection().
	 */
	private baseUser logged_user = null;
	
	private String getOperazione = null; //" get["operazione"]
	private int getIden = 0; // " get["iden"]
	private String cod_cec = null; //" post["codice_dec"]
	/**
	 * Room id shown read-only in the cod_autom_sala field; it is not read from the loaded record.
	 */
	private int iden_sal = 0;
	/**
	 * Machine id shown read-only in the cod_autom_macch field; it is not read from the loaded
	 * record.
	 */
	private int iden_mac = 0;
	
	public CAree()
	{

	}
	public CAree(String _cod_cec, baseUser _user, String _getOperazione, int _iden, int _salafunzione_iden, int _macchinasala_iden)
	{
		logged_user = _user;
		
		getOperazione = _getOperazione;
		getIden = _iden;
		cod_cec = _cod_cec;
		iden_sal = _salafunzione_iden;
		iden_mac = _macchinasala_iden;
	}
	
	
	/**
	 * Returns header markup concatenated with a display block div holding the table. Rows are
	 * appended in a fixed order, and the loaded record's fields are normalised in place before
	 * being shown.
	 */
	public String write() throws RaltavikHttpException
	{
		String result = null;
		raltavik.a_sql.CTabAre dec = null;
		try
		{
			dec = new CTabAre(logged_user.db.getDataConnection());
			dec.loadData(String.valueOf(getIden));
		}
		catch (java.lang.Exception e)
		{
			// Any load failure is printed and rethrown as RaltavikHttpException with only the
			// original message.
			e.printStackTrace();
			throw new RaltavikHttpException(e.getMessage());
		}
		
		classTabHeaderFooter header = null;
		classDivHtmlObject divBody = new classDivHtmlObject("div", "display='block'");
		
		classLabelHtmlObject divLabel2 = new classLabelHtmlObject("", "", "label_titolo_2");
		divLabel2.addAttribute("onClick", "javascript:ShowHideLayer('div');");
		classLabelHtmlObject divLabel1 = new classLabelHtmlObject("", "", "label_titolo_1");
		divLabel1.addAttribute("onClick", "javascript:ShowHideLayer('div');");
		
		// The operation must be MOD or INS. Any other value, including null, leaves header null,
		// and the addColumn call below then throws NullPointerException.
		if ((getOperazione != null) && (getOperazione.equalsIgnoreCase("MOD")))
		{
			header = new classTabHeaderFooter(divLabel2);
		}
		if ((getOperazione != null) && (getOperazione.equalsIgnoreCase("INS")))
		{
			header = new classTabHeaderFooter(divLabel1);
		}
		
		classDivButton divButton = new classDivButton("", "pulsante", "javascript:ShowHideLayer('div');", "apri_chiudi_1", "");
		header.addColumn("classButtonHeader", divButton.toString());
		
		classTableHtmlObject table = new classTableHtmlObject();
		table.addAttribute("class", "classDataEntryTable");
		table.addAttribute("cols", "2");
		
		classTRHtmlObject row = null;
		classTDHtmlObject cellLabel = null;
		classTDHtmlObject cellField = null;
		classInputHtmlObject inputHO = null;
		
		//SALA
		if (getOperazione != null)
		{
			row = new classTRHtmlObject();
			cellLabel = new classTDHtmlObject();
			cellLabel.addAttribute("width", "32%");
			cellLabel.addAttribute("class", "classTdLabelNoWidth");
			cellLabel.appendSome(new classLabelHtmlObject("", "", "cod_autom_sala"));
			row.appendSome(cellLabel);
			cellField = new classTDHtmlObject();
			cellField.addAttribute("class", "classTdField");
			inputHO = new classInputHtmlObject("text", "cod_autom_sala", String.valueOf(iden_sal), "50", "10");
			inputHO.setReadOnly(true);
			cellField.appendSome(inputHO);
			row.appendSome(cellField);
			table.appendSome(row);
		}
		
		//MACCHINA
		if (getOperazione != null)
		{
			row = new classTRHtmlObject();
			cellLabel = new classTDHtmlObject();
			cellLabel.addAttribute("width", "32%");
			cellLabel.addAttribute("class", "classTdLabelNoWidth");
			cellLabel.appendSome(new classLabelHtmlObject("", "", "cod_autom_macch"));
			row.appendSome(cellLabel);
			cellField = new classTDHtmlObject();
			cellField.addAttribute("class", "classTdField");
			inputHO = new classInputHtmlObject("text", "cod_autom_macch", String.valueOf(iden_mac), "50", "10");
			inputHO.setReadOnly(true);
			cellField.appendSome(inputHO);
			row.appendSome(cellField);
			table.appendSome(row);
		}
		//AREA
		if ((getOperazione != null) && (getOperazione.equalsIgnoreCase("MOD")))
		{
			row = new classTRHtmlObject();
			cellLabel = new classTDHtmlObject();
			cellLabel.addAttribute("width", "32%");
			cellLabel.addAttribute("class", "classTdLabelNoWidth");
			cellLabel.appendSome(new classLabelHtmlObject("", "", "cod_autom_area"));
			row.appendSome(cellLabel);
			cellField = new classTDHtmlObject();
			cellField.addAttribute("class", "classTdField");
			inputHO = new classInputHtmlObject("text", "iden", String.valueOf(dec.m_iIDEN), "50", "10");
			inputHO.setReadOnly(true);
			cellField.appendSome(inputHO);
			row.appendSome(cellField);
			table.appendSome(row);
		}
		
		//CODIFICA
		row = new classTRHtmlObject();
		cellLabel = new classTDHtmlObject();
		classLabelHtmlObject condl = new classLabelHtmlObject("", "", "codifica");
		cellLabel.addAttribute("class", "classTdLabelNoWidth");
		cellLabel.addAttribute("width","32%");
		cellLabel.appendSome(condl);
		row.appendSome(cellLabel);
		cellField = new classTDHtmlObject();
		cellField.addAttribute("class", "classTdField");
		// A null code becomes "", and a non-empty cod_cec then clears it. For example, with
		// cod_cec "A1" the code field is blank, while with cod_cec "" the stored code is shown.
		// cod_cec must not be null here; CAreeLayout passes "" in place of null.
		if (dec.m_strCOD_DEC == null) dec.m_strCOD_DEC = "";
		if (!cod_cec.equalsIgnoreCase("")) dec.m_strCOD_DEC="";
		inputHO = new classInputHtmlObject("text", "cod_dec", dec.m_strCOD_DEC, "50", "30");
		
		// INS checks on blur and MOD on change. Both uppercase the value and call checkForInsert
		// for tab_are.cod_dec through document.form_are, the form name set in CAreeLayout.
		if ((getOperazione != null) && (getOperazione.equalsIgnoreCase("INS")))
		{
			inputHO.addAttribute("onBlur", "javascript:document.form_are.cod_dec.value = document.form_are.cod_dec.value.toUpperCase(); checkForInsert('attivo', 'tab_are', 'cod_dec', document.form_are.cod_dec.value.toUpperCase());");
		}
		if ((getOperazione != null) && (getOperazione.equalsIgnoreCase("MOD")))
		{
			inputHO.addAttribute("onChange", "javascript:document.form_are.cod_dec.value = document.form_are.cod_dec.value.toUpperCase(); checkForInsert('attivo', 'tab_are', 'cod_dec', document.form_are.cod_dec.value.toUpperCase());");
		}
		cellField.appendSome(inputHO);
		row.appendSome(cellField);
		table.appendSome(row);
		
		//DESCRIZIONE
		row = new classTRHtmlObject();
		cellLabel = new classTDHtmlObject();
		cellLabel.addAttribute("class", "classTdLabelNoWidth");
		cellLabel.appendSome(new classLabelHtmlObject("", "", "descr"));
		row.appendSome(cellLabel);
		cellField = new classTDHtmlObject();
		cellField.addAttribute("class", "classTdField");
		if (dec.m_strDESCR == null) dec.m_strDESCR = "";
		inputHO = new classInputHtmlObject("text", "descr", dec.m_strDESCR, "50", "60");

		// Description is forced to uppercase on the client when the field loses focus.
		inputHO.addAttribute("onBlur", "this.value=this.value.toUpperCase();");
		cellField.appendSome(inputHO);
		row.appendSome(cellField);
		table.appendSome(row);
		
		//ATTIVO
		row = new classTRHtmlObject();
		cellLabel = new classTDHtmlObject();
		cellLabel.addAttribute("class", "classTdLabelNoWidth");
		cellLabel.appendSome(new classLabelHtmlObject("", "", "attivo"));
		row.appendSome(cellLabel);
		cellField = new classTDHtmlObject();
		cellField.addAttribute("class", "classTdField");
		inputHO = new classInputHtmlObject("checkbox", "attivo", "");
		inputHO.addAttribute("onClick", "javascript:check_attivo();");
		// The attivo checkbox is checked when ATTIVO is "N", so a ticked box marks an inactive
		// area. An empty hidden hattivo field is emitted next to it.
		if ((dec.m_strATTIVO != null) && (dec.m_strATTIVO.equalsIgnoreCase("N"))) inputHO.setChecked(true);
		cellField.appendSome(inputHO);
		cellField.appendSome(new classInputHtmlObject("hidden", "hattivo", ""));
		row.appendSome(cellField);
		table.appendSome(row);
		
//	PRENOTABILE
		row = new classTRHtmlObject();
		cellLabel = new classTDHtmlObject();
		cellLabel.addAttribute("class", "classTdLabelNoWidth");
		cellLabel.appendSome(new classLabelHtmlObject("", "", "prenotabile"));
		row.appendSome(cellLabel);
		cellField = new classTDHtmlObject();
		cellField.addAttribute("class", "classTdField");
		// PRENOTABILE feeds two checkboxes. prenotabile is checked for "0" or "2" and visa_cup for
		// "1" or "2", so "2" ticks both and other values tick neither. Both boxes use the raw code
		// as their value and are disabled when ATTIVO is "N".
		if (dec.m_strPRENOTABILE == null) dec.m_strPRENOTABILE = "";
		inputHO = new classInputHtmlObject("checkbox", "prenotabile", dec.m_strPRENOTABILE);
		if ((dec.m_strATTIVO != null) && (dec.m_strATTIVO.equalsIgnoreCase("N"))) inputHO.setDisabled(true);
		if ((dec.m_strPRENOTABILE != null) && ((dec.m_strPRENOTABILE.equalsIgnoreCase("0")) || (dec.m_strPRENOTABILE.equalsIgnoreCase("2")))) inputHO.setChecked(true);
		cellField.appendSome(inputHO);
		cellField.appendSome(new classInputHtmlObject("hidden", "hprenotabile", ""));
		row.appendSome(cellField);
		table.appendSome(row);
		
		//VISA CUP
		row = new classTRHtmlObject();
		cellLabel = new classTDHtmlObject();
		cellLabel.addAttribute("class", "classTdLabelNoWidth");
		cellLabel.appendSome(new classLabelHtmlObject("", "", "visa_cup"));
		row.appendSome(cellLabel);
		cellField = new classTDHtmlObject();
		cellField.addAttribute("class", "classTdField");
		if (dec.m_strPRENOTABILE == null) dec.m_strPRENOTABILE = "";
		inputHO = new classInputHtmlObject("checkbox", "visa_cup", dec.m_strPRENOTABILE);
		if ((dec.m_strATTIVO != null) && (dec.m_strATTIVO.equalsIgnoreCase("N"))) inputHO.setDisabled(true);
		if ((dec.m_strPRENOTABILE != null) && ((dec.m_strPRENOTABILE.equalsIgnoreCase("1")) || (dec.m_strPRENOTABILE.equalsIgnoreCase("2")))) inputHO.setChecked(true);
		cellField.appendSome(inputHO);
		cellField.appendSome(new classInputHtmlObject("hidden", "hvisa_cup", ""));
		row.appendSome(cellField);
		table.appendSome(row);
		
		divBody.appendSome(table);
		// Header must come first; the body div is appended after it as plain strings.
		result = header.toString() + divBody.toString();
		
		return result;
	}
}
