/*
 * Loads rows of the CENTRI_DI_COSTO table over a JDBC connection into an in-memory list of
 * CCentriDiCostoData. It loads either the single row for one code, or all rows, optionally limited
 * to active ones and sorted by a column the caller names. Each loadData call clears the list
 * first, so results never build up across calls. getData returns the live list or one element by
 * index. SQL errors are printed and rethrown as ISQLException with only the message.
 */
package raltavik.a_sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class CCentriDiCosto {

	private Connection m_conConn;

	private ArrayList m_cdcData = null;

	public CCentriDiCosto(Connection conn) {
		m_conConn = conn;

		m_cdcData = new ArrayList();
	}

	public void loadData(String codCentroDiCosto, boolean bSoloCDCAttivi)
			throws ISQLException {

		String szQuery = new String("");

		clearData();

		try {

			// A null or empty code loads nothing, so the list stays empty after the clear.
			if ((null != codCentroDiCosto)
					&& 0 != codCentroDiCosto.compareTo("")) {

				szQuery = "SELECT * FROM CENTRI_DI_COSTO WHERE COD_CDC = ?";

				if (bSoloCDCAttivi) {
					szQuery += " AND ATTIVO = 'S'";
				}

				PreparedStatement statement = m_conConn.prepareStatement(szQuery);
				ResultSet rsRS = null;
				try {
					statement.setString(1, codCentroDiCosto);
					rsRS = statement.executeQuery();

					// Only the first matching row is kept.
					if (rsRS.next()) {
						fillStruct(rsRS);
					}
				} finally {
					if (rsRS != null) {
						rsRS.close();
					}
					statement.close();
				}

				rsRS = null;
				statement = null;
			}
		} catch (SQLException sqlx) {
			sqlx.printStackTrace();
			throw new ISQLException(sqlx.getMessage());
		}
	}

	/**
	 * Copies one result row into a new record and appends it. A null ORDINE becomes -1; non-null
	 * strings are trimmed and null ones stay null.
	 */
	private void fillStruct(ResultSet rs) throws SQLException {

		try {
			CCentriDiCostoData data = new CCentriDiCostoData();

			data.m_iORDINE = rs.getInt("ORDINE");
			if (rs.wasNull()) {
				data.m_iORDINE = -1;
			}

			data.m_strCOD_DEC = rs.getString("COD_DEC");
			if (!rs.wasNull()) {
				data.m_strCOD_DEC = data.m_strCOD_DEC.trim();
			}

			data.m_strDESCR = rs.getString("DESCR");
			if (!rs.wasNull()) {
				data.m_strDESCR = data.m_strDESCR.trim();
			}

			data.m_strCOD_CDC = rs.getString("COD_CDC");
			if (!rs.wasNull()) {
				data.m_strCOD_CDC = data.m_strCOD_CDC.trim();
			}

			m_cdcData.add(data);
		} catch (SQLException sqlx) {
			sqlx.printStackTrace();
			throw sqlx;
		}
	}

	private void clearData() {
		if (m_cdcData != null) {
			m_cdcData.clear();
		}
	}

	/**
	 * Checks that every comma-separated name in szCampi is a column of CENTRI_DI_COSTO, using the
	 * metadata of a query that returns no rows. Names are trimmed and compared ignoring case, so
	 * for "descr, ORDINE" both names must match.
	 */
	private boolean isColonnaCentriDiCosto(String szCampi) throws SQLException {
		Statement statement = m_conConn.createStatement();
		try {
			ResultSet rsRS = statement
					.executeQuery("SELECT * FROM CENTRI_DI_COSTO WHERE 1 = 0");
			ResultSetMetaData md = rsRS.getMetaData();
			String[] campi = szCampi.split(",");
			for (int i = 0; i < campi.length; i++) {
				String campo = campi[i].trim();
				boolean bTrovato = false;
				for (int j = 1; j <= md.getColumnCount() && !bTrovato; j++) {
					bTrovato = md.getColumnName(j).equalsIgnoreCase(campo);
				}
				if (!bTrovato) {
					rsRS.close();
					return false;
				}
			}
			rsRS.close();
			return true;
		} finally {
			statement.close();
		}
	}

	public void loadData(String szCampoDiOrdinamento, boolean bCrescente,
			boolean bSoloCDCAttivi) throws ISQLException {

		String szQuery = new String("");

		String szQueryOrdine = new String("");

		String szQueryFiltri = new String("");

		try {

			clearData();

			szQuery = "SELECT * FROM CENTRI_DI_COSTO";

			if (bSoloCDCAttivi) {
				szQuery += " WHERE ATTIVO = 'S'";
			}

			if (null != szCampoDiOrdinamento
					&& 0 != szCampoDiOrdinamento.compareTo("")) {
				// The sort field is concatenated into the SQL, so it is first checked against the
				// table's columns. An unknown name raises SQLException, which the outer catch
				// turns into ISQLException.
				if (!isColonnaCentriDiCosto(szCampoDiOrdinamento)) {
					throw new SQLException("Campo di ordinamento non valido: "
							+ szCampoDiOrdinamento);
				}
				if (bCrescente) {
					szQueryOrdine = " ORDER BY " + szCampoDiOrdinamento
							+ " ASC";
				} else {
					szQueryOrdine = " ORDER BY " + szCampoDiOrdinamento
							+ " DESC";
				}
				szQuery = szQuery.concat(szQueryOrdine);
			}

			Statement statement = m_conConn.createStatement();
			ResultSet rsRS = null;
			try {
				rsRS = statement.executeQuery(szQuery);

				while (rsRS.next()) {
					fillStruct(rsRS);
				}
			} finally {
				if (rsRS != null) {
					rsRS.close();
				}
				statement.close();
			}

			rsRS = null;
			statement = null;

		} catch (Exception sqlx) {
			sqlx.printStackTrace();
			throw new ISQLException(sqlx.getMessage());
		}
	}

	/**
	 * An index outside 0..size-1 returns null instead of throwing.
	 */
	public CCentriDiCostoData getData(int iIndex) {
		CCentriDiCostoData cdcData = null;

		if (iIndex >= 0 && iIndex < m_cdcData.size()) {
			cdcData = new CCentriDiCostoData();

			cdcData = (CCentriDiCostoData) m_cdcData.get(iIndex);
		}

		return cdcData;
	}

	/**
	 * Returns the internal list itself, so the next loadData clears what the caller holds.
	 */
	public ArrayList getData() {

		return m_cdcData;
	}
}
