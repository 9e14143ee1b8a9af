/*
 * Calls stored routines in the UTILITY_ENGINE database package through the connection passed to
 * the constructor. The extractField overloads fill in the defaults "PAGINA" for the application
 * and "ORDER_ENTRY" for the column, then call a stored function that returns one VARCHAR.
 * getEventList uses uExtractData to split a key/value table into two ARRAY_HASH collections,
 * passes them to a procedure, and reads back a string array. SQL errors are printed and swallowed,
 * so callers get "" or null rather than an exception.
 */
package obdaTro.dwr.util;

import obdaTro.dati.components.dbConnectionConfig;
import obdaTro.dati.util.uExtractData;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;

public class uProcessQuery extends dbConnectionConfig {
	private uExtractData uExtract=null;
	public uProcessQuery(Connection conn) {
		super.setConnection(conn);
		uExtract=new uExtractData();
	}

	public String extractField(String key, String field) {
		return extractField(key, field, "PAGINA");
	}

	public String extractField(String key, String field, String application) {
		return extractField(key, field, application, "ORDER_ENTRY");
	}

	/**
	 * The fourth argument is always 0. valore starts as "", so a failed call still returns an
	 * empty string.
	 */
	public String extractField(String key, String field, String application, String column) {
		String valore = new String("");
		CallableStatement cst = null;
		try {
			// Parameter 1 is the function's return value, which moves the inputs to positions 2
			// through 6.
			cst = connessione.prepareCall("{call ? := UTILITY_ENGINE.GET_FIELD_FORM_EVENT(?, ?, ?, ?, ?)}");
			cst.registerOutParameter(1, java.sql.Types.VARCHAR);
			cst.setString(2, key);
			cst.setString(3, field);
			cst.setInt(4, 0);
			cst.setString(5, application);
			cst.setString(6, column);
			cst.executeUpdate();
			valore = cst.getString(1);
		}
		catch (SQLException e) {
			e.printStackTrace();
		}
		finally {
			try {
				if (cst != null) cst.close();
			}
			catch (SQLException e) {
				e.printStackTrace();
			}
			cst = null;
		}
		// SQL NULL from the function is mapped to "", so callers never need a null check here.
		return valore == null ? "" : valore;
	}

	/**
	 * Returns null if any SQLException occurs, including one thrown while the collection
	 * descriptors are built. The shared uExtract instance gets init before extractArray on every
	 * call.
	 */
	public String[] getEventList(String function, String event, String name_chiavi, String opzione, Hashtable<String, String> htValori) {
		String[] arValue = null;
		String[] nome_chiave = null;
		String[] dati = null;
		ARRAY array = null;
		CallableStatement cst = null;
		try {
			uExtract.init();
			uExtract.extractArray(htValori);
			array = new ARRAY(ArrayDescriptor.createDescriptor("ARRAY_HASH", connessione), connessione, uExtract.getArrayKey());
			ARRAY array2 = new ARRAY(ArrayDescriptor.createDescriptor("ARRAY_HASH", connessione), connessione, uExtract.getArrayDati());
			cst = connessione.prepareCall("{call UTILITY_ENGINE.PROCESS_CONDIZIONE(?, ?, ?, ?, ?, ?, ?)}");
			cst.setString(1, function);
			cst.setString(2, event);
			cst.setArray(3, array);
			cst.setArray(4, array2);
			cst.setString(6, name_chiavi);
			cst.setString( 7, opzione);
			// Out parameter 5 is an ARRAY_HASH collection, read back as a String array.
			cst.registerOutParameter(5, java.sql.Types.ARRAY, "ARRAY_HASH");
			cst.executeUpdate();
			// The cast assumes the driver returns the collection's elements as Strings. A
			// ClassCastException here is not caught by the SQLException handler.
			arValue = (String[]) cst.getArray(5).getArray();
			array = null;
		}
		catch (SQLException e) {
			e.printStackTrace();
		}
		finally {
			try {
				if (cst != null) cst.close();
			}
			catch (SQLException e) {
				e.printStackTrace();
			}
			cst = null;
		}
		return arValue;
	}

}
