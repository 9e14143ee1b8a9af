/*
 * Turns Java data into JavaScript source for HTML pages: list values, result-set columns, label
 * pairs read from the LINGUE table and the declared fields of an object become JS variable
 * declarations. Most of the methods wrap their output in a SCRIPT element. Each quoted value is
 * passed through classStringUtil.processReportText, either directly or through adattaStringJS. An
 * array of exactly one element is written as new Array(1) followed by an indexed assignment,
 * because new Array with a single numeric argument only sets the array's length. Label scripts are
 * cached per origin and language in the "lingue" CacheManager, and two helpers add a context-menu
 * blocker to a page body.
 */
package lanleVan;

import core.cache.CacheManager;

import raltavik.a_sql.CWebCdcData;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.baseUser;

import rendaBex.RaltavikUtilException;
import rendaBex.classRsUtil;
import rendaBex.classStringUtil;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.apache.ecs.html.Body;

public class classJsObject {
	
	/**
	 * Builds one JS array declaration from lista and does not add a SCRIPT wrapper. When
	 * stringArray is true each element is put between single quotes; otherwise elements are
	 * inserted unquoted, so they must already be valid JS literals. A null or empty list gives
	 * "var name= new Array();", and two elements give new Array(e1, e2).
	 */
	public static String convertArrayList2jsArray (ArrayList lista, String varName, boolean stringArray)
	{
	String lines = "";
	String arrayContent = "";
		if (lista != null)
		{
			for(int x=0;x < lista.size(); x++)
			{
			  // The first element is detected by arrayContent still being empty, not by its index.
			  // If the first element throws, the catch resets the content to empty, so the next
			  // element becomes the first and is written without a leading comma.
			  if (arrayContent.equalsIgnoreCase(""))
		      {	
				  try {
					  if (stringArray)
			      	  {
						arrayContent = "'" + classStringUtil.processReportText(lista.get(x).toString()) + "'";
					  }
					  else
					  {
						arrayContent = classStringUtil.processReportText(lista.get(x).toString()); 
					  }
				  } catch (Exception e) {arrayContent="";}
		      }
			  else
			  {	
			    // A later element whose conversion throws is dropped without notice, so the JS
			    // array can be shorter than lista.
			    try { 
			    	  if (stringArray)
			    	  {
			    		  arrayContent = arrayContent + ", '" + classStringUtil.processReportText(lista.get(x).toString()) + "'";
			    	  }
			    	  else
			    	  {
			    		  arrayContent = arrayContent + ", " + classStringUtil.processReportText(lista.get(x).toString());
			    	  }
			    } catch (Exception e) {}
	   
			   }
			 }
		}
		
   	   // costruisco l'array nel formato js
		if (lista != null && lista.size()==1)
		{
			lines = "var " + varName + " =  new Array(1);\n";
			lines = lines + varName + "[0] = " + arrayContent + ";\n";
		}  
		else
		{
			lines="var "+varName+"= new Array("+arrayContent+");\n";
		}
		
	    return lines;
	}
	
