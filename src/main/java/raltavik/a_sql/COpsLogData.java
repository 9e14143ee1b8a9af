/*
 * Holds one OPS_LOG entry for COpsLog.insertData, with defaults of -1, U and UNKNOWN.
 */
package raltavik.a_sql;

public class COpsLogData {

  public int m_iIDEN;
  public int m_iROW_ID;
  public String m_strOP_TYPE;
  public String m_strUSER_ID;
  public String m_strTABLE_NAME;

  /**
   * Constructors copy these with new String, so the constants and each instance's fields are
   * distinct objects.
   */
  public final static String DEF_STRING = new String("UNKNOWN");
  public final static String DEF_OPTYPE = new String("U");
  

  public COpsLogData() {
    super();
    this.m_iIDEN = -1;
    this.m_iROW_ID = -1;
    this.m_strOP_TYPE = new String(COpsLogData.DEF_OPTYPE);
    this.m_strUSER_ID = new String(COpsLogData.DEF_STRING);
    this.m_strTABLE_NAME = new String(COpsLogData.DEF_STRING);
  }

  /**
   * Starts from the defaults and overrides them only with a row ID of 0 or more and non-blank
   * strings, which are trimmed; for example (-5, " ", "T", null) keeps row -1, type U and user
   * UNKNOWN and sets table T.
   */
  public COpsLogData(int rowID, String opType, String table_Name, String user_ID) {
    this();
        if (rowID >= 0) {
            this.m_iROW_ID = rowID;
        }
        if (opType != null && opType.trim().compareTo("") != 0) {
            this.m_strOP_TYPE = opType.trim();
        }
        if (table_Name != null && table_Name.trim().compareTo("") != 0) {
            this.m_strTABLE_NAME = table_Name.trim();
        }
        if (user_ID != null && user_ID.trim().compareTo("") != 0) {
            this.m_strUSER_ID = user_ID.trim();
        }
  }

}
