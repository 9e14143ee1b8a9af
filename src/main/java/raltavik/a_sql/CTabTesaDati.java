/*
 * One TAB_TESA row: method code and button text, both empty by default.
 */
package raltavik.a_sql;

public	class CTabTesaDati 
{
public String	m_strMET_APP_ORG;
public String	m_strDESCR_PULSANTE;

public CTabTesaDati()
{
	m_strMET_APP_ORG		= new String("");
	m_strDESCR_PULSANTE	= new String("");
}
}
