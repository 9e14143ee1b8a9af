/*
 * Holds an ECS Document and Body for a page. Content goes into the body straight away, or is
 * deferred in aLastElements until the body is finalized. get_document runs prepared_body, which
 * may clear the context-menu handler and appends the deferred elements at the end of the body,
 * then attaches the body to the document. get_document_simply returns the document without that
 * step. initDocumento turns on context handling and the asynchronous head by default.
 */
package obdaTro.html.engine_html.components;

import obdaTro.html.engine_html.param.pHtmlObjPage;

import raltavik.http.classHeadHtmlObject;

import lanleVan.classJsObject;

import java.util.ArrayList;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

public class htmlDocumento extends pHtmlObjPage {
	private Document cDoc = null;
	private Body cBody = null;
	/**
	 * Emptied by each prepared_body, so calling get_document twice does not add the deferred
	 * elements twice.
	 */
	private ArrayList<String> aLastElements = null;
	private boolean context_view;
	private boolean async_head;

	public htmlDocumento() {
		this.initDocumento();
	}

	public void initDocumento() {
		super.initGeneric();
		aLastElements = new ArrayList<String>();
		this.set_document(new Document());
		this.set_body(new Body());
		this.set_context_null(true);
		this.set_async_head(true); //di default setto il flush/incremental dell'HEAD
	}

	public void set_document(Document doc) {
		cDoc = doc;
	}

	public void set_body(Body body) {
		cBody = body;
	}

	public void set_context_null(boolean context) {
		context_view = context;
	}

	public void set_context_null(String context) {
		this.set_context_null(context.equalsIgnoreCase("S") ? true : false);
	}

	public void set_async_head(boolean head) {
		async_head = head;
	}

	public void set_async_head(String head) {
		this.set_async_head(head.equalsIgnoreCase("S") ? true : false);
	}

	public boolean get_async_head() {
		return async_head;
	}

	/**
	 * add semplice di un element al body
	 * 
	 * @param element
	 */
	public void append_element_body(String element) {
		if (element != null) cBody.addElement(element);
	}

	public void append_last_element_body(String element) {
		if (element != null) aLastElements.add(element);
	}

	public void set_head_document(classHeadHtmlObject head) {
		if (head != null) {
			cDoc.setHead(head);
		}
	}

	public Body get_body() {
		return cBody;
	}

	public Document get_document_simply() {
		return cDoc;
	}
	
	/**
	 * Every call re-runs prepared_body, but deferred elements are added only on the first call
	 * after they were queued.
	 */
	public Document get_document() {
		this.prepared_body();
		cDoc.setBody(cBody);
		return cDoc;
	}

	protected void prepared_body() {
		super.set_generic(cBody);
		if (context_view) {
			// Acts only when an onContextMenu attribute exists and is empty. Any exception from
			// classJsObject is ignored, and the body is left as it was.
			if (cBody.getAttribute("onContextMenu") != null && cBody.getAttribute("onContextMenu").equals("")) {
				try {
					classJsObject.setNullContextMenuEvent(cBody, super.getObjWork().bUtente);
				}
				catch (Exception e) {
				}
			}
		}
		// The loop body sits in the for header and appends the elements in insertion order.
		for (int i = 0; i < aLastElements.size(); cBody.addElement(aLastElements.get(i++)))
			;
		aLastElements.clear();
	}

}
