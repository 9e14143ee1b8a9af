/*
 * Models the root html element of a page, with head and body children created on demand. The
 * element is its own top and parent. Rendering puts the doctype string in front of the base tag
 * output, and the doctype defaults to the HTML5 declaration.
 */
package obdaTro.components.html;

import obdaTro.components.html.base.htmlTagBase;
import obdaTro.components.html.ibase.iHtmlTagBase;

public class htmlDocument extends htmlTagBase {

	private final String DOCTYPE_DOCUMENT = new String("<!DOCTYPE html>");
	
	/**
	 * Only setDocType changes this, and only to a non-blank value, so it is never null or blank.
	 */
	private String doctype = DOCTYPE_DOCUMENT;
	
	public htmlHead head = null;
	public htmlBody body = null;
	
	/**
	 * Pointing top and parent at itself gives the root element non-null links to both.
	 */
	public htmlDocument() {
		
		super("html");
		
		super.setTop(this);
		
		super.setParent(this);
	}

	public iHtmlTagBase initHead() {
		
		this.setHead(new htmlHead());
		
		return this;
	}
	
	public iHtmlTagBase initBody() {
		
		this.setBody(new htmlBody());
		
		return this;
	}
	
	public iHtmlTagBase setDocType(String doctype) {
		
		if (doctype != null && !doctype.trim().equals("")) {
			
			this.doctype = doctype;
			
		}
		
		return this;
	}
	
	/**
	 * Appends on every call, so a second call adds another head while the field tracks only the
	 * new one.
	 */
	public iHtmlTagBase setHead(htmlHead head) {
		
		this.head = head;
		
		super.appendChild(this.head);
		
		return this;
	}
	
	public iHtmlTagBase setBody(htmlBody body) {
		
		this.body = body;
		
		super.appendChild(this.body);
		
		return this;
	}
	
	public String getDocType() {
		return this.doctype;
	}
	
	public htmlHead getHead() {
		return this.head;
	}
	
	public htmlBody getBody() {
		return this.body;
	}
	
	/**
	 * The doctype is written with no separator, so "<!DOCTYPE html>" is followed directly by the
	 * rendered html element.
	 */
	@Override
	public String generateTagHtml() {
		
		return this.doctype + super.generateTagHtml();
	}
	
	/**
	 * Returns head or body for exactly those names, creating and appending them on first request;
	 * any other name gives null.
	 */
	@Override
	public iHtmlTagBase getChildPublic(String child) {
		
		htmlTagBase base = null;
		
		if (child != null) {
			
			if (child.equals("head")) {
				
				if (this.head == null) {
					this.initHead();
				}
				
				base =  this.head;
			}
			else if (child.equals("body")) {
				
				if (this.body == null) {
					this.initBody();
				}
				
				base = this.body;
			}
			
		}
		
		return base;
	}
}
