/*
 * Dot-separated path names for the nesting levels of a generated page, where each level under
 * pagina extends its parent's path by one segment.
 */
package obdaTro.html.generate_html.attribute;

public class PATH_ENGINE
{
	public static final String DOCUMENT = "this";
	public static final String HEAD     = "head";
	public static final String DIV      = "pagina.div";
	public static final String FORM     = "pagina.form";
    public static final String GROUP_LAYER = "pagina.group_layer";
	public static final String TABLE    = "pagina.tabella";
	/**
	 * For example, ROW is TABLE plus ".riga", and COLUMN_CONTAIN adds ".campo" after COLUMN.
	 */
	public static final String ROW      = "pagina.tabella.riga";
	public static final String COLUMN   = "pagina.tabella.riga.colonna";
	public static final String COLUMN_CONTAIN   = "pagina.tabella.riga.colonna.campo";
}
