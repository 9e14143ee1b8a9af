/*
 * Static, stateless helpers for servlet code. They split an escaped, separator-delimited string
 * into a fixed number of parts, and turn a comma-separated list of CDC codes into position-based
 * filter patterns. They also dump request parameters to a debug log, replace null strings with
 * empty ones, and build a JavaScript block that tracks row selection in an HTML table.
 * CDCArrayList looks each code up through CCentriDiCosto on the user's data connection and passes
 * each order number found to CDCFilterString, both bounded by MAXCDCORDER.
 */
package raltavik.a_util;

import raltavik.a_sql.CCentriDiCosto;
import raltavik.a_sql.CCentriDiCostoData;
import raltavik.a_sql.CLogError;
import raltavik.a_sql.ISQLException;
import raltavik.http.baseClass.baseUser;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

/**
 * CUtility: Classe di varie utility
 *                   
 * 	
 */
public class CUtility
{
  
  	/**  
	 * compactStr - divide la stringa in iCount elementi usando cSep come separatore;
	 * il carattere '~' fa da escape per se stesso e per il separatore
	 *
	*/
	public static String[] compactStr(String strBuffer, char cSep, int iCount)
	{
   		int iCurrElem = 0;
	
   		// State 0 reads normal characters; state 1 means the previous character was an unescaped
   		// '~' and the next one must be taken literally.
   		int iState = 0;
	
	   	char cTmpChar = 0;
		int iCharCount = 0;
	  					
		// A non-positive count returns null before strBuffer is read; with a positive count, a
		// null buffer throws NullPointerException from length(), which the catch below does not
		// handle.
		if (iCount <= 0)
			return null;

		String[] strArray = new String[iCount];
	
		// Only the first element is created up front; later ones are created at each separator, so
		// elements past the last separator stay null, e.g. "a,b" with count 3 gives ["a", "b",
		// null].
		strArray[iCurrElem] = new String("");
	  	
		try
	 	{
		 // Trace with cSep ',' and count 2 on "x~,y,z": 'x' goes to element 0, '~' enters state 1,
		 // ',' is appended literally, 'y' gives "x,y", the next ',' opens element 1, and 'z' fills
		 // it, so the result is ["x,y", "z"].
		 for (;;)
		 {
		  if (iCharCount == strBuffer.length()) break;
		
		  cTmpChar = strBuffer.charAt(iCharCount);
	   	
		  switch(iState)
		   {
		    case 0:
		     if (cTmpChar == '~')
			  {
		      iState = 1;
			  }
		     else if (cTmpChar == cSep)
		      {
		       // More than iCount-1 separators push the index past the array end; the
		       // ArrayIndexOutOfBoundsException is caught below and becomes a null result, e.g.
		       // "a,b,c" with count 2.
		       ++iCurrElem;	
			   strArray[iCurrElem] = new String("");
		  	  }
		     else
		      {
		       strArray[iCurrElem] = strArray[iCurrElem].concat(String.valueOf(cTmpChar));
			  }
		     break;
		    case 1:
		     if (cTmpChar == '~' || cTmpChar == cSep)
			  {
		      iState = 0;
		      strArray[iCurrElem] = strArray[iCurrElem].concat(String.valueOf(cTmpChar));
			  }
		     else
		      {
			   // Any character other than '~' or the separator after '~' rejects the whole input,
			   // e.g. "a~b" returns null.
			   return null;
			  }
		     break;
		   }

		  ++iCharCount;
		 }

		} catch (ArrayIndexOutOfBoundsException ex)
		{
		 return null;
		}

		// If the buffer ends right after a '~', the loop exits in state 1 and the dangling '~' is
		// dropped without error.
		return strArray;
	 
	}

    public static final int MAXCDCORDER = 1000;  // utiliziamo mille postazioni
    
