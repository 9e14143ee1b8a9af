/*
 * Runs a database stored procedure described by one string, for calls arriving through DWR.
 * launch_sp parses the string and builds a JDBC call escape with one placeholder per declared
 * type. It then calls init, which takes the servlet context and request from the current DWR call
 * and creates the objects whose connection prepares the statement. Inputs are bound and outputs
 * registered before the call is executed and committed, output values come back joined by @, and a
 * caught exception comes back as a string starting with ERROR*.
 */
package lorvavik.raltavik_function.dwr;

import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.raltavik_function.str.functionStr;

import java.sql.CallableStatement;
import java.sql.Types;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.directwebremoting.WebContextFactory;

public class functionDwr {
	private ServletContext contxt;
	private HttpServletRequest req;
	private functionObj fObj;
	private functionDB fDB;
	private functionStr fStr;

	public functionDwr() {
		super();
		this.contxt = null;
		this.req = null;
		this.fObj = null;
		this.fDB = null;
		this.fStr = null;
	}
	
	//-- PRIVATE
	
	//inizializza le classi di lavoro
	private void init() throws Exception {
		contxt = WebContextFactory.get().getServletContext();
		req = WebContextFactory.get().getHttpServletRequest();

		fObj = new functionObj(contxt,req);
		fDB = new functionDB(fObj);
		fStr = new functionStr();
	}//end method

	//PUBLIC
	
	public String launch_sp(String sProc){
		int i = -1;
		String k = new String("");
		String risultato = new String("");
		CallableStatement cstmt = null;
		String[] a_tipo = null;
		String[] a_value = null;
		Class cTypes = null;
		java.lang.reflect.Field fTmp = null;
		Vector vPar = null;
		int j = 0;
		int ii = 0;
		// Padding with blank segments guarantees at least 13 entries, so a_var[1] and a_var[2]
		// exist even for a bare name, and the blanks trim to empty; for example
		// "p.x@I#OVARCHAR@5#" gives name p.x, types I#OVARCHAR and values 5#.
		String[] a_var = (sProc + "@ @ @ @ @ @ @ @ @ @ @ @ @ ").split("@");

		//controllo parametro
		if(!a_var[0].trim().equalsIgnoreCase("")){
			//controllo sintassi nome procedura
			if(!a_var[0].trim().matches("[A-Za-z_#][\\w$#]*(\\.[A-Za-z_#][\\w$#]*)*")) return "ERROR*Nome procedura non valido!";
			String sql = "{call " + a_var[0].trim();
			
			//controllo presenza parametri (tipi e valori)
			if(!a_var[1].trim().equalsIgnoreCase("") && !a_var[2].trim().equalsIgnoreCase("")){
				a_tipo = a_var[1].split("#");
				// Limit -1 keeps a trailing empty value, so "5#" yields "5" and "", matching two
				// types.
				a_value = a_var[2].split("#", -1);
			
				k = sql + "(";
				// i starts at -1, so the loop emits one placeholder per type: two types give
				// (?,?).
				while(i++ < a_tipo.length - 1){
					k += (i > 0 ? "," : "") + "?";
				}
				sql = k + ")";
			}//end if params
			sql += "}";
			
			try{
				init();
	    		cstmt = fDB.getConnectData().prepareCall(sql);
	    		
	    		//inserisco dati
	    		cTypes = java.sql.Types.class;
				if(a_tipo != null){
					vPar = new Vector();
					for(i=0; i < a_tipo.length;i++){
		    			if(a_tipo[i].trim().substring(0,1).equalsIgnoreCase("I")) cstmt.setObject(i + 1, a_value[i]);
		    			else if(a_tipo[i].trim().substring(0,1).equalsIgnoreCase("O")){
		    				fTmp = cTypes.getField(a_tipo[i].trim().substring(1,a_tipo[i].trim().length()).toUpperCase());
		    				cstmt.registerOutParameter(i + 1,fTmp.getInt(cTypes));
		    				vPar.add(new Integer(i + 1));
		    			}//end if
					}//end for i
				}//end if ok param
	
				//esequo procedura
				cstmt.executeUpdate();
				fDB.getConnectData().commit();
				
				//ciclo x ritorno parametri in modalita output
				j = 0;
				while(vPar != null && j < vPar.size()){
					k = (!risultato.equalsIgnoreCase("") ? "@" : "");
					risultato += k + String.valueOf(cstmt.getObject(((Integer)vPar.get(j++)).intValue()));
				}//end while j
				
				cstmt.close();
				// Nulling stops finally from closing the statement a second time.
				cstmt = null;
			}//end try
			catch(Exception err){
				risultato = "ERROR*Exception: " + err.getMessage();
			}//end catch err
			finally{
				if(cstmt != null) try{ cstmt.close(); }catch(Exception e){}
			}//end finally

		}//end if proceudra
		else risultato = "ERROR*Parametro procedura non valorizzato!";
		
		return risultato;
	}//end method

}//end classe