	/**
	 * Returns processReportText of arg. It returns "" for an empty argument, and also when the
	 * conversion throws, after printing the stack trace. arg must not be null, because the
	 * emptiness check calls a method on it before the try.
	 */
	public String adattaStringJS(String arg)
	{   
	    String ret="";
		if (arg.equalsIgnoreCase("")) return "";
	    
		try {
	      ret = classStringUtil.processReportText(arg);
		  } catch (Exception e) {e.printStackTrace();}

	      return ret;
	
	}
	
	
	//@DOC crea array js _ PER COLONNA INTERA
	public String creaArrayJS(ResultSet rs,String nomeCampoInput,String nomeArray) throws RaltavikHttpException
	{
	    // Set only for java.sql.Types.NUMERIC. Other numeric JDBC types, such as INTEGER or
	    // DECIMAL, are treated as text and quoted.
	    boolean variabileNumerica = false;
	    ResultSet rsdb = null;
	    Connection dbconn = null;
	    PreparedStatement  st = null;
	    // Row counter: it decides where commas go and chooses between the empty, single-element
	    // and list forms of the output.
	    int x = 0;
	    classRsUtil rsU = new classRsUtil();
	    
		StringBuffer returnSB = new StringBuffer();
		StringBuffer arrayContent = new StringBuffer(); // lista fields es.: REPARTO,REPARTO,REPARTO etc. etc
		
		// rs must be scrollable, because beforeFirst is rejected by JDBC on a forward-only result
		// set. An unknown column name makes findColumn throw. Either exception is wrapped in
		// RaltavikHttpException and rethrown.
		try {

			// chiedo tipo field
			if (rs.getMetaData().getColumnType(rs.findColumn(nomeCampoInput)) == java.sql.Types.NUMERIC)
			{
				variabileNumerica = true;
			}

		   // costruisco l'array nel formato js
		   rs.beforeFirst();
		   while (rs.next()) {
		      if (variabileNumerica)
		      {
		    	  String stringaToInsert = rsU.returnStringFromRs(rs,nomeCampoInput);
		    	  // An empty numeric value is written as -1 so that each slot holds a valid
		    	  // literal. For example, rows reading "4", "" and "9" give the list 4,-1,9.
		    	  if (stringaToInsert.equalsIgnoreCase("")) stringaToInsert = "-1";
		    	  if (x == 0)
				  { 
		    		  arrayContent.append(stringaToInsert);
				  }
		    	  else
		    	  {
		    		  arrayContent.append("," + stringaToInsert);
		    	  } 
		      }
		      else
			  {
		    	  if (x == 0)
				  { 
		    		  arrayContent.append("'"+adattaStringJS(rsU.returnStringFromRs(rs,nomeCampoInput))+"'");
				  }
		    	  else
		    	  {
			          arrayContent.append(",'"+adattaStringJS(rsU.returnStringFromRs(rs,nomeCampoInput))+"'");
		    	  }
			   }
		        x++;
		   }    
		   
		   // costruisco l'array nel formato js
		   if (x > 0)
		   {
			    if (x == 1)
			    {
				    returnSB.append("var "+nomeArray+" = "+"new Array(1);\n");
		            returnSB.append(nomeArray+"[0] = "+arrayContent.toString()+";\n");
			    }
		        else
		        {
				    returnSB.append("var "+nomeArray+" = "+"new Array("+arrayContent.toString()+");\n");
		        }
		    }
		   else
		   {  
			 // With no rows, an empty array is still declared, so the variable is defined in the
			 // page either way.
			 returnSB.append("var "+nomeArray+" = "+"new Array();\n");
		   }
	       
		} catch (Exception e) {
		    RaltavikHttpException ee = new RaltavikHttpException(e);
		    e.printStackTrace();
			throw ee;
		}
		finally {
		  }
		// The declaration goes into its own SCRIPT element, so the result can be written directly
		// into page markup.
		return ("<SCRIPT>\n"+returnSB.toString()+"</SCRIPT>\n");
	} 
	
	
	//@DOC crea array js _ PER COLONNE SPECIFICATE DA HASHTABLE
	public String creaArrayJS(ResultSet rs,Hashtable nomeCampiInput,int from,int numeroMassimoRecord) throws RaltavikHttpException
	{
	    // Emits one JS array per Hashtable entry: each key is a result-set column name and its
	    // value is the JS variable name. The declarations follow Hashtable key enumeration, whose
	    // order is unspecified, and all of them go into a single SCRIPT block.
	    boolean variabileNumerica = false;
	    ResultSet rsdb = null;
	    Connection dbconn = null;
	    PreparedStatement  st = null;
	    // Counts rows for the current column only. It is reset to 0 after each column's
	    // declaration has been written.
	    int x = 0;
	    String currentColumn = "";
	    String originalSQL ="";
	    String separator="";
	    classRsUtil rsU = new classRsUtil();
	    
		StringBuffer returnSB = new StringBuffer();
		// StringBuffer arrayContent is reinizialized for each item in hashtable
		StringBuffer arrayContent; 
		
	    Enumeration e = nomeCampiInput.keys();
		
		try {
			
			//@DOC chiedo il metadata una prima volta x il performance level
			// per ogni colonna
			ResultSetMetaData rsmd = rs.getMetaData();
			
			
			// Enumerate keys
			while( e.hasMoreElements()) {
			
			currentColumn = "";
			originalSQL = "";
			separator = "";
			variabileNumerica = false;
			currentColumn = (String)e.nextElement();
			// The value is read with toString, so a Hashtable value of any type works. A key that
			// is not a column name makes findColumn throw; this aborts the whole call and discards
			// the output already built for earlier columns.
			String nomeCampo = nomeCampiInput.get(currentColumn).toString();
					
			// chiedo tipo field
			if (rsmd.getColumnType(rs.findColumn(currentColumn)) == java.sql.Types.NUMERIC)
			{
				variabileNumerica = true;
			}

		   // il get dei campi richiede che parta dal primo record
		   rs.beforeFirst();
		   arrayContent = new StringBuffer(); // lista fields es.: REPARTO,REPARTO,REPARTO etc. etc
		   // Every column re-reads the same rows. After the rewind, absolute(from) places the
		   // cursor on row from, so the next() that follows starts at row from+1; for example,
		   // from=10 reads row 11 onward. If from is beyond the last row, the cursor ends up after
		   // it and the array is empty.
		   if (from > 0) rs.absolute(from);	
		   while ((rs.next())) {
		    if (variabileNumerica)
		    { 
		      String stringaToInsert = rsU.returnStringFromRs(rs,currentColumn);
		      if (stringaToInsert.equalsIgnoreCase(""))
		      {
		        stringaToInsert = "-1";
		      }	
		      if (x == 0)
			  { 
		        arrayContent.append(stringaToInsert);
			  }
		      else
		      {
			      arrayContent.append("," + stringaToInsert);
		      }
		    }
		    else
		    {
		      if (x == 0)
			  { 
		        arrayContent.append("'"+adattaStringJS(rsU.returnStringFromRs(rs,currentColumn))+"'");
			  }
		      else
		      {
			      arrayContent.append(",'"+adattaStringJS(rsU.returnStringFromRs(rs,currentColumn))+"'");
		      }
		      }
		      x++;
		      // Caps the rows read per column at numeroMassimoRecord. Since x is at least 1 at
		      // this point, a limit of zero or less never matches and all remaining rows are read.
		      // For example, from=10 with a limit of 5 reads rows 11 to 15.
		      if (x == numeroMassimoRecord) break;
		   }    
		   
		   // costruisco l'array nel formato js
		   if (x > 0)
		   {
			    if (x == 1)
			    {
				    returnSB.append("var "+nomeCampo+" = "+"new Array(1);\n");
		            returnSB.append(nomeCampo+"[0] = "+arrayContent.toString()+";\n");
			    }
		        else
		        {
				    returnSB.append("var "+nomeCampo+" = "+"new Array("+arrayContent.toString()+");\n");
		        }
		    }
		   else
		   {  
			 returnSB.append("var "+nomeCampo+" = "+"new Array();\n");
		   }
		   
		   returnSB.append("\n");
		   x = 0;  
		  } // while loop delle chiavi dell'hashtable
	       
		} catch (Exception ex) {
			// Logs the failing column and the exception cause, which prints as "null" when there
			// is none. It then throws a new RaltavikHttpException that carries only the message,
			// not the original exception.
			logToOutputConsole.writeLogToSystemOutput(this,"Error creating jsArray for: " + currentColumn + "\n" + String.valueOf(ex.getCause()) );
		    RaltavikHttpException ee = new RaltavikHttpException("Error creating jsArray for: " + currentColumn );
		    ex.printStackTrace();
			throw ee;
		}
		finally {
		  }
		return ("<SCRIPT>\n"+returnSB.toString()+"</SCRIPT>\n");
	} 
	
	
	
