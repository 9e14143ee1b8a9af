/*
 * Builds the outer HTML 4.0 Transitional page for managing area–provenance links as a two-row
 * frameset: a fixed top frame loads SL_RicercaProvenienze with iden_sala, iden_mac and iden_area
 * carried over from the incoming request, and a lower frame named ProvenienzeDaAssociareFrame
 * starts empty at "blank". The finished document is returned as a string, and any failure while
 * building the frames is logged and does not abort the page.
 */
package raltavik.Tabelle.aree_provenienze;

import raltavik.a_sql.CLogError;
import raltavik.http.classFrameHtmlObject;
import raltavik.http.classFramesetHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classMetaHtmlObject;

import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;

import org.apache.ecs.Doctype;
import org.apache.ecs.Document;
import org.apache.ecs.html.Html;
import org.apache.ecs.html.Title;

public class CAssociaAreeProvenienze
{
		private CLogError log =null;
		private HttpServletRequest request = null;
		/*
		 * Costruttori
		 */
		public CAssociaAreeProvenienze()
		{
			super();			
		}
		
		/**
		 * The constructor to use before creaFrame, which reads parameters from this request; log
		 * must be non-null because its class name is set at once.
		 */
		public CAssociaAreeProvenienze(CLogError log, HttpServletRequest request)
		{
			super();			
			this.log=log;
			this.request = request;
			this.log.setClassName("raltavik.Tabelle.aree_provenienze.CAssociaAreeProvenienze");	
		}
		
		/*
		 * Costruisce il frameset con il frame di ricerca e il frame dei risultati
		 */
		public String creaFrame()
		{
			Document doc= null;
			classHeadHtmlObject head = null;
			Title title = null;
			Html html = null;
			String output ="";				
	        doc = new Document();
	        doc.setDoctype(new Doctype.Html40Transitional());
	        //head
	        head = new classHeadHtmlObject();
	        head.addElement(new classMetaHtmlObject());
	        doc.setHead(head);
	        	        
	        title=new Title("Gestione Associazione Provenienze-Aree");  
	        doc.appendTitle(title);
	        try
	        {
	        	String iden_sala = request.getParameter("iden_sala");
	        	String iden_mac = request.getParameter("iden_mac");
	        	String iden_area = request.getParameter("iden_area");
	        	
	        	// Rows "105,*" give the search frame a fixed 105-pixel height and the results
	        	// frame the rest of the window.
	        	classFramesetHtmlObject oFrameset = new classFramesetHtmlObject("105,*","","NO","0");
	        	oFrameset.addAttribute("framespacing","0");
	        	oFrameset.addAttribute("id","oFramesetAssociaProvAree");
	        	
	            //crea il frame passando come parametri: (nome del frame, nome del file da inserire nel frame, scrollbar)
	            //frameSearch 
	        	String stringa = "";
	        	// String.valueOf turns a missing parameter into the text "null", so an absent
	        	// iden_sala is forwarded as iden_sala=null rather than dropped; URL encoding keeps
	        	// spaces or & in a value from breaking the query string.
	        	stringa = "?iden_sala="+URLEncoder.encode(String.valueOf(iden_sala), "UTF-8")+"&iden_mac="+URLEncoder.encode(String.valueOf(iden_mac), "UTF-8");
	            String params = stringa+"&iden_area="+URLEncoder.encode(String.valueOf(iden_area), "UTF-8");
	            classFrameHtmlObject frameRicProvenienza = new classFrameHtmlObject("RicercaProvenienzeFrame", "SL_RicercaProvenienze"+params, "NO");
	            frameRicProvenienza.setNoResize(true);
	            oFrameset.appendSome(frameRicProvenienza);
	            
	            //frameListResult
	            classFrameHtmlObject frameDataList = new classFrameHtmlObject("ProvenienzeDaAssociareFrame", "blank", "YES");
	            // Both frames are fixed in size so the search bar keeps its 105-pixel row.
	            frameDataList.setNoResize(true);
	            oFrameset.appendSome(frameDataList);	          
	            
	        	output = oFrameset.toString();
	        	html = new Html(output);
	            doc.setHtml(html);      
	        }
	        catch (Exception e)
	        {				
				e.printStackTrace();
				this.log.writeError("raltavik.Tabelle.aree_provenienze.CAssociaAreeProvenienze.creaFrame(): " + e.getMessage());
			}
	        // If the try block fails, the document still holds its doctype, head and title but no
	        // frameset.
	        return doc.toString();
		}
}
