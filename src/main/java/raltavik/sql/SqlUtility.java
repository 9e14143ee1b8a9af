package raltavik.sql;

import java.sql.Connection;

/**
 La classe SqlUtility definisce alcune utility generali
 per l'esecuzione delle query.<br>
 */
public final class SqlUtility
{
//-----------------------------------------------------------------------------
/**
 Questo metodo statico restituisce l'ID generato<br>
 @param con connessione
 @param dbType tipo di db
 @param nomeSequenza Nome Sequenza di riferimento x db Oracle
 @return l'id
*/
public static int getIden(Connection con, String dbType, String nomeSequenza)throws SqlQueryException
{
String qry=null;
int iden=0;
TableResultSet resu=null;

if(dbType!=null && dbType.equalsIgnoreCase("2"))
	qry="select scope_identity();";

if(dbType!=null && dbType.equalsIgnoreCase("1"))
	qry="select "+nomeSequenza+".currval from dual";

try
	{
	resu=new TableResultSet();
	resu.getResultSet(con, qry);

	if(resu.rs.next()) iden=resu.rs.getInt(1);
	resu.close();
	}
catch(Exception e)
	{
	e.printStackTrace();
	if(resu!=null)
		{
		try { resu.close(); } catch(Exception ce) { }
		}
	throw new SqlQueryException(e.getMessage());
	}//try/catch

return iden;
}//getIden()

}//class SqlUtility
