/*
 * Concatenates, in that order, the markup from CSincronizzazioneWX.write_layer, given the PC and
 * the stored connection, and the markup from CFirmaDigitale.write_layer, given the PC alone.
 */
package raltavik.configura_pc;

import raltavik.http.baseClass.basePC;
import raltavik.sql.SqlQueryException;
import raltavik.sql.dbConnections;

public class CParametriIntegrazioni
{	
	private dbConnections con = null;
	
	public CParametriIntegrazioni()
	{
		
	}
	
	public CParametriIntegrazioni(dbConnections conn)
	{	
		this.con = conn;
	}
	
	
	public String write_layer_param_integrazioni(basePC pc) throws SqlQueryException  {
		 String layerFirmaDigitale = "";
		 String layerPwx = "";

		 String out=new String("");
		try {
    		//layer di sincronizzazione WX
			layerPwx = new CSincronizzazioneWX().write_layer(pc, con);
			
		    //layer per la firma digitale
			layerFirmaDigitale = new CFirmaDigitale().write_layer(pc);
    		
			out = out.concat(layerPwx).concat(layerFirmaDigitale);
  	     
	        return out;
	    	} catch (Exception e) {
               e.printStackTrace();
			   throw new SqlQueryException(getClass().getName()+ ".write_layer_param_integrazioni(): "+e.getMessage());
			   }
	}

}
