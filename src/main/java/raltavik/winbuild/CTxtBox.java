/*
 * Renders a labelled text input as a one-row table. The left cell holds the label, optionally
 * wrapped in a link; the right cell holds the input followed by an optional description and extra
 * HTML. Settings live in fields that start at the class defaults and are changed through the
 * setters, and buildHTML reads them only when called, so setters must run before it. The string
 * setters return the previous value and ignore null or blank arguments, so a field cannot be
 * cleared through them.
 */
package raltavik.winbuild;

import org.apache.ecs.html.A;
import org.apache.ecs.html.Div;
import org.apache.ecs.html.Input;
import org.apache.ecs.html.Label;
import org.apache.ecs.html.TD;
import org.apache.ecs.html.TR;
import org.apache.ecs.html.Table;

/** 
Gestisce una casella di input (label/txtbox) in tabella con due celle da percentuali personalizzabili
**/
public class CTxtBox
{
	private String m_strTableClass;		/** classe cascading style sheet per la tabella */
	private String m_strTD1Class;		/** classe cascading style sheet per la cella 1 */
	private String m_strTD2Class;		/** classe cascading style sheet per la cella 2 */
	private String m_strTD1Width;		/** larghezza percentuale della cella1 */
	private String m_strTD2Width;		/** larghezza percentuale della cella2 */
	private String m_strLBLID;			/** id per l' etichetta */
	private String m_strLBLDescr;		/** descrizione per l' etichetta */
	private String m_strInputName;
	private String m_strInputValue;
	private boolean m_bDisabled;
	private String m_strLabelOnClick;
	private String m_strInputOnBlur;
	/**
	 * Zero means no maxlength attribute is written.
	 */
	private int	m_iMaxLength;
	/**
	 * When true, buildHTML gives the label the cursor: hand style; it is false unless
	 * setCursorHand is called.
	 */
	private boolean m_bCursorHand;
	private static final String DEF_TABLECLASS = "tableDataFormat";
	private static final String DEF_TD1WIDTH = "35%";
	private static final String DEF_TD2WIDTH = "65%";
	private static final String DEF_TD1CLASS = "classTdLabel";
	private static final String DEF_TD2CLASS = "classTdField";
	private static final String DEF_LBLID = "LBL_GENERIC";
	
	/**
	 * Text placed after the input; it stays null until setDescrTextBox receives a non-empty value,
	 * and after that it cannot be cleared.
	 */
	private String strDescrTextBox;

	public CTxtBox ()
	{
    m_strTableClass  = new String(DEF_TABLECLASS);
    m_strTD1Width  = new String(DEF_TD1WIDTH);
    m_strTD2Width  = new String(DEF_TD2WIDTH);
    m_strTD1Class  = new String(DEF_TD1CLASS);
    m_strTD2Class  = new String (DEF_TD2CLASS);
		m_strLBLID = new String (DEF_LBLID);
		m_strLBLDescr = new String ("");
		m_strInputName = new String ("");
		m_strInputValue = new String ("");
		m_bDisabled = false;
		m_strLabelOnClick = new String ("");
		m_strInputOnBlur = new String("");
		m_iMaxLength = 0;
	}
  
  /**
  Costruttore di classe
  @param String strLabelID     id per l' etichetta
  @param String strInputName   nome della casella di input
  @param String strInputValue  valore della casella di input
  @description Crea l' oggetto
  **/
  public CTxtBox(String strLabelID, String strInputName,
  												String strInputValue) 
  {
    // Defaults are set first, so a null or blank argument keeps the default; for example, an empty
    // label ID leaves LBL_GENERIC.
    this();
    setLabelID(strLabelID);
    setInputName(strInputName);
    setInputValue(strInputValue);
  }	
	
