package raltavik.sql;

import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;

/**
 La classe CallStoredProcedure definisce l'oggetto per la gestione
 della esecuzione delle Stored Procedure verso il db.<br>

 Esempio dell'utilizzo con l'utilizzo del metodo:<br>
 executeStoredProcedure(Connection con, String procName, ArrayList ListIn, boolean isExistOutParam, String typeOut).<br>
<br>
<b>Procedura di esempio</b>
@Procedura : CREATE OR REPLACE procedure AGGIORNA_STATO_ORDINE(id_enc number, stato number, stato_out OUT varchar2)<br>
<br>
ArrayList ListIn=new ArrayList();<br>
ListIn.add("88943");<br>
ListIn.add("2");<br>
String stato=executeStoredProcedure(conn, "AGGIORNA_STATO_ORDINE", ListIn, true, "String");<br>
*/
public class CallStoredProcedure
{
private Connection conn;
private CallableStatement cs;

//--------------------------------------------------------------------------------------------------------
/**
 Costruttore<br>
*/
public CallStoredProcedure()
{
conn=null;
cs=null;
}//CallStoredProcedure()

//--------------------------------------------------------------------------------------------------------
/**
 Metodo pubblico per l'esecuzione della stored procedure<br>
 @param conn Connection per connettere la JVM con il database
 @param procName nome della procedura
 @param parametro 
*/
public void executeProc(Connection conn, String procName, String parametro)throws SqlQueryException
{
this.conn=conn;
try
{

	cs=this.conn.prepareCall("{call  "+procName+"(?)}");
	cs.setString(1, parametro);
	cs.executeUpdate();
	cs.close();

}//try
catch(SQLException se)
{

throw new SqlQueryException(getClass().getName()+".executeProc(): "+se.getMessage());

}//catch(SQLException se)
finally
{
closeStatement();
}

}//executeProc()

//--------------------------------------------------------------------------------------------------------
/**
 Metodo pubblico per l'esecuzione della stored procedure con due param. Integer di ingresso
 POS 1: valore primoId
 POS 2: valore id
 @param conn Connection per connettere la JVM con il database
 @param procName nome della procedura
 @param primoId parametro 
 @param id parametro 
*/
public void executeProcTwoParamIn(Connection conn, String procName, int primoId, int id)throws SqlQueryException
{
this.conn=conn;
try
{

	cs=this.conn.prepareCall("{call "+procName+"(?,?)}");
	cs.setInt(1, primoId);
	cs.setInt(2, id);
	cs.executeUpdate();
	cs.close();

}//try
catch(SQLException se)
{

throw new SqlQueryException(getClass().getName()+".executeProcTwoParamIn(): "+se.getMessage());

}//catch(SQLException se)
finally
{
closeStatement();
}

}//executeProcTwoParamIn()

//--------------------------------------------------------------------------------------------------------
/**
 Metodo pubblico x eseguire una stored procedure.<br>
 Poichè ci sono nel database procedure diverse, possiamo dire che in input i parametri possono essere di tipo intero, float, stringa o clob e in uscita una stringa, intero o float
 @param conn Connection per connettere la JVM con il database.<br>
 @param procName nome della procedura.<br>
 @param ListIn ArrayList di tipo variabile (int, float, string, clob)<br>
 @param isExistOutParam boolean (true, false se non ci sono parametri di uscita).<br>
 @param typeOut di tipo string (valori ammessi: String, int, float), indica il tipo di dato di uscita.<br>
 ATTENZIONE i segnaposto vengono costruiti con una virgola come separatore finale...lo tolgo
 */
public String executeStoredProcedure(Connection con, String procName, ArrayList ListIn, boolean isExistOutParam, String typeOut)throws SqlQueryException
{
this.conn=con;
String valueOut="";
String j="";
try
	{
 	int maxSize=ListIn.size();
	String ordistr="(";
 	if(isExistOutParam)	//vuol dire che necessita di una prima ? in cui andare il parametro di out
		ordistr="(?,";
 	for(int i=0; i<maxSize; i++)//fino a maxSize
	 	{
 		ordistr+="?,";
		}//for
	if(ordistr.equalsIgnoreCase("(")) ordistr="()";
	else ordistr=ordistr.substring(0, ordistr.length()-1)+")";
	
	cs=conn.prepareCall("{call "+procName+ordistr+"}");
	for(int i=0; i<maxSize; i++)
		{
		Object obj=ListIn.get(i);
		Class cls=obj.getClass();
		if(cls.getName().equalsIgnoreCase("java.lang.String")) cs.setString(i+1, (String)obj);
		else if(cls.getName().equalsIgnoreCase("java.lang.Integer")) cs.setInt(i+1, Integer.parseInt(String.valueOf(obj)));
		else if(cls.getName().equalsIgnoreCase("java.sql.CLob")) cs.setClob(i+1, (Clob)obj);
		else if(cls.getName().equalsIgnoreCase("oracle.sql.CLOB")){cs.setClob(i+1, (Clob)obj);}
		else if(cls.getName().equalsIgnoreCase("java.lang.Float")) cs.setFloat(i+1, Float.parseFloat(String.valueOf(obj)));
		j+=String.valueOf(obj)+" - ";
		}//for(int i=0; i<ListIn.size(); i++)

	if(isExistOutParam)
	 	{//primo test
 	 	if(typeOut.equalsIgnoreCase("String")) cs.registerOutParameter(maxSize+1, Types.VARCHAR);
 	 	else if(typeOut.equalsIgnoreCase("int")) cs.registerOutParameter(maxSize+1, Types.INTEGER);
 	 	else if(typeOut.equalsIgnoreCase("float")) cs.registerOutParameter(maxSize+1, Types.FLOAT);
 	 	}//fine primo test
	
	cs.execute();
	
	if(isExistOutParam)
		{//secondo test
		if(typeOut.equalsIgnoreCase("String")) valueOut=cs.getString(maxSize+1);
		else if(typeOut.equalsIgnoreCase("int")) valueOut=String.valueOf(cs.getInt(maxSize+1));
		else if(typeOut.equalsIgnoreCase("float")) valueOut=String.valueOf(cs.getFloat(maxSize+1));
		}//fine secondo test
		
	cs.close();
	
	}//try
catch(SQLException se)
{
throw new SqlQueryException(getClass().getName()+".executeStoredProcedure():nome procedura:"+procName+"-param input:"+j+"\n"+se.toString());
}//catch(SQLException se)
finally
{
closeStatement();
}
return valueOut;
}//executeStoredProcedure()

private void closeStatement()
{
try { if(cs!=null) cs.close(); } catch(SQLException e) {}
}

}//class CallStoredProcedure
