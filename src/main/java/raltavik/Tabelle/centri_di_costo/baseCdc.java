/*
 * Holds the values of one cost centre record. It is built with a connection and an iden, then
 * filled on demand. loadInitValue reads the centri_di_costo row by iden, and loadTab_int_ref reads
 * the riga1 to riga10 and citta fields from the tab_int_ref row matching a given reparto. Each
 * load method overwrites only its own group of fields.
 */
package raltavik.Tabelle.centri_di_costo;

import raltavik.http.RaltavikHttpException;
import raltavik.sql.TableResultSet;
import raltavik.sql.dbConnections;

public class baseCdc
{
    private dbConnections db;
    public int iden;
    public String cod_cdc;
    public String cod_dec;
    public String descr;
    public String attivo;
    public int ordine;
    
    public String riga1;
    public String riga2;
    public String riga3;
    public String riga4;
    public String riga5;
    public String riga6;
    public String riga7;
    public String riga8;
    public String riga9;
    public String riga10;
    public String citta;
    
    
    /**
     * No connection is set here, so the load methods fail on this instance and report the failure
     * as RaltavikHttpException.
     */
    public baseCdc()
    {
        db = null;
        iden=0;
        cod_cdc = null;
        cod_dec = null;
        descr = null;
        attivo=null;
        ordine=0;
        
        riga1 = null;
        riga2 = null;
        riga3 = null;
        riga4 = null;
        riga5 = null;
        riga6 = null;
        riga7 = null;
        riga8 = null;
        riga9 = null;
        riga10 = null;
        citta = null;
    }
    
    /**
     * Stores the connection and id that loadInitValue queries later. All other fields stay empty
     * until a load method runs.
     */
    public baseCdc(dbConnections db_, int iden)
    {
        db = null;
        this.iden=0;
        db = db_;
        this.iden = iden;
        cod_cdc = null;
        cod_dec = null;
        descr = null;
        attivo=null;
        ordine=0;
        
        riga1 = null;
        riga2 = null;
        riga3 = null;
        riga4 = null;
        riga5 = null;
        riga6 = null;
        riga7 = null;
        riga8 = null;
        riga9 = null;
        riga10 = null;
        citta = null;
    }
    
    /**
     * Fills cod_cdc, cod_dec, descr, ordine and attivo from the row with this iden.
     */
    public void loadInitValue() 
        throws RaltavikHttpException
    {
        TableResultSet obj = null;
        try{
            obj = new TableResultSet();
            obj.getSelectColumnsWhereCond(db.getDataConnection(), "*","centri_di_costo","iden = "+iden);
            // With no matching row, the fields keep their previous values. A SQL NULL ordine is
            // read as 0 by getInt.
            while(obj.rs.next()){
                this.cod_cdc = obj.rs.getString("cod_cdc");
                this.cod_dec = obj.rs.getString("cod_dec");
                this.descr = obj.rs.getString("descr");
                this.ordine = obj.rs.getInt("ordine");
                this.attivo = obj.rs.getString("attivo");
                
            }
            obj.close();
            // Setting obj to null prevents the finally block from closing the result set a second
            // time.
            obj = null;
        }catch(Exception e){
            e.printStackTrace();
            throw new RaltavikHttpException(e.getMessage());
        }finally{
            if(obj != null) try{ obj.close(); }catch(Exception ce){}
        }
    }
    
    /**
     * Loads the address lines and city from the first tab_int_ref row whose reparto matches. A
     * null reparto is concatenated as the text null, and when no row matches the fields stay
     * unchanged.
     */
    public void loadTab_int_ref(String reparto) 
        throws RaltavikHttpException
    {
        TableResultSet obj = null;
        try{
            obj = new TableResultSet();
            // Single quotes are doubled to keep the value inside the SQL literal
            obj.getSelectColumnsWhereCond(db.getDataConnection(), "*","tab_int_ref","reparto = '"+(reparto == null ? null : reparto.replace("'", "''")) +"'");
            if(obj.rs.next()){
                this.riga1 = obj.rs.getString("riga1");
                this.riga2 = obj.rs.getString("riga2");
                this.riga3 = obj.rs.getString("riga3");
                this.riga4 = obj.rs.getString("riga4");
                this.riga5 = obj.rs.getString("riga5");
                this.riga6 = obj.rs.getString("riga6");
                this.riga7 = obj.rs.getString("riga7");
                this.riga8 = obj.rs.getString("riga8");
                this.riga9 = obj.rs.getString("riga9");
                this.riga10 = obj.rs.getString("riga10");
                this.citta = obj.rs.getString("citta");
            }
            obj.close();
            obj = null;
        }catch(Exception e){
            e.printStackTrace();
            throw new RaltavikHttpException(e.getMessage());
        }finally{
            if(obj != null) try{ obj.close(); }catch(Exception ce){}
        }
    }
    
}
