package raltavik.a_sql;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

public class COpsLog {

  public static boolean insertData(CDataBase m_dbWeb,
                                      COpsLogData opsData) throws ISQLException {
    boolean result = false;
    Connection m_conConn = null;
    String m_strTemp = new String("");


    // A null m_dbWeb returns false with nothing done. A null opsData is replaced by defaults whose
    // OP_TYPE is U, which is not C, M or I, so that call also returns false without writing.
    if (m_dbWeb != null) {
      if (opsData == null) {
        opsData = new COpsLogData();
      } else {
        // The caller's object is changed in place: numbers below -1 become -1 and blank strings
        // get the COpsLogData defaults.
        if (opsData.m_iIDEN < -1) {
          opsData.m_iIDEN = -1;
        }
       if (opsData.m_iROW_ID < -1) {
          opsData.m_iROW_ID = -1;
        }
        if (opsData.m_strOP_TYPE == null ||
            opsData.m_strOP_TYPE.compareTo("") == 0) {
          opsData.m_strOP_TYPE = COpsLogData.DEF_OPTYPE;
        }
        if (opsData.m_strTABLE_NAME == null ||
            opsData.m_strTABLE_NAME.compareTo("") == 0) {
          opsData.m_strTABLE_NAME = COpsLogData.DEF_STRING;
        }
        if (opsData.m_strUSER_ID == null ||
            opsData.m_strUSER_ID.compareTo("") == 0) {
          opsData.m_strUSER_ID = COpsLogData.DEF_STRING;
        }
      }
     
        m_conConn = m_dbWeb.getConnection();
        
        opsData.m_strOP_TYPE = opsData.m_strOP_TYPE.trim();
        opsData.m_strTABLE_NAME = opsData.m_strTABLE_NAME.trim();
        opsData.m_strUSER_ID = opsData.m_strUSER_ID.trim();
        
        // Any other operation type writes nothing and returns false; table name and user ID are
        // cut to 50 and 30 characters.
        if (opsData.m_strOP_TYPE.compareTo("C") == 0 || opsData.m_strOP_TYPE.compareTo("M") == 0 || opsData.m_strOP_TYPE.compareTo("I") == 0 ) {
          if (opsData.m_strTABLE_NAME.length() > 50) {
            opsData.m_strTABLE_NAME = opsData.m_strTABLE_NAME.substring(0, 50);
          }
       
          if (opsData.m_strUSER_ID.length() > 30) {
            opsData.m_strUSER_ID = opsData.m_strUSER_ID.substring(0, 30);
          }
          
          Statement m_stmInsertOps = null;
          try {
            // Auto-commit is forced off and then back on whatever its earlier state, so work
            // already pending on this connection is committed with the row and the connection ends
            // in auto-commit mode.
            m_conConn.setAutoCommit(false);
            m_strTemp = "";
            m_stmInsertOps = m_conConn.createStatement(); 
            m_strTemp = "INSERT INTO OPS_LOG (" +  
                        "DATE_TIME, " +
                        "ROW_ID, " + 
                        "OP_TYPE, " + 
                        "USER_ID, " +
                        "TABLE_NAME" +
                        ")" +
                        " VALUES" +
                        "(" +
                        "SYSDATE, " +
                        String.valueOf(opsData.m_iROW_ID) + ", " + 
                        "'" + opsData.m_strOP_TYPE + "', " + 
                        "'" + CSqlUtil.raddoppiaApici(opsData.m_strUSER_ID) + "', " + 
                        "'" + CSqlUtil.raddoppiaApici(opsData.m_strTABLE_NAME) + "'" + 
                        ")";  
            m_stmInsertOps.executeUpdate(m_strTemp); 
            m_conConn.commit();
            m_conConn.setAutoCommit(true);
            m_stmInsertOps.close();
            m_stmInsertOps = null;
            result = true;
          } catch (SQLException sqlE) {
            sqlE.printStackTrace();
            try {
              m_conConn.rollback(); 
              m_conConn.setAutoCommit(true);
              throw new ISQLException(sqlE.getMessage());
            } catch (SQLException cathExep) {
              cathExep.printStackTrace();
              throw new ISQLException(cathExep.getMessage());
            }
          } finally {
            if (m_stmInsertOps != null) {
              try {
                m_stmInsertOps.close();
              } catch (SQLException closeExep) {
                closeExep.printStackTrace();
              }
            }
          }
        }
    
    }
    return result; 
  }
}
