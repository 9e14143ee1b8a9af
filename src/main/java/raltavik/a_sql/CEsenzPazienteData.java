/*
 * Holds one patient exemption row: CEsenzPaziente.fillStruct builds one per query row and sets
 * every field, using -1 for a SQL NULL id.
 */
package raltavik.a_sql;

public class CEsenzPazienteData
{
	public int    f_iIDEN_ANAG;
	public int    f_iIDEN_TICK;
	public int    f_iIDEN_ESENZIONE;
	public int    f_iIDEN         = -1;
	public String f_strDATA_INIZIO;
	public String f_strDATA_FINE;
	public String f_strDELETED;

	/*****************************************************************************************
	*	COSTRUTTORE
	******************************************************************************************/
	public CEsenzPazienteData()
	{
		f_iIDEN_ANAG     = -1;
		f_iIDEN_ESENZIONE     = -1;
		f_iIDEN_TICK     = -1;
		// Strings start empty, but fillStruct leaves them null when the column is SQL NULL, so
		// readers must handle both.
		f_strDATA_FINE   = new String("");
		f_strDATA_INIZIO = new String("");
		f_strDELETED     = new String("");
	}
} // fine classe
