/*
 * Writes diagnostics to standard output as one line: the current date-time string, the local host
 * IP, the caller object's class name and the message. The five-argument overload logs only when
 * the configured log_gravity is at most the given gravity.
 */
package lanleVan;

import raltavik.http.baseClass.baseRetrieveBaseGlobal;

import rendaBex.classStringUtil;

import java.net.InetAddress;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;

public class logToOutputConsole {
	
	public static void writeLogToSystemOutput(Object obj,String errore)
	{
		try{
		System.out.println(classStringUtil.getStringDataOraOggi() + " - ip: "+ getLocalIP() + " " + obj.getClass().getName()+" "+errore);
		} catch (Exception e){e.printStackTrace();}
		
	}
	
	
    // scrive il log solo se il log_gravity configurato e' <= gravity
    public static void writeLogToSystemOutput(Object obj,String errore,int gravity,ServletContext application, HttpSession session)
    {
    	try{
			// A non-numeric or missing level throws; the stack trace is printed and nothing is
			// logged.
			if (Integer.parseInt(baseRetrieveBaseGlobal.getBaseGlobal(application,session).log_gravity) <= gravity) 
			{
				writeLogToSystemOutput(obj,errore);
			}
    	} catch (Exception e){e.printStackTrace();}
    }
    
    public static String getLocalIP(){
	    
	    String toRet  = "";
	    try{
	       // Left empty when the host address cannot be resolved.
	       toRet  = InetAddress.getLocalHost().getHostAddress();
	    }catch (Exception e) {
		}
	   return toRet ;
   }
	
}
