/*
 * Builds a tab strip and its pages as two tables. Each aggiungiScheda call adds a labelled,
 * clickable cell to the inherited table's working row. When a URL is given, it also adds a cell
 * holding a full-size iframe to the hTablePagine table. Only the first such page is displayed, and
 * later ones start hidden. getTabulation closes both working rows and returns the HTML of the two
 * tables joined together.
 */
package obdaTro.html.engine_html.components;

import obdaTro.html.engine_html.icomponents.iEngineStd;

import raltavik.http.classIFrameHtmlObject;

public class htmlTabulation extends htmlTable implements iEngineStd
{
	private htmlTable hTablePagine = null;
	private int countColumn;
	
	public htmlTabulation()
	{
		initTabulation();
	}

	public void initTabulation()
	{
		super.initTable();
		super.setId("tabTabulazione");
		hTablePagine = new htmlTable(); 
		countColumn = 0;
		hTablePagine.setClasse(""); 
		hTablePagine.add_attribute("width","100%");
		hTablePagine.add_attribute("height","100%");
		hTablePagine.setId("tabTabulazionePagine");
	}
	
	public void aggiungiScheda(String label, String url)
	{
		aggiungiScheda(label, url, "classTdLabelNoWidth");
	}
	
	public void aggiungiScheda(String label, String url, String classe)
	{
		// The default handler passes the clicked cell's index to switch_tab.
		aggiungiScheda(label, url, classe, "javascript:switch_tab(this.cellIndex);");
	}
	
	public void aggiungiScheda(String label, String url, String classe, String onclick)
	{
		classIFrameHtmlObject ifr = null; 
			
		riga.colonna.add_event("onclick",onclick); 	
		riga.colonna.campo.creaLabel(label,label);
		riga.colonna.setClasse(classe);
		riga.colonna.setId("tabTabulazioneCella");
		riga.colonna.creaColonnaTD();
		
		// Tabs without a URL get no page cell, so a tab and its page share an index only while
		// every earlier tab had a URL.
		if(!url.equalsIgnoreCase("")) 
		{	
			
			ifr = new classIFrameHtmlObject(url);
			ifr.addAttribute("width","100%");
			ifr.addAttribute("height","100%");
			ifr.addAttribute("id","tabPageFrame");
			
			hTablePagine.riga.colonna.campo.sostituisciContenuto(ifr);
			hTablePagine.riga.colonna.appendField();
			hTablePagine.riga.colonna.setId("tabPage");
			// countColumn is 0 only for the first page, which is the one shown.
			hTablePagine.riga.colonna.add_attribute("style","display:" + (countColumn > 0 ? "none" : "block"));
			hTablePagine.riga.colonna.add_attribute("LABEL_PAGINA",label);
			hTablePagine.riga.colonna.creaColonnaTD();  
			
			countColumn++; 
		}
	}
	
	public String getTabulation()
	{	
		super.aggiungiRiga(); 
		hTablePagine.aggiungiRiga();
		
		return super.getTable().toString() + hTablePagine.getTable().toString();
	}
	
	public boolean isEmpty()
	{
		// True when no tab with a URL was added; tabs without one do not count.
		if(countColumn == 0)
			return true;
		else
			return false;
	}
}
