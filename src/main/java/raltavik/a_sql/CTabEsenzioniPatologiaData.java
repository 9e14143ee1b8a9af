/*
 * Plain holder for one row of fields: an integer id set to -1 and six strings set to empty, so a
 * fresh instance has no null fields.
 */
package raltavik.a_sql;

public class CTabEsenzioniPatologiaData
{
public String		f_strCOD_ESENZIONE;
public int 		f_iIDEN;
public String		f_strDESCR;
public String		f_strDATA_INIZIO;
public String		f_strDATA_FINE;
public String		f_strATTIVO;
public String		f_strDELETED;
					
	public CTabEsenzioniPatologiaData()
	{
		f_iIDEN 			= -1;
		f_strCOD_ESENZIONE	= new String("");
		f_strDESCR			= new String("");
		f_strDATA_INIZIO	= new String("");
		f_strDATA_FINE		= new String("");
		f_strATTIVO			= new String("");
		f_strDELETED		= new String("");
  }
}