	//@DOC crea array js _ PER COLONNE SPECIFICATE DA HASHTABLE (parentList non usato)
	public String creaArrayJS(ResultSet rs,Hashtable nomeCampiInput,int from,int numeroMassimoRecord, List<Map<String, Object>> parentList) throws RaltavikHttpException
	{
	    // Produces the same output as the four-argument overload. parentList is never read, so the
	    // result does not depend on what callers pass for it.
	    boolean variabileNumerica = false;
	    ResultSet rsdb = null;
	    Connection dbconn = null;
	    PreparedStatement  st = null;
	    int x = 0;
	    String currentColumn = "";
	    String originalSQL ="";
	    String separator="";
	    classRsUtil rsU = new classRsUtil();
	    
		StringBuffer returnSB = new StringBuffer();
		// StringBuffer arrayContent is reinizialized for each item in hashtable
		StringBuffer arrayContent; 
		
	    Enumeration e = nomeCampiInput.keys();
		
		try {
			
			//@DOC chiedo il metadata una prima volta x il performance level
			// per ogni colonna
			ResultSetMetaData rsmd = rs.getMetaData();
			
			
			// Enumerate keys
			while( e.hasMoreElements()) {
			
			currentColumn = "";
			originalSQL = "";
			separator = "";
			variabileNumerica = false;
			currentColumn = (String)e.nextElement();
			String nomeCampo = nomeCampiInput.get(currentColumn).toString();
					
			// chiedo tipo field
			if (rsmd.getColumnType(rs.findColumn(currentColumn)) == java.sql.Types.NUMERIC)
			{
				variabileNumerica = true;
			}

		   // il get dei campi richiede che parta dal primo record
		   rs.beforeFirst();
		   arrayContent = new StringBuffer(); // lista fields es.: REPARTO,REPARTO,REPARTO etc. etc
		   if (from > 0) rs.absolute(from);	
		   
		   
		   while ((rs.next())) {
		    if (variabileNumerica)
		    { 
		      String stringaToInsert = rsU.returnStringFromRs(rs,currentColumn);
		      if (stringaToInsert.equalsIgnoreCase(""))
		      {
		        stringaToInsert = "-1";
		      }	
		      if (x == 0)
			  { 
		        arrayContent.append(stringaToInsert);
			  }
		      else
		      {
			      arrayContent.append("," + stringaToInsert);
		      }
		      }
		    else
		    {
		      if (x == 0)
			  { 
		        arrayContent.append("'"+adattaStringJS(rsU.returnStringFromRs(rs,currentColumn))+"'");
			  }
		      else
		      {
			      arrayContent.append(",'"+adattaStringJS(rsU.returnStringFromRs(rs,currentColumn))+"'");
		      }
		      }
		      x++;
		      if (x == numeroMassimoRecord) break;
		   }    
		   
		   // costruisco l'array nel formato js
		   if (x > 0)
		   {
			    if (x == 1)
			    {
				    returnSB.append("var "+nomeCampo+" = "+"new Array(1);\n");
		            returnSB.append(nomeCampo+"[0] = "+arrayContent.toString()+";\n");
			    }
		        else
		        {
				    returnSB.append("var "+nomeCampo+" = "+"new Array("+arrayContent.toString()+");\n");
		        }
		    }
		   else
		   {  
			 returnSB.append("var "+nomeCampo+" = "+"new Array();\n");
		   }
		   
		   returnSB.append("\n");
		   x = 0;  
		  } // while loop delle chiavi dell'hashtable
	       
		} catch (Exception ex) {
			logToOutputConsole.writeLogToSystemOutput(this,"Error creating jsArray for: " + currentColumn + "\n" + String.valueOf(ex.getCause()) );
		    RaltavikHttpException ee = new RaltavikHttpException("Error creating jsArray for: " + currentColumn );
		    ex.printStackTrace();
			throw ee;
		}
		finally {
		  }
		return ("<SCRIPT>\n"+returnSB.toString()+"</SCRIPT>\n");
	}
	 
 
	
