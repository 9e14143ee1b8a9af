/*
 * Builds an HTML frameset page that shows a patient's exams in three stacked frames. creaFrame
 * creates three frames: a top frame with a RecordRicercaPaz request filtered on iden_anag, a
 * zero-size hidden frame loading SL_RefreshFiltri, and a main frame loading worklist with the
 * caller's hidWhere. Every request value passes through urlEnc before it enters a frame URL.
 */
package raltavik.RicercaPaziente;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CClientParam;
import raltavik.a_util.CContextParam;
import raltavik.http.classFrameHtmlObject;
import raltavik.http.classFramesetHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classMetaHtmlObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.http.HttpSession;

import org.apache.ecs.Doctype;
import org.apache.ecs.Document;
import org.apache.ecs.html.Html;

public class CVisualizza_Esami_Frameset
{
    private CClientParam    client_param = null;
    private CLogError       log          = null;

    /** Creates a new instance of CVisualizza_Esami_Frameset */
    public CVisualizza_Esami_Frameset() {}
    
    /**
     * Only the parameter holder and the log are kept. The class name is set on the log object that
     * is passed in, so it also applies to the caller's later uses of that log.
     */
    public CVisualizza_Esami_Frameset(CClientParam a_client_param, HttpSession session, CContextParam contextParam, CLogError a_log)
    {
        client_param    = a_client_param;
        log             = a_log;
        log.setClassName("raltavik.RicercaPaziente.CVisualizza_Esami_Frameset");
    }

    public String creaFrame()
    {
        classFramesetHtmlObject oFrameSet      = null;
        classFrameHtmlObject    oFrame         = null;
        classMetaHtmlObject     oMeta          = null;
        classHeadHtmlObject     oHead          = null;
        Document                document       = null;
        String                  hiddenParam    = "";
        
        document = new Document();

        document.setDoctype(new org.apache.ecs.Doctype.Html40Transitional());

        oHead = new classHeadHtmlObject();

        oMeta = new classMetaHtmlObject();
        oHead.addElement(oMeta);
        document.setHead(oHead);

        try
        {
            // Frame sizes follow the order in which frames are appended: 85 for the top frame, 0
            // for the hidden one, and the remainder (*) for the main worklist.
            oFrameSet = new classFramesetHtmlObject("85,0,*", "", "NO", "0");
            oFrameSet.addAttribute("framespacing", "0");
            oFrameSet.addAttribute("id", "oFramesetWorklist");

            // The prefix is the URL-encoded form of "where iden = ", so an iden_anag of 123 gives
            // hidWhere=where%20iden%20%3D%20123.
            hiddenParam = "where%20iden%20%3D%20" + urlEnc(client_param.getParam("iden_anag"));
            
            oFrame = new classFrameHtmlObject("worklistTopFrame", "RecordRicercaPaz?hidWhere=" + hiddenParam + "&provenienza=visualizza_esami_paziente&campi_ricerca=" + urlEnc(client_param.getParam("campi_ricerca")) + "&sorgente=" + urlEnc(client_param.getParam("sorgente")), "NO");
            
            oFrame.setNoResize(true);
            
            
            oFrameSet.appendSome(oFrame);
            
            oFrame = new classFrameHtmlObject("worklistHideFrame", "SL_RefreshFiltri", "NO");
            oFrame.setNoResize(true);
            oFrameSet.appendSome(oFrame);

            hiddenParam = urlEnc(client_param.getParam("hidWhere"));
            
            hiddenParam = hiddenParam.replaceAll(" ", "+");

            // The main frame receives the caller's encoded filter, the source and iden_anag again
            // as extParam_idenAnag.
            oFrame = new classFrameHtmlObject("worklistMainFrame", "worklist?hidWhere="+hiddenParam+"&sorgente="+urlEnc(client_param.getParam("sorgente"))+"&extParam_idenAnag="+urlEnc(client_param.getParam("iden_anag")), "YES");
            oFrame.setNoResize(true);
            oFrameSet.appendSome(oFrame);

            document.setHtml(new Html(oFrameSet.toString()));
        }
        catch(Exception ex)
        {
            // If any frame URL fails to build, the error is logged and the returned page has only
            // the doctype and the head.
            ex.printStackTrace();
            log.writeLog(ex.getMessage(), CLogError.LOG_ERROR);
        }

        return(document.toString());
    }

    /**
     * String.valueOf turns a null parameter into the text "null", so a missing value is sent as
     * null rather than dropped. UTF-8 encoding turns spaces into "+", so "a b" gives "a+b".
     */
    private static String urlEnc(String value) throws UnsupportedEncodingException
    {
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }
}
