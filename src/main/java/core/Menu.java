/*
 * Builds HTML menus as nested UL lists from rows returned by the "menu" and "menuChildren"
 * statements in menu.xml. The rows are filtered by application, opener, access mode, menu type,
 * departments, user type, level and login. The public getMenu picks the menu variant, builds a
 * per-user cache key and caches the result only when no query failed. The private getMenu walks
 * the rows recursively and appends items to the instance's shared ul field. The failed flag
 * records any error, including errors from nested submenus.
 */
package core;

import core.cache.CacheManager;

import generic.statements.StatementFromFile;

import raltavik.http.baseClass.baseUser;
import raltavik.sql.ElcoLoggerImpl;
import raltavik.sql.ElcoLoggerInterface;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.http.HttpSession;

import calrorio.database.DbUtils;
import calrorio.utils.StringUtils;

import org.apache.ecs.ElementAttributes;
import org.apache.ecs.html.A;
import org.apache.ecs.html.IMG;
import org.apache.ecs.html.LI;
import org.apache.ecs.html.UL;

public class Menu {

	private final HttpSession session;
	private final String reparti;
	private final boolean gotReparti;
	private final baseUser utente;
	protected final ElcoLoggerInterface log = new ElcoLoggerImpl(this.getClass());
	
	/**
	 * Created lazily and shared by every recursive call on this instance, so items from "M" rows
	 * land in the same list.
	 */
	private UL ul;
	/**
	 * Once set, the result is not cached.
	 */
	private boolean failed;

	private UL getUL() {

		if(ul == null)
			ul = new UL();

		return ul;
	}
	
	private final String applicazione;
	private final String opener;
	private final String modalita;
	
	public Menu(HttpSession session) {
		this(session, (String) null);
	}
	
	public Menu(HttpSession session, String reparti) {
		
		this.session = session;
		
		this.utente = Global.getUser(session);
		this.applicazione = Global.getApplicazione();
		String opener = Global.getOpener(session);
		if(DbUtils.isVuoto(opener))
			this.opener = "ALL";
		else
			this.opener = opener;
		// Requires a logged-in user in the session; with none, reading its fields throws a
		// NullPointerException.
		this.modalita = utente.modalita_accesso;

		// Only explicitly passed departments become part of the cache key; the user's own list is
		// used otherwise.
		if(reparti != null) {
			this.reparti = reparti;
			this.gotReparti = true;
		} else {
			this.reparti = utente.getListaReparti();
			this.gotReparti = false;
		}
	}
	
	public UL getMenu(String tipo) {
		
		CacheManager Cache = new CacheManager("MENU2012");
		
		// METAL access mode takes precedence over a READONLY attribute.
		if(tipo.equals("menuVerticale") && modalita.equals("METAL"))
			tipo = "menuVerticaleMetal";
		else if(tipo.equals("menuVerticale") && utente.attributi != null && utente.attributi.contains("READONLY"))
			tipo = "menuVerticaleReadOnly";
		
		// For example, "menuBar", application "APP", opener "ALL", mode "STD" and login "u1" give
		// "menuBar@APP@ALL@STD@u1".
		String tipoMenu = tipo + "@" +
				applicazione + "@" +
				opener + "@" +
				modalita + "@" +
				utente.login + 
				(gotReparti ? "@" + reparti : "");
		
		UL ul = (UL) Cache.getObject(tipoMenu);
		
		if(ul == null) {
			ul = this.getMenu(tipo, null);
			if(!failed)
				Cache.setObject(tipoMenu, ul);
		}
		return ul;
	}
	
	/**
	 * The argument order must match the placeholders of the menu.xml statements; "menuChildren"
	 * adds the parent function as the ninth value.
	 */
	private UL getMenu(String menuType, String parentFunction) {
		
		StatementFromFile st = null;
		ResultSet rs = null;

		try {
			st = new StatementFromFile(session);

			if (DbUtils.isVuoto(parentFunction))
				rs = st.executeQuery("menu.xml", "menu", new String[]{
					applicazione, opener, modalita, menuType, reparti, utente.tipo, utente.livello, utente.login});
			else
				rs = st.executeQuery("menu.xml", "menuChildren", new String[]{
					applicazione, opener, modalita, menuType,reparti, utente.tipo, utente.livello, utente.login,
					parentFunction});

			while(rs.next()) {
				String label = StringUtils.voidStringIfNull(rs.getString("LABEL"));
				String tipo = rs.getString("TIPO_NODO");
				String procedura = rs.getString("PROCEDURA_FIGLI");
				// A row without a child procedure passes the current menu type down to its
				// children.
				if(DbUtils.isVuoto(procedura))
					procedura = menuType;
				String attr_ul = rs.getString("ATTRIBUTI_UL");
				String attr_li = rs.getString("ATTRIBUTI_LI");
				// An "M" row recurses on this same instance, so its children merge into this list,
				// and attr_ul is applied to that shared list.
				if("M".equalsIgnoreCase(tipo)) {
					ul = getMenu(procedura, rs.getString("FUNZIONE"));
					setAttributes(ul, attr_ul);
				} else {
					ul = getUL();
					LI mi = new LI();
					A a = new A();
					a.setHref("#");
					String link = StringUtils.voidStringIfNull(rs.getString("LINK"));
					// The row's LINK script runs first, and "return false" then cancels the "#"
					// navigation.
					a.setOnClick(link + " return false;");
					a.addElement(label);
					String img = rs.getString("IMG");
					if(!DbUtils.isVuoto(img)) {
						IMG icona = new IMG(img);
						mi.addElement(icona);
					}
					mi.addElement(a);
					setAttributes(mi, attr_li);
					
					// An "N" row uses a new Menu so that its children form a separate nested list;
					// that menu's failure is copied into this one.
					if("N".equalsIgnoreCase(tipo)) {
						Menu menu = new Menu(session, reparti);
						UL submenu = menu.getMenu(procedura, rs.getString("FUNZIONE"));
						if(menu.failed)
							failed = true;
						setAttributes(submenu, attr_ul);
						mi.addElement(submenu);
					}
					
					ul.addElement(mi);
				}
			}
		} catch (SQLException e) {
			// Items added before the error are still returned.
			failed = true;
			log.error(e);
		} catch (Exception e) {
			failed = true;
			log.error(e);
		} finally {
			// The result set or statement may still be null when the failure came earlier, and the
			// empty catches absorb that.
			try {
				rs.close();
			} catch (Exception e) {}
			try {
				st.close();
			} catch (Exception e) {}
		}
		
		return ul;
	}
	
	/**
	 * Parses "key=value" pairs separated by ';'. "class=x;hidden" gives class="x" and hidden="",
	 * and an item starting with '=' is kept whole as the key.
	 */
	private void setAttributes(ElementAttributes e, String attributi) {
		
		if(DbUtils.isVuoto(attributi))
			return;
		
		for(String attributo : attributi.split(";")) {
			
			if(DbUtils.isVuoto(attributo))
				continue;
			
			int index = attributo.indexOf("=");
			String chiave;
			String valore;
			if(index > 0) {
				chiave = attributo.substring(0, index);
				valore = attributo.substring(index + 1);
			} else {
				chiave = attributo;
				valore = "";
			}
			e.addAttribute(chiave, StringUtils.voidStringIfNull(valore));
		}
	}
}
