/*
 * Top-level page builder on top of htmlDocumento that owns an htmlHead (head) and a uGestioneBody
 * (pagina), each linked back to this object. When the asynchronous head is on and a response is
 * set, flushHead writes the head to the client early, and getHtmlString later sends only the body
 * plus the closing html tag. Otherwise the head is attached while the HTML is generated. When
 * form_request is true, request data is read into a schema through utilityDati, unless a schema
 * was already set, and its REQUEST container is drawn into the form.
 */
package obdaTro.html.engine_html;

import obdaTro.dati.components.dbContainer;
import obdaTro.dati.components.dbSchemaContainer;
import obdaTro.dati.utilityDati;
import obdaTro.html.engine_html.components.htmlDocumento;
import obdaTro.html.engine_html.components.htmlHead;
import obdaTro.html.engine_html.icomponents.iEngineDati;
import obdaTro.html.engine_html.icomponents.iEngineDatiContainer;
import obdaTro.html.engine_html.icomponents.iEngineResponse;
import obdaTro.html.engine_html.icomponents.iEngineStd;
import obdaTro.html.engine_html.util.uGestioneBody;

import lorvavik.raltavik_function.obj.functionObj;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

public class utilityHTML extends htmlDocumento implements iEngineStd, iEngineDati, iEngineDatiContainer, iEngineResponse, Cloneable {
	private boolean form_request;
	private HttpServletResponse http_response=null;
	private dbSchemaContainer datiSchema=null;
	private dbContainer contUtil=null;
	public htmlHead head = null;
	public uGestioneBody pagina = null;

	/**
	 * classe per la gestione della costruzione dell'oggetto HTML
	 *
	 */
	public utilityHTML() {
		initObjHtml();
	}

	/**
	 * classe per la gestione della costruzione dell'oggetto HTML
	 *
	 * @param contextChiamante
	 * @param hReq
	 * @param hSess
	 */
	public utilityHTML(ServletContext contextChiamante, HttpServletRequest hReq, HttpSession hSess) {
		super.initObjWork(contextChiamante, hReq, hSess);
		initObjHtml();
	}

	/**
	 * classe per la gestione della costruzione dell'oggetto HTML
	 *
	 * @param contextChiamante
	 * @param hReq
	 */
	public utilityHTML(ServletContext contextChiamante, HttpServletRequest hReq) {
		// getSession(false) creates no session, so the session passed on may be null.
		this(contextChiamante, hReq, hReq.getSession(false));
	}

	public utilityHTML(functionObj fObj) {
		super.initObjWork(fObj);
		initObjHtml();
	}

	public void setHTTPResponse(HttpServletResponse response) {
		http_response=response;
	}

	public HttpServletResponse getHTTPResponse() {
		return http_response;
	}

	/**
	 * Needs both the asynchronous head and a response. Otherwise, or on an IOException,
	 * asynchronous mode is switched off, so getHtmlString falls back to rendering the whole
	 * document.
	 */
	public void flushHead() {
		Document cDocTmp=null;
		PrintWriter cPrint=null;
		Object lockObj=new Object();
		if ((super.get_async_head())&&(getHTTPResponse()!=null)) {
			try {
				cPrint=getHTTPResponse().getWriter();
				super.set_head_document(this.head.getHead());
				synchronized(lockObj) {
					// Strips the closing html tag and the empty body, so the text sent so far
					// stays an open document that the later body output completes.
					cPrint.println(super.get_document_simply().toString().replaceAll("</html>", "").replaceAll("<body></body>", ""));
					cPrint.flush();
				}
			}
			catch (IOException e) {
				super.set_async_head(false);
			}
		}
		else {
			super.set_async_head(false);
		}
	}

	/**
	 * Creates a new head and page on each call and gives the head the same work object as this
	 * page.
	 */
	private void initObjHtml() {
		super.initDocumento();
		form_request=true;
		head = new htmlHead();
		pagina = new uGestioneBody();
		head.setObjWork(super.getObjWork());
		head.set_gestioneBody_parent(this);
		pagina.set_utility_parent(this);
	}

	/**
	 * The head is attached here only when it was not flushed earlier. The schema is read from the
	 * request at most once per instance and then reused.
	 */
	private void generateHtml() {
		dbContainer table = null;
		if (!super.get_async_head()) super.set_head_document(this.head.getHead());
		if (form_request) {
			if (datiSchema == null) {
				// la gestione dei dati vera e propria è delegata alla classe esterna utilityDati
				utilityDati gestDati = new utilityDati(super.getObjWork().bUtente, super.getObjWork().bPC);
				gestDati.readRequest(super.getObjWork().hRequest);
				datiSchema=gestDati.getSchemaContainer();
			}
			// Uses the REQUEST container from the schema directly, so a schema without one cannot
			// be drawn.
			pagina.form.draw_form_others(datiSchema.getContainer("REQUEST"));
			pagina.commit();
		}
		super.get_document();
	}

	public void setDatiContainer(dbContainer cont) {
		contUtil=cont;
	}

	/**
	 * sarà il componente client a processare il suo container
	 */
	public void getValueContainer(String nomeCont) {
	}

	public dbContainer getDatiContainer() {
		return contUtil;
	}

	public void setWriteFormRequest(boolean writeForm) {
		form_request = writeForm;
	}

	/**
	 * cmd attribute di default {'N', 'S'}
	 * @param enableFormRequest
	 */
	public void setWriteFormRequest(String enableFormRequest) {
		this.setWriteFormRequest(enableFormRequest.equalsIgnoreCase("S") ? true : false);
	}

	public void init() {
		super.initDocumento();
		initObjHtml();
	}

	/**
	 * get_document runs both in generateHtml and here; deferred body elements are still added only
	 * once, because the first run clears them.
	 */
	public Document getHtml() {
		generateHtml();
		return super.get_document();
	}

	public String getHtmlString() {
		if (super.get_async_head()) {
			generateHtml();
			// In asynchronous mode the head has already been sent, so only the body and the
			// closing tag are returned.
			return super.get_body().toString() + "</html>";
		}
		else return getHtml().toString();
	}

	/**
	 * obj must be a Body; any other type throws ClassCastException.
	 */
	public void sostituisciContenuto(Object obj) {
		super.set_body((Body) obj);
	}

	public void setDatiSchema(dbSchemaContainer schema) {
		datiSchema = schema;
	}

	public dbSchemaContainer getDatiSchema() {
		return datiSchema;
	}

	/**
	 * Delegates to the superclass clone and wraps CloneNotSupportedException in an
	 * IllegalStateException.
	 */
	public utilityHTML clone() {
		try {
			return (utilityHTML) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
