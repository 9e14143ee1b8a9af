package obdaTro.dati.components;

import core.database.UtilityLobs;

import obdaTro.dati.icomponents.idbConnection;

import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.CLOB;

public class dbConnectionConfig implements idbConnection {
	/**
	 * Name of the database collection type used for every "A" binding and ARRAY OUT parameter;
	 * values passed with type "A" must be String[].
	 */
	private final String NOME_ARRAY = "ARRAY_HASH";
	
	/**
	 * Supplied from outside through setConnection; this class never closes it.
	 */
	protected Connection connessione = null;
	/**
	 * Holds only the most recent result set: each getResultSet call replaces it, so
	 * closeResultSet() acts on the latest query only.
	 */
	private ResultSet rs = null;
	private Statement stmt = null;
	
	/**
	 * Permette di impostare un Object di tipo Connection dall'esterno. 
	 **/
	public void setConnection(Connection c){
		this.connessione=c;
	}
	
	/**
	 * Restituisce la Connection
	 * 
	 * <li>
	 * 	A null se la connessione NON ESISTE.
	 * </li>
	 * <li>
	 * 	Altrimenti un object di tipo Connessione
	 * </li>
	 */
	public Connection getConnection(){
		return connessione;
	}
	
	/**
	 * Restituisce true o false se la connessione è stata creata oppure no.
	 */
	public boolean isEmptyConnection(){
		return (connessione==null);
	}
	
	
	/**
	 * Imposta le informazioni di contesto del modulo e del client corrente
	 * 
	 * @param nomeModulo
	 * @param moduloAzione
	 * @param nomeClientInfo
	 */
	public void setInfoContext(String nomeModulo,String moduloAzione,String nomeClientInfo){
		
		try{
			// An existing non-blank session module overrides the nomeModulo argument, so the
			// passed name is used only when the session has none. A failed read is ignored so the
			// module and identifier are still set below.
			getResultSet("select SYS_CONTEXT('USERENV', 'MODULE') MODULO from dual");
			if(rs.next() && rs.getString("MODULO")!=null && !rs.getString("MODULO").trim().equals("")) nomeModulo=rs.getString("MODULO").trim();
			closeResultSet();
		}catch(SQLException sql){
		}
		
		try {
			// Runs after the read above so the module already on the session is kept.
			callStoredProcedure("DBMS_APPLICATION_INFO.SET_MODULE(:module, :action)",new Object[]{nomeModulo,moduloAzione},
					new String[][]{{"module","S"},{"action","S"}});
			callStoredProcedure("DBMS_SESSION.SET_IDENTIFIER(:client)",new Object[]{nomeClientInfo},
					new String[][]{{"client","S"}});
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Restituisce il ResultSet.
	 */
	public ResultSet getResultSet(){
		return rs;
	}
	
	/**
	 * Restituisce il ResultSet
	 * @param sql
	 * @return
	 * @throws SQLException
	 */
	public ResultSet getResultSet(String sql)throws SQLException{
		// ResultSet.CONCUR_READ_ONLY: I valori possono essere SOLO ed ESCLUSIVAMENTE LETTI;
		// ResultSet.TYPE_SCROLL_INSENSITIVE : Cioè ogni volta che sposterò il PUNTATORE dall'inizio alla fine
		// del recordSet rappresentato dalla QUERY i dati NON saranno soggetti
		// a cambiamenti privi di controllo.
		Statement st=connessione.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
		boolean eseguita=false;
		try{
		this.rs=st.executeQuery(sql);
		eseguita=true;
		}finally{
			if(!eseguita){try{st.close();}catch(SQLException sqlTS){}}
		}
		return getResultSet();
	}
	
	/**
	 * Restituisce il ResultSet
	 * @param sql
	 * @param valori
	 * @param specificaValori
	 * @return
	 * @throws SQLException
	 */
	public ResultSet getResultSet(String sql,Object[] valori,String[] specificaValori)throws SQLException{
		PreparedStatement ps=null;
		ps= connessione.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
		boolean eseguita=false;
		try{
		
		// Stops at the shorter of the two arrays, so extra values or codes are ignored. Only "S"
		// and "L" bind; any other code leaves that position unbound. JDBC positions start at 1,
		// hence i+1.
		for(int i=0;i<valori.length && i<specificaValori.length;i++){
			// String.valueOf turns a null value into the text "null". For "L" the value is parsed
			// from its text, so a non-numeric value throws NumberFormatException.
			if(specificaValori[i].equals("S")){ps.setString(i+1,String.valueOf(valori[i]));}
			else if(specificaValori[i].equals("L")){ps.setLong(i+1, Long.valueOf(String.valueOf(valori[i])));}
		}
		
		this.rs=ps.executeQuery();
		eseguita=true;
		}finally{
			if(!eseguita){try{ps.close();}catch(SQLException sqlTS){}}
		}
		return getResultSet();
	}
	
	/**
	 * Restituisce il ResultSet
	 * @param sql
	 * @param valori
	 * @param specificaValori
	 * @return
	 * @throws SQLException
	 */
	public ResultSet getResultSet(String sql,Object[] valori,String[][] specificaValori)throws SQLException{
		OraclePreparedStatement ps=null;
		CLOB c0=null;
		List<CLOB> clobTemporanei=new ArrayList<CLOB>();
		boolean eseguita=false;
		
		ps = (OraclePreparedStatement)connessione.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
		try{
				
		// Each entry is {bind name, type}; binding is by name, so the array order need not match
		// placeholder order. "A" needs a String[] value and "C" a String.
		for(int i=0;i<valori.length && i<specificaValori.length;i++){
			if(specificaValori[i][1].equals("S")){ps.setStringAtName(specificaValori[i][0],String.valueOf(valori[i]));}
			else if(specificaValori[i][1].equals("L")){ps.setLongAtName(specificaValori[i][0],Long.valueOf(String.valueOf(valori[i])));}
			else if(specificaValori[i][1].equals("F")){ps.setFloatAtName(specificaValori[i][0],Float.valueOf(String.valueOf(valori[i])));}
			else if(specificaValori[i][1].equals("A")){ps.setARRAYAtName(specificaValori[i][0], new ARRAY(ArrayDescriptor.createDescriptor(NOME_ARRAY,connessione), connessione,(String[])valori[i]));}
			else if(specificaValori[i][1].equals("C")){
				// Temporary session CLOB that must stay valid until executeQuery runs, so it is
				// freed only after execution.
				c0=CLOB.createTemporary(connessione, false, CLOB.DURATION_SESSION);
				clobTemporanei.add(c0);
				c0.putString(1L, (String)valori[i]);
				ps.setCLOBAtName(specificaValori[i][0], c0);
			}
			
		}
		
		// Rows fetched per round trip to the database.
		ps.setFetchSize(600);
		this.rs=ps.executeQuery();
		eseguita=true;
		}finally{
			if(!eseguita){try{ps.close();}catch(SQLException sqlTS){}}
			for(CLOB c:clobTemporanei){UtilityLobs.freeClob(c);}
		}
		return getResultSet();
	}
	
	/**
	 * Esegue una stored senza parametri
	 * @param sql         Funzione/Stored eseguita, senza i delimitatori { call ... }
	 *  @throws SQLException
	 */
	public void callStoredProcedure(String sql)throws SQLException{
		// Empty arrays make both loops no-ops, so nothing is bound and no OUT value is read back.
		this.callStoredProcedure(sql, new Object[]{}, new String[][]{});
	}
	
	/**
	 * Esegue una stored
	 * @param sql             Funzione/Stored eseguita, senza i delimitatori { call ... }
	 * @param valori          Valori dei parametri; i valori OUT vengono scritti nelle stesse posizioni
	 * @param specificaValori Per ogni parametro {nome,tipo[,verso]}<br>
	 * 						nome: nome del parametro oppure "?" per il parametro posizionale<br>
	 * 						tipo: "S":VarChar "L":Long "F":Float "A":ARRAY "C":CLOB<br>
	 * 						verso: "I":IN "O":OUT (se assente il parametro è IN)
	 * @throws SQLException
	 */
	public void callStoredProcedure(String sql,Object[] valori,String[][] specificaValori)throws SQLException{
		OracleCallableStatement ps=null;
		int nreturn=0;
		
		// questa stored procedureha IN e OUT
		try{
			// The caller passes the body without braces, e.g. ":ret := PKG.F(:a)" or "PKG.P(:a,
			// :b)"; the JDBC call escape is added here.
			ps = (OracleCallableStatement)connessione.prepareCall("{call " + sql + "}");
					
			for(int z=0;z<valori.length && z<specificaValori.length;z++){
				
				// Solo OUT
				if(specificaValori[z].length==3 && specificaValori[z][2].indexOf("O")>=0){
					// registro i valori out
					nreturn++;
					
					// Verifico se è una funzione
					if(sql.indexOf(":=")>0 && z==0){
						// VARCHAR OUT values are registered with a maximum length of 2000.
						if(specificaValori[z][1].equals("S")){ps.registerOutParameter(1, java.sql.Types.VARCHAR,0,2000);}
						else if(specificaValori[z][1].equals("L")){ps.registerOutParameter(1,java.sql.Types.INTEGER);}
						else if(specificaValori[z][1].equals("F")){ps.registerOutParameter(1,java.sql.Types.FLOAT);}
						else if(specificaValori[z][1].equals("A")){ps.registerOutParameter(1, java.sql.Types.ARRAY,NOME_ARRAY);}
						else if(specificaValori[z][1].equals("C")){ps.registerOutParameter(1, java.sql.Types.CLOB);}
					}
					else{
						// Name "?" means positional: the entry's index z maps to placeholder z+1,
						// so positional entries must sit at the same index as their placeholder.
						if(!specificaValori[z][0].equals("?")){
							if(specificaValori[z][1].equals("S")){ps.registerOutParameter(specificaValori[z][0], java.sql.Types.VARCHAR,0,2000);}
							else if(specificaValori[z][1].equals("L")){ps.registerOutParameter(specificaValori[z][0],java.sql.Types.INTEGER);}
							else if(specificaValori[z][1].equals("F")){ps.registerOutParameter(specificaValori[z][0],java.sql.Types.FLOAT);}
							else if(specificaValori[z][1].equals("A")){ps.registerOutParameter(specificaValori[z][0], java.sql.Types.ARRAY,NOME_ARRAY);}
							else if(specificaValori[z][1].equals("C")){ps.registerOutParameter(specificaValori[z][0], java.sql.Types.CLOB);}
						}else{
							// Parametro posizionale
							if(specificaValori[z][1].equals("S")){ps.registerOutParameter(z+1, java.sql.Types.VARCHAR,0,2000);}
							else if(specificaValori[z][1].equals("L")){ps.registerOutParameter(z+1,java.sql.Types.INTEGER);}
							else if(specificaValori[z][1].equals("F")){ps.registerOutParameter(z+1,java.sql.Types.FLOAT);}
							else if(specificaValori[z][1].equals("A")){ps.registerOutParameter(z+1, java.sql.Types.ARRAY,NOME_ARRAY);}
							else if(specificaValori[z][1].equals("C")){ps.registerOutParameter(z+1, java.sql.Types.CLOB);}
						}
					}
				}
												
				// Solo IN
				if(specificaValori[z].length==2 || (specificaValori[z].length==3 && specificaValori[z][2].indexOf("I")>=0)){
					// Eseguo il set con il nome del parametro IN e l'oggetto Callable Statement non utilizza il puntatore
					if(!specificaValori[z][0].equals("?")){
						// IN binding covers only "S", "L", "F" and "A"; a "C" entry is not bound
						// as IN.
						if(specificaValori[z][1].equals("S")){ps.setStringAtName(specificaValori[z][0],String.valueOf(valori[z]));}
						else if(specificaValori[z][1].equals("L")){ps.setLongAtName(specificaValori[z][0],Long.valueOf(String.valueOf(valori[z])));}
						else if(specificaValori[z][1].equals("F")){ps.setFloatAtName(specificaValori[z][0],Float.valueOf(String.valueOf(valori[z])));}
						else if(specificaValori[z][1].equals("A")){ps.setARRAYAtName(specificaValori[z][0], new ARRAY(ArrayDescriptor.createDescriptor(NOME_ARRAY,connessione), connessione,(String[])valori[z]));}
					}else{
						// IN 
						if(specificaValori[z][1].equals("S")){ps.setString(z+1, String.valueOf(valori[z]));}
						else if(specificaValori[z][1].equals("L")){ps.setLong(z+1, Long.valueOf(String.valueOf(valori[z])));}
						else if(specificaValori[z][1].equals("F")){ps.setFloat(z+1,Float.valueOf(String.valueOf(valori[z])));}
						else if(specificaValori[z][1].equals("A")){ps.setARRAY(z+1, new ARRAY(ArrayDescriptor.createDescriptor(NOME_ARRAY,connessione), connessione,(String[])valori[z]));}
					}
				}
			}
			
			//Eseguo la stored procedure
			ps.executeUpdate();
			
			//Leggo i valori in uscita
			if(nreturn>0){
				// OUT values are written back into valori at the same index, so the caller's array
				// is changed in place.
				for(int z=0;z<valori.length && z<specificaValori.length;z++){
					
					// Solo OUT
						if(specificaValori[z].length==3 && specificaValori[z][2].indexOf("O")>=0){
							// Verifico se è una funzione
							if(sql.indexOf(":=")>0 && z==0){
								if(specificaValori[z][1].equals("S")){valori[z]=ps.getString(1);}
								else if(specificaValori[z][1].equals("L")){valori[z]=Long.valueOf(String.valueOf(ps.getLong(1)));}
								else if(specificaValori[z][1].equals("F")){valori[z]=Float.valueOf(String.valueOf(ps.getFloat(1)));}
								else if(specificaValori[z][1].equals("A")){valori[z]=(String[]) ps.getArray(1).getArray();}
								else if(specificaValori[z][1].equals("C")){
									try{
										// Only the first 50000 characters of a CLOB result are
										// kept; the LOB is freed in finally even if the read
										// fails.
										valori[z]=ps.getClob(1).getSubString(1L, 50000);
									}finally{
										UtilityLobs.freeClob(ps.getClob(1));
									}
								}
							}
							else{
								if(!specificaValori[z][0].equals("?")){
									if(specificaValori[z][1].equals("S")){valori[z]=ps.getString(specificaValori[z][0]);}
									else if(specificaValori[z][1].equals("L")){valori[z]=Long.valueOf(String.valueOf(ps.getLong(specificaValori[z][0])));}
									else if(specificaValori[z][1].equals("F")){valori[z]=Float.valueOf(String.valueOf(ps.getFloat(specificaValori[z][0])));}
									else if(specificaValori[z][1].equals("A")){valori[z]=(String[]) ps.getArray(specificaValori[z][0]).getArray();}
									else if(specificaValori[z][1].equals("C")){
										try{
											valori[z]=ps.getClob(specificaValori[z][0]).getSubString(1L, 50000);
										}finally{
											UtilityLobs.freeClob(ps.getClob(specificaValori[z][0]));
										}
									}
								}else{
									// Parametro posizionale
									if(specificaValori[z][1].equals("S")){valori[z]=ps.getString(z+1);}
									else if(specificaValori[z][1].equals("L")){valori[z]=Long.valueOf(String.valueOf(ps.getLong(z+1)));}
									else if(specificaValori[z][1].equals("F")){valori[z]=Float.valueOf(String.valueOf(ps.getFloat(z+1)));}
									else if(specificaValori[z][1].equals("A")){valori[z]=(String[]) ps.getArray(z+1).getArray();}
									else if(specificaValori[z][1].equals("C")){
										try{
											valori[z]=ps.getClob(z+1).getSubString(1L, 50000);
										}finally{
											UtilityLobs.freeClob(ps.getClob(z+1));
										}
									}
								}
							}
						}
				}
			}
		
		}catch(SQLException sql2){
			// Rethrown unchanged; the finally block still closes the statement.
			throw sql2;
		}finally{
			// Chiudo l'oggetto CallableStatement
			try{if(ps!=null)ps.close();}catch(SQLException sqlTS){}finally{ps=null;}			
		}
		
	}
	
	
	
	/**
	 * Chiude ed il resultSet aperto.
	 * @throws SQLException
	 */
	public void closeResultSet()throws SQLException{
		closeResultSet(this.rs);
	}
	
	/**
	 * Procede alla chiusura ('Rilascio') dell'oggetto object di tipo ResultSet
	 * @param object
	 * @throws SQLException
	 */
	public void closeResultSet(ResultSet object)throws SQLException{
		// The owning statement is closed first, so it is not left open after the result set is
		// closed.
		if(object!=null){closeStatement(object.getStatement());object.close();object=null;}
	}
	
	/**
	 * Restituire l'oggetto object di tipo statent
	 * @return stmt
	 * @throws SQLException
	 */
	public Statement getStatement()throws SQLException{
		// Creates a new statement on every call, replacing stmt; returns null when no connection
		// is set.
		stmt=!isEmptyConnection()?getConnection().createStatement():null;
		return this.stmt;
	}
	
	/**
	 * Chiude lo Statement passato.
	 * @throws SQLException
	 */
	public void closeStatement(Statement object)throws SQLException{		
		if(object!=null){object.close();}
	}
	
	/**
	 * Chiude lo Statement aperto.
	 * @throws SQLException
	 */
	public void closeStatement()throws SQLException{
		closeStatement(this.stmt);
	}
}
