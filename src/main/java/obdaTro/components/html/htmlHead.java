/*
 * Models a head element that gathers one inline script plus any number of linked stylesheets and
 * external scripts. All of them are appended to the base tag's children in call order. checkScript
 * creates the inline script on demand, and setJavascript and appendJavaScript share it. The string
 * overloads of appendFileJS treat the defer flag as true only for "S" in any case, then build an
 * htmlLinkJS.
 */
package obdaTro.components.html;

import obdaTro.components.html.base.htmlTag;
import obdaTro.components.html.base.htmlTagBase;
import obdaTro.components.html.ibase.iHtmlHead;
import obdaTro.components.html.ibase.iHtmlTagBase;

public class htmlHead extends htmlTagBase implements iHtmlHead {

	/**
	 * No code in this class assigns meta or title, so getChildPublic returns whatever these public
	 * fields hold, which is null unless they are set from outside.
	 */
	public htmlTag meta = null;
	public htmlScript script = null;
	public htmlTitle title = null;
	
	public htmlHead() {
		super("head");
	}
	
	/**
	 * Creates the shared script only once, typed as JavaScript and appended after the head's
	 * current children; later calls reuse it.
	 */
	private void checkScript() {
		
		if (this.script == null) {
			
			this.script = new htmlScript();
			
			this.script.setTypeJS();
			
			super.appendChild(this.script);
			
		}
		
	}

	/**
	 * Replaces the whole inline script body, whereas appendJavaScript adds to it.
	 */
	public iHtmlTagBase setJavascript(String javascript) {
		
		this.checkScript();
		
		this.script.setTagValue(javascript);
		
		return this;
	}
	
	public iHtmlTagBase appendJavaScript(String javascript) {
		
		this.checkScript();
		
		// Puts a newline before each fragment so it starts on its own line after the earlier
		// content.
		this.script.appendContent("\n" + javascript);
		
		return this;
	}
	
	/**
	 * A null link is ignored; the same link passed twice is appended twice.
	 */
	public iHtmlTagBase appendFileCSS(htmlLinkCSS link) {
		
		if (link != null) {
			
			super.appendChild(link);
		}
		
		return this;
	}
	
	public iHtmlTagBase appendFileCSS(String href, String rel, String type) {
		
		this.appendFileCSS(new htmlLinkCSS(href, rel, type));
		
		return this;
	}
	
	public iHtmlTagBase appendFileCSS(String href, String rel) {
		
		this.appendFileCSS(href, rel, null);
		
		return this;
	}
	
	public iHtmlTagBase appendFileCSS(String href) {

		this.appendFileCSS(href, null, null);
		
		return this;
	}
	
	public iHtmlTagBase appendFileJS(htmlLinkJS link) {
		
		if (link != null) {
			
			super.appendChild(link);
		}
		
		return this;
	}
	
	public iHtmlTagBase appendFileJS(String src, boolean defer, String type) {
		
		this.appendFileJS(new htmlLinkJS(src, defer, type));
		
		return this;
	}
	
	
	/**
	 * A defer of "S" or "s" gives true; null or any other text gives false, so "N" and "yes" both
	 * leave defer off.
	 */
	public iHtmlTagBase appendFileJS(String src, String defer, String type) {
		
		this.appendFileJS(src, (defer != null) && defer.equalsIgnoreCase("S"), type);
		
		return this;
	}
	
	public iHtmlTagBase appendFileJS(String src, boolean defer) {
		
		this.appendFileJS(src, defer, null);
		
		return this;
	}
	
	public iHtmlTagBase appendFileJS(String src, String defer) {
		
		this.appendFileJS(src, (defer != null) && defer.equalsIgnoreCase("S"), null);
		
		return this;
	}
	
	public iHtmlTagBase appendFileJS(String src) {
		
		this.appendFileJS(src, false, null);
		
		return this;
	}

	/**
	 * Only "script" creates its element on demand; "meta" and "title" return the stored fields as
	 * they are.
	 */
	@Override
	public iHtmlTagBase getChildPublic(String child) {
		
		htmlTagBase base = null;
		
		if (child != null) {
			
			if (child.equals("meta")) {
				base = this.meta;
			}
			else if (child.equals("script")) {
				
				this.checkScript();
				
				base = this.script;
			}
			else if (child.equals("title")) {
				base =  this.title;
			}
		}
		
		return base;
	}

	
}
