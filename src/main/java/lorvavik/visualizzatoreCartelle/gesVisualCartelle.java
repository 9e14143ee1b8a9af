/*
 * Builds the HTML page of the folder viewer. The constructor wires a functionObj, a utilityHTML
 * and a functionDB from the same context, request and session. draw then composes, in order, the
 * page head, a header with a refresh button calling the client-side aggiorna(), a one-row table
 * with a page combo and an identifier field, and an iFrameVisualizza iframe, all placed in one
 * form.
 */
package lorvavik.visualizzatoreCartelle;

import obdaTro.html.engine_html.utilityHTML;

import raltavik.http.classIFrameHtmlObject;

import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.obj.functionObj;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
* Gestisce la visualizzazione delle cartelle.
*/

public class gesVisualCartelle {

    private functionObj fObj = null;
    private functionDB fDB = null;
    private utilityHTML uHtml = null;

    /**
     * Questo metodo inizializza gli oggetti da usare per la gestione del
     * visualizzatore
     */
    public gesVisualCartelle(ServletContext context, HttpServletRequest req,
	    HttpSession sessione) {
	fObj = new functionObj(context, req, sessione);
	uHtml = new utilityHTML(context, req);
	fDB = new functionDB(fObj);
    }

    /**
     * Questo costruttore fa il refer al costruttore della classe ma gli passa
     * come parametro la sessione della passata richiesta HTTP
     */
    public gesVisualCartelle(ServletContext context, HttpServletRequest req) {
	// getSession(false) never creates a session, so the three-argument constructor receives null
	// when none exists.
	this(context, req, req.getSession(false));
    }

    /**
     * Genera la pagina contenente il frame <code>iFrameVisualizza</code>
     * 
     * @return la pagina HTML che contiene il frame
     */
    public String draw() {
	classIFrameHtmlObject iFrame = new classIFrameHtmlObject("blank");
	iFrame.addAttribute("id", "iFrameVisualizza");
	iFrame.addAttribute("style", "width:100%;height:100%");
	iFrame.addAttribute("scrolling", "yes");
	uHtml.init();
	uHtml.set_async_head(false);
	uHtml.head.draw_head(this.getClass().getName());
	uHtml.pagina.group_layer.set_apri_chiudi(false);
	uHtml.pagina.header_footer.addPulsante("lblAggiorna",
		"javascript:aggiorna();", "Aggiorna");
	uHtml.pagina.header_footer.setTitle("Visualizzatore Cartelle");
	uHtml.pagina.header_footer.setId("lblTitolo");
	uHtml.pagina.header_footer.draw_header();
	// Loads the page list from CONFIGURAZIONE_SCHEDE.HTML_PAGINA sorted by PAGINA ascending; the
	// two lists it fills are passed to the combo below as parallel string arrays.
	fDB
		.setArrayDatiWeb("CONFIGURAZIONE_SCHEDE.HTML_PAGINA", "PAGINA",
			"PAGINA", "", "PAGINA asc", "S", "S");
	uHtml.pagina.tabella.riga.colonna.campo
		.creaLabel("lblNomeScheda", "Selezionare scheda:");
	// Each creaColonnaTD wraps the field just created in its own cell, giving four cells: label,
	// combo, label and text field.
	uHtml.pagina.tabella.riga.colonna.creaColonnaTD();
	uHtml.pagina.tabella.riga.colonna.campo
		.creaFieldCOMBO("cmbPagina", (String[]) fDB.getArrayCodici()
			.toArray(new String[fDB.getArrayCodici().size()]),
			(String[]) fDB.getArrayDati().toArray(
				new String[fDB.getArrayDati().size()]));
	uHtml.pagina.tabella.riga.colonna.creaColonnaTD();
	uHtml.pagina.tabella.riga.colonna.campo
		.creaLabel("lblNomeScheda", "Identificativo:");
	uHtml.pagina.tabella.riga.colonna.creaColonnaTD();
	uHtml.pagina.tabella.riga.colonna.campo.creaFieldTXT("txtKeyID");
	uHtml.pagina.tabella.riga.colonna.creaColonnaTD();
	// The row is added only after all four cells exist; draw_table then renders the table.
	uHtml.pagina.tabella.aggiungiRiga();
	uHtml.pagina.tabella.draw_table();
	uHtml.pagina.appendForm();
	// The iframe markup is appended to the form after the table, so it sits below the selection
	// row.
	uHtml.pagina.appendForm(iFrame.toString());
	uHtml.pagina.form.draw_form();
	// The page is committed before its HTML string is read.
	uHtml.pagina.commit();
	return uHtml.getHtmlString();
    }
}
