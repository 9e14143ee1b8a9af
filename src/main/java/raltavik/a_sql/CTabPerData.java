/*
 * Holds one TAB_PER row. The constructor replaces the null field defaults with empty strings and
 * keeps the id at -1.
 */
package raltavik.a_sql;

public class CTabPerData
{
	public int		m_iIDEN			= -1;
	public String	m_strDESCR		= null;
	public String	m_strCOD_DEC	= null;
	public String	m_strTIPO		= null;
	public String	m_strTIPO_MED	= null;	
	public String	m_strCDC		= null;	

	
	public CTabPerData()
	{
		m_iIDEN			= -1;
		m_strDESCR		= new String("");
		m_strCOD_DEC	= new String("");
		m_strTIPO		= new String("");
		m_strTIPO_MED	= new String("");
		m_strCDC		= new String("");
	}
	
}
