/*
 * Builds the HTML of a page from database tables. createHtml reads the page's forms for the
 * current site and for the shared "ALL" site and writes page attributes and a script of page
 * variables into the head. For each form it loads data through utilDati, copies that form's
 * schema, state and version onto this object and calls elabora_form, committing the page after
 * each form. elabora_campi lays out one synthesis table, adding fields column by column and
 * starting a new table row whenever RIGA changes. createHtml dereferences utilDati for every form
 * row, so only the constructor taking a utilityDati supplies it.
 */
package obdaTro.html.generate_html;

import obdaTro.dati.utilityDati;
import obdaTro.log.logEngine;

import lorvavik.raltavik_function.obj.functionObj;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class generateHtmlSynthesis extends generateHtml {

	private utilityDati utilDati = null;

	public generateHtmlSynthesis(ServletContext context,
			HttpServletRequest request, HttpSession session) {
		super(context, request, session);
		utilDati = null;
	}

	public generateHtmlSynthesis(functionObj fObj) {
		// getSession(false) creates no new session and returns null when the request has none.
		this(fObj.sContxt, fObj.hRequest, fObj.hRequest.getSession(false));

	}

	public generateHtmlSynthesis(functionObj fObj, utilityDati utilDati) {
		this(fObj);
		this.utilDati = utilDati;
	}

	/**
	 * Genera l'HTML della pagina elaborando le form che la compongono.
	 */
	public void createHtml(String keyPagina) {
		String strQry = new String();
		ResultSet rSet = null;
		logEngine.set_informazioni_engine(keyPagina, "PAGINA", "");
		// Called before anything is appended to the head or the page.
		uHtml.init();

		/** Crea SQL */
		strQry = "select PAGINA, KEY_FORM, ORDINE ";
		strQry += "from HTML_PAGINA ";
		strQry += "where SITO = :sito_elab and ";
		strQry += "PAGINA = :pagina and ";
		strQry += "VERSIONE = :versione ";

		// UNION removes rows that match in PAGINA, KEY_FORM and ORDINE, so a form listed at ORDINE
		// 10 for both the site and "ALL" appears once, while one listed at 10 and 20 appears
		// twice.
		strQry += "union ";

		strQry += "select PAGINA, KEY_FORM, ORDINE ";
		strQry += "from HTML_PAGINA ";
		strQry += "where SITO = :sito_all and ";
		strQry += "PAGINA = :pagina and ";
		strQry += "VERSIONE = :versione ";

		strQry += "order by ORDINE asc";

		try {
			// Values pair with bind names by position, and :pagina and :versione appear in both
			// branches but are bound once.
			rSet = super.getResultSet(strQry, new Object[] {
					fStr.verifica_dato(this.getSito()),
					fStr.verifica_dato(keyPagina), new String("ALL"), this.getVersione() },
					new String[][] { { "sito_elab", "S" },
							{ "pagina", "S" }, { "sito_all", "S" },
							{ "versione", "L" } });

			/**
			 * ATTRIBUTI LIVELLO PAGINA
			 */
			elabora_attributo(rSet, "PAGINA", "PAGINA", "PAGINA");

			/** Gestione dei parametri comuni a tutta la pagina in generale */
			uHtml.head.appendHead("\n<script>\n" + "\tvar _SITO_PAGINA = '"
					+ stringaJs(this.getSito()) + "';\n" + "\tvar _KEY_PAGINA = '"
					+ stringaJs(keyPagina) + "';\n" + "\tvar _STATO_PAGINA = '"
					+ stringaJs(this.getStatoPagina()) + "';\n"
					+ "\tvar _VERSIONE_PAGINA = '" + stringaJs(this.getVersione())
					+ "';\n" + "\tvar _TIPO_PAGINA = 'PAGINA';\n" + "</script>\n");

			// create #head
			uHtml.flushHead();

			/** Esegue le form che la compongono */
			while (rSet.next()) {
				// The schema, page state and version taken from utilDati replace this object's
				// values before elabora_form, so the queries in elabora_campi use the current
				// form's state and version.
				utilDati.init();
				utilDati.setRequest(fObj.hRequest);
				utilDati.loadContainerData(fStr.verifica_dato(rSet.getString("KEY_FORM")));
				this.setDatiSchema(utilDati.getSchemaContainer());
				this.setSatoPagina(utilDati.getStato());
				this.setVersione(utilDati.getVersione());
				elabora_form(keyPagina,fStr.verifica_dato(rSet.getString("KEY_FORM")));

				uHtml.pagina.appendForm(); // inserts the local forms
											// into the form list
				uHtml.pagina.commit();
				// Reinitialized after the commit, so the next row starts from a fresh form.
				uHtml.pagina.form.init();
			}

			// shell content
			uHtml.pagina.commit();

		} catch (SQLException e1) {
			logEngine.set_informazioni_classe(this.getClass().getName());
			logEngine.set_informazioni_metodo("createHtml");
			logEngine.errore("SQL: " + strQry + "\n" + e1.getMessage(), e1);
		} catch (SecurityException e) {
			logEngine.set_informazioni_classe(this.getClass().getName());
			logEngine.set_informazioni_metodo("createHtml");
			logEngine.errore("SQL: " + strQry + "\n" + e.getMessage(), e);
		} finally {
			try {
				// rSet is still null if getResultSet threw, and any failure to close is ignored.
				super.closeResultSet(rSet);
			} catch (Exception e) {
			}

		}

	}

	/**
	 * Rende un valore utilizzabile all'interno di una stringa JavaScript
	 * delimitata da apici in un blocco script.
	 */
	private static String stringaJs(Object valore) {
		// String.valueOf turns null into "null".
		String testo = String.valueOf(valore);
		StringBuilder sb = new StringBuilder(testo.length());
		for (int i = 0; i < testo.length(); i++) {
			char c = testo.charAt(i);
			if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>'
					|| c == '&' || c == '/' || c < 0x20 || c == '\u2028'
					|| c == '\u2029') {
				// A char is at most 0xFFFF, so %04x always gives exactly four lowercase hex
				// digits.
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	protected void elabora_campi(String keyCampoForm, String keyTabella) {
		StringBuffer strSQL = new StringBuffer();

		// riga -1 means no row has been read yet, and col counts the fields added since the
		// current row began.
		int col = 0, riga = -1;

		ResultSet rSet = null;

		// crea SQL
		strSQL.append(" SELECT ");
		strSQL.append("  HTML_CAMPI_SINTESI.KEY_LEGAME,");
		strSQL.append("  HTML_CAMPI_SINTESI.KEY_CAMPO,");
		strSQL.append("  HTML_CAMPI_SINTESI.RIGA,");
		strSQL.append("  HTML_CAMPI_SINTESI.COLONNA,");
		strSQL.append("  HTML_CAMPI_STATO.STATO_CAMPO,");
		strSQL.append("  HTML_CAMPI_STATO.LABEL_DESCRIZIONE");
		strSQL.append(" FROM ");
		strSQL.append("  HTML_CAMPI_SINTESI,");
		strSQL.append("  HTML_CAMPI_STATO");
		strSQL.append(" WHERE ");
		strSQL.append("  HTML_CAMPI_SINTESI.SITO_SINTESI              = :sito_elab AND ");
		strSQL.append("  HTML_CAMPI_SINTESI.KEY_LEGAME_SINTESI          = :key_legame AND ");
		// The Oracle (+) outer join keeps fields that have no state row. The state key is
		// KEY_LEGAME, a dot, then KEY_CAMPO, so legame "A.B" with campo "C" matches "A.B.C".
		strSQL.append("  HTML_CAMPI_STATO.KEY_LEGAME (+)=  HTML_CAMPI_SINTESI.KEY_LEGAME || '.' || HTML_CAMPI_SINTESI.KEY_CAMPO AND");
		strSQL.append("  HTML_CAMPI_STATO.SITO (+)        = HTML_CAMPI_SINTESI.SITO AND ");
		strSQL.append("  HTML_CAMPI_STATO.STATO_PAGINA (+)= :stato_pagina AND");
		strSQL.append("  HTML_CAMPI_SINTESI.VERSIONE_SINTESI              = :versione AND");
		strSQL.append("  HTML_CAMPI_STATO.VERSIONE (+)    = HTML_CAMPI_SINTESI.VERSIONE");
		strSQL.append(" UNION");
		strSQL.append(" SELECT ");
		strSQL.append("  HTML_CAMPI_SINTESI.KEY_LEGAME,");
		strSQL.append("  HTML_CAMPI_SINTESI.KEY_CAMPO,");
		strSQL.append("  HTML_CAMPI_SINTESI.RIGA,");
		strSQL.append("  HTML_CAMPI_SINTESI.COLONNA,");
		strSQL.append("  HTML_CAMPI_STATO.STATO_CAMPO,");
		strSQL.append("  HTML_CAMPI_STATO.LABEL_DESCRIZIONE");
		strSQL.append(" FROM ");
		strSQL.append("  HTML_CAMPI_SINTESI,");
		strSQL.append("  HTML_CAMPI_STATO");
		strSQL.append(" WHERE ");
		strSQL.append("  HTML_CAMPI_SINTESI.SITO_SINTESI              = :sito_all AND");
		strSQL.append("  HTML_CAMPI_SINTESI.KEY_LEGAME_SINTESI          = :key_legame AND");
		strSQL.append("  HTML_CAMPI_STATO.KEY_LEGAME (+)= HTML_CAMPI_SINTESI.KEY_LEGAME || '.' || HTML_CAMPI_SINTESI.KEY_CAMPO AND");
		strSQL.append("  HTML_CAMPI_STATO.SITO (+)        = HTML_CAMPI_SINTESI.SITO AND");
		strSQL.append("  HTML_CAMPI_STATO.STATO_PAGINA (+)= :stato_pagina AND");
		strSQL.append("  HTML_CAMPI_SINTESI.VERSIONE_SINTESI              = :versione AND");
		strSQL.append("  HTML_CAMPI_STATO.VERSIONE (+)    = HTML_CAMPI_SINTESI.VERSIONE");
		strSQL.append(" ORDER BY  RIGA ASC,COLONNA ASC");

		try {
			// esegue SQL
			rSet = super.getResultSet(strSQL.toString(), new Object[] {
					fStr.verifica_dato(this.getSito()),
					fStr.verifica_dato(keyCampoForm + '.' + keyTabella),
					this.getStatoPagina(),
					new String("ALL"), this.getVersione()
					}, new String[][] { { "sito_elab", "S" },
							{ "key_legame", "S" }, { "stato_pagina", "S" },
							{ "sito_all", "S" }, { "versione", "L" } });
			// crea campi
			if (this.getDatiSchema() != null) {
				// Takes the second dot-separated segment, so "F.ANAG" selects "ANAG". keyCampoForm
				// needs at least one dot, or the index throws ArrayIndexOutOfBoundsException.
				this.uHtml.setDatiContainer(this.getDatiSchema()
						.getContainer(keyCampoForm.split("[.]")[1]));
				this.uHtml.pagina.tabella.riga.colonna.campo.setDatiContainer(this
						.getDatiSchema()
						.getContainer(keyCampoForm.split("[.]")[1]));
			}
			while (rSet.next()) {
				// RIGA must parse as an integer, or Integer.valueOf throws a NumberFormatException
				// that this method does not catch. For RIGA 1, 1, 2, row 1 is added when the 2
				// arrives, and row 2 is added after the loop.
				if (riga != Integer.valueOf(
						fStr.verifica_dato(rSet.getString("RIGA"))).intValue()) {

					if (riga != -1)
						this.uHtml.pagina.tabella.aggiungiRiga();
					riga = Integer.valueOf(
							fStr.verifica_dato(rSet.getString("RIGA")))
							.intValue();
					col = 0;
				}

				if (this.getDatiSchema() != null) {
					this.uHtml.pagina.tabella.riga.colonna.campo
							.setDatiContainer(this
									.getDatiSchema()
									.getContainer(keyCampoForm.split("[.]")[1]));

					this.uHtml.pagina.tabella.riga.colonna.campo
							.getValueContainer(fStr.verifica_dato(rSet
									.getString("KEY_CAMPO")));
				}

				// abilita la possibilita' di aggiungere nuovi attributi
				this.uHtml.pagina.tabella.riga.colonna.abilitaAddAttribute(true);
				// The column and the hidden field both accept new attributes before
				// elabora_attributo runs for this field.
				this.uHtml.pagina.form.hidden.abilitaAddAttribute(true);

				// senza stato specifico del campo vale lo stato della pagina
				if (fStr.verifica_dato(rSet.getString("STATO_CAMPO")).equals(""))
				// inizializza stato
				{
					// imposta stato
					this.uHtml.pagina.tabella.riga.colonna
							.setStato(this.getStatoPagina(), "");

					// With no field state the label is empty.
					uHtml.pagina.form.hidden.setStato(this.getStatoPagina(), "");

				} else {

					// imposta stato
					this.uHtml.pagina.tabella.riga.colonna.setStato(
							fStr.verifica_dato(rSet.getString("STATO_CAMPO")),
							fStr.verifica_dato(rSet.getString("LABEL_DESCRIZIONE")));

					// The field's own state and label apply to both the visible column and the
					// hidden field.
					uHtml.pagina.form.hidden.setStato(
							fStr.verifica_dato(rSet.getString("STATO_CAMPO")),
							fStr.verifica_dato(rSet.getString("LABEL_DESCRIZIONE")));
				}

				elabora_attributo(rSet, "KEY_LEGAME", "KEY_CAMPO", "CAMPO",
						false);

				// Reset after each field so its values do not carry over to the next one.
				this.uHtml.pagina.tabella.riga.colonna.campo.init();
				uHtml.pagina.form.hidden.init();
				col++;
			}

			// col is above zero whenever any field was read, so an empty result adds no row.
			if (col > 0)
				// aggiunge alla tabella della form l'ultima riga
				this.uHtml.pagina.tabella.aggiungiRiga();

		} catch (SQLException e) {
			// Only SQLException is caught, and the log records the key of the synthesis table
			// being built.
			logEngine.set_informazioni_classe(this.getClass().getName());
			logEngine.set_informazioni_engine(keyCampoForm + '.' + keyTabella,
					"CAMPI", "");
			logEngine.set_informazioni_metodo("elabora_campi");
			logEngine.errore(
					"SQL: " + strSQL.toString() + "\n" + e.getMessage(), e);
		} finally {
			try {
				super.closeResultSet(rSet);
			} catch (SQLException e1) {
			}
		}

	}

}