	/**
	 * Builds CDCCode-1 underscores followed by "X%", so the 'X' sits at 1-based position CDCCode;
	 * e.g. 3 gives "__X%" and 1 gives "X%". Codes outside 1..MAXCDCORDER return null.
	 */
	public static String CDCFilterString (int CDCCode)
	{
        String Filter = null;
        String PreFillChar = "_";
        int counter = 0;
        
        if (CDCCode >= 1 && CDCCode <= MAXCDCORDER )
        {
            Filter = new String ("");
            
            for (counter = 1; counter < CDCCode; counter++ )
            {
                Filter = Filter.concat( PreFillChar );
            }
            
            Filter = Filter.concat( "X%" );
        }
        
        return (Filter);
    }

    /**
     * Returns one CDCFilterString pattern per code that is found, in input order. A null, empty or
     * "-1" list yields an empty list without any database access.
     */
    public static ArrayList CDCArrayList (baseUser BSUser, String strCDCStringList) throws ISQLException
    {
        int counter = 0;
        String validCDC = new String("");
        String[] strArray = new String [MAXCDCORDER];        
        String[] strFilters = new String[MAXCDCORDER];
        String Filter = null;
        ArrayList strArrayList = new ArrayList();
        ArrayList strFilterArrayList = new ArrayList();
        
        if (strCDCStringList != null && !strCDCStringList.equalsIgnoreCase("") && !strCDCStringList.equalsIgnoreCase("-1"))
        {
            // e' possibile che piu' centri di costo possano essere stati assegnati all'utente;
            //  i centri di costo sono passati come stringa separata da virgole
            
            String[] strTmpArray = strCDCStringList.split("[,]");
            
            // Single quotes are stripped before lookup, so "'A1'" and "A1" are searched the same
            // way; a new CCentriDiCosto is built on BSUser's data connection for each code.
            for ( counter = 0; counter < strTmpArray.length; counter++)
            {
                try
                {
                    CCentriDiCosto cdc = new CCentriDiCosto( BSUser.db.getDataConnection() );
                    
                    // 1) dobbiamo verificare se il codice CDC e' contenuto nella tabella CDC
                    cdc.loadData(strTmpArray[counter].replaceAll("'", ""), false);
                    
                    // Only the first loaded record is used; a null result skips the code silently,
                    // so an unknown code adds no pattern instead of raising an error.
                    CCentriDiCostoData cdcData = cdc.getData( 0 );
                    
                    if ( cdcData != null )
                        strArrayList.add( String.valueOf( cdcData.m_iORDINE ));
                    
                } catch(Exception ex )
                {
                    // Any exception, including one from a null BSUser, is printed and rethrown as
                    // an ISQLException carrying only its message, and the remaining codes are not
                    // looked up.
                    ex.printStackTrace();
                    throw new ISQLException (ex.getMessage());
                }
            }
        }
        
        
        // predisposizione vettore dei filtri
        // -----------------------------------------------------------------------------------------------------
        for (counter = 0; counter < strFilters.length; counter++)
        {
            strFilters[counter] = "_";
            strArray[counter] = "_";
        }
        
        // predisposizione filtri in base ai CDC trovati
        // --------------------------------------------------------------------------------------------------------
        if ( strArrayList.size() > 0 )
        {
            for (counter = 0; counter < strArrayList.size(); counter++)
            {
                // Order numbers outside 1..MAXCDCORDER are dropped, so CDCFilterString never puts
                // a null into the list; e.g. orders 2 and 0 give only "_X%".
                if ( (Integer.parseInt((String) strArrayList.get( counter )) >= 1) && (Integer.parseInt((String) strArrayList.get( counter )) <= MAXCDCORDER) )
                {
                    strFilterArrayList.add( CDCFilterString( Integer.parseInt((String) strArrayList.get( counter )) ) );
                }
            }
        }
        
        return ( strFilterArrayList );
    }


