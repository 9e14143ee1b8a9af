/*
 * Loads rows of the WEB table into a fixed pool of 100 reusable CWebData slots and writes column
 * changes back to that table. Each loadData variant first resets the pool with clearData. It then
 * builds a SELECT limited to rows with attivo 'S' and DELETED 'N' and copies up to MAXUSER rows,
 * in WEBUSER order, through fillStruct, which maps each column onto one slot. m_iNumRecLoad is the
 * shared state that tells getData how many slots belong to the latest load, so callers read
 * results after a load and before the next one. updateData runs a single UPDATE built from a field
 * list, with its own commit or rollback on the connection held by m_db.
 */
package raltavik.a_sql;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * Holds query results as instance state, so one instance serves one load at a time. A new load
 * overwrites the slots the previous one filled, including objects already handed out by getData.
 */
public class CWeb {
	/**
	 * Capacity of the slot pool. A query returning more rows keeps only the first 100 in WEBUSER
	 * order and drops the rest without error.
	 */
	private static final int MAXUSER = 100;
	/**
	 * Number of slots, counted from index 0, filled by the latest load. It is 0 after clearData,
	 * when no query ran, and when a load failed before finishing.
	 */
	private int		m_iNumRecLoad=0;
	/**
	 * Database wrapper whose connection every query and update in this class uses.
	 */
	private CDataBase m_db=null;
	/**
	 * Slot array created once in the constructor; its CWebData objects are reused across loads
	 * rather than reallocated.
	 */
	private CWebData   m_wDati[]=null;
	
	/**
	 * Keeps the caller's CDataBase reference, so the connection is shared with whatever else holds
	 * that wrapper.
	 */
	public CWeb( CDataBase db ){
		// Every slot gets an object up front, so clearData and fillStruct can write fields without
		// null checks.
		m_wDati = new CWebData[MAXUSER];
		for (int i=0;i<MAXUSER;i++) m_wDati[i]=new CWebData();
		m_db = db;
	}
	
	/**
	 * Builds its own CDataBase around the given connection and database type; the pool is set up
	 * the same way as in the other constructor.
	 */
	public CWeb( Connection con, int tipoDb ){
		m_wDati = new CWebData[MAXUSER];
		for (int i=0;i<MAXUSER;i++) m_wDati[i]=new CWebData();
		m_db = new CDataBase( con, tipoDb );
	}
	
