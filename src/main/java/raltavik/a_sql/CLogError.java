/*
 * Writes diagnostic entries as rows of LOG_ERRORI over a JDBC connection, filtered by a severity
 * threshold. The threshold comes from setGravity, or from LOG_GRAVITY in V_GLOBALI in three of the
 * five constructors. An entry is written only when its gravity is at or above the threshold and a
 * connection is set. Request, servlet, user and source-location values held in the fields are
 * copied into every row. Every write ends in writeLog(String, int, int), which builds and runs the
 * INSERT.
 */
package raltavik.a_sql;

import raltavik.sql.TableResultSet;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import javax.servlet.ServletRequest;

public class CLogError {
  /**
   * Severity levels in ascending order: writeLog drops any call whose gravity is below
   * log_gravity, so LOG_DEBUG (0) lets all five levels through and LOG_FATAL (4) only fatal ones.
   */
  public static final int LOG_FATAL = 4;
  public static final int LOG_ERROR = 3;
  public static final int LOG_WARNING = 2;
  public static final int LOG_INFO = 1;
  public static final int LOG_DEBUG = 0;

  private ServletRequest f_srRequest;
  private Connection f_conn;
  private int log_gravity = CLogError.LOG_DEBUG;
  private String f_strServletName;
  private String f_strUserID;
  /**
   * File, class and line fill FILENAME, CLASSENAME and LINENUMBER in each row; writeLog(Throwable,
   * ...) swaps them for the top stack frame during one call.
   */
  private String f_strFileName;
  private String f_strClassName;
  private int f_iLineNumber;


  /**
   * Starts with no connection, so writeLog writes nothing until setConnection supplies one.
   */
  public CLogError() {
	super();
  	f_conn = null;
  	log_gravity = CLogError.LOG_DEBUG;
    f_srRequest = null;
    f_strServletName = new String("");
    f_strUserID = new String("");
    f_strFileName = new String("");
    f_strClassName = new String("");
    f_iLineNumber = 0;
  }

  /**
   * setConnection has to run before getGravityDefault, which reads the threshold through f_conn.
   */
  public CLogError(Connection conn) {
  	this();
    this.setConnection(conn);
    this.getGravityDefault();
  }

  public CLogError(Connection conn, int gravity) {
    this();
    this.setConnection(conn);
    this.setGravity(gravity);
  }

  /**
   * Uses super() instead of this(), so the string fields start null and the line number 0;
   * writeLog replaces null servlet, user, class and file values with UNKNOWN.
   */
  public CLogError(Connection conn, ServletRequest srRequest, String servletName, String userID) {
    super();
    this.setConnection(conn);
    this.getGravityDefault();
    this.setRequest(srRequest);
    this.setServletName(servletName);
    this.setUserID(userID);
  }
  
  public CLogError(Connection conn, String servletName) {
	  this();
	  this.setConnection(conn);
	  this.getGravityDefault();
	  this.setServletName(servletName);
  }

  public void setConnection(Connection conn) {
    if (conn != null) {
      this.f_conn = conn;
    }
  }

  /**
   * Values outside 0..4 are ignored and the previous threshold stays.
   */
  public void setGravity(int gravity) {
    if (gravity >= CLogError.LOG_DEBUG && gravity <= CLogError.LOG_FATAL) {
      this.log_gravity = gravity;
    }
  }

  /**
   * Takes LOG_GRAVITY from the first row of V_GLOBALI; with no row the threshold is unchanged, and
   * any failure resets it to LOG_DEBUG so every entry is written. The finally block closes the
   * query only if the normal path did not already close it and set it to null.
   */
  private void getGravityDefault() {
    TableResultSet currQuery = new TableResultSet();

    try {
      currQuery.getResultSet(f_conn, "SELECT LOG_GRAVITY FROM V_GLOBALI");
      if (currQuery.rs.next()) {
        this.log_gravity = currQuery.rs.getInt("log_gravity");
      }
      currQuery.close();
      currQuery = null;
    } catch (Exception exe) {
      exe.printStackTrace();
      this.log_gravity = CLogError.LOG_DEBUG;
    } finally {
      if (currQuery != null) {
        try {
          currQuery.close();
        } catch (Exception exc) {
          exc.printStackTrace();
        }
      }
    }
  }

  public void setRequest(ServletRequest srRequest) {
    if (srRequest != null) {
      this.f_srRequest = srRequest;
    }
  }

