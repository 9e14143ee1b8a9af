package rendaBex;

import core.cache.CacheTabExtFiles;

import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.ElcoLoggerImpl;
import raltavik.sql.ElcoLoggerInterface;
import raltavik.sql.SqlQueryException;
import raltavik.sql.TableResultSet;

import java.sql.Connection;
import java.sql.ResultSet;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Contiene metodi statici da usare in relazione con la tabella TAB_EXT_FILES che contiene la
 * configrazione per l'inclusione di file javascript e css nelle pagine
 */
public class classTabExtFiles {

	private static final String nomeTabellaDefault = "TAB_EXT_FILES";

	private static final ElcoLoggerInterface logger = new ElcoLoggerImpl(classTabExtFiles.class);

	/**
	 * Costruisce la stringa di include per una data nomeTabella, origine e lingua
	 *
	 * @param connection Connessione al database
	 * @param nomeTabella Nome della tabella di cui cercare, l'include dei file, se passo la stringa vuota al suo posto mi mette i parametri di default
	 * @param origine Origine dei file da ricercare se passo la stringa vuota non cerco nulla
	 * @param lingua Lingua da utilizzare nella ricerca, se passo la stringa vuota viene usato il valore di default
	 * @return Stringa di include da mettere poi nella pagina
	 */
	public static String getIncludeString(Connection connection, String nomeTabella, String origine, String lingua, ServletContext context, baseGlobal global) {

		ResultSet rs = null;
		String nomeTabella1 = nomeTabella;
		String lingua1 = lingua;
		String strResults = "";
		classRsUtil rsu = new classRsUtil();

		if (nomeTabella1.equalsIgnoreCase("")) {
			nomeTabella1 = nomeTabellaDefault;
		}

		if (lingua1.equalsIgnoreCase("")) {
			lingua1 = "IT";
		}

		if (origine.equalsIgnoreCase("")) {
			return "";
		}

		String includeString = (String) CacheTabExtFiles.getObject(origine, lingua1, nomeTabella1);

		if (includeString == null) {
			includeString = "";
			String query = "Select * from " + nomeTabella1 + " WHERE lingua='" + classStringUtil.repapici(lingua1) + "' AND origine ='" + classStringUtil.repapici(origine) +
					"' and deleted='N' order by ordine";
            TableResultSet tableResultSet = new TableResultSet();
			try {
				rs = tableResultSet.returnResultSet(connection, query);

				while (rs.next()) {
					String nomeFile = rsu.returnStringFromRs(rs, "path_file");
					if (nomeFile.substring(nomeFile.length() - 4, nomeFile.length()).equalsIgnoreCase(".css")) {
						includeString = includeString + "\n" + addCssLink(nomeFile);
					} else {
						if (nomeFile.substring(nomeFile.length() - 3, nomeFile.length()).equalsIgnoreCase(".js")) {
							includeString = includeString + "\n" + addJSLink(nomeFile);
						}
					}
				}
				CacheTabExtFiles.setObject(origine, lingua1, nomeTabella1, includeString);
			} catch (Exception ex) {
				logger.error(ex);
			} finally {
				try {
					if (rs != null) {
						rs.close();
					}
					rs = null;
					tableResultSet.close();
					tableResultSet = null;
				} catch (Exception ex1) {
					logger.error(ex1);
				}
			}
		}
		strResults = includeString;

		strResults = strResults + "\n";

		return strResults;
	}

	/**
	 * Utilizzo il parametro di default
	 */
	public static String getIncludeString(Connection connection, String nomeTabella, String origine, String lingua) {
		return getIncludeString(connection, nomeTabella, origine, lingua, null, null);
	}

	/**
	 * Costruisce la stringa di include per una data nomeTabella, origine e lingua
	 * @param utente
 	 *            utente
	 * @param nomeTabella
	 *            Nome della tabella di cui cercare, l'include dei file, se passo
	 *            la stringa vuota al suo posto mi mette i parametri di default
	 * @param origine
	 *            Origine dei file da ricercare se passo la stringa vuota non
	 *            cerco nulla
	 * @return Stringa di include da mettere poi nella pagina
	 */