	/**
	Stampa l'oggetto costruito
	@param String extraHTML    stringa di HTML qualsiasi da aggiungere
	@param String size
	@return String             contenuto dell' oggetto convertito in String
	@description Costruisce l' oggetto
	**/
  public String buildHTML(String extraHTML, String size) 
  {
    String tmpStr;
    A lnk = new A();
    Div div = new Div();
    Input txt = new Input();
    Label lbl = new Label();
    Table tab = new Table();
    TR row = new TR();
    TD cell1 = new TD();
    TD cell2 = new TD();	
    				
    tab.addAttribute("class", m_strTableClass);
    cell1.addAttribute("class", m_strTD1Class);
    cell1.addAttribute("width", m_strTD1Width);
    cell2.addAttribute("class", m_strTD2Class);
    cell2.addAttribute("width", m_strTD2Width);
    
    lbl.addAttribute("id", m_strLBLID);
    if (m_bCursorHand)
    	lbl.addAttribute("style", "cursor: hand;");

    txt.addAttribute("name", m_strInputName);
    txt.addAttribute("value", m_strInputValue);
    txt.setDisabled(m_bDisabled);
    
		if (m_strInputOnBlur != null &&
				!m_strInputOnBlur.trim().equals(""))
			txt.addAttribute("onBlur", "javascript:" + m_strInputOnBlur + ";");
		
    if (m_iMaxLength > 0)
    	txt.addAttribute("maxlength", String.valueOf(m_iMaxLength));
    // A null size gives the input size 25.
    if (size != null)
    	txt.addAttribute("size", size);
    else
    	txt.addAttribute("size", "25");
    
    // A non-blank label script wraps the label in a link whose href and the label's onClick both
    // run it.
    if (m_strLabelOnClick !=null &&
				!m_strLabelOnClick.trim().equals(""))
			{  
			  lnk.addAttribute("href", "javascript:" + m_strLabelOnClick + ";");
  			lbl.addAttribute("onClick", "javascript:" + m_strLabelOnClick + ";");
				lnk.addElement(lbl);
				cell1.addElement(lnk);
  		}
    else
			cell1.addElement(lbl);

    div.addElement(txt);
 
    // The description comes right after the input and before extraHTML, all in the same div.
    if(strDescrTextBox != null && !strDescrTextBox.equalsIgnoreCase(""))
    {
    	div.addElement(strDescrTextBox);
    }
    
    if (extraHTML != null)
			div.addElement(extraHTML);
    cell2.addElement(div);

    row.addElement(cell1.toString() + "\n");
    row.addElement(cell2.toString() + "\n");

    tab.addElement(row);

    tmpStr = tab.toString() + "\n";
    return tmpStr;
  }
  
  public boolean getDisabled ()
  {
  	return m_bDisabled;
  }
  
  public String getTableClass ()
  {
  	return m_strTableClass;
  }
  
  /**
   * Trims the argument, and a null or blank value keeps the current ID. Returns the ID in effect
   * before the call: on a fresh object, passing " LBL_X " stores LBL_X and returns LBL_GENERIC.
   */
  public String setLabelID (String strLblID)
  {
  	String strOldLBLID = new String (m_strLBLID);
  	
  	if (strLblID != null)
  	{
  		strLblID = strLblID.trim();
  		
  		if (strLblID.compareTo("") != 0)
  			m_strLBLID = strLblID;
  	}
  	return strOldLBLID;
  }  

  public String getLabelID ()
  {
  	return m_strLBLID;
  }

	public String getLabelDescr ()
	{
		return m_strLBLDescr;
	}
  
  public String setInputName (String strInputName)
  {
  	String strOldInputName = new String (m_strInputName);
  	
  	if (strInputName != null)
  	{
  		strInputName = strInputName.trim();
  		
  		if (strInputName.compareTo("") != 0)
  			m_strInputName = strInputName;
  	}
  	return strOldInputName;
  }
  
	public String getInputName ()
	{
		return m_strInputName;
	}

	/**
	 * Follows the same trim and blank rule, so an input value, once set, cannot be reset to empty
	 * here.
	 */
	public String setInputValue (String strInputValue)
	{
		String strOldInputValue = new String (m_strInputValue);
		
		if (strInputValue != null)
		{
			strInputValue = strInputValue.trim();
			
			if (strInputValue.compareTo("") != 0)
				m_strInputValue = strInputValue;
		}
		return strOldInputValue;
	}
	
	public String getInputValue ()
	{
		return m_strInputValue;
	}
	
	public String getLabelOnClick ()
	{
		return m_strLabelOnClick;
	}
	
	public String setInputOnBlur (String strOnBlur)
	{
		String strOldInputOnBlur = new String (m_strInputOnBlur);
		
		if (strOnBlur != null)
  		{
  			strOnBlur = strOnBlur.trim();
  		
  			if (strOnBlur.compareTo("") != 0)
  				m_strInputOnBlur = strOnBlur;
  		}
  	return strOldInputOnBlur;
  }
  
	public String getInputOnBlur ()
  {
  	return m_strInputOnBlur;
  }

	/**
	 * Negative values are ignored and 0 turns the maxlength attribute off. Returns the limit in
	 * effect before the call.
	 */
	public int setMaxLength (int iMaxLth)
	{
		int iOldMaxLth = m_iMaxLength;
		
		if (iMaxLth >=0)
		{
			m_iMaxLength = iMaxLth;
		}
			
		return iOldMaxLth;
	}

	public int getMaxLength ()
	{
		return m_iMaxLength;
	}

  public void setCursorHand (boolean bCursorHand)
  {
  	m_bCursorHand = bCursorHand;
  }

  public boolean getCursorHand ()
  {
  	return m_bCursorHand;
  }
  
  /**
   * Null or empty input leaves any earlier description in place.
   */
  public void setDescrTextBox(String strDescr)
  {
  	if(strDescr != null && !strDescr.equalsIgnoreCase(""))
  	{
  		strDescrTextBox = strDescr;
  	}
  }

}