	// LINGUE	--------------------------------------------------------------	
	public String getArrayLabel(String ORIGINE,Connection dbconn,String lingua) throws RaltavikHttpException
	{
	    // Produces two parallel JS arrays, arrayLabelName and arrayLabelValue, from the LINGUE row
	    // for ORIGINE and lingua. Columns trad1, trad2 and trad3 are concatenated and trimmed, the
	    // text is split into entries on '*', and each entry is split on '='. For example,
	    // "OK=Yes*NO=No" gives names 'OK','NO' and values 'Yes','No', each passed through
	    // adattaStringJS. An entry without '=' gets an empty value.
	    String finalLIN = "";
	    ResultSet rsdb = null;
		PreparedStatement  ps = null;
		int x=0;
		
	    // An empty language defaults to IT. lingua must not be null: this check runs before the
	    // try, so its NullPointerException would escape without being wrapped.
	    if (lingua.equalsIgnoreCase("")) lingua="IT";	
	    
        StringBuffer returnSB = new StringBuffer();
		
		//@DOC cerco x cache performance level
		CacheManager cache = new CacheManager("lingue");
		StringBuffer returnCachedSB = new StringBuffer();
		// Cache entries are keyed "ORIGINE@lingua" in the "lingue" cache, the same key the
		// baseUser overload uses, so either method can return a script built by the other. A cache
		// hit skips the database entirely, and the stored StringBuffer object itself is reused.
		returnCachedSB = (StringBuffer)cache.getObject(ORIGINE+"@"+lingua);
		if (returnCachedSB == null){
			try {    
				String query = "select trad1,trad2,trad3 from LINGUE where ORIGINE=? and LINGUA=?";
				
				// prepareCall returns a CallableStatement, which is a PreparedStatement, so the
				// plain SELECT with its two parameters runs through it.
				ps = dbconn.prepareCall(query);
				if (query.length() > 0){
				  ps.setString(1,ORIGINE);
				  ps.setString(2,lingua);
				}
		
		    
			   rsdb = ps.executeQuery();

			   StringBuffer labelname = new StringBuffer();
			   StringBuffer labelvalue = new StringBuffer();
			   StringBuffer labelresult = new StringBuffer();
			   
			   classRsUtil rsU = new classRsUtil();
		
			   // Only the first matching row is read; any further rows for the same origin and
			   // language are ignored.
			   if (rsdb.next()) {
				String labelEncoded = "";
			    try {
			      // If reading any of the three columns fails, the whole label text becomes empty.
			      labelEncoded = rsU.returnStringFromRs(rsdb,"trad1");
			      labelEncoded = labelEncoded + rsU.returnStringFromRs(rsdb,"trad2");
			      labelEncoded = labelEncoded + rsU.returnStringFromRs(rsdb,"trad3");
			      labelEncoded=labelEncoded.trim();
			      } catch (RaltavikUtilException ee) {labelEncoded = "";}
			  // Splitting an empty text yields one empty entry, so x ends at 1 and single-element
			  // arrays holding '' are produced. Trailing empty entries are dropped by split, so
			  // "A=1*" gives only one entry.
			  String[] labels = labelEncoded.split("[*]");
			   for(x=0;x<labels.length;x++)
			   {
				  // Only the parts before the first '=' and between the first and second '=' are
				  // used. For "A=B=C" the value is B and C is dropped.
				  String[] decodeLabel = labels[x].split("[=]");
				   if (x==0)
			       {
			           labelname.append("'"+adattaStringJS(decodeLabel[0])+"'");		
						String labelValue =  "";
				        if (decodeLabel.length > 1) labelValue = adattaStringJS(decodeLabel[1]);
				        labelvalue.append("'"+labelValue+"'");
			       }
				   else
				   {
				       labelname.append(",'"+adattaStringJS(decodeLabel[0])+"'");		
						String labelValue =  "";
				        if (decodeLabel.length > 1) labelValue = adattaStringJS(decodeLabel[1]);
				        labelvalue.append(",'"+labelValue+"'");
				   }
			   }
		   
		      } 
		   else 
		   {
			  // With no matching row, x stays 0, so no declarations are added and an empty script
			  // is cached and returned for this key.
			  labelresult.append("");
		   }    
			
		  //@DOC costruisco l'array nel formato js
		  if (x > 0)
		  {
			    if (x == 1)
			    {
				    labelresult.append("var arrayLabelName = new Array(1);\n");
		            labelresult.append("arrayLabelName[0] = "+labelname.toString()+";\n");
		            
				    labelresult.append("var arrayLabelValue = new Array(1);\n");
		            labelresult.append("arrayLabelValue[0] = "+labelvalue.toString()+";\n");
			    }
		        else
		        {
		      	   	labelresult.append("var arrayLabelName = new Array("+labelname.toString()+");\n");
		            labelresult.append("var arrayLabelValue = new Array("+labelvalue.toString()+");\n");
		        }
		    }
	    
		  // The result is cached even when it is empty, so a missing label row is not looked up
		  // again while the cache holds the entry.
		  cache.setObject(ORIGINE+"@"+lingua, labelresult);
		  returnSB = labelresult;
				  
		  } catch (NullPointerException ee) {
			    RaltavikHttpException nullex = new RaltavikHttpException(ee);
			    ee.printStackTrace();
				throw nullex;
		  } catch (Exception e) {
		    RaltavikHttpException ee = new RaltavikHttpException(e);
		    e.printStackTrace();
			throw ee;
		} finally {
		  // The result set and statement are closed here whether or not the query succeeded.
		  // Errors while closing are ignored.
		  try {   // chiudo rs 
	 		    if (rsdb != null) rsdb.close();
	 		    rsdb = null;
	    	  	// > chiudo statement
	    	  	ps.close();
	    	  	ps = null;
	          
			  } catch (Exception ee) {
	        
			  }
		  	}
		}  // close if per non trovato in cache
		 else  returnSB = returnCachedSB;              
		 
		  return ("<SCRIPT>\n"+returnSB.toString()+"</SCRIPT>\n");       
	} 
	
	
	// LINGUE	--------------------------------------------------------------	
	public String getArrayLabel(String ORIGINE,baseUser obj) throws RaltavikHttpException
	{
	    // Performs the same label lookup and builds the same script as the Connection overload.
	    // The language comes from obj.lingua, which must not be null, and the connection from
	    // obj.db.getWebConnection(). Results share the same ORIGINE@lingua cache key.
	    String finalLIN = "";
	    ResultSet rsdb = null;
		PreparedStatement  ps = null;
		int x=0;
		
	    String lingua = obj.lingua;
	    if (lingua.equalsIgnoreCase("")) lingua="IT";	
	    
        StringBuffer returnSB = new StringBuffer();
		
		//@DOC cerco x cache performance level
		CacheManager cache = new CacheManager("lingue");
		StringBuffer returnCachedSB = new StringBuffer();
		returnCachedSB = (StringBuffer)cache.getObject(ORIGINE+"@"+lingua);
		if (returnCachedSB == null){
				try {    
					
				String query = "select trad1,trad2,trad3 from LINGUE where ORIGINE=? and LINGUA=?";
				ps = obj.db.getWebConnection().prepareCall(query);
				if (query.length() > 0){
				  ps.setString(1,ORIGINE);
				  ps.setString(2,lingua);
				 }
	    
			   rsdb = ps.executeQuery();

			   StringBuffer labelname = new StringBuffer();
			   StringBuffer labelvalue = new StringBuffer();
			   StringBuffer labelresult = new StringBuffer();
			   
			   classRsUtil rsU = new classRsUtil();
		
			   if (rsdb.next()) {
				String labelEncoded = "";
			    try {
			      labelEncoded = rsU.returnStringFromRs(rsdb,"trad1");
			      labelEncoded = labelEncoded + rsU.returnStringFromRs(rsdb,"trad2");
			      labelEncoded = labelEncoded + rsU.returnStringFromRs(rsdb,"trad3");
			      labelEncoded=labelEncoded.trim();
			      } catch (RaltavikUtilException ee) {labelEncoded = "";}
			  String[] labels = labelEncoded.split("[*]");
			   for(x=0;x<labels.length;x++)
			   {
				  String[] decodeLabel = labels[x].split("[=]");
				   if (x==0)
			       {
			           labelname.append("'"+adattaStringJS(decodeLabel[0])+"'");		
				       labelvalue.append("'"+(decodeLabel.length > 1 ? adattaStringJS(decodeLabel[1]) : "")+"'");
			       }
				   else
				   {
				       labelname.append(",'"+adattaStringJS(decodeLabel[0])+"'");		
				       labelvalue.append(",'"+(decodeLabel.length > 1 ? adattaStringJS(decodeLabel[1]) : "")+"'");
				   }
			   }
		   
		      } 
		   else 
		   {
			  labelresult.append("");
		   }    
			
		  //@DOC costruisco l'array nel formato js
		  if (x > 0)
		  {
			    if (x == 1)
			    {
				    labelresult.append("var arrayLabelName = new Array(1);\n");
		            labelresult.append("arrayLabelName[0] = "+labelname.toString()+";\n");
		            
				    labelresult.append("var arrayLabelValue = new Array(1);\n");
		            labelresult.append("arrayLabelValue[0] = "+labelvalue.toString()+";\n");
			    }
		        else
		        {
		      	   	labelresult.append("var arrayLabelName = new Array("+labelname.toString()+");\n");
		            labelresult.append("var arrayLabelValue = new Array("+labelvalue.toString()+");\n");
		        }
		    }
	    
		  cache.setObject(ORIGINE+"@"+lingua, labelresult);
		  returnSB = labelresult;
				  
		  } catch (NullPointerException ee) {
			    RaltavikHttpException nullex = new RaltavikHttpException(ee);
			    ee.printStackTrace();
				throw nullex;
		  } catch (Exception e) {
		    RaltavikHttpException ee = new RaltavikHttpException(e);
		    e.printStackTrace();
			throw ee;
		} finally {
		  try {   // chiudo rs 
	 		    if (rsdb != null) rsdb.close();
	 		    rsdb = null;
	    	  	// > chiudo statement
	    	  	ps.close();
	    	  	ps = null;
			  } catch (Exception ee) {
	        
			  }
		  	}
		}  // close if per non trovato in cache
		 else  returnSB = returnCachedSB;              
		 
		  return ("<SCRIPT>\n"+returnSB.toString()+"</SCRIPT>\n");       
	} 
	
