/*
 * Parses an XML file into a JDOM root and, in the constructor, fills its stores from four child
 * sections: connection details from database, plain values from variabili and default, and one
 * TableInfo per select child keyed by element name. The default section also registers __name__
 * substitutions in TableInfo's static table, which every TableInfo shares. Getters then read these
 * stores, and getInfoFor creates an empty TableInfo for unknown names.
 */
package calrorio.database.config;

import java.util.List;
import java.util.Properties;
import java.util.TreeMap;

import calrorio.database.DbUtils;
import calrorio.utils.XmlUtils;

import org.jdom.Element;

/***
 * 
 * Classe per leggere la configurazione da file XML.
 * 
 *
 */
public class ConfigReader {

	private Element root;
	private TreeMap<String, TableInfo> info_for_tables = new TreeMap<String, TableInfo>();
	private Properties valori = new Properties();
	private Properties dbinfo = new Properties();

	public ConfigReader(String filename) throws ConfigurazioneException {
		try {
			root = XmlUtils.parseJDomDocumentFromFile(filename).getRootElement();
		} catch (Exception e) {
			throw new ConfigurazioneException(e);
		}
		// Each of the four sections must exist. Order matters: default runs after variabili, so a
		// default entry overwrites a variabili value of the same name.
		putDatabaseInfo();
		putVariabili();
		putSelects();
		putStringSubstitution();
	}

	@SuppressWarnings("unchecked")
	protected void putDatabaseInfo() throws ConfigurazioneException {
		Element database = root.getChild("database");
		List<Element> child = database.getChildren();
		for (int index = 0; index < child.size(); index++) {
			Element var = child.get(index);
			// Blank elements are skipped, so getDbInfo returns null for them.
			if (!DbUtils.isVuoto(var.getTextTrim()))
				this.dbinfo.setProperty(var.getName(), var.getTextTrim());
		}
	}

	@SuppressWarnings("unchecked")
	protected void putVariabili() throws ConfigurazioneException {
		Element variabili = root.getChild("variabili");
		List<Element> child = variabili.getChildren();
		for (int index = 0; index < child.size(); index++) {
			Element var = child.get(index);
			if (!DbUtils.isVuoto(var.getTextTrim()))
				setValore(var.getName(), var.getTextTrim());
		}
	}

	/**
	 * Names come back in the TreeMap's sorted order.
	 */
	public String[] getTablesWithSelects() {
		return this.info_for_tables.keySet().toArray(new String[0]);
	}

	@SuppressWarnings("unchecked")
	protected void putSelects() throws ConfigurazioneException {
		Element selects = root.getChild("select");
		List<Element> child = selects.getChildren();
		for (int index = 0; index < child.size(); index++) {
			Element stringa = child.get(index);
			setInfoFor(stringa.getName(), stringa);
		}
	}

	@SuppressWarnings("unchecked")
	protected void putStringSubstitution() {
		Element sostituzioni = root.getChild("default");
		List<Element> child = sostituzioni.getChildren();
		for (int index = 0; index < child.size(); index++) {
			Element var = child.get(index);
			// Registered even when the text is empty, unlike the value below; an element named
			// schema becomes the key __schema__.
			TableInfo.setStringSubstitutionGlobal("__" + var.getName() + "__", var.getTextTrim());
			if (!DbUtils.isVuoto(var.getTextTrim()))
				setValore(var.getName(), var.getTextTrim());
		}
	}

	public String getSingleNodeValue(String nodeName) throws ConfigurazioneException {
		try {
			return this.root.getChild(nodeName).getTextTrim();
		} catch (NullPointerException npe) {
			return null;
		}
	}

	public void setInfoFor(String name, Element element) throws ConfigurazioneException {
		if (element == null)
			element = new Element(name);
		// A repeated name replaces the earlier TableInfo, so the last duplicate under select wins.
		this.info_for_tables.put(name, new TableInfo(element));
	}

	public TableInfo getInfoFor(String name) {
		// Passing null makes setInfoFor build a fresh element named after the key, which cannot
		// throw.
		if (this.info_for_tables.get(name) == null) {
			try {
				setInfoFor(name, null);
			} catch (ConfigurazioneException ce) {
				// Non succede
			}
		}
		return this.info_for_tables.get(name);
	}

	public void setValore(String key, String value) {
		this.valori.setProperty(key, value);
	}

	public String getValore(String key) {
		return this.valori.getProperty(key);
	}

	public String getDbInfo(String key) {
		return this.dbinfo.getProperty(key);
	}

}
