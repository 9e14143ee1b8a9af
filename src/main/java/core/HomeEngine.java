/*
 * Renders the home page body. It produces a div holding the vertical menu, an empty info bar and
 * the menu bar, followed by an iframe whose data-src names the start page. Each menu comes from
 * its own Menu instance. The page title comes from Global.getTitle, and the constructor puts the
 * application name into the request map.
 */
package core;

import generic.servletEngine;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import calrorio.database.DbUtils;

import org.apache.ecs.html.Div;
import org.apache.ecs.html.IFrame;
import org.apache.ecs.html.Span;

public class HomeEngine extends servletEngine {

	public HomeEngine(ServletContext servletContext,
			HttpServletRequest httpRequest) {
		super(servletContext, httpRequest);

		setBaseObject(true, true, true, true);
		
    	// Inserisco l'applicazione nella request
		hashRequest.put("applicazione", Global.getApplicazione());
	}

	@Override
	protected String getTitle() {
		
		return Global.getTitle();
	}

	@Override
	public String getBody() {
		Div div = new Div();
		div.setID("Home");
		
		Menu menu = new Menu(hSessione);
		
		Div divMenu = new Div();
		divMenu.setID("menuMain");
		divMenu.setClass("jqueryslidemenu");
		divMenu.addElement(menu.getMenu("menuVerticale"));
		
		Span infoBar = new Span();
		infoBar.setID("infoBar");
		
		Menu menuBarRef = new Menu(hSessione);
		Div menuBarDiv = new Div();
		menuBarDiv.addElement(menuBarRef.getMenu("menuBar"));
		menuBarDiv.setID("menuBar");
	
		IFrame iFrame = new IFrame();
		iFrame.setID("iframe_main");
		iFrame.setName("iframe_main");
		// The start page is the "load" parameter if it passes isLocalUrl, otherwise the user's
		// loadOnStartUp, otherwise "blank.htm".
		String urlPage = hRequest.getParameter("load");
		if(!DbUtils.isVuoto(urlPage) && !isLocalUrl(urlPage))
			urlPage = null;
		if(DbUtils.isVuoto(urlPage))
			urlPage = bUtente.loadOnStartUp;
		if(DbUtils.isVuoto(urlPage))
			urlPage = "blank.htm";
		iFrame.addAttribute("data-src", urlPage);
		
		div.addElement(divMenu);
		div.addElement(infoBar);
		div.addElement(menuBarDiv);
		
		// The iframe is appended after the div, not inside it.
		return div.toString() + iFrame.toString();
	}

	@Override
	public String getBottomScript() {
		return "";
	}

	/**
	 * Rejects spaces, control characters, backslashes, protocol-relative "//" URLs and anything
	 * with a scheme. A colon is allowed only after a '/', '?' or '#': "page.jsp?x=a:b" passes,
	 * while "javascript:f()" has the prefix "javascript" and fails.
	 */
	private static boolean isLocalUrl(String url) {
		for (int i = 0; i < url.length(); i++) {
			char c = url.charAt(i);
			if (c <= ' ' || c == '\\')
				return false;
		}
		if (url.startsWith("//"))
			return false;
		int colon = url.indexOf(':');
		if (colon < 0)
			return true;
		String prefix = url.substring(0, colon);
		return prefix.indexOf('/') >= 0 || prefix.indexOf('?') >= 0 || prefix.indexOf('#') >= 0;
	}

}