  public void writeLog(String strDescr) {
    this.writeLog(strDescr, 0, CLogError.LOG_DEBUG);
  }

  public void writeLog(String strDescr, int gravity) {
    this.writeLog(strDescr, 0, gravity);
  }

  public void writeError(String strDescr) {
    this.writeLog(strDescr, 0, CLogError.LOG_ERROR);
  }

  public void writeWarning(String strDescr) {
    this.writeLog(strDescr, 0, CLogError.LOG_WARNING);
  }

  public void writeInfo(String strDescr) {
    this.writeLog(strDescr, 0, CLogError.LOG_INFO);
  }

  public void writeLog(Throwable exc, int Cod_Err, int gravity) {
    StackTraceElement[] arrayST = null;
    // The current location is saved here and restored after the write, so the top frame labels
    // only this one row.
    int iBkpLineNumber = this.f_iLineNumber;
    String strDescr = new String("");
    String strBkpClassName = this.f_strClassName;
    String strBkpFileName = this.f_strFileName;

    try {
      arrayST = exc.getStackTrace();

      // setLineNumber ignores values of 0 or less, so a frame with a negative line number keeps
      // the earlier one.
      if (arrayST.length > 0) {
        this.setClassName(arrayST[0].getClassName());
        this.setFileName(arrayST[0].getFileName());
        this.setLineNumber(arrayST[0].getLineNumber());
      }

      for (int i = 0; i < arrayST.length; i++) {
        // The header is added once, on the first frame; an empty stack trace leaves strDescr empty
        // and an empty description is logged.
        if (strDescr.length() == 0) {
          strDescr = strDescr.concat("EXCEPTION : ");
          if (exc.getMessage() != null) {
            strDescr = strDescr.concat(exc.getMessage());
          }
          strDescr = strDescr.concat("\n");
        }
        if (arrayST [i].getFileName() != null) {
        	strDescr = strDescr.concat("File Name[" + arrayST [i].getFileName().trim() + "]");
        }
        if (arrayST [i].getClassName() != null) {
        	if (strDescr.compareTo("") != 0) {
        		strDescr = strDescr.concat(", ");
        	}
        	strDescr = strDescr.concat("Class Name[" + arrayST [i].getClassName().trim() + "]");
        }
        if (arrayST [i].getMethodName() != null) {
        	if (strDescr.compareTo("") != 0) {
        		strDescr = strDescr.concat(", ");
        	}
        	strDescr = strDescr.concat("Method Name[" + arrayST [i].getMethodName().trim() + "]");
        }
        if (strDescr.compareTo("") != 0) {
        	strDescr = strDescr.concat(", ");
        }
        strDescr = strDescr.concat("Line Number[" + String.valueOf(arrayST [i].getLineNumber()) + "]\n");
      }
      
      this.writeLog(strDescr, Cod_Err, gravity);
    } catch (NullPointerException e) {
      e.printStackTrace();
    }

    this.setClassName(strBkpClassName);
    this.setFileName(strBkpFileName);
    this.setLineNumber(iBkpLineNumber);
  }

  public void writeLog(Throwable exc, int gravity) {
    this.writeLog(exc, 0, gravity);
  }

