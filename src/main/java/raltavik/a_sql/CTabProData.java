/*
 * Serializable holder for one TAB_PRO row as filled by CTabPro. The two ints start at -1 and the
 * seven strings empty, though NULL columns later leave strings null.
 */
package raltavik.a_sql;

import java.io.Serializable;

public class CTabProData implements Serializable
{
private static final long serialVersionUID = 1000L;
public int 		m_iIDEN;
public int 		m_iNUM_COPIE;
public String	m_strDESCR;
public String	m_strCOD_DEC;
public String	m_strINT_EST;
public String 	m_strCOD_PRO;
public String	m_strCOD_STAT1;
public String	m_strCDC;
public String	m_strNOME_REPORT;

public CTabProData()
{
	m_iIDEN			= -1;
	m_iNUM_COPIE	= -1;
	m_strDESCR		= new String("");
	m_strCOD_DEC	= new String("");
	m_strINT_EST	= new String("");
	m_strCOD_PRO	= new String("");
	m_strCOD_STAT1	= new String("");
	m_strCDC		= new String("");
	m_strNOME_REPORT = new String("");
}

}
