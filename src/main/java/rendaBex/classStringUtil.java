package rendaBex;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Classe x utitlity sulle stringhe
 * 
 */
public class classStringUtil {


	  /**
	   * Converte una stringa dd/MM/yyyy in Date; se non valida restituisce la data odierna.
	   */
	public static Date getFavouriteDate(String vstrData){ 	 
		SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ITALIAN);
		// The default is the current instant, so an unparseable string yields today with the
		// current time, not midnight. The default lenient parsing rolls over out-of-range days:
		// "32/01/2020" becomes 1 February 2020. A null string throws NullPointerException, which
		// is not caught here.
		Date daData = new Date();
		try{
	    	daData= myFormat.parse(vstrData);
		}// fine try
		catch(ParseException e){e.printStackTrace();}
		return daData;
 	}// fine metodo getFavouriteDate
	
 	
	public static String getStringDataOraOggi(){ 	 
		// HH is the 24-hour clock, for example "05/03/2021 14:07:09".
		SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		Date currentTime_1 = new Date();
		return formatter.format(currentTime_1);
 	}// fine metodo getStringDataOraOggi
	
	/**
	 * Both null and "" map to "", so callers can pass the result to methods that call
	 * equalsIgnoreCase on it.
	 */
	public static String checkNull(String valore){
		if (valore == null) return "";
		if (valore.equalsIgnoreCase("")) return "";
		return valore;
	}// fine metodo

	/**
	 * controllo permissioni
	 * @param pPermessiRichiesti
	 * @param pPermessiAttribuiti
	 * @return
	 */
	public static boolean controlloPermissioniBase(String pPermessiRichiesti, String pPermessiAttribuiti){
		boolean esciConTrue=false;

		String myRichieste="";
		String myAttribuite="";
		int intPermessiRichiesti=0;
		int intPermessiAttribuiti=0;
		int i=0;
		boolean bolIsInteger=false;
		// se non ci sono permessi richiesti
		if(pPermessiRichiesti.equalsIgnoreCase("")){
			return true;
		}// fine if

		// controllo ogni singolo carattere dei permessi richiesti-
		for(i=0;i<pPermessiRichiesti.length();i++){
			// se il permesso richiesto e' vuoto allora passo al prossimo.
			if(!pPermessiRichiesti.substring(i,i+1).trim().equalsIgnoreCase("")){
				myRichieste = pPermessiRichiesti.substring(i,i+1);
				//reading
				// se non ci sono permessi attribuiti allo oggetto vuoto allora next
				if(pPermessiAttribuiti.equalsIgnoreCase("")){
					myAttribuite="";
				}// fine if
				else{
					try{
						// A granted string shorter than the required one gives "" at the missing
						// positions.
						myAttribuite = pPermessiAttribuiti.substring(i,i+1);
					}// fine try
					catch(Exception eSb){
						myAttribuite="";
					}// fine catch
				}// fine else

				// se permesso richiesto è un numero
				// controllo se anche quello attribuito e' un numero
				// se sono tutti e due numeri
				try{
					intPermessiRichiesti = Integer.parseInt(myRichieste);
					bolIsInteger=true;
				}// fine try
				catch(NumberFormatException exc){
					bolIsInteger=false;
				}// fine catch
				if(bolIsInteger){
					// se il permesso attribuito non lo riesco a convertire-
					// vuol dire che non c'e' e quindi dichiaro non riuscito.
					// riesco a convertirlo ??
					// Se non vuoto ?
					if(myAttribuite.equalsIgnoreCase("")){
						// A numeric requirement with no granted character, or a non-numeric one,
						// fails at once, whatever the earlier positions gave.
						return false;
					}// fine if
					// convertibile?
					try{
						intPermessiAttribuiti = Integer.parseInt(myAttribuite);
					}// fine try
					catch(NumberFormatException exc){
						return false;
					}// fine catch
					// controllo se livello attribuito >= livello richiesto
					if(intPermessiAttribuiti >= intPermessiRichiesti){
						esciConTrue=true;
					}else{
						return false;
					}// fine else
				}// fine if
				else{
					// se sono stringhe
					// se sono uguali va bene
					if(myRichieste.equalsIgnoreCase(myAttribuite)){
						if(myRichieste.equalsIgnoreCase("D")){
							return false;
						}// fine if
						else{
							esciConTrue=true;
						}// fine else
					}// fine if
					else{
						esciConTrue=false;
						// lettura richiesta, 
						if(myRichieste.equalsIgnoreCase("L")){
							// inserimento, scrittura, completo
							if(myAttribuite.equalsIgnoreCase("I") || myAttribuite.equalsIgnoreCase("S") || myAttribuite.equalsIgnoreCase("X")){
								esciConTrue=true;
							}// fine if
						}//fine if
						// Lettura, inserimento richiesti-
						// scrittura, completo
						if(myRichieste.equalsIgnoreCase("I")){
							// scrittura, completo
							if(myAttribuite.equalsIgnoreCase("S") || myAttribuite.equalsIgnoreCase("X")){
								esciConTrue=true;
							}// fine if
						}//fine if
						// Lettura, inserimento, scrittura richiesti-
						// completo
						if(myRichieste.equalsIgnoreCase("S")){
							// completo
							if(myAttribuite.equalsIgnoreCase("X")){
								esciConTrue=true;
							}// fine if
						}//fine if

						// Dinamico lo comunque vai bene
						if(myRichieste.equalsIgnoreCase("D")){
							esciConTrue=true;
						}//fine if
						if(!esciConTrue){
							return false;
						}// fine if
					}// fine else			
				}// fine else
			}// fine if
		}// fine for
		return esciConTrue;
	}// fine metodo controlloPermissioniBase
	
	/**
	 * controllo permissioni tabelle:
	 * confronta il primo permesso richiesto non vuoto con quello attribuito nella stessa posizione
	 * @param pPermessiRichiesti
	 * @param pPermessiAttribuiti
	 * @return
	 */
	public static boolean controlloPermissioniTabelle(String pPermessiRichiesti, String pPermessiAttribuiti){
		// Only the first non-blank required character is compared, ignoring case. Required " A"
		// with granted "xa" passes. A required string made only of blanks returns false.
		boolean esciConTrue=false;

		String myRichieste="";
		String myAttribuite="";
		int i=0;
		// se non ci sono permessi richiesti
		if(pPermessiRichiesti.equalsIgnoreCase("")){
			return true;
		}// fine if

		// controllo ogni singolo carattere dei permessi richiesti-
		for(i=0;i<pPermessiRichiesti.length();i++){
			// se il permesso richiesto è vuoto passo al prossimo
			if(!pPermessiRichiesti.substring(i,i+1).trim().equalsIgnoreCase("")){
				myRichieste = pPermessiRichiesti.substring(i,i+1);
				// reading
				// se non ci sono permessi attribuiti allo oggetto vuoto allora next
				if(pPermessiAttribuiti.equalsIgnoreCase("")){
					myAttribuite="";
				}// fine if
				else{
					try{
						myAttribuite = pPermessiAttribuiti.substring(i,i+1);
					}// fine try
					catch(Exception eSb){
						myAttribuite="";
					}// fine catch
				}// fine else

				if(myRichieste.equalsIgnoreCase(myAttribuite)){
					esciConTrue=true;
				}else{
					esciConTrue=false;
				}// fine else	
				// per tabelle il risultato del primo permesso
				// lo ritorno subito
				return esciConTrue;

			}// fine if
		}// fine for
		return esciConTrue;
	}// fine metodo controlloPermissioniTabelle


	/**
	 * controllo permissioni livello
	 * @param pLivelloRichiesto
	 * @param pLivelloAttribuito
	 * @return
	 */
	public static boolean controlloPermissioniLivello(String pLivelloRichiesto, String pLivelloAttribuito){
		boolean esciConTrue=true;

		// se non ci sono permessi richiesti
		if(pLivelloRichiesto.equalsIgnoreCase("")){
			// An empty required level always passes, even if the granted level is empty.
			return true;
		}// fine if
		
		// controllo se livello attribuito >= livello richiesto
		// se uno dei due non e' un numero dichiaro non riuscito
		try{
			if(Integer.parseInt(pLivelloAttribuito) >= Integer.parseInt(pLivelloRichiesto)){
				esciConTrue=true;
			}else{
				esciConTrue=false;
			}// fine else
		}// fine try
		catch(Exception exc){
			esciConTrue=false;
		}// fine catch
		return esciConTrue;
	}// fine metodo controlloPermissioniLivello


	/**
	 * controllo permissioni
	 * @param pLivelloRichiesto
	 * @param pLivelloAttribuito
	 * @param pBaseRichiesta
	 * @param pBaseAttribuita
	 * @param pTabelleRichiesta
	 * @param pTabelleAttribuita
	 * @return
	 */
	public static boolean controlloPermissioni(String pLivelloRichiesto, String pLivelloAttribuito,
			                                   String pBaseRichiesta, String pBaseAttribuita,
			                                   String pTabelleRichiesta, String pTabelleAttribuita){
		// The checks run in order: base, then tables, then level. Each runs only if the previous
		// one passed. Nulls become "" through checkNull, so a missing requirement passes.
		boolean esciConTrue=true;

		
		try{
			if(controlloPermissioniBase(checkNull(pBaseRichiesta),checkNull(pBaseAttribuita))){
				esciConTrue=true;
			}// fine if
			else{
				esciConTrue=false;
			}// fine else
			if(esciConTrue){
				if(controlloPermissioniTabelle(checkNull(pTabelleRichiesta),checkNull(pTabelleAttribuita))){
					esciConTrue=true;
				}// fine if
				else{
					esciConTrue=false;
				}// fine else
			}// fine if
			if(esciConTrue){
				if(controlloPermissioniLivello(checkNull(pLivelloRichiesto),checkNull(pLivelloAttribuito))){
					esciConTrue=true;
				}// fine if
				else{
					esciConTrue=false;
				}// fine else
			}// fine if			
		}// fine try
		catch(Exception e){e.printStackTrace(); esciConTrue=false;}
		return esciConTrue;
	}
	
	/**
	 * Mette a posto una stringa formattata: aaaammgg in dd/mm/yyyy
	 * @param pStrAnnoMeseGiorno
	 * @return
	 */
	public static String str2data(String pStrAnnoMeseGiorno){
		String daData = "";
		if(pStrAnnoMeseGiorno == null){
			return daData;
		}// fine if
		if(pStrAnnoMeseGiorno.equalsIgnoreCase("")){
			return daData;
	   	}// fine if
		try{
	    	// "20210315" becomes "15/03/2021". Input shorter than 8 characters returns "".
	    	// Characters after the eighth are ignored.
	    	daData= pStrAnnoMeseGiorno.substring(6,8) + "/" + pStrAnnoMeseGiorno.substring(4,6)+ "/" + pStrAnnoMeseGiorno.substring(0,4);
		}// fine try
		catch(Exception e){
			return daData;
		}// fine 
		return daData;
	}// fine metodo str2data
	

	/**
	 * Mette a posto il con \n e/o escheggia gli apici carriciati
	 * @param inTxt
	 * @return
	 */
	public static String processReportText(String inTxt){
		String inToProcess = "";
		try{
			inToProcess = inTxt;
		     // Backslashes are escaped first so the backslashes added before quotes are not
		     // doubled again. For example, a"b becomes a\"b.
		     inToProcess = inToProcess.replaceAll("[\\\\]", "\\\\\\\\");	//escape backslash
	         inToProcess = inToProcess.replaceAll("[\"]", "\\\\\"");	//escape virgoletta
	         inToProcess = inToProcess.replaceAll("[']", "\\\\'");	//escape apici
	         // \r\n is replaced before a lone \n, otherwise its \n would be converted separately
	         // and leave the \r in place. Both end as the literal text \r\n with real backslashes.
	         // A lone \r is left unchanged.
	         inToProcess = inToProcess.replaceAll("\r\n", "<--RN-->");	//temporizza \r\n
	         inToProcess = inToProcess.replaceAll("\n", "<--N-->");	//temporizza \n
	         inToProcess = inToProcess.replaceAll("<--N-->", "\\\\r\\\\n");	// sostituisce \n con \r\n
	         inToProcess = inToProcess.replaceAll("<--RN-->", "\\\\r\\\\n");	// sostituisce r\n con \r\n
		}// fine try
		catch(Exception eirt){
	         // A null input also lands here, so null comes back as null, unlike repapici.
	         inToProcess = inTxt;	// in caso di errore torno il testo originale
		}// fine if
		return inToProcess;
	}// fine metodo processReportText

	/**
	* Ritorna una stringa con l'escape per i caratteri '
	* @param valore
	* @return
	*/
		public static final String repapici(String valore){
			if (valore == null) return "";
			// Doubles single quotes as SQL string literals require: O'Neil becomes O''Neil. Null
			// returns "".
			return valore.replaceAll("'","''");
		}// fine metodo

}// fine classe
