/*
 * Plain record of one CENTRI_DI_COSTO row, holding ORDINE -1 and empty strings until it is filled.
 */
package raltavik.a_sql;

public class CCentriDiCostoData {

	public int m_iORDINE;

	public String m_strCOD_CDC;

	public String m_strDESCR;

	public String m_strCOD_DEC;

	public CCentriDiCostoData() {

		m_iORDINE = -1;

		m_strCOD_CDC = new String("");

		m_strDESCR = new String("");

		m_strCOD_DEC = new String("");
	}
}
