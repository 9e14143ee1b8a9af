/*
 * One department of the user: cost centre code and COD_DEC, empty by default.
 */
package raltavik.a_sql;

public class CWebCdcData {

	public String m_strREPARTO;

	public String m_strCOD_DEC;

	public CWebCdcData() {

		m_strREPARTO = new String("");

		m_strCOD_DEC = new String("");
	}
}
