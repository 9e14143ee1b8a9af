/*
 * Loads one centri_di_costo row, selected by cod_dec, into a serializable object of public string
 * fields. The public lookup builds the SQL text and passes it to a private loader. The loader
 * reads only the first row through the library result-set helper and copies six columns. On a
 * missing row or any error the caller still gets an object, with the unmatched fields left as
 * empty strings.
 */
package rendaBex;

import raltavik.http.baseClass.baseUser;
import raltavik.sql.TableResultSet;

import lanleVan.logToOutputConsole;

import java.io.Serializable;
import java.sql.ResultSet;

// Centri di Costo
public class classCentroDiCosto implements Serializable {
	private static final long serialVersionUID = 1000L;
	public String cod_cdc = "";
	public String cod_dec = "";
	public String descr = "";
	public String ordine = "";
	public String iden = "";
	public String attivo = ""; 

	public static classCentroDiCosto getCDCFromCodDec(baseUser loggedUser, String cod_dec) {
		String sql = "";
		// The code is embedded in a quoted literal after passing through classStringUtil.repapici.
		sql = "select * from centri_di_costo where cod_dec = '" + classStringUtil.repapici(cod_dec) + "'";
		return getObject(loggedUser, sql);
	}
	private static classCentroDiCosto getObject(baseUser loggedUser, String sql) {
		ResultSet rsWork = null;
		TableResultSet trsError = new TableResultSet();
		classRsUtil crsu = new classRsUtil();
		classCentroDiCosto oCDC = new classCentroDiCosto();
		try {
			rsWork = trsError.returnResultSet(loggedUser.db.getDataConnection(), sql);
			// Only the first matching row is read, and any further rows are ignored.
			if (rsWork.next()) {
				oCDC.cod_cdc = crsu.returnStringFromRs(rsWork, "cod_cdc");
				oCDC.cod_dec = crsu.returnStringFromRs(rsWork, "cod_dec");
				oCDC.descr = crsu.returnStringFromRs(rsWork, "descr");
				oCDC.ordine = crsu.returnStringFromRs(rsWork, "ordine");
				oCDC.iden = crsu.returnStringFromRs(rsWork, "iden");
				oCDC.attivo = crsu.returnStringFromRs(rsWork, "attivo");
			}
		} catch (Exception e) {
			// Errors are logged rather than thrown, so a failure and a missing row both return an
			// object of empty fields.
			logToOutputConsole.writeLogToSystemOutput("getObject", "sql: " + sql + "\nError \n" + e.getMessage());
		}finally{
			// trsError is closed first, so it is closed even when rsWork stayed null and its close
			// throws into the empty catch.
			try {
				trsError.close();
				trsError = null;
				rsWork.close();
				rsWork = null;
			} catch (Exception ee) {
			}
		}		
		return oCDC;
	}

}