	/**
	 * Builds one debug entry with a heading naming strService ("" when null) and one
	 * Chiave:[name], Valore:[value] line per request parameter; nothing is written when
	 * iLogErrorObj is null.
	 */
	public static void datiFormLog(String strService, HttpServletRequest req, CLogError iLogErrorObj)
	{
	   	String strLog = new String("");
		String strKey = new String("");
	   	String strValue = new String("");
		Hashtable paramTable = new Hashtable();
		CClientParam param = null;


		// CClientParam stores only the first value of each parameter, so a repeated parameter is
		// logged once; keys come out in Hashtable order, not request order.
		param = new CClientParam(req);

		if (param!=null)
		{
		   	if (iLogErrorObj!=null)
			{
				paramTable = param.getParams();
				Enumeration enumKey = paramTable.keys();
			  	strLog = "Valori dei dati passati attraverso la Form alla Servlet ".concat((strService!=null ? strService:""));
			  	strLog = strLog.concat("\n");
	
  			 	while (enumKey.hasMoreElements())
	  		  	{
		   		 	strKey = (String)enumKey.nextElement();
	  				strValue = (String)paramTable.get(strKey);
	  				strLog = strLog.concat("Chiave:[" + strKey + "], Valore:[" + strValue + "]\n");	
			  	}

				iLogErrorObj.writeLog(strLog, CLogError.LOG_DEBUG);
			}
		}
	}

	/**
	 * Returns "" for null and the same reference otherwise, so callers can concatenate or compare
	 * the result without a null check.
	 */
	public static String check_value(String strLabel)
	{ 	
	   	String strCheckedValue = new String("");
		 	
	   	if (strLabel==null)
			strCheckedValue = new String("");
		else
			strCheckedValue = strLabel;

		return strCheckedValue;
	}
	
