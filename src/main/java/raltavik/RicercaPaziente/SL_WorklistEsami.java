package raltavik.RicercaPaziente;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** URL worklist: la worklist degli esami (WK_ESAMI_PAZIENTE) di RiconciliaPazienti per la hidWhere ricevuta. */
public class SL_WorklistEsami extends HttpServlet
{
	protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		request.getRequestDispatcher("/RiconciliaPazienti?servlet_call=prenotazioneOrario").forward(request, response);
	}
}
