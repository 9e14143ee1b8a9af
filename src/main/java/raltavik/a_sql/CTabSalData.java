/*
 * Holds one TAB_SAL row; the id starts at -1 and the three strings empty.
 */
package raltavik.a_sql;

public	class CTabSalData 
{
public int 		m_iIDEN;
public String	m_strDESCR;
public String	m_strCOD_DEC;
public String 	m_strREPARTO;

public CTabSalData()
{
	m_iIDEN		= -1;
	m_strDESCR	= new String("");
	m_strCOD_DEC= new String("");
	m_strREPARTO= new String("");
}
}
