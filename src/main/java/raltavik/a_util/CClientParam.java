package raltavik.a_util;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.ServletRequest;

/**
 * CClientParam: 	Classe utilizzata per il prelievo della lista dei parametri
 *                  passati alla servlet 
 * 	
 */
public class CClientParam
{
   	/* ***********************************************************************************
   	 *
   	 *  DEFINIZIONI DI VARIABILI DELLA CLASSE
   	 *
   	 * ***********************************************************************************/
  	private int m_iNumParam = 0;
  	private ServletRequest m_srvReq = null;
	/**
	 * Maps each parameter name to its first value only, as getParameter returns; further values of
	 * a repeated parameter are lost.
	 */
	private Hashtable m_param = new Hashtable();

  	/**
  	 * CClientParam - costruttore
   	 *
	 * @param req - Oggetto ServletRequest dal quale ricavare i parametri.
	 */
	public CClientParam(ServletRequest req)
	{
		m_srvReq = req;
		//caricamento dei parametri della richiesta
		loadParam();

	}

  	/**
  	 * CClientParam - loadParam
   	 *
	 * @return	void
	 */
	private void loadParam()
	{
	   	int iTmpCount = 0;
		String strName = new String("");
		String strValue = new String("");
		Enumeration names = null;

		names = m_srvReq.getParameterNames();

		while (names.hasMoreElements()) 
		{
		   	strName = (String) names.nextElement();
      		strValue = m_srvReq.getParameter(strName);
      		// Hashtable rejects null values, so this relies on getParameter returning a value for
      		// every name listed by getParameterNames.
      		m_param.put(strName,strValue);
      		iTmpCount ++;
		}  

		m_iNumParam = iTmpCount;	

	}

	/* -------------------------------------------------------------------
 	 * getParam
 	 *
	 * accede all'Hashtable dei parametri della ServletRequest
	 * @param String strName - nome del parametro del qual e' necessario
	 *						   trovare il valore
	 * @return	String - valore del parametro, stringa vuota se assente
	 */
	public String getParam(String strName)
	{
	 	// An absent parameter and a parameter sent empty both yield "" and cannot be told apart
	 	// here.
	 	return (m_param.get(strName)!=null ? (String)m_param.get(strName):"");
	}

	/* -------------------------------------------------------------------
 	 * getSize
 	 *
	 * metodo pubblico per ritornare il numero di parametri presenti nella
	 * servletRequest	 
	 * @param	void
	 * @return	int
	 */
	public int getSize()
	{
	 	return m_iNumParam;
	}

	/* -------------------------------------------------------------------
 	 * getParams
 	 *
	 * metodo pubblico per ritornare lo stesso Hashtable dove sono presenti
	 * i parametri della richiesta
	 * @param	void
	 * @return	Hashtable	 
	 */
	public Hashtable getParams()
	{
	 	// Returns the internal table itself, not a copy. Entries a caller adds or removes show up
	 	// in getParam, while getSize keeps the count taken at construction.
	 	return m_param;
	}


}