	public static String getIncludeString(baseUser utente, String nomeTabella, String origine, ServletContext context) {

		ResultSet rs = null;
		String nomeTabella1 = nomeTabella;
		String lingua1;
		String strResults = "";
		classRsUtil rsu = new classRsUtil();
		Connection connection = null;

		try {
			connection = utente.db.getWebConnection();
		} catch (SqlQueryException ex) {
			logger.error(ex);
		}

		if (nomeTabella1.equalsIgnoreCase("")) {
			nomeTabella1 = nomeTabellaDefault;
		}

		lingua1 = utente.lingua;
		if (lingua1 == null || lingua1.equalsIgnoreCase("")) {
			lingua1 = "IT";
		}

		if (origine.equalsIgnoreCase("")) {
			return "";
		}

		String includeString = (String) CacheTabExtFiles.getObject(origine, lingua1, nomeTabella1);

		if (includeString == null) {
			includeString = "";
			String query = "Select * from " + nomeTabella1 + " WHERE lingua='" + classStringUtil.repapici(lingua1) + "' AND origine ='" + classStringUtil.repapici(origine) +
					"' and deleted='N' order by ordine";

			TableResultSet tableResultSet = new TableResultSet();
			try {
				rs = tableResultSet.returnResultSet(connection, query);

				while (rs.next()) {
					String nomeFile = rsu.returnStringFromRs(rs, "path_file");
					if (nomeFile.substring(nomeFile.length() - 4, nomeFile.length()).equalsIgnoreCase(".css")) {
						includeString = includeString + "\n" + addCssLink(nomeFile);
					} else {
						if (nomeFile.substring(nomeFile.length() - 3, nomeFile.length()).equalsIgnoreCase(".js")) {
							includeString = includeString + "\n" + addJSLink(nomeFile);
						}
					}
				}
				CacheTabExtFiles.setObject(origine, lingua1, nomeTabella1, includeString);
			} catch (Exception ex) {
				logger.error(ex);
			} finally {
				try {
					if (rs != null) {
						rs.close();
					}
					rs = null;
					tableResultSet.close();
					tableResultSet = null;
				} catch (Exception ex1) {
					logger.error(ex1);
				}
			}
		}
		strResults = includeString;
		strResults = strResults + "\n";
		return strResults;
	}

	/**
	 * Costruisce la stringa di include per una data nomeTabella, origine e lingua
	 *
	 * @param utente
	 *            utente
	 * @param nomeTabella
	 *            Nome della tabella di cui cercare, l'include dei file, se passo
	 *            la stringa vuota al suo posto mi mette i parametri di default
	 * @param origine
	 *            Origine dei file da ricercare se passo la stringa vuota non
	 *            cerco nulla
	 * @return Stringa di include da mettere poi nella pagina
	 */
	@Deprecated
	public static String getIncludeString(baseUser utente, String nomeTabella, String origine, ServletContext context,
	                                      HttpServletRequest request, HttpSession session) {
		return getIncludeString(utente, nomeTabella, origine, context);
	}

	/**
	 * Costruisce il codice html per far caricare un css al browser.
	 *
	 * @param nomefile
	 *            Nome del file da usare
	 * @return Stringa da usare nel codice html della pagina
	 */
	private static String addCssLink(String nomefile) {
		return "<link href='" + CacheTabExtFiles.addTimestamp(nomefile) + "' type='text/css' rel='stylesheet'>";
	}

	/**
	 * Costruisce il codice html per far caricare un file javascript al browser.
	 *
	 * @param nomefile
	 *            Nome del file da usare
	 * @return Stringa da usare nel codice html della pagina
	 */
	private static String addJSLink(String nomefile) {
		return "<script type='text/javascript' src='" + CacheTabExtFiles.addTimestamp(nomefile) + "' language='JavaScript'></script>";
	}

}