  /**
   * Appends each column name and its value in the same order so the two lists stay aligned; string
   * values are quoted after CSqlUtil.raddoppiaApici, numbers are written bare.
   */
  public void writeLog(String strDescr, int Cod_Err, int gravity) {
    String strColumns =  new String("");
    String strValues = new String("");
    String strTemp = new String("");
    String strIPCLient = new String("");
    String strUserAgent = new String("");


    // A gravity below the threshold or a missing connection returns without writing or reporting
    // anything.
    if (gravity >= this.log_gravity) {
      if (this.f_conn != null) {
        // With a request, IPCLIENT is "address/host", or just one of them when the other is blank,
        // and is left out when both are blank; without a request it is UNKNOWN.
        if (this.f_srRequest != null) {
        	strTemp = this.f_srRequest.getRemoteAddr();
        	if (strTemp != null) {
        		strTemp = strTemp.trim();
        		if (strTemp.compareTo("") != 0) {
        			strIPCLient = strIPCLient.concat(strTemp);
        		}
        	}
        	strTemp = this.f_srRequest.getRemoteHost();
        	if (strTemp != null) {
        		strTemp = strTemp.trim();
        		if (strTemp.compareTo("") != 0) {
        			if (strIPCLient.compareTo("") == 0) {
        				strIPCLient = strIPCLient.concat(strTemp);
        			}
        			else
        			{
        				strIPCLient = strIPCLient.concat("/" + strTemp);
        			}
        		}
        	}
        	if (strIPCLient.compareTo("") != 0) {
	  	  		strColumns = strColumns.concat("IPCLIENT");
	  	  		strValues = strValues.concat("'" + CSqlUtil.raddoppiaApici(strIPCLient) + "'" );
        	}
        } else {
        	strColumns = strColumns.concat("IPCLIENT");
        	strValues = strValues.concat("'UNKNOWN'");
        }
        // The replacement is stored in the field, so later calls also log UNKNOWN until
        // setServletName is called.
        if (this.f_strServletName == null || this.f_strServletName.compareTo("") == 0) {
          this.f_strServletName = new String("UNKNOWN");
        }
        this.f_strServletName = this.f_strServletName.trim();
        if (strColumns.compareTo("") != 0) {
        	strColumns = strColumns.concat(", ");
        	strValues = strValues.concat(", ");
        }
        strColumns = strColumns.concat("SERVLET_NAME");
	  	strValues = strValues.concat("'" + CSqlUtil.raddoppiaApici(this.f_strServletName) + "'" );

	  	if (strColumns.compareTo("") != 0) {
        	strColumns = strColumns.concat(", ");
        	strValues = strValues.concat(", ");
        }
        strColumns = strColumns.concat("COD_ERR");
	  	strValues = strValues.concat(String.valueOf(Cod_Err));

        if (strDescr == null) {
          strDescr = new String("");
        } 
        
        if (strColumns.compareTo("") != 0) {
        	strColumns = strColumns.concat(", ");
        	strValues = strValues.concat(", ");
        }
        strColumns = strColumns.concat("DESCR");
	  	// The description is split into four 4000-character blocks. Example: 9000 characters give
	  	// DESCR 0-3999, DESCR1 4000-7999, DESCR2 8000-8999 and an empty DESCR3; text past 16000
	  	// characters is not stored.
	  	strValues = strValues.concat("'" + CSqlUtil.raddoppiaApici(this.getBlockLog(strDescr, 1)) + "'" );
	  	if (strColumns.compareTo("") != 0) {
        	strColumns = strColumns.concat(", ");
        	strValues = strValues.concat(", ");
        }
        strColumns = strColumns.concat("DESCR1");
        strValues = strValues.concat("'" + CSqlUtil.raddoppiaApici(this.getBlockLog(strDescr, 2)) + "'" );
        if (strColumns.compareTo("") != 0) {
        	strColumns = strColumns.concat(", ");
        	strValues = strValues.concat(", ");
        }
        strColumns = strColumns.concat("DESCR2");
        strValues = strValues.concat("'" + CSqlUtil.raddoppiaApici(this.getBlockLog(strDescr, 3)) + "'" );
        if (strColumns.compareTo("") != 0) {
        	strColumns = strColumns.concat(", ");
        	strValues = strValues.concat(", ");
        }
        strColumns = strColumns.concat("DESCR3");
        strValues = strValues.concat("'" + CSqlUtil.raddoppiaApici(this.getBlockLog(strDescr, 4)) + "'" );
        
        // The clamp comes after the threshold test, so with threshold 2 a gravity of 7 passes the
        // test and is then stored as 0.
        if (gravity < CLogError.LOG_DEBUG || gravity > CLogError.LOG_FATAL ) {
          gravity = CLogError.LOG_DEBUG;
        }
        if (strColumns.compareTo("") != 0) {
        	strColumns = strColumns.concat(", ");
        	strValues = strValues.concat(", ");
        }
        strColumns = strColumns.concat("GRAVITA");
        strValues = strValues.concat(String.valueOf(gravity));

        if (this.f_strUserID == null) {
          this.f_strUserID = new String("UNKNOWN");
        }
        if (strColumns.compareTo("") != 0) {
        	strColumns = strColumns.concat(", ");
        	strValues = strValues.concat(", ");
        }
        strColumns = strColumns.concat("USERID");
        strValues = strValues.concat("'" + CSqlUtil.raddoppiaApici(this.f_strUserID) + "'" );

        if (this.f_strClassName == null) {
          this.f_strClassName = new String("UNKNOWN");
        }
        if (strColumns.compareTo("") != 0) {
        	strColumns = strColumns.concat(", ");
        	strValues = strValues.concat(", ");
        }
        strColumns = strColumns.concat("CLASSENAME");
        strValues = strValues.concat("'" + CSqlUtil.raddoppiaApici(this.f_strClassName) + "'" );

        if (this.f_strFileName == null) {
          this.f_strFileName = new String("UNKNOWN");
        }
        if (strColumns.compareTo("") != 0) {
        	strColumns = strColumns.concat(", ");
        	strValues = strValues.concat(", ");
        }
        strColumns = strColumns.concat("FILENAME");
        strValues = strValues.concat("'" + CSqlUtil.raddoppiaApici(this.f_strFileName) + "'" );
        
        if (strColumns.compareTo("") != 0) {
  	 		strColumns = strColumns.concat(", ");
  	 		strValues = strValues.concat(", ");
  	 	}    	
  	 	strColumns = strColumns.concat("LINENUMBER");
  	 	strValues = strValues.concat(String.valueOf(this.f_iLineNumber));
        
        Statement stmInsertLog = null;
        // a transaction the caller has open is left to the caller: the log row joins it
        boolean autoCommit = true;
        try {
          String strQuery = "INSERT INTO LOG_ERRORI (" + 
          strColumns + ") VALUES(" + strValues + ")";
          
          // Only when auto-commit was on is it switched off for the insert, followed by a commit
          // and a restore; the rollback on failure runs only in that case too.
          autoCommit = f_conn.getAutoCommit();
          if (autoCommit) f_conn.setAutoCommit(false);
          stmInsertLog = f_conn.createStatement();
          stmInsertLog.execute(strQuery);
          if (autoCommit) {
            f_conn.commit();
            f_conn.setAutoCommit(true);
          }
          stmInsertLog.close();
          stmInsertLog = null;
        } catch (SQLException exp) {
          exp.printStackTrace();
          if (autoCommit) try {
            f_conn.rollback();
            f_conn.setAutoCommit(true);
          } catch (SQLException exc1) {
            exc1.printStackTrace();
          }
        } finally {
          if (stmInsertLog != null) {
            try {
              stmInsertLog.close();
            } catch (SQLException exc2) {
              exc2.printStackTrace();
            }
          }
        }
      }
    }
  }