  	/**
  	 * Returns "" for a null list; an empty list still yields the SCRIPT block with two empty
  	 * arrays. bFlagMulti chooses whether the emitted illumina lets many rows stay selected or only
  	 * one.
  	 */
  	public static String getScriptForSel(ArrayList strArrayListRef, boolean bFlagMulti)
  	{
  	  	int iCountArray = 0;
  	  	
  	  	String strScriptForSel = new String("");
  	  	String strArrayTmp = new String("");
  	  	String strArray_codDec = new String("");
  	  	String strArray_Sel = new String("");
  	  	String strTmpValue = new String("");
  	  	
  	    if (strArrayListRef!=null)
  	    {
  	    	//intestazione del javascript per il riconoscimento dei riferimenti
  	      	strArrayTmp = "<SCRIPT language=\"JavaScript\">\n";
  	      	//dichiarazione dell'array globale array_sel
  	    	strArray_Sel = strArrayTmp.concat("var array_sel = new Array(");
  			//Array di codici esame, per la ricostruzione dei riferimenti selezionati
  	      	strArray_codDec = strArray_codDec.concat("var array_codDec = new Array(");
  	
  	      	// array_sel gets one 0 per code and array_codDec the quoted codes at the same indices,
  	      	// e.g. ["A","B"] gives new Array(0, 0) and new Array('A', 'B'); stringa_codici relies
  	      	// on the shared indices.
  	      	for (iCountArray=0;iCountArray<strArrayListRef.size();iCountArray++)
  	      	{
  	      	    //per ogni elemento inserisco uno zero in array_sel e il codice in array_codDec
    	      	strTmpValue = (String)strArrayListRef.get(iCountArray);
    	      	if (iCountArray==0) 
    	      	{
	    	       	strArray_Sel = strArray_Sel.concat("0");
	    	       	strArray_codDec = strArray_codDec.concat("'" + strTmpValue + "'");
    	      	}
    	      	else 
    	      	{
  		        	strArray_Sel = strArray_Sel.concat(", 0");
  		        	strArray_codDec = strArray_codDec.concat(", '" + strTmpValue + "'");
  	      	  	}
  	        }
    	
    		// old_selezionato holds the last clicked row (-1 for none), and vettore_indici_sel
    		// holds the selected array indices, kept sorted and without duplicates by
    		// nuovo_indice_sel.
    		strScriptForSel = strScriptForSel.concat(strArray_Sel.concat(");\n").concat(strArray_codDec.concat(");\n")).concat("var old_selezionato = -1;\n").concat("var vettore_indici_sel = new Array();\n\n"));
		    
    		strScriptForSel = strScriptForSel.concat("function nuovo_indice_sel(indice)\n");
    		strScriptForSel = strScriptForSel.concat("{\n");
    		strScriptForSel = strScriptForSel.concat("\tvar trovato = false;\n");
    		strScriptForSel = strScriptForSel.concat("\tlunghezza_array = vettore_indici_sel.length;\n");
    		strScriptForSel = strScriptForSel.concat("\tfor (i=0;i<lunghezza_array;i++)\n");
    		strScriptForSel = strScriptForSel.concat("\t{\n");
    		strScriptForSel = strScriptForSel.concat("\t\tif (vettore_indici_sel[i]==indice)\n");
    		strScriptForSel = strScriptForSel.concat("\t\t{\n");
    		strScriptForSel = strScriptForSel.concat("\t\t\ttrovato = true;\n");
    		strScriptForSel = strScriptForSel.concat("\t\t\tbreak;\n");
    		strScriptForSel = strScriptForSel.concat("\t\t}\n");
    		strScriptForSel = strScriptForSel.concat("\t}\n");
    		strScriptForSel = strScriptForSel.concat("\tif (trovato==false)\n");
    		strScriptForSel = strScriptForSel.concat("\t{\n");
    		strScriptForSel = strScriptForSel.concat("\t\tvettore_indici_sel[lunghezza_array] = indice;\n");
    		strScriptForSel = strScriptForSel.concat("\t}\n");
    		strScriptForSel = strScriptForSel.concat("\tvettore_indici_sel.sort(confronto_asc);\n");
    		strScriptForSel = strScriptForSel.concat("}\n");

    		strScriptForSel = strScriptForSel.concat("function confronto_dec (a,b)\n");
    		strScriptForSel = strScriptForSel.concat("{\n");
    		strScriptForSel = strScriptForSel.concat("\treturn b - a;\n");
    		strScriptForSel = strScriptForSel.concat("}\n");

    		strScriptForSel = strScriptForSel.concat("function confronto_asc (a,b)\n");
    		strScriptForSel = strScriptForSel.concat("{\n");
    		strScriptForSel = strScriptForSel.concat("\treturn a - b;\n");
    		strScriptForSel = strScriptForSel.concat("}\n");

    		// rimuovi_indice sets the match to -1, sorts descending so -1 moves last, shortens the
    		// array by one to drop it, then re-sorts ascending; e.g. removing 3 from [1,3,5] gives
    		// [5,1,-1], then [5,1], then [1,5].
    		strScriptForSel = strScriptForSel.concat("function rimuovi_indice(indice)\n");
    		strScriptForSel = strScriptForSel.concat("{\n");
    		strScriptForSel = strScriptForSel.concat("\tvar trovato = false;\n");
    		strScriptForSel = strScriptForSel.concat("\tvar lunghezza_array = vettore_indici_sel.length;\n");
    		strScriptForSel = strScriptForSel.concat("\tfor (i=0;i<lunghezza_array;i++)\n");
    		strScriptForSel = strScriptForSel.concat("\t{\n");
    		strScriptForSel = strScriptForSel.concat("\tif (vettore_indici_sel[i]==indice)\n");
    		strScriptForSel = strScriptForSel.concat("\t\t{\n");
    		strScriptForSel = strScriptForSel.concat("\t\t\tvettore_indici_sel[i] = -1;\n");
    		strScriptForSel = strScriptForSel.concat("\t\t\tvettore_indici_sel.sort(confronto_dec);\n");
    		strScriptForSel = strScriptForSel.concat("\t\t\tvettore_indici_sel.length = lunghezza_array -1;\n");
    		strScriptForSel = strScriptForSel.concat("\t\t\tvettore_indici_sel.sort(confronto_asc);\n");
    		strScriptForSel = strScriptForSel.concat("\t\t\ttrovato = true;\n");
    		strScriptForSel = strScriptForSel.concat("\t\t\tbreak;\n");
    		strScriptForSel = strScriptForSel.concat("\t\t}\n");
    		strScriptForSel = strScriptForSel.concat("\t}\n");
    		strScriptForSel = strScriptForSel.concat("}\n");

  	    	// illumina takes a table row number whose array index is one lower (indice-1); the
  	    	// generated code reads sel, desel and document.all.oTable, which this block does not
  	    	// declare.
  	    	strScriptForSel = strScriptForSel.concat("function illumina(indice, tipo)\n");
    		strScriptForSel = strScriptForSel.concat("{\n");

    		// Single selection: clicking an unhighlighted row resets and removes every recorded
    		// row, then highlights and records the clicked one; clicking a highlighted row changes
    		// nothing.
    		if (!bFlagMulti)
    	  	{
    	  		strScriptForSel = strScriptForSel.concat("\tif (document.all.oTable.rows(indice).style.backgroundColor != sel)\n");
    	  		strScriptForSel = strScriptForSel.concat("\t{\n");
    	  		strScriptForSel = strScriptForSel.concat("\t\tfor(T=0 ; T<vettore_indici_sel.length ; T++)\n");
    	  		strScriptForSel = strScriptForSel.concat("\t\t{\n");
    	  		strScriptForSel = strScriptForSel.concat("\t\t\tif(vettore_indici_sel[T]!=-1)\n");
    	  		strScriptForSel = strScriptForSel.concat("\t\t\t{\n");
    	  		strScriptForSel = strScriptForSel.concat("\t\t\t\tdocument.all.oTable.rows(vettore_indici_sel[T]+1).style.backgroundColor=desel;\n");
    	  		strScriptForSel = strScriptForSel.concat("\t\t\t\tarray_sel[vettore_indici_sel[T]]=0;\n");
    	  		strScriptForSel = strScriptForSel.concat("\t\t\t\trimuovi_indice(vettore_indici_sel[T]);\n");
    	  		strScriptForSel = strScriptForSel.concat("\t\t\t}\n");
    	  		strScriptForSel = strScriptForSel.concat("\t\t}\n");
    	  		strScriptForSel = strScriptForSel.concat("\t\tdocument.all.oTable.rows[indice].style.backgroundColor=sel;\n");
    	  		strScriptForSel = strScriptForSel.concat("\t\tarray_sel[indice-1]=1;\n");
    	  		strScriptForSel = strScriptForSel.concat("\t\tnuovo_indice_sel(indice-1);\n");
    	  		strScriptForSel = strScriptForSel.concat("\t}\n");

    	  		strScriptForSel = strScriptForSel.concat("/*\telse\n");
    	  		strScriptForSel = strScriptForSel.concat("\t{\n");
    	  		strScriptForSel = strScriptForSel.concat("\t\tdocument.all.oTable.rows(indice).style.backgroundColor = sel;\n");
    	  		strScriptForSel = strScriptForSel.concat("\t\tarray_sel[indice-1]= 1;\n");
    	  		strScriptForSel = strScriptForSel.concat("\t\tnuovo_indice_sel(indice-1);\n");
    	  		strScriptForSel = strScriptForSel.concat("\t\tif (tipo!=0 && old_selezionato!=-1)\n");
    	  		strScriptForSel = strScriptForSel.concat("\t\t{\n");
    	  		strScriptForSel = strScriptForSel.concat("\t\t\tdocument.all.oTable.rows(old_selezionato).style.backgroundColor = desel;\n");
    	  		strScriptForSel = strScriptForSel.concat("\t\t\tarray_sel[old_selezionato-1]= 0;\n");
    	  		strScriptForSel = strScriptForSel.concat("\t\t\trimuovi_indice(old_selezionato-1);\n");
    	  		strScriptForSel = strScriptForSel.concat("\t\t}\n");
    	  		strScriptForSel = strScriptForSel.concat("\t}*/\n");
    	  	}
    	  	else
    	  	{
    	  		// Multiple selection toggles the clicked row, highlighting and recording it, or
    	  		// resetting and removing it.
    	  		strScriptForSel = strScriptForSel.concat("\tif(document.all.oTable.rows[indice].style.backgroundColor!=sel)\n");
    	 		strScriptForSel = strScriptForSel.concat("\t{\n");
    	 		strScriptForSel = strScriptForSel.concat("\t\tdocument.all.oTable.rows[indice].style.backgroundColor=sel;\n");
    	 		strScriptForSel = strScriptForSel.concat("\t\tarray_sel[indice-1]=1;\n");
    	 		strScriptForSel = strScriptForSel.concat("\t\tnuovo_indice_sel(indice-1);\n");
    	 		strScriptForSel = strScriptForSel.concat("\t}\n");
    	 		strScriptForSel = strScriptForSel.concat("\telse\n");
    	 		strScriptForSel = strScriptForSel.concat("\t{\n");
    	 		strScriptForSel = strScriptForSel.concat("\t\tdocument.all.oTable.rows[indice].style.backgroundColor=desel;\n");
    	 		strScriptForSel = strScriptForSel.concat("\t\tarray_sel[indice-1]=0;\n");
    	 		strScriptForSel = strScriptForSel.concat("\t\trimuovi_indice(indice-1);\n");
    	 		strScriptForSel = strScriptForSel.concat("\t}\n");
    	 	}

    		strScriptForSel = strScriptForSel.concat("\told_selezionato = indice;\n");
    		strScriptForSel = strScriptForSel.concat("}\n");

    		strScriptForSel = strScriptForSel.concat("function aggiorna()\n");
    		strScriptForSel = strScriptForSel.concat("{\n");
    		strScriptForSel = strScriptForSel.concat("\twindow.location.reload();\n");
    		strScriptForSel = strScriptForSel.concat("}\n");

    		// Joins vettore[i] with '*' for each i where array_sel[i] is 1; with array_sel [1,0,1]
    		// and vettore ['A','B','C'] it returns "A*C", and "" when nothing is selected.
    		strScriptForSel = strScriptForSel.concat("function stringa_codici(vettore)\n");
    		strScriptForSel = strScriptForSel.concat("{\n");
    		strScriptForSel = strScriptForSel.concat("\tvar selezionati = 0;\n");
    		strScriptForSel = strScriptForSel.concat("\tvar codici_esami_sel = \"\";\n");
    		strScriptForSel = strScriptForSel.concat("\tfor (i=0;i<array_sel.length;i++)\n");
    		strScriptForSel = strScriptForSel.concat("\t{\n");
    		strScriptForSel = strScriptForSel.concat("\t\tif (array_sel[i]==1)\n");
    		strScriptForSel = strScriptForSel.concat("\t\t{\n");
    		strScriptForSel = strScriptForSel.concat("\t\t\tselezionati ++;\n");
    		strScriptForSel = strScriptForSel.concat("\t\t\tif (codici_esami_sel==\"\")\n");
    		strScriptForSel = strScriptForSel.concat("\t\t\t{\n");
    		strScriptForSel = strScriptForSel.concat("\t\t\t\tcodici_esami_sel = vettore[i];\n");
    		strScriptForSel = strScriptForSel.concat("\t\t\t}\n");
    		strScriptForSel = strScriptForSel.concat("\t\t\telse\n");
    		strScriptForSel = strScriptForSel.concat("\t\t\t{\n");
    		strScriptForSel = strScriptForSel.concat("\t\t\t\tcodici_esami_sel = codici_esami_sel + '*' + vettore[i];\n");
    		strScriptForSel = strScriptForSel.concat("\t\t\t}\n");
    		strScriptForSel = strScriptForSel.concat("\t\t}\n");
    		strScriptForSel = strScriptForSel.concat("\t}\n");
    		strScriptForSel = strScriptForSel.concat("\treturn codici_esami_sel;\n");
    		strScriptForSel = strScriptForSel.concat("}\n");
    	
    		strScriptForSel = strScriptForSel.concat("</SCRIPT>");
  	 	}
  	 	
  	 	return strScriptForSel;
  	}


}
