package jallaLin;

import raltavik.sql.TableResultSet;

import java.sql.Connection;
import java.sql.ResultSet;

/**
 * Controlla se certi dati (espressi una query) sono stati modificati rispetto ad un numero stabilito
 *
 */
public class classCheckUpdatedDataWk {

	
	
	/**
	 * Check if a data is really updated (other user has already done some updates)
	 * @param conn
	 * @param rilevatedRows the rows retrived before a update operation
	 * @param query the query to check
	 * @return true: The data is  updated, false: The data is not updated
	 */
	public static boolean checkUpdatedData(Connection conn, int rilevatedRows, String query){
		boolean result = false;
		TableResultSet tab = null;
		ResultSet rs = null;
		
		// An empty query gives false and runs nothing.
		if (query.equalsIgnoreCase("")) return result;
		
		tab = new TableResultSet();
		try{
			rs = tab.returnResultSet(conn, query);
			// An empty result gives false even when rilevatedRows is above zero.
			if (rs.next()){
				// rs.last() needs a scrollable result set. Example: 5 rows read earlier and 6 now
				// gives true; any exception gives false.
				rs.last();
				if (rs.getRow() != rilevatedRows) result = true;
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try {
				if (rs != null) rs.close();
				rs = null;
				tab.close();
				tab = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
}