	/**
	 * Loads users by name. With bLikeWebUser true it matches every WEBUSER that starts with
	 * webUser; otherwise it matches only the exact name. When bLikeWebUser is false and webUser is
	 * empty, no query runs and the count stays 0. With bLikeWebUser true and webUser empty, the
	 * pattern becomes '%', which selects every active, non-deleted row up to the 100-slot cap.
	 */
	public void loadData( String webUser, boolean bLikeWebUser )throws ISQLException {
		String strSql=new String("");
		// Clearing before the query means a failure anywhere below leaves no slots visible through
		// getData.
		clearData();
		try{
			// A null webUser with bLikeWebUser false fails here with a NullPointerException, which
			// the outer catch turns into an ISQLException.
			if( bLikeWebUser || webUser.compareTo("")!=0 ){		
				// The name is concatenated between single quotes in the SQL text, so it is first
				// passed through CSqlUtil.raddoppiaApici. The LIKE form then appends % to make a
				// prefix match: webUser ab gives WEBUSER LIKE 'ab%'.
				webUser=CSqlUtil.raddoppiaApici(webUser);
				if( bLikeWebUser ) strSql ="SELECT * FROM WEB WHERE attivo = 'S' and DELETED='N' AND WEBUSER LIKE '"+webUser+"%' ORDER BY WEBUSER";
				else strSql ="SELECT * FROM WEB WHERE  attivo = 'S' and DELETED='N' AND WEBUSER='"+webUser+"' ORDER BY WEBUSER";
				// Statement and result set are local to this call and are released in the finally
				// below, whether the loop ends normally or fillStruct throws.
				Statement stmt = m_db.getConnection().createStatement();
				ResultSet rs = null;
				try{
					rs = stmt.executeQuery(strSql);
					int idx=0;
					// Reset again so that if fillStruct throws partway, the count stays 0 and the
					// partly written slots are not exposed.
					m_iNumRecLoad=0;
					// rs.next() is evaluated before the cap test, so on a 101st row the cursor
					// moves once more and then the loop stops. idx ends at the smaller of the row
					// count and 100.
					while ( rs.next() && idx<MAXUSER ){
						fillStruct(rs, idx);
						idx++;
					}
					// Set only after every row was copied. For 3 matching rows idx is 3, and
					// getData accepts indices 0 to 2.
					m_iNumRecLoad=idx;
				}finally{
					// The nested finally makes stmt.close() run even when rs.close() throws.
					try{ if( rs!=null ) rs.close(); }finally{ stmt.close(); }
				}
				stmt = null;
				rs=null;
			}
		}catch( Exception e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
	}

	/**
	 * Loads users by group; a negative iIDEN_GROUP runs nothing and leaves the count at 0.
	 * bCompreso selects rows in exactly that group and takes precedence over bVuoto. Otherwise
	 * bVuoto selects rows with no group (NULL or -1), whatever id was passed. With both false it
	 * selects rows outside the group: iIDEN_GROUP 5 gives IDEN_GROUP IS NULL OR IDEN_GROUP<>5.
	 */
	public void loadData( int iIDEN_GROUP, boolean bCompreso, boolean bVuoto )throws ISQLException {
		String strSql=new String("");
		clearData();
		try{
			if( iIDEN_GROUP>=0 ){		
				if( bCompreso )
					strSql ="SELECT * FROM WEB WHERE attivo = 'S' and DELETED='N' AND IDEN_GROUP="+String.valueOf(iIDEN_GROUP);
				else if( bVuoto ) strSql ="SELECT * FROM WEB WHERE  attivo = 'S' and DELETED='N' AND (IDEN_GROUP IS NULL OR IDEN_GROUP=-1)";
				else strSql ="SELECT * FROM WEB WHERE  attivo = 'S' and DELETED='N' AND (IDEN_GROUP IS NULL OR IDEN_GROUP<>"+String.valueOf(iIDEN_GROUP)+")";
				// ORDER BY is appended after whichever filter was chosen, so the 100 rows kept by
				// the loop below are the first ones by WEBUSER.
				strSql+=" ORDER BY WEBUSER";
				// The id is an int, so it is concatenated without quoting. The fetch, count and
				// cleanup below follow the same rules as the name-based load.
				Statement stmt = m_db.getConnection().createStatement();
				ResultSet rs = null;
				try{
					rs = stmt.executeQuery(strSql);
					int idx=0;
					m_iNumRecLoad=0;
					// Same cap as the name-based load: rows past the 100th are skipped.
					while ( rs.next() && idx<MAXUSER ){
						fillStruct(rs, idx);
						idx++;
					}
					m_iNumRecLoad=idx;
				}finally{
					try{ if( rs!=null ) rs.close(); }finally{ stmt.close(); }
				}
				stmt = null;
				rs=null;
			}
		}catch( Exception e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
	}

	/**
	 * Exact-name lookup; the first matching row, if any, is at index 0 after the call. The
	 * exception from the two-argument form is printed a second time here and rethrown unchanged.
	 */
	public void loadData( String webUser )throws ISQLException {
		try{
			loadData( webUser, false );
		}catch( ISQLException e){ 
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Resets the count and a handful of identity fields in every slot: ids to -1, ATTIVO to S and
	 * the other listed strings to empty. Other CWebData fields keep their previous values. For
	 * slots below the count this does not matter, because fillStruct rewrites every field it maps
	 * for each loaded row.
	 */
	private void clearData(){
		m_iNumRecLoad=0;
		for(int i=0;i<MAXUSER;i++){
			m_wDati[i].m_iIDEN=-1;
			m_wDati[i].m_iIDEN_GROUP=-1;
			m_wDati[i].m_strWEBUSER="";
			m_wDati[i].m_strWEBPASSWORD="";
			m_wDati[i].m_strATTIVO="S";
			m_wDati[i].m_strLIVELLO="";
			m_wDati[i].m_strTIPO="";
		}
	}
	
	/**
	 * Copies one result row into slot iIdx, reading each column by name. Integer columns use
	 * getInt, which yields 0 for SQL NULL, so wasNull is checked and NULL becomes -1: a NULL COPIE
	 * gives m_iCOPIE -1, while a stored 0 stays 0. String columns are trimmed only when not NULL,
	 * so a NULL column leaves the field null rather than the empty string clearData set. Each
	 * wasNull call must follow the get it refers to, since it reports only the most recently read
	 * column.
	 */
	private void fillStruct(ResultSet rs, int iIdx)throws ISQLException
	{
		try
		{
			// Each column has its own try block, but every one rethrows. A missing column or read
			// error stops the copy at that column and leaves the later fields of the slot
			// unchanged; the caller then keeps the count at 0.
			m_wDati[iIdx].m_iCOPIE =rs.getInt("COPIE");
			if( rs.wasNull() ) m_wDati[iIdx].m_iCOPIE=-1;
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_iDEFAULT_MACCH =rs.getInt("DEFAULT_MACCH");
			if( rs.wasNull() ) m_wDati[iIdx].m_iDEFAULT_MACCH=-1;
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_iFILTRO_ESA_ACC =rs.getInt("FILTRO_ESA_ACC");
			if( rs.wasNull() ) m_wDati[iIdx].m_iFILTRO_ESA_ACC=-1;
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_iFILTRO_ORD_WKL =rs.getInt("FILTRO_ORD_WKL");
			if( rs.wasNull() ) m_wDati[iIdx].m_iFILTRO_ORD_WKL=-1;
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_iFILTRO_REF_WKL =rs.getInt("FILTRO_REF_WKL");
			if( rs.wasNull() ) m_wDati[iIdx].m_iFILTRO_REF_WKL=-1;
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_iFILTRO_SALA_CONS_PREN =rs.getInt("FILTRO_SALA_CONS_PREN");
			if( rs.wasNull() ) m_wDati[iIdx].m_iFILTRO_SALA_CONS_PREN=-1;
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			// IDEN and IDEN_GROUP are among the fields clearData resets, and they use the same -1
			// for NULL. A -1 here means either a cleared slot or a row with no value.
			m_wDati[iIdx].m_iIDEN =rs.getInt("IDEN");
			if( rs.wasNull() ) m_wDati[iIdx].m_iIDEN=-1;
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_iIDEN_GROUP =rs.getInt("IDEN_GROUP");
			if( rs.wasNull() ) m_wDati[iIdx].m_iIDEN_GROUP=-1;
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_iIDEN_PER =rs.getInt("IDEN_PER");
			if( rs.wasNull() ) m_wDati[iIdx].m_iIDEN_PER=-1;
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_iIDEN_PRO =rs.getInt("IDEN_PRO");
			if( rs.wasNull() ) m_wDati[iIdx].m_iIDEN_PRO=-1;
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_iMG_MAGAZZINO =rs.getInt("MG_MAGAZZINO");
			if( rs.wasNull() ) m_wDati[iIdx].m_iMG_MAGAZZINO=-1;
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_iMINUTI_PRIMA =rs.getInt("MINUTI_PRIMA");
			if( rs.wasNull() ) m_wDati[iIdx].m_iMINUTI_PRIMA=-1;
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_iNUM_ETI_COM =rs.getInt("NUM_ETI_COM");
			if( rs.wasNull() ) m_wDati[iIdx].m_iNUM_ETI_COM=-1;
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_iNUM_ETI_NOR =rs.getInt("NUM_ETI_NOR");
			if( rs.wasNull() ) m_wDati[iIdx].m_iNUM_ETI_NOR=-1;
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strABILITA_RIC_REMOTA = rs.getString("ABILITA_RIC_REMOTA");
			// getString returns null for SQL NULL, so trim() runs only after wasNull confirms a
			// value; calling it on a NULL column would throw a NullPointerException. A stored ' S
			// ' becomes 'S'.
			if( !rs.wasNull() ) m_wDati[iIdx].m_strABILITA_RIC_REMOTA=m_wDati[iIdx].m_strABILITA_RIC_REMOTA.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strACCESSO_LIBERO = rs.getString("ACCESSO_LIBERO");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strACCESSO_LIBERO=m_wDati[iIdx].m_strACCESSO_LIBERO.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strATTIVO = rs.getString("ATTIVO");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strATTIVO=m_wDati[iIdx].m_strATTIVO.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strCART_INT = rs.getString("CART_INT");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strCART_INT=m_wDati[iIdx].m_strCART_INT.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strCOD_OPE = rs.getString("COD_OPE");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strCOD_OPE=m_wDati[iIdx].m_strCOD_OPE.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strCOD_PER = rs.getString("COD_PER");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strCOD_PER=m_wDati[iIdx].m_strCOD_PER.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strCOD_PRO = rs.getString("COD_PRO");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strCOD_PRO=m_wDati[iIdx].m_strCOD_PRO.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strCODICE_SMART_CARD = rs.getString("CODICE_SMART_CARD");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strCODICE_SMART_CARD=m_wDati[iIdx].m_strCODICE_SMART_CARD.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strDELETED = rs.getString("DELETED");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strDELETED=m_wDati[iIdx].m_strDELETED.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strDESCR = rs.getString("DESCR");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strDESCR=m_wDati[iIdx].m_strDESCR.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strDSN_FISSO = rs.getString("DSN_FISSO");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strDSN_FISSO=m_wDati[iIdx].m_strDSN_FISSO.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strFILTRO_A_DATA_REF = rs.getString("FILTRO_A_DATA_REF");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strFILTRO_A_DATA_REF=m_wDati[iIdx].m_strFILTRO_A_DATA_REF.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strFILTRO_DADATA_ACC = rs.getString("FILTRO_DADATA_ACC");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strFILTRO_DADATA_ACC=m_wDati[iIdx].m_strFILTRO_DADATA_ACC.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strFILTRO_DADATA_REF = rs.getString("FILTRO_DADATA_REF");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strFILTRO_DADATA_REF=m_wDati[iIdx].m_strFILTRO_DADATA_REF.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strFILTRO_DATA_CONS_PREN = rs.getString("FILTRO_DATA_CONS_PREN");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strFILTRO_DATA_CONS_PREN=m_wDati[iIdx].m_strFILTRO_DATA_CONS_PREN.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strFILTRO_DATA_WKL = rs.getString("FILTRO_DATA_WKL");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strFILTRO_DATA_WKL=m_wDati[iIdx].m_strFILTRO_DATA_WKL.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strFILTRO_METODICA_ACC = rs.getString("FILTRO_METODICA_ACC");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strFILTRO_METODICA_ACC=m_wDati[iIdx].m_strFILTRO_METODICA_ACC.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strFILTRO_METODICA_REF = rs.getString("FILTRO_METODICA_REF");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strFILTRO_METODICA_REF=m_wDati[iIdx].m_strFILTRO_METODICA_REF.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strFILTRO_ORD_ACC = rs.getString("FILTRO_ORD_ACC");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strFILTRO_ORD_ACC=m_wDati[iIdx].m_strFILTRO_ORD_ACC.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strFILTRO_ORD_CONS_PREN = rs.getString("FILTRO_ORD_CONS_PREN");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strFILTRO_ORD_CONS_PREN=m_wDati[iIdx].m_strFILTRO_ORD_CONS_PREN.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strFILTRO_REF_ANA = rs.getString("FILTRO_REF_ANA");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strFILTRO_REF_ANA=m_wDati[iIdx].m_strFILTRO_REF_ANA.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strFILTRO_REFERTA_CON_SOSPESI = rs.getString("FILTRO_REFERTA_CON_SOSPESI");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strFILTRO_REFERTA_CON_SOSPESI=m_wDati[iIdx].m_strFILTRO_REFERTA_CON_SOSPESI.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strFILTRO_RICHIESTE = rs.getString("FILTRO_RICHIESTE");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strFILTRO_RICHIESTE=m_wDati[iIdx].m_strFILTRO_RICHIESTE.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strFILTRO_SCELTA_ESAMI = rs.getString("FILTRO_SCELTA_ESAMI");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strFILTRO_SCELTA_ESAMI=m_wDati[iIdx].m_strFILTRO_SCELTA_ESAMI.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strFILTRO_SELEZIONE_REF = rs.getString("FILTRO_SELEZIONE_REF");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strFILTRO_SELEZIONE_REF=m_wDati[iIdx].m_strFILTRO_SELEZIONE_REF.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strFILTRO_VERSO_ORD_ACC = rs.getString("FILTRO_VERSO_ORD_ACC");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strFILTRO_VERSO_ORD_ACC=m_wDati[iIdx].m_strFILTRO_VERSO_ORD_ACC.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strFILTRO_VERSO_ORD_REF = rs.getString("FILTRO_VERSO_ORD_REF");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strFILTRO_VERSO_ORD_REF=m_wDati[iIdx].m_strFILTRO_VERSO_ORD_REF.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strINT_ETIC = rs.getString("INT_ETIC");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strINT_ETIC=m_wDati[iIdx].m_strINT_ETIC.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strINTESTA_CITTA = rs.getString("INTESTA_CITTA");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strINTESTA_CITTA=m_wDati[iIdx].m_strINTESTA_CITTA.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strINTESTA_REF1 = rs.getString("INTESTA_REF1");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strINTESTA_REF1=m_wDati[iIdx].m_strINTESTA_REF1.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strINTESTA_REF2 = rs.getString("INTESTA_REF2");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strINTESTA_REF2=m_wDati[iIdx].m_strINTESTA_REF2.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strINTESTA_REF3 = rs.getString("INTESTA_REF3");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strINTESTA_REF3=m_wDati[iIdx].m_strINTESTA_REF3.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strINTESTA_REF4 = rs.getString("INTESTA_REF4");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strINTESTA_REF4=m_wDati[iIdx].m_strINTESTA_REF4.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strINTESTA_REF5 = rs.getString("INTESTA_REF5");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strINTESTA_REF5=m_wDati[iIdx].m_strINTESTA_REF5.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strINTESTA_STATISTICHE = rs.getString("INTESTA_STATISTICHE");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strINTESTA_STATISTICHE=m_wDati[iIdx].m_strINTESTA_STATISTICHE.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strIP = rs.getString("IP");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strIP=m_wDati[iIdx].m_strIP.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strLICENZA = rs.getString("LICENZA");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strLICENZA=m_wDati[iIdx].m_strLICENZA.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strLIMITE_RICERCA_ANAG = rs.getString("LIMITE_RICERCA_ANAG");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strLIMITE_RICERCA_ANAG=m_wDati[iIdx].m_strLIMITE_RICERCA_ANAG.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strLINGUA = rs.getString("LINGUA");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strLINGUA=m_wDati[iIdx].m_strLINGUA.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strLIVELLO = rs.getString("LIVELLO");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strLIVELLO=m_wDati[iIdx].m_strLIVELLO.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strMEDST4_LOGINRIS = rs.getString("MEDST4_LOGINRIS");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strMEDST4_LOGINRIS=m_wDati[iIdx].m_strMEDST4_LOGINRIS.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strMG_COD_BAR = rs.getString("MG_COD_BAR");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strMG_COD_BAR=m_wDati[iIdx].m_strMG_COD_BAR.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strNOME_DSN = rs.getString("NOME_DSN");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strNOME_DSN=m_wDati[iIdx].m_strNOME_DSN.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strNOTE = rs.getString("NOTE");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strNOTE=m_wDati[iIdx].m_strNOTE.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strOB_ESECUZIONE = rs.getString("OB_ESECUZIONE");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strOB_ESECUZIONE=m_wDati[iIdx].m_strOB_ESECUZIONE.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strORDIN_PRESTAZIONI = rs.getString("ORDIN_PRESTAZIONI");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strORDIN_PRESTAZIONI=m_wDati[iIdx].m_strORDIN_PRESTAZIONI.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strORDINAM_ESAMI = rs.getString("ORDINAM_ESAMI");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strORDINAM_ESAMI=m_wDati[iIdx].m_strORDINAM_ESAMI.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strPATH_EXCEL = rs.getString("PATH_EXCEL");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strPATH_EXCEL=m_wDati[iIdx].m_strPATH_EXCEL.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strPERMISSIONI_TABELLE = rs.getString("PERMISSIONI_TABELLE");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strPERMISSIONI_TABELLE=m_wDati[iIdx].m_strPERMISSIONI_TABELLE.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strPH_DIMCAR = rs.getString("PH_DIMCAR");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strPH_DIMCAR=m_wDati[iIdx].m_strPH_DIMCAR.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strPRESENTAZIONE = rs.getString("PRESENTAZIONE");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strPRESENTAZIONE=m_wDati[iIdx].m_strPRESENTAZIONE.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strRICHIESTA_NUM_ETI = rs.getString("RICHIESTA_NUM_ETI");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strRICHIESTA_NUM_ETI=m_wDati[iIdx].m_strRICHIESTA_NUM_ETI.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strRICHIESTA_SOLO_TESTO = rs.getString("RICHIESTA_SOLO_TESTO");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strRICHIESTA_SOLO_TESTO=m_wDati[iIdx].m_strRICHIESTA_SOLO_TESTO.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strRICHIESTE_SIO = rs.getString("RICHIESTE_SIO");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strRICHIESTE_SIO=m_wDati[iIdx].m_strRICHIESTE_SIO.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strSBLOCCA_REFERTO = rs.getString("SBLOCCA_REFERTO");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strSBLOCCA_REFERTO=m_wDati[iIdx].m_strSBLOCCA_REFERTO.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strSOLO_TESTO = rs.getString("SOLO_TESTO");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strSOLO_TESTO=m_wDati[iIdx].m_strSOLO_TESTO.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strSTAMPANTE_ETI = rs.getString("STAMPANTE_ETI");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strSTAMPANTE_ETI=m_wDati[iIdx].m_strSTAMPANTE_ETI.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strTABELLA_NOSOLOGICO = rs.getString("TABELLA_NOSOLOGICO");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strTABELLA_NOSOLOGICO=m_wDati[iIdx].m_strTABELLA_NOSOLOGICO.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strTIPO = rs.getString("TIPO");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strTIPO=m_wDati[iIdx].m_strTIPO.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strTIPO_VOCALE = rs.getString("TIPO_VOCALE");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strTIPO_VOCALE=m_wDati[iIdx].m_strTIPO_VOCALE.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strTIPOREFERTODEFAULT = rs.getString("TIPOREFERTODEFAULT");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strTIPOREFERTODEFAULT=m_wDati[iIdx].m_strTIPOREFERTODEFAULT.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strULTIMA_PROVENIENZA = rs.getString("ULTIMA_PROVENIENZA");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strULTIMA_PROVENIENZA=m_wDati[iIdx].m_strULTIMA_PROVENIENZA.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strULTIMO_MED_RESP_INS = rs.getString("ULTIMO_MED_RESP_INS");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strULTIMO_MED_RESP_INS=m_wDati[iIdx].m_strULTIMO_MED_RESP_INS.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strVISUA_ACCETTA_X_WORKLIST = rs.getString("VISUA_ACCETTA_X_WORKLIST");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strVISUA_ACCETTA_X_WORKLIST=m_wDati[iIdx].m_strVISUA_ACCETTA_X_WORKLIST.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strVISUA_LISTA_LAVORO = rs.getString("VISUA_LISTA_LAVORO");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strVISUA_LISTA_LAVORO=m_wDati[iIdx].m_strVISUA_LISTA_LAVORO.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strVISUA_REFERTA_X_ACCETTA = rs.getString("VISUA_REFERTA_X_ACCETTA");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strVISUA_REFERTA_X_ACCETTA=m_wDati[iIdx].m_strVISUA_REFERTA_X_ACCETTA.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strVOCALE_ABILITA = rs.getString("VOCALE_ABILITA");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strVOCALE_ABILITA=m_wDati[iIdx].m_strVOCALE_ABILITA.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			m_wDati[iIdx].m_strVOCALE_PATH_LING = rs.getString("VOCALE_PATH_LING");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strVOCALE_PATH_LING=m_wDati[iIdx].m_strVOCALE_PATH_LING.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			// The password column is copied as stored, only trimmed, alongside the user name;
			// clearData resets it to an empty string between loads.
			m_wDati[iIdx].m_strWEBPASSWORD = rs.getString("WEBPASSWORD");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strWEBPASSWORD=m_wDati[iIdx].m_strWEBPASSWORD.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			// WEBUSER is the sort key of every query, so slot order follows the ascending WEBUSER
			// order returned by the database.
			m_wDati[iIdx].m_strWEBUSER = rs.getString("WEBUSER");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strWEBUSER=m_wDati[iIdx].m_strWEBUSER.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
		try
		{
			// Last column copied; reaching the end of this block means the whole row was mapped
			// and the caller may count the slot.
			m_wDati[iIdx].m_strWORKLIST = rs.getString("WORKLIST");
			if( !rs.wasNull() ) m_wDati[iIdx].m_strWORKLIST=m_wDati[iIdx].m_strWORKLIST.trim();
		}
		catch( SQLException e){ 
			e.printStackTrace();
			throw new ISQLException(e.getMessage()); 
		}
	}
	
	/**
	 * Returns the live slot object, not a copy. Changes made through it alter the pool, and the
	 * next loadData overwrites it in place. Indices outside 0 to count-1 return null: with 2 rows
	 * loaded, getData(2) and getData(-1) both give null.
	 */
	public CWebData getData(int iIdx)
	{
		CWebData tmp = null;
		if( iIdx>=0 && iIdx<m_iNumRecLoad )
			tmp = m_wDati[iIdx];
		return tmp;
	}
	
	/**
	 * Number of valid indices for getData from the latest load; 0 also covers a load that found
	 * nothing or failed.
	 */
	public int getNRecordLoad(){
		return m_iNumRecLoad;
	}
	
	/**
	 * Writes one UPDATE on WEB from a list of CFieldType entries and a WHERE fragment. When either
	 * argument is null, nothing runs and no error is raised. The fragment is appended verbatim, so
	 * it must be valid SQL with its own quoting, and an empty fragment updates every row of WEB.
	 * The loaded slots are not refreshed afterwards; call loadData again to see the new values.
	 */
	public void updateData(ArrayList fields, String strCondition)
	throws ISQLException{
		CFieldType ft = null;
		String strSql = new String("");
		if( fields!=null && strCondition!=null ){
			// Builds the SET list, adding a comma and space before every assignment after the
			// first: a numeric COPIE of 2 and a string LINGUA of it yield COPIE=2, LINGUA='it'.
			// The cast to CFieldType happens outside the try below, so a list holding other
			// objects fails with ClassCastException rather than ISQLException.
			for( int i=0; i<fields.size(); i++ ){
				ft=(CFieldType)fields.get(i);
				if( strSql.compareTo("")!=0 ) strSql+=", ";
				// type 1: numeric value, type 0: quoted text value
				if( ft.getFieldType()==CFieldType.TYPE_NUMERIC ) strSql+=ft.getFieldName()+"="+ft.getValue();
				else if( ft.getFieldType()==CFieldType.TYPE_STRING )
					strSql+=ft.getFieldName()+"='"+CSqlUtil.raddoppiaApici(ft.getValue())+"'";
			}
			Statement stmt = null;
			try{
				// Autocommit is turned off on the shared connection so the update is committed or
				// rolled back explicitly. Other users of the same connection see that mode until
				// it is restored below.
				m_db.getConnection().setAutoCommit(false);
				stmt = m_db.getConnection().createStatement();
				String strSql1 = "UPDATE WEB SET "+ strSql;
				if( strCondition.compareTo("")!=0 ) strSql1+=" WHERE "+strCondition;
				stmt.executeUpdate(strSql1);
				m_db.getConnection().commit();
				// Autocommit is restored here only after a successful commit; on failure the catch
				// below restores it instead.
				m_db.getConnection().setAutoCommit(true);
				stmt.close();
				// Nulling the closed statement keeps the finally block from closing it a second
				// time.
				stmt=null;
			}catch(SQLException e){
				e.printStackTrace();
				// Rollback and restoring autocommit are tried first. If either fails, the nested
				// catch tries once more to restore autocommit, then throws with the message of the
				// original update error, not the rollback error.
				try{
					m_db.getConnection().rollback();
					m_db.getConnection().setAutoCommit(true);
					throw new ISQLException(e.getMessage());
				}catch( SQLException e1 ){ 
					e1.printStackTrace();
					try{ m_db.getConnection().setAutoCommit(true); }catch( SQLException e2 ){ e2.printStackTrace(); }
					throw new ISQLException(e.getMessage()); 
				}
			}finally{
				// Closes the statement only on the failure path, since the success path already
				// closed and nulled it; a close error is printed and not rethrown.
				try{ if( stmt!=null ) stmt.close(); }catch( SQLException e3 ){ e3.printStackTrace(); }
			}
		}
	}
}//classe
