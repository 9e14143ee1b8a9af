/*
 * Plain holder for one ROWS_LOCK row, filled by CRowsLock.fillStruct; every field is overwritten
 * there, so a SQL NULL string replaces the empty default with null.
 */
package raltavik.a_sql;

import java.sql.Date;

//Struttura a supporto della classe CRowsLock
//-------------------------------------------------------------------------------
public class CRowsLockData
{
	public String tab_name = new String( "" );
	public String ute_session = new String( "" );
	public String ip = new String( "" );
	public String nome_host = new String( "" );
	
	public int tab_iden = 0;
	public int ute_lock = 0;
	
	public Date date_lock = null;

	public CRowsLockData()
	{
	}
}