	/**
	 * Emits a SCRIPT that declares a JS object named after the simple class name of classObject,
	 * plus a function initName() that sets one uppercased property per field. For example, field
	 * code of class Order becomes Order.CODE inside initOrder(). Only fields declared by the
	 * runtime class itself are read, since getDeclaredFields excludes inherited ones. Null fields
	 * produce nothing, and neither do fields whose type is not String, ArrayList, java.sql.Date or
	 * int. The properties are set only when page script calls the init function.
	 */
	public static String javaClass2jsClass(Object classObject)
	{
	   Field[] attributi = null;
	   String fieldName = "";
	   String fieldContent = "";
	   String nomeProgramma = "";
	   StringBuffer javaBuffer = new StringBuffer();
	   
	   // costruisco il javascript
	   javaBuffer.append("<SCRIPT>\n");
	   String[] nameParts = classObject.getClass().getName().split("[.]");
	   nomeProgramma = nameParts[nameParts.length-1];
	   javaBuffer.append("var "+nomeProgramma+"=new Object();\n");
	   javaBuffer.append("function init"+nomeProgramma+"(){\n");
	   attributi = classObject.getClass().getDeclaredFields();
	   for (int i=0;i < attributi.length; i++)
	   {
		   try {
			   fieldContent = "";
			   Field attributo = attributi[i];
			   // Any exception while reading or converting a field ends that field's output
			   // through the catch below. This includes IllegalAccessException for a field this
			   // class may not read.
			   if (attributo.get(classObject) != null) {
				   
				   //to handle errors i used a try...
				   String className ="";
				   try{
					  className = attributo.getType().getName().toString();
				   } catch (Exception e1) {className = "";}
				  
				   if (className.equalsIgnoreCase("java.lang.String"))
			       {
				     javaBuffer.append("     "+nomeProgramma+"."+attributo.getName().toUpperCase());
				     javaBuffer.append(" = ");
				     fieldContent = "'"+classStringUtil.processReportText(attributo.get(classObject).toString())+"';\n";
			       }
			   else if (className.equalsIgnoreCase("java.util.ArrayList"))
			       {
				    // ArrayList fields put their own "Name.FIELD = ..." prefix inside
				    // stringArrayContent. The other branches instead append the prefix directly to
				    // javaBuffer before the value.
				    String stringArrayContent = ""; 
				    ArrayList lista = (ArrayList)attributo.get(classObject);
				    if (lista.size()==1)
		        	{
						String className2;
						try {className2=lista.get(0).getClass().getName().toString();} catch (Exception e) {className2="";}
						// The class-name test ignores case, so CWebCdcData elements match and are
						// written as their m_strREPARTO value rather than their toString().
						if (className2.equalsIgnoreCase("raltavik.a_sql.CwebCdcData"))
						{
						  // in questo caso un arrayList a 1 e' un arraylist di cdcData
						  CWebCdcData a = (CWebCdcData)lista.get(0);
						  stringArrayContent = "   "+nomeProgramma+"."+attributo.getName().toUpperCase()+" =  new Array(1);\n"+
		  				   "     "+nomeProgramma+"."+attributo.getName().toUpperCase()+"[0] = '"+classStringUtil.processReportText(a.m_strREPARTO)+"';\n";
						}
						else
						{
						  stringArrayContent = "   "+nomeProgramma+"."+attributo.getName().toUpperCase()+" =  new Array(1);\n"+
					                         "     "+nomeProgramma+"."+attributo.getName().toUpperCase()+"[0] = '"+classStringUtil.processReportText(lista.get(0).toString())+"';\n";
						}
		        	}
					else
					{	  
		    	      // Lists with zero or several elements use the plain new Array(...) form, so
		    	      // an empty list gives new Array(). A list may mix CWebCdcData elements with
		    	      // other elements, and each element is written as a quoted string.
		    	      for(int x=0;x < lista.size(); x++)
		    	      {  
				    	  if (lista.get(x).getClass().getName().toString().equalsIgnoreCase("raltavik.a_sql.CwebCdcData"))
				    	  {
				    	    CWebCdcData a = (CWebCdcData)lista.get(x);
				    	    if (stringArrayContent.equalsIgnoreCase(""))
				      	    { 
				    		  stringArrayContent = "'"+classStringUtil.processReportText(a.m_strREPARTO)+"'";
				      	    }
				      	    else
				      	    {
				      	      stringArrayContent = stringArrayContent+",'"+classStringUtil.processReportText(a.m_strREPARTO)+"'";
				      	   }		    
				    	  }
				          else
					      {  
				            if (x == 0)
			      	  	    {  
			      		      stringArrayContent = "'"+classStringUtil.processReportText(lista.get(x).toString())+"'";
			      	        }
			      	        else
			      	   	    {
			      		      stringArrayContent = stringArrayContent+",'"+classStringUtil.processReportText(lista.get(x).toString())+"'";
			      	        }
		                  }
		    	    }
		    	       // costruisco l'array nel formato js
					   stringArrayContent =  "     "+nomeProgramma+"."+attributo.getName().toUpperCase()+" = "+"new Array("+stringArrayContent+");\n";
					
			      }
		
					fieldContent = stringArrayContent;
					
			      }
			    else if (className.equalsIgnoreCase("java.sql.Date"))
			      {
			    	 javaBuffer.append("     "+nomeProgramma+"."+attributo.getName().toUpperCase());
				     javaBuffer.append(" = ");
				     String a= classStringUtil.processReportText(attributo.get(classObject).toString());
				     // Dashes are removed from the processed Date.toString() text, which has the
				     // form yyyy-mm-dd, so the JS value is a quoted string without separators.
				     fieldContent = "'"+a.replaceAll("[-]", "")+"';\n";
			      }
			    else if (className.equalsIgnoreCase("int"))
			      {
			    	 // int fields are written as quoted strings too, so 5 becomes '5' in JS, not
			    	 // the number 5.
			    	 javaBuffer.append("     "+nomeProgramma+"."+attributo.getName().toUpperCase());
				     javaBuffer.append(" = ");
				     fieldContent = "'"+classStringUtil.processReportText(attributo.get(classObject).toString())+"';\n";
				    
			      }
			   
			    // For unhandled types fieldContent stays empty, so nothing is written for the
			    // field.
			    javaBuffer.append(fieldContent);
			    
			   }
			   
			  
		   } catch (Exception e) {
			   
		   }
		   
	   }
	   
	   // chiudo la funzione e lo script
	   javaBuffer.append("}\n");
	   javaBuffer.append("</SCRIPT>\n");
	   
	return(javaBuffer.toString());

	}
	
