/*
 * Accepts a password only when it equals, ignoring case, the date-based key from
 * UserManagerPassword.get, so the accepted value changes from week to week.
 */
package rendaBex.checkUser;

public class classAutenticaManager {


public classAutenticaManager() {
	super();
}

//-----------------------------------------------------------
//La chiave cambia tutte le settimane
public static boolean autenticaManager (String password) { 

	String chiave = "";
	boolean ritorno = false;
	
	chiave = UserManagerPassword.get();

	if (password.equalsIgnoreCase(chiave))  {
		ritorno = true;
   	}
	
	return  ritorno;
	  
}
//-----------------------------------------------------------
}
