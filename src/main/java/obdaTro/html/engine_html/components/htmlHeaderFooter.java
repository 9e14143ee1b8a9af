package obdaTro.html.engine_html.components;

import obdaTro.dati.components.dbContainer;
import obdaTro.html.engine_html.icomponents.iEngineDatiContainer;
import obdaTro.html.engine_html.icomponents.iEngineStd;
import obdaTro.html.engine_html.param.pHtmlObjBar;

import raltavik.http.classTabHeaderFooter;

/**
 * La classe si occupa della generazione dell'header e del footer
*/
public class htmlHeaderFooter extends pHtmlObjBar implements iEngineStd, iEngineDatiContainer
{
	private final int HEADER = 0;
	private final int FOOTER = 1;
	
	private htmlGroupOpenClose hGroupParent = null;
	private classTabHeaderFooter[] tHeadFoot = null;
	private htmlField hField = null;
	private dbContainer datiCont = null;
	private boolean autoFooter;
	
	/**
	 * Costruttore della classe
	*/
	public htmlHeaderFooter()
	{
		tHeadFoot = new classTabHeaderFooter[2];
		hField = new htmlField();
		// The automatic footer is on by default, so draw_header also draws a footer.
		autoFooter = true;
	}
	
	/**
	 * Permette di impostare un container di dati in modo da poter prelevare dati sui campi
	*/
	@Override
	public void setDatiContainer(dbContainer cont)
	{
		datiCont = cont;
	}
	
	/**
	 * Ritorna un container in modo da poter manipolare i dati del componente
	*/
	@Override
	public dbContainer getDatiContainer()
	{
		return datiCont;
	}
	
	/**
	 * Preleva il valore di un campo del container dati e lo imposta come title
	*/
	@Override
	public void getValueContainer(String nomeCampo)
	{
		// Sets the title from the field value only when a container is present.
		if (datiCont != null)
			super.setTitle(datiCont.getField(nomeCampo).getValue());
	}
	
	/**
	 * Imposta l'header
	 * <br>
	 * <b>Tipologia accetta:</b>{@link classTabHeaderFooter}
	*/
	@Override
	public void sostituisciContenuto(Object tabHeadFoot)
	{
		// Replaces only the header slot. The footer is left as it is.
		tHeadFoot[HEADER] = (classTabHeaderFooter) tabHeadFoot;
	}
	
	/**
	 * Inizializza la classe per generare un nuovo header e/o footer sostituendo quelli precedenti
	*/
	public void initHeaderFooter()
	{
		tHeadFoot[HEADER] = null;
		tHeadFoot[FOOTER] = null;
	}
	
	/**
	 * Imposto il genitore di questa classe
	*/
	public void set_group_parent(htmlGroupOpenClose hGroupParent)
	{
		this.hGroupParent = hGroupParent;
	}
	
	/**
	 * Permette di impostare il footer come automatico
	 * <br>
	 * <b>Valori possibili:</b>
	 * <br>
	 * <b>true</b> - per attivare il footer automatico
	 * <br>
	 * <b>false</b> - per disabilitare il footer automatico
	*/
	public void set_auto_footer (boolean autoFooter)
	{
		this.autoFooter = autoFooter;
	}
	
	/**
	 * Permette di impostare il footer come automatico passando il parametro come una stringa
	 * <br>
	 * <b>Valori possibili:</b>
	 * <br>
	 * <b>S</b> - per attivare il footer automatico
	 * <br>
	 * <b>Altro</b> - per disabilitare il footer automatico
	*/
	public void set_auto_footer (String autoFooter)
	{
		set_auto_footer(autoFooter.equalsIgnoreCase("S"));
	}
	
	/**
	 * Crea l'header
	 * <br>
	 * <b>Parametri:</b>
	 * <br>
	 * <b>nome</b> - se valorizzato, rappresenta il nome del label<br>
	 * <b>title</b> - opzionale, se presente sara' il title del label
	*/
	public void draw_header(String nome, String title)
	{
		super.setNome(nome);
		super.setTitle(title);
		draw_header();
	}
	
	/**
	 * Crea l'header
	 * <br>
	 * <b>Parametri:</b>
	 * <br>
	 * <b>nome</b> - se valorizzato, rappresenta il nome del label
	*/
	public void draw_header(String nome)
	{
		draw_header(nome, super.getTitle());
	}
	
	/**
	 * Crea l'header
	*/
	public void draw_header()
	{
		draw_testata_foot(true);
	}
	
	/**
	 * Crea il footer
	 * <br>
	 * <b>Parametri:</b>
	 * <br>
	 * <b>nome</b> - se valorizzato, rappresenta il nome del label<br>
	 * <b>title</b> - opzionale, se presente sara' il title del label
	*/
	public void draw_footer(String nome, String title)
	{
		super.setNome(nome);
		super.setTitle(title);
		draw_footer();
	}
	
	/**
	 * Crea il footer
	 * <br>
	 * <b>Parametri:</b>
	 * <br>
	 * <b>nome</b> - se valorizzato, rappresenta il nome del label
	*/
	public void draw_footer(String nome)
	{
		draw_footer(nome, super.getTitle());
	}
	
	/**
	 * Crea il footer
	*/
	public void draw_footer()
	{
		draw_testata_foot(false);
	}
	
	/**
	 * Riporta l'header
	*/
	public classTabHeaderFooter getHeader()
	{
		// Each call hands the header to the bar settings and reinitialises them.
		super.set_objbar(tHeadFoot[HEADER]);
		super.init_objBar();
		return tHeadFoot[HEADER];
	}
	
	/**
	 * Riporta il footer
	*/
	public classTabHeaderFooter getFooter()
	{
		return tHeadFoot[FOOTER];
	}
	
	private void draw_testata_foot (boolean isHeader)
	{
		Object result = null;
		classTabHeaderFooter objTabHeadFooter = null;
		
		// With no name, the bar shows the title as plain text, or "&nbsp;" when the title is
		// empty.
		if (super.getNome().equalsIgnoreCase(""))
			objTabHeadFooter = new classTabHeaderFooter((super.getTitle().equalsIgnoreCase("") ? "&nbsp;" : super.getTitle()));
		else
		{
			hField.creaLabel(super.getNome(), super.getTitle(), super.getId());
			objTabHeadFooter = new classTabHeaderFooter(hField.getLabel().toString());
			// Name, title and id are cleared after the label is built. So the automatic footer
			// that follows a header with a name always shows "&nbsp;".
			super.setNome("");
			super.setTitle("");
			super.setId("");
		}
		
		// Only the footer gets the footer style classes. The header keeps the defaults.
		if (!isHeader) objTabHeadFooter.setClasses("classTabHeader", "classTabFooterSx", "classTabHeaderMiddle", "classTabFooterDx");
		
		super.set_objbar(objTabHeadFooter);
		
		tHeadFoot[(isHeader ? HEADER : FOOTER)] = objTabHeadFooter;
		super.init_objBar();
		
		appendi(isHeader);
		
		// The footer is chained only from a header, so the recursion stops after one level.
		if (autoFooter && isHeader)
			draw_testata_foot(false);
	}

	private void appendi (boolean isHeader)
	{
		// Without a parent group, the bars are kept only here and read through getHeader and
		// getFooter.
		if (hGroupParent != null)
			if (isHeader)
				hGroupParent.set_testata(this);
			else
				hGroupParent.set_fondo(this);
	}
}
