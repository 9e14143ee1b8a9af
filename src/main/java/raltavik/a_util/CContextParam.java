package raltavik.a_util;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.Servlet;
import javax.servlet.ServletContext;

/**
 * CContextParam: 	Classe utilizzata per il prelievo dei parametri di funzionamento 
 * 					della servlet indicati in forma di parametri di inizializzazione del 
 * 					ServletContext 
 * 	
 */
public class CContextParam
{
   	/* ***********************************************************************************
   	 *
   	 *  DEFINIZIONE VARIABILI DELLA CLASSE
   	 *
   	 * ***********************************************************************************/
  	private ServletContext m_srvCtx = null;
	private Hashtable m_param = new Hashtable();


  	/**
  	 * CContextParam - costruttore
   	 *
	 * @param	iParam 		- servlet dalla quale ricavare il ServletContext
	 */
	public CContextParam(Servlet iParam)
	{
  	 	// Fails with NullPointerException if getServletConfig() returns null, so the servlet must
  	 	// be initialised before this object is built.
  	 	m_srvCtx = iParam.getServletConfig().getServletContext();

		//caricamento dei dati del context
		loadParam();

	}

	/* -------------------------------------------------------------------
 	 * loadParam
 	 *
	 * carica i parametri di inizializzazione del context
	 *
	 * @param	void
	 * @return	void	 
	 */
	private void loadParam()
	{
		String strName = new String("");
		String strValue = new String("");
		Enumeration names = null;

		names = m_srvCtx.getInitParameterNames();

		while (names.hasMoreElements()) 
		{
		   	strName = (String) names.nextElement();
      		strValue = m_srvCtx.getInitParameter(strName);
      		m_param.put(strName,strValue);
		}  
		
	}

	/* -------------------------------------------------------------------
 	 * getParam
 	 *
	 * accede all'Hashtable dei dati contenuti nel ServletContext
	 * @param String strName - nome del parametro del qual e' necessario
	 *						   trovare il valore
	 * @return	String - valore del parametro, stringa vuota se assente
	 */
	public String getParam(String strName)
	{
		String strReturnedValue = new String("");
		String strTmpKey = new String("");
		Enumeration keyList = null;		

		if (strName!=null)
		{
		   	keyList = m_param.keys();

		   	// Scans every key with an exact, case-sensitive compareTo. The result equals
		   	// m_param.get(strName), but each call costs a pass over all init parameters. A null
		   	// name or no match returns the "" set above.
		   	while (keyList.hasMoreElements())
			{
			   	strTmpKey = (String)keyList.nextElement();
			   	if (strTmpKey.compareTo(strName)==0)
				{
				   	// Hashtable cannot hold null values, so the copied value is never null.
				   	strReturnedValue = new String((String)m_param.get(strTmpKey));
				}
			}
		}				

	 	return strReturnedValue;
	}


}