	// @DOC decido se far apparire o meno il menu event sul DocObj
	public static void setNullContextMenuEvent(Body DocObj,baseGlobal baseGlobal)
	{
		// When the flag is "N", in any case, the body gets an onContextMenu handler returning
		// false, which suppresses the browser's context menu. Any other value leaves the body
		// unchanged. A null flag or body is caught and the call does nothing.
		try{
		String contextMenuScript = "javascript:return false;";
		if (baseGlobal.ABILITA_CONTEXT_MENU.equalsIgnoreCase("N"))
		{
			DocObj.addAttribute("onContextMenu", contextMenuScript);
		}
		}
		catch (Exception e)
		{
			
			
		}
         
		
	}
	
	// @DOC decido se far apparire o meno il menu event sul DocObj
	public static void setNullContextMenuEvent(Body DocObj,baseUser baseUser)
	{
		// Applies the same rule as the baseGlobal overload, reading the flag from the user object
		// instead.
		try{
		String contextMenuScript = "javascript:return false;";
		if (baseUser.ABILITA_CONTEXT_MENU.equalsIgnoreCase("N"))
		{
			DocObj.addAttribute("onContextMenu", contextMenuScript);
		}
		}
		catch (Exception e)
		{
			
			
		}
         
		
	}
	
}
