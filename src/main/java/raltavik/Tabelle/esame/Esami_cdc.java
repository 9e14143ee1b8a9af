/*
 * Produces a layer of the exam form by delegating entirely to utilTabelle.writeLayerCdc with the
 * table name tab_esa and the document, operation, user, key and filter kept by the constructor,
 * then appending an empty hidden idenCampi input after that layer's HTML.
 */
package raltavik.Tabelle.esame;

import raltavik.Tabelle.utilTabelle;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classInputHtmlObject;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;

public class Esami_cdc {

	private int iden = 0;
	private String getOperazione=null;
	private baseUser logged_user = null;
	private Document document = null;
	private String filtro_cdc = null;
	

	public Esami_cdc(String cod_dec,Document d,baseUser logged_user,int iden,String getOperazione,String registrazione,String filtro_cdc){
        super();
		this.logged_user = logged_user;
		this.iden = iden;
		this.getOperazione = getOperazione;
		this.document = d;
		this.filtro_cdc = filtro_cdc;
	}
	
	public String write(ServletContext context,HttpServletRequest request,HttpSession session) throws RaltavikHttpException {
			
		classInputHtmlObject leggeDati = new classInputHtmlObject("hidden","idenCampi","");
			
		// The servlet context, request and session are passed straight through; this class adds
		// nothing but the trailing hidden field.
		return utilTabelle.writeLayerCdc(context,"tab_esa",document,getOperazione,logged_user,iden,filtro_cdc,request,session) + leggeDati.toString();
		
	}
	
}
