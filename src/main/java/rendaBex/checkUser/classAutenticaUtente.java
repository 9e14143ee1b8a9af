/*
 * Authenticates a login by reading the stored password for that login from the web table,
 * decrypting it with a CryptPasswordInterface class whose name is given at call time, and
 * comparing the result to the clear password supplied. autenticaUtente first copies its arguments
 * into fields, and the private helpers read those fields rather than taking parameters. Because of
 * this, one instance should not serve concurrent calls.
 */
package rendaBex.checkUser;

import raltavik.crypto.CryptPasswordInterface;
import raltavik.sql.TableResultSet;

import rendaBex.classStringUtil;

import java.sql.Connection;
import java.sql.ResultSet;

public class classAutenticaUtente {

private Connection myConn = null;
private String strLogin = "";
private String strPassword = "";
private String strTipoCrypto = "";
//-------------------------------------------------------------------------
public boolean autenticaUtente (Connection connection, String clogin, String cpassword, String ctipoCrypto) {
boolean bolUtenteAutenticato = false;
byte[] bPassword = null;
	setConnection (connection);
	setLogin(clogin);
	setPassword(cpassword);
	setTipoCrypto(ctipoCrypto);
	// An empty login skips the lookup and returns false. A null login throws a
	// NullPointerException here.
	if (!strLogin.equalsIgnoreCase("")) {
		bPassword = getPasswordCrypted(strLogin);
		
		// Authentication fails without decrypting when the clear password is empty or when no row
		// was found for the login.
		if ((!strPassword.equalsIgnoreCase("")) && (bPassword != null)) {
			bolUtenteAutenticato = controlloPwd(strPassword, bPassword);
		}		
	} 
	return bolUtenteAutenticato;	
	}	
	
//-------------------------------------------------------------------------
private void setLogin (String clogin) {
	strLogin = clogin;
}

private void setPassword (String cpassword) {
	strPassword = cpassword;
}
private void setTipoCrypto (String ctipoCrypto) {
	strTipoCrypto = ctipoCrypto;
}
private void setConnection (Connection connection) {
	myConn = connection;
}
//-------------------------------------------------------------------------
private boolean controlloPwd (String clearPwd, byte[] bArrayPwd) {
CryptPasswordInterface objCrt = null;
boolean bolCheckPwd = false;
	try {
		if (!strTipoCrypto.equalsIgnoreCase("")) {
			// strTipoCrypto must name a class that has a no-argument constructor and implements
			// CryptPasswordInterface. Any failure to load, create or decrypt is caught below and
			// counts as a mismatch.
			objCrt = (CryptPasswordInterface) Class.forName(strTipoCrypto).newInstance();
			// The comparison is case-sensitive, unlike the emptiness checks on login and password.
			if (clearPwd.equals(objCrt.deCrypt(bArrayPwd))) {
				bolCheckPwd = true;
			}
		}
	} catch (Exception e) {
		bolCheckPwd = false;
	}
return bolCheckPwd;
}
//-------------------------------------------------------------------------
private byte[] getPasswordCrypted (String clogin) {
String query  = "";
TableResultSet objTableResultSet = null;
ResultSet rs = null;
byte[] bResult =  null;
	try {
    	query = "Select webuser, webpassword from web where webuser='"+classStringUtil.repapici(clogin)+"'";
    	objTableResultSet = new TableResultSet();
    	rs = objTableResultSet.returnResultSet(myConn,query);
    	if (rs.next()) {
    		// Only the first matching row is used. The stored string is converted to bytes with
    		// the platform default charset before it is decrypted.
    		bResult = rs.getString("webpassword").getBytes();
    	}
	} catch (Exception e) {
		e.printStackTrace();
	}  finally {
		try {    	
			if (rs != null) rs.close();
			rs = null;
			objTableResultSet.close();
			objTableResultSet = null;
		} catch (Exception e) {
		}
	}
	return bResult;
}
//-------------------------------------------------------------------------
} // fine classe
