/*
 * Loads one exam row from esami by its iden into public string fields, together with a few values
 * from joined tables. The second constructor stores the caller's connection and runs init. init
 * joins esami to tab_esa through iden_esa and outer-joins tab_sal, tab_mac and, through tab_sal,
 * tab_aetitle. Only the first row is copied, and any failure is printed and rethrown as
 * RaltavikUtilException. An empty id clears most fields and runs no query.
 */
package rendaBex;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class classEsame{
	/**
	 * This connection belongs to the caller and is used only by init; it is never closed here.
	 */
	private Connection myConnessione = null;
	
	public	String	iden		  = "" ;
	public	String	iden_anag	  = "" ;
	public	String	dat_esa		  = "" ;
	public	String	iden_pro	  = "" ;
	public	String	tip_esec	  = "" ;
	public	String	iden_ref	  = "" ;
	public	String	iden_tick	  = "" ;
	public	String	quesito		  = "" ;
	public	String	int_est 	  = "" ;
	public	String	iden_sal 	  = "" ;
	public	String	iden_mac 	  = "" ;
	public	String	iden_are 	  = "" ;
	public	String	iden_esa 	  = "" ;
	public	String	iden_tec 	  = "" ;
	public	String	iden_medp 	  = "" ;
	public	String	iden_medi 	  = "" ;
	public	String	iden_medr 	  = "" ;
	public	String	urgente 	  = "" ;
	public	String	accettato	  = "" ;
	public	String	iden_inf 	  = "" ;
	public	String	iden_mede	  = "" ;
	public	String	iden_ane 	  = "" ;
	public	String	iden_onere	  = "" ;
	public	String	id_esame_dicom= "" ;
	public	String	iden_tec2	  = "" ;
	public	String	iden_inf2 	  = "" ;
	public	String	quadro_cli 	  = "" ;
	public	String	lock_referto  = "" ;
	/**
	 * Filled from tab_esa.descr through the descrEsame alias, not from a column of esami.
	 */
	public	String	descrEsame    = "" ;
	public	String	deleted		  = "" ;
	public	String	eseguito	  = "" ;
	public  String	refertato	  = "" ;
	public	String	reparto		  = "" ;
	public  String	num_pre	      = "" ;
	public  String	last_iden_ref = "" ;

	/**
	 * idenAeTitle and strAeTitle come from tab_aetitle through the iden_aetitle of the exam's
	 * tab_sal row, so the outer join leaves them without a value when that link is missing.
	 */
	public  String	idenAeTitle   = "" ;
	public	String	strAeTitle    = "" ;
	/**
	 * imageWidth and imageHeight are read from the tab_mac row of the exam, and the empty-id
	 * branch does not reset them.
	 */
	public	String	imageWidth	  = "" ;
	public	String	imageHeight	  = "" ;
	public	String	fine_esecuzione="";
	
	public String cod_dec_macchina = "";
	
	public classEsame(){
		super();
	}
	
	/**
	 * A null id throws NullPointerException from init, at the empty check before the try.
	 */
	public classEsame(Connection inConnessione,String strIdenEsami) throws RaltavikUtilException{
		super();
		myConnessione = inConnessione;
		try{
			init(strIdenEsami);
		}catch(RaltavikUtilException aUException){
			throw aUException;
		}
	}

	private void  init(String strIdenEsame) throws RaltavikUtilException {

		String strSQL="";
		String strSQLWhere="";
		
		ResultSet rsEsami = null;
		PreparedStatement psEsami = null;
		
		classRsUtil crsu=null;		
		// An empty id skips the query, and these assignments only restate the empty defaults that
		// construction already set.
		if(strIdenEsame.equalsIgnoreCase("")) {
			iden 			=   "" ;
			iden_anag 		=   "" ;
			dat_esa 		=   "" ;
			iden_pro 		=   "" ;
			iden_esa		=   "" ;
			tip_esec 		=   "" ;
			iden_ref 		=   "" ;
			iden_tick 		=   "" ;
			quesito 		=   "" ;
			int_est 		=   "" ;
			iden_sal 		=   "" ;
			iden_mac 		=   "" ;
			iden_are 		=   "" ;
			iden_tec 		=   "" ;
			iden_medp 		=   "" ;
			iden_medi 		=   "" ;
			iden_medr 		=   "" ;
			urgente 		=   "" ;
			accettato		=   "" ;
			iden_inf 		=   "" ;
			iden_mede 		=   "" ;
			iden_ane 		=   "" ;
			iden_onere 		=   "" ;
			id_esame_dicom 	=   "" ;
			iden_tec2 		=   "" ;
			iden_inf2 		=   "" ;
			quadro_cli 		=   "" ;
			lock_referto 	=   "" ;
			descrEsame		=   "" ;
			deleted			=   "" ;
			eseguito		=   "" ;
			refertato		=   "" ;
			reparto			=   "" ;
			num_pre			=   "" ;
			last_iden_ref	=   "" ;
			
			idenAeTitle		=   "" ;
			strAeTitle		=   "" ;
			
			fine_esecuzione = "";
		} else {
			try {
				strSQLWhere = " Where esami.iden=?";
				// This is an inner join, so an exam whose iden_esa has no tab_esa row yields no
				// result at all, and the fields stay as they are.
				strSQLWhere += " and esami.iden_esa = tab_esa.iden";							
				// The (+) marks an Oracle-style outer join on the tab_sal and tab_mac side, so an
				// exam still comes back when its iden_sal or iden_mac has no matching row.
				strSQLWhere += " AND tab_sal.iden (+) = esami.iden_sal ";
				strSQLWhere += " AND tab_mac.iden (+) = esami.iden_mac ";
				// tab_aetitle is joined to tab_sal and not to esami, so it can contribute values
				// only when the tab_sal row exists.
				strSQLWhere += " AND tab_aetitle.iden (+)= tab_sal.iden_aetitle ";

				
				// The joined columns are aliased so that tab_aetitle.iden and tab_aetitle.descr
				// don't clash with iden from esami.* or the descr of tab_esa.
				strSQL = "Select esami.*, tab_esa.descr as descrEsame , tab_mac.imageWidth," +
				" tab_mac.imageHeight, tab_aetitle.iden as idenAeTitle, tab_aetitle.descr as strAeTitle from esami,tab_esa, tab_sal, tab_mac, tab_aetitle "+strSQLWhere;
				
				// utilizzo un PreparedStatement
				psEsami = myConnessione.prepareStatement(strSQL);
				psEsami.setString(1, strIdenEsame);
				rsEsami = psEsami.executeQuery();
				crsu=new classRsUtil();
				// Only the first row is copied, and when nothing matches every field keeps the
				// value it had before.
				if(rsEsami.next()){
					iden 			= crsu.returnStringFromRs(rsEsami,"iden" );
					iden_anag		= crsu.returnStringFromRs(rsEsami,"iden_anag");
					dat_esa			= crsu.returnStringFromRs(rsEsami,"dat_esa");
					iden_pro		= crsu.returnStringFromRs(rsEsami,"iden_pro");
					tip_esec		= crsu.returnStringFromRs(rsEsami,"tip_esec");
					iden_ref		= crsu.returnStringFromRs(rsEsami,"iden_ref");
					iden_tick		= crsu.returnStringFromRs(rsEsami,"iden_tick");
					quesito	 		= crsu.returnStringFromRs(rsEsami,"quesito");	
					int_est 		= crsu.returnStringFromRs(rsEsami,"int_est");
					iden_sal		= crsu.returnStringFromRs(rsEsami,"iden_sal");
					iden_mac		= crsu.returnStringFromRs(rsEsami,"iden_mac");
					iden_are 		= crsu.returnStringFromRs(rsEsami,"iden_are");
					iden_esa 		= crsu.returnStringFromRs(rsEsami,"iden_esa");
					iden_tec 		= crsu.returnStringFromRs(rsEsami,"iden_tec");
					iden_medp 		= crsu.returnStringFromRs(rsEsami,"iden_medp");
					iden_medi 		= crsu.returnStringFromRs(rsEsami,"iden_medi");
					iden_medr 		= crsu.returnStringFromRs(rsEsami,"iden_medr");
					urgente 		= crsu.returnStringFromRs(rsEsami,"urgente");
					accettato 		= crsu.returnStringFromRs(rsEsami,"accettato");
					iden_inf 		= crsu.returnStringFromRs(rsEsami,"iden_inf");
					iden_mede 		= crsu.returnStringFromRs(rsEsami,"iden_mede");
					iden_ane 		= crsu.returnStringFromRs(rsEsami,"iden_ane");
					iden_onere 		= crsu.returnStringFromRs(rsEsami,"iden_onere");
					id_esame_dicom 	= crsu.returnStringFromRs(rsEsami,"id_esame_dicom");
					iden_tec2 		= crsu.returnStringFromRs(rsEsami,"iden_tec2" );
					iden_inf2 		= crsu.returnStringFromRs(rsEsami,"iden_inf2");
					quadro_cli 		= crsu.returnStringFromRs(rsEsami,"quadro_cli");
					lock_referto 	= crsu.returnStringFromRs(rsEsami,"lock_referto");	
					descrEsame		= crsu.returnStringFromRs(rsEsami,"descrEsame");	
					deleted			= crsu.returnStringFromRs(rsEsami,"deleted");	
					eseguito		= crsu.returnStringFromRs(rsEsami,"eseguito");	
					refertato		= crsu.returnStringFromRs(rsEsami,"refertato");	
					reparto			= crsu.returnStringFromRs(rsEsami,"reparto");	
					num_pre			= crsu.returnStringFromRs(rsEsami,"num_pre");	
					last_iden_ref	= crsu.returnStringFromRs(rsEsami,"last_iden_ref");	
					// These four names are the aliases from the select list, not columns of esami.
					idenAeTitle     = crsu.returnStringFromRs(rsEsami,"idenAeTitle");
					strAeTitle  	= crsu.returnStringFromRs(rsEsami,"strAeTitle");
					imageWidth 		= crsu.returnStringFromRs(rsEsami,"imageWidth");
					imageHeight		= crsu.returnStringFromRs(rsEsami,"imageHeight");
					fine_esecuzione	= crsu.returnStringFromRs(rsEsami,"fine_esecuzione");
				}
			} catch (NullPointerException e) {
				// A null connection, for example, lands here and is wrapped with the original
				// NullPointerException as its cause.
				RaltavikUtilException aException = new RaltavikUtilException(e);
				e.printStackTrace();
				throw aException;			
			} catch (Exception e) {
				// Other failures are wrapped with only this class name and the SQL text, and the
				// original exception is only printed.
				RaltavikUtilException aException = new RaltavikUtilException(this, "Errore SQL " + strSQL);
				e.printStackTrace();
				throw aException;			
			} finally {
				try {
					// Both closes are null-guarded, and any error while closing is ignored so the
					// original outcome stands.
					if (rsEsami != null) rsEsami.close();
					rsEsami = null;
					if (psEsami != null) psEsami.close();
					psEsami = null;
				} catch (Exception e) {					
				}
			}
		}
	}

}
