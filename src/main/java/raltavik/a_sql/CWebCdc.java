/*
 * Loads the departments of one web user into a list of CWebCdcData, joining WEB_CDC to the cost
 * centre table to get COD_DEC. The query is built from a fixed base, optionally limited to active
 * centres and sorted. The list is emptied before each load.
 */
package raltavik.a_sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Reparti (centri di costo) associati a un utente in WEB_CDC, con i dati di RADSQL.CENTRI_DI_COSTO.
 */
public class CWebCdc {

	private static final String QUERY = "SELECT WEB_CDC.REPARTO, CDC.COD_DEC FROM WEB_CDC"
			+ " INNER JOIN RADSQL.CENTRI_DI_COSTO CDC ON (WEB_CDC.REPARTO = CDC.COD_CDC)"
			+ " WHERE WEB_CDC.WEBUSER = ?";

	private Connection m_conConn;

	private ArrayList m_cdcData = null;

	public CWebCdc(Connection conn) {
		m_conConn = conn;

		m_cdcData = new ArrayList();
	}

	public void loadData(String webuser, boolean bSoloCDCAttivi) throws ISQLException {

		// The sort field is empty, so no ORDER BY is added and the order is left to the database.
		loadData(webuser, "", true, bSoloCDCAttivi);
	}

	public void loadData(String webuser, String szCampoDiOrdinamento, boolean bCrescente,
			boolean bSoloCDCAttivi) throws ISQLException {

		String szQuery = QUERY;

		try {

			clearData();

			// The active filter is appended before any ORDER BY, which must come last in the SQL.
			if (bSoloCDCAttivi) {
				szQuery += " AND CDC.ATTIVO = 'S'";
			}

			// The field name is inserted as given: "CDC.COD_DEC" with bCrescente false adds "
			// ORDER BY CDC.COD_DEC DESC", while null or "" adds nothing.
			if (null != szCampoDiOrdinamento && 0 != szCampoDiOrdinamento.compareTo("")) {
				szQuery += " ORDER BY " + szCampoDiOrdinamento + (bCrescente ? " ASC" : " DESC");
			}

			PreparedStatement statement = m_conConn.prepareStatement(szQuery);
			try {
				statement.setString(1, webuser);
				ResultSet rsRS = statement.executeQuery();
				try {
					while (rsRS.next()) {
						fillStruct(rsRS);
					}
				} finally {
					rsRS.close();
				}
			} finally {
				statement.close();
			}

		} catch (Exception sqlx) {
			// Any failure, SQL or not, becomes ISQLException; rows read before it stay in the
			// list.
			sqlx.printStackTrace();
			throw new ISQLException(sqlx.getMessage());
		}
	}

	private void fillStruct(ResultSet rs) throws SQLException {

		CWebCdcData data = new CWebCdcData();

		data.m_strREPARTO = rs.getString("REPARTO");
		if (!rs.wasNull()) {
			data.m_strREPARTO = data.m_strREPARTO.trim();
		}

		data.m_strCOD_DEC = rs.getString("COD_DEC");
		if (!rs.wasNull()) {
			data.m_strCOD_DEC = data.m_strCOD_DEC.trim();
		}

		m_cdcData.add(data);
	}

	private void clearData() {
		if (m_cdcData != null) {
			m_cdcData.clear();
		}
	}

	public ArrayList getData() {

		return m_cdcData;
	}
}
