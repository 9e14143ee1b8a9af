/*
 * Builds an HTML 4.0 Transitional page whose content is a frameset holding two non-resizable
 * frames. The upper frame loads the search page for the requested procedura, and the lower
 * worklist frame starts on "blank". creaFrame relies on the four-argument constructor having set
 * client_param and log, and any failure is logged while the page is still returned.
 */
package raltavik.ManuTab;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CClientParam;
import raltavik.a_util.CContextParam;
import raltavik.http.classFrameHtmlObject;
import raltavik.http.classFramesetHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classMetaHtmlObject;

import javax.servlet.http.HttpSession;

import org.apache.ecs.Doctype;
import org.apache.ecs.Document;
import org.apache.ecs.html.Html;

/**
 * classe che costruisce il frameset per la pagina di gestione della tabella 
 */


public class CManu_Tab_Frameset {
	//variabili globali
	private CClientParam client_param = null;
	private CLogError log = null;

	/**
	 * Construct 
	 */
	public CManu_Tab_Frameset() {
		
	}

	/**
	 * Construct 
	 */  
	public CManu_Tab_Frameset(CClientParam client_param, HttpSession session, CContextParam context_param, CLogError log){
		this.client_param = client_param;
		this.log = log;
		// Sets the class name used when writing entries to the shared log, so log must not be null
		// here.
		this.log.setClassName("raltavik.Manu_Tab.CManu_Tab_Frameset");
	}

	/**
	 *  metodo di costruzione del frameset
	 */
	public String creaFrame(){
		classFrameHtmlObject ricerca_frame = null;
		classFrameHtmlObject worklist_frame = null;
		Document doc = new Document();
		doc.setDoctype(new Doctype.Html40Transitional());
		
		classHeadHtmlObject h=new classHeadHtmlObject();
		classMetaHtmlObject m=new classMetaHtmlObject();
		h.addElement(m);
		doc.setHead(h);

		try{
			// The frameset row layout is taken as passed by the client in frame_rows.
			String frame_rows = client_param.getParam("frame_rows");
			classFramesetHtmlObject frame_father =  new classFramesetHtmlObject(frame_rows, "", "NO", "0");
			frame_father.addAttribute("framespacing", "0");
			frame_father.addAttribute("id", "oFramesetManu_Tab");
			//frame ricerca, senza resize
			ricerca_frame = new classFrameHtmlObject("Ricerca", "SL_Manu_Tab_Ricerca?procedura="+client_param.getParam("procedura"), "NO");
			ricerca_frame.setNoResize(true);
			frame_father.appendSome(ricerca_frame);
			//frame worklist, senza resize
			worklist_frame = new classFrameHtmlObject("Worklist", "blank", "AUTO");
			worklist_frame.setNoResize(true);
			frame_father.appendSome(worklist_frame);
			// The frameset is serialized first and wrapped in Html, so it takes the place of a
			// body.
			doc.setHtml(new Html(frame_father.toString()));
		}
		catch(Exception e){
			// On failure the returned document keeps its doctype and head but has no html content.
			e.printStackTrace();
		    log.writeLog(e.getMessage(),CLogError.LOG_ERROR);	
		}
		//restituisco il frameset
		return doc.toString();
  }
}
