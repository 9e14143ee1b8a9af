/*
 * Formats a patient cell in a data table and flags patients who have a namesake.
 * processData(Iview) splits a trailing eight-digit yyyyMMdd date off the field and stores the
 * view; processColumn then uses that view, so it must be called afterwards.
 */
package lorvavik.processClassWK;

import raltavik.http.classColDataTable;

import jallaLin.IprocessDataTable;

import quariLio.QuariLioException;
import quariLio.Iview;

public class classElaboraDataOmonimiPaz implements IprocessDataTable
{
    private Iview datiView=null;
    private String paziente=null;
	@Override
	public String processData(Iview iview) {
		String campo=new String("");
		String data=new String("");
        int i=0;
        
        try{
        	campo=iview.getCampoWk().nomecampo.toUpperCase();
        	String sdata=iview.getField(campo).toString();
        	i=sdata.length();
        	
        	String parte1=sdata.substring(0, i-8);
        	String parte2=sdata.substring(i-8, i);
        	
        	// "ROSSI MARIO19800512" becomes "ROSSI MARIO 12/05/1980"; a value shorter than eight
        	// characters throws and falls back to the raw field.
        	paziente=parte1+" "+parte2.substring(6,8)+"/"+parte2.substring(4,6)+"/"+parte2.substring(0,4);
        	
        }catch(Exception e){
        	try {
			paziente=iview.getField(campo).toString();
			}catch(Exception ex2) {
				paziente="";
			}
        }
    	datiView=iview;
        return paziente;
	}

	@Override
	public String processData(String valore)
	{
		return (valore);
	}

	@Override
	public classColDataTable processColumn(classColDataTable col)
	{
		if (datiView!=null)
			try {
				// A PAZ_DUPLICATO count above zero adds the namesake class and tooltip.
				if(Integer.valueOf(datiView.getField("PAZ_DUPLICATO")).intValue()>0) {
					col.addAttribute("class","classPazienteOmonimo");
					col.addAttribute("title","Attenzione presenza di omonimo");
				}
			} catch (QuariLioException e) {
				// non aggiunge l'attributo class
			}
		return col;
	}

}
