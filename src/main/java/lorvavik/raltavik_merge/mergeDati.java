/*
 * Holds one patient's registry fields and exam list for the merge page. loadDati fills the fields
 * from the first row of a result set. getEsami then uses m_iden to query VIEW_ACCORPA twice: a
 * count sizes a_esami, and a select fills it. getEsami therefore only does work after a successful
 * loadDati; with an empty m_iden it does nothing and returns false. SQL errors are kept in
 * msg_errore, which getErrore returns, and are also printed to standard output.
 */
package lorvavik.raltavik_merge;

import raltavik.sql.SqlQueryException;

import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.raltavik_function.str.functionStr;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;

public class mergeDati extends functionStr  implements Serializable{
	
	private static final long   	serialVersionUID 	= 1000;
    
	private String	msg_errore 		= null;
	
	public  String  m_iden   		= null;
	public  String  m_nominativo	= null;
	public  String  m_data  		= null;
	public  String  m_cod_fisc  	= null;
	public  String  m_tessera		= null;	
	public  String  m_id_patient	= null;	
	/**
	 * Each row is {exam IDEN, display text}. It starts as a zero-length array, so callers can test
	 * its length without a null check.
	 */
	public  String[][] a_esami 		= null;

    public mergeDati(){

    	initDati();
    }
	public void initDati(){
		
		msg_errore  	= new String("");
		m_iden   		= new String("");
		m_nominativo 	= new String("");
		m_data 			= new String("");
		m_cod_fisc  	= new String("");
		m_tessera		= new String("");
		m_id_patient	= new String("");
		a_esami 		= new String[0][2];
		
	}

	/**
	 * Reads only the first row. Returns false when the result set is null, has no rows, or throws;
	 * in the last case the message is kept for getErrore.
	 */
	public boolean loadDati(ResultSet iresult_set){
		
		boolean caricato = false;
		
		if (iresult_set != null){
			
			try {
			
				if (iresult_set.next()){								
					
					m_iden        = verifica_dato(iresult_set.getInt("IDEN"), iresult_set.wasNull());					
					// The name is surname and first name joined by one space, each trimmed.
					m_nominativo 	= verifica_dato(iresult_set.getString("COGN")).trim() + " " + verifica_dato(iresult_set.getString("NOME")).trim();
					m_data 			= formatta_data(verifica_dato(iresult_set.getString("DATA")).trim());
					m_cod_fisc  	= verifica_dato(iresult_set.getString("COD_FISC"));
					m_tessera		= verifica_dato(iresult_set.getString("TESSERA_SANITARIA"));
					m_id_patient	= verifica_dato(iresult_set.getString("ID_PAZ_DICOM"));
					caricato = true;
				}
				
			} catch (SQLException e) {
				
				msg_errore = e.getMessage();
				System.out.println(msg_errore);
			}
		}
		
		return caricato;
	}
	
	
	public String getErrore(){
		
		return msg_errore;
	}
	
	/**
	 * Returns true only when both queries finish. On failure the message is stored and a_esami
	 * keeps whatever size it was given.
	 */
	public boolean getEsami(functionObj iCambio){
		
		String lStato = new String("");		
		functionDB lDb = new functionDB(iCambio);
		ResultSet lResult_set = null;		
		boolean esci = false;
		int index=0;

		if (m_iden.equalsIgnoreCase("") == false){					
			try {
    			lResult_set = lDb.openRs("select count(*) from VIEW_ACCORPA" + " where IDEN_ANAG = " + m_iden);
    			if (lResult_set.next()) {
    				
    				index = lResult_set.getInt(1);
    			}
    			lDb.close(lResult_set);
    			lResult_set = null;
    			// The array is sized from the count, and index is reset so that the second query
    			// fills it from row 0.
    			a_esami = new String[index][2];
				index=0;
    			lResult_set = lDb.openRs("select * from VIEW_ACCORPA" + " where IDEN_ANAG = " + m_iden);
    			while (lResult_set.next()) {
    					
    				// The display text is date, two spaces, STATO, five spaces, COD_ESA, two
    				// spaces, DESCR, with the spaces written as HTML non-breaking spaces.
    				lStato = formatta_data(verifica_dato(lResult_set.getString("DAT_ESA")));
    				lStato += "&nbsp&nbsp";
    				lStato += verifica_dato(lResult_set.getString("STATO"));
    				lStato += "&nbsp&nbsp&nbsp&nbsp&nbsp";
    				lStato += verifica_dato(lResult_set.getString("COD_ESA"));
    				lStato += "&nbsp&nbsp";
    				lStato += verifica_dato(lResult_set.getString("DESCR"));
					
    				a_esami[index][0] = verifica_dato(lResult_set.getInt("IDEN"), lResult_set.wasNull());
    				a_esami[index][1] = lStato;
    					
    				index++;
    			}
    			lDb.close(lResult_set);
    			lResult_set = null;
	    		esci = true;
			} catch (SQLException e) {
				msg_errore = e.getMessage();
				System.out.println(msg_errore);
			}catch (SqlQueryException e) {
				msg_errore = e.getMessage();
				System.out.println(msg_errore);
			} finally {
				// On the normal path the result set was already closed and set to null. This close
				// runs only when an exception left it open.
				if (lResult_set != null) {
					try {
						lDb.close(lResult_set);
					} catch (Exception ex) {
						System.out.println(ex.getMessage());
					}
				}
			}
		}			
		return esci;
	}	
}
