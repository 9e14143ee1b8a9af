/*
 * Serves a JSON description of the report folder for both GET and POST. The folder is the context
 * init parameter Parametri.param_stampeReportFolder when it is set, and otherwise the web
 * application's real path plus "/report". Global.context is read on every request, so Global.init
 * must already have run. The JSON built by GetDirectory.getDirectoryJson is printed as the
 * response body.
 */
package core;

import raltavik.sql.ElcoLoggerImpl;
import raltavik.sql.ElcoLoggerInterface;
import raltavik.util.GetDirectory;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONException;
import org.json.JSONObject;

import stampe.crystalclear.Parametri;

public class DirectoryReport extends HttpServlet {

    private static final long serialVersionUID = 1L;
    private static final String CONTENT_TYPE = "application/json";
    /**
     * Stays null until init runs, and the error branches depend on it.
     */
    private ElcoLoggerInterface logger = null;

    @Override
    public void init(ServletConfig config) throws ServletException {
        super.init(config);

        logger = new ElcoLoggerImpl(this.getClass().getSimpleName());
    }

    //Process the HTTP Get request
    @Override
    protected void doGet(HttpServletRequest request,HttpServletResponse response)
    throws ServletException, IOException {
        processRequest(request,response);
    }

    //Process the HTTP Post request
    @Override
    protected void doPost(HttpServletRequest request,HttpServletResponse response)
    throws ServletException, IOException {
        processRequest(request,response);
    }

    /**
     * Restituisce in JSON il contenuto della cartella dei report
     * @throws IOException 
     */
    private void processRequest(HttpServletRequest request,HttpServletResponse response) throws IOException {
        response.setContentType(CONTENT_TYPE);

        try {
            GetDirectory ds = null;

            // An absent parameter falls back to the deployed application's own report directory.
            if (Global.context.getInitParameter(Parametri.param_stampeReportFolder) == null)
                ds = new GetDirectory(Global.context.getRealPath("") + "/report");
            else
                ds = new GetDirectory(Global.context.getInitParameter(Parametri.param_stampeReportFolder));


            JSONObject jo = new JSONObject();

            jo = ds.getDirectoryJson();

            response.getWriter().print(jo);


        } catch (JSONException jsone) {
            logger.error(jsone.getMessage());
            response.getWriter().print("JSONERROR" + jsone.getMessage());
        } catch (Exception e) {
            logger.error(e.getMessage());
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            response.getWriter().print(e.getMessage());
        } finally  {
            // Runs on every path, so each response's writer is closed even after an error.
            response.getWriter().close();
        }
    }


}