  public void setServletName(String servletName) {
    if (servletName != null) {
      this.f_strServletName = servletName.trim();
    }
  }

  public void setUserID(String userID) {
    if (userID != null) {
      this.f_strUserID = userID.trim();
    }
  }

  public void setClassName(String className) {
    if (className != null) {
      this.f_strClassName = className.trim();
    }

  }

  public void setFileName(String fileName) {
    if (fileName != null) {
      this.f_strFileName = fileName.trim();
    }
  }

  /**
   * Values of 0 or less are ignored, so the line number can never be reset to 0 through here.
   */
  public void setLineNumber(int lineNumber) {
	if (lineNumber > 0) {
	  this.f_iLineNumber = lineNumber;
	}
  }
  
  public int getGravity() {
	  return this.log_gravity;
  }
  
  public String getUserID() {
	  return this.f_strUserID;
  }
  
  public String getServletName() {
	  return this.f_strServletName;
  }
  
  public String getClassName() {
	  return this.f_strClassName;
  }
  
  public String getFileName() {
	  return this.f_strFileName;
  }
  
  public int getLineNumber() {
  	return this.f_iLineNumber;
  }

  /**
   * Returns the 1-based block of 4000 characters of strText, or an empty string when block is 0 or
   * less, strText is null, or strText is no longer than the block start. Example: length 5000,
   * block 2 returns characters 4000-4999 and block 3 returns an empty string.
   */
  private String getBlockLog(String strText, int block) {
  	String strReturn = new String("");
  	
  	if (strText != null) {
  		if (block > 0) {
  			if (strText.length() > (block * 4000)) {
  				strReturn = strText.substring((block-1)*4000, block * 4000);	
  			}
  			else if (strText.length() > ((block-1) * 4000)) {
  				strReturn = strText.substring((block-1)*4000, strText.length());
  			}
  		}
  	}
  	return strReturn;
  }
}
