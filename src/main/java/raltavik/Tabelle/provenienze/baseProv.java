/*
 * Holds one tab_pro row, loaded by key into public fields, plus two parallel lists of keys and
 * descriptions from tab_onere. The servlet creates one after a MOD save and calls loadInitValue.
 * That method fills the row fields and, only when the row exists, loads the tab_onere lists.
 * Errors are logged, not thrown.
 */
package raltavik.Tabelle.provenienze;

import raltavik.a_sql.CLogError;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.TableResultSet;

import java.util.ArrayList;

public class baseProv {
    /**
     * The lists are parallel: the same index in alIden (key as text) and alDescr describes one
     * tab_onere row. Both stay null until loadInitValueTabOnere runs.
     */
    public ArrayList alIden=null;
    public ArrayList alDescr=null;
    
    public int iden;
    public String cod_dec=null;
    public String cod_pro=null;
    public String descr=null;
    public int iden_onere_def;
    public String attivo=null;
    public String cod_stat1=null;
    public String cod_stat2=null;
    public String int_est=null;
    public String telefono=null;
    public String colore=null;
    public String nome_report=null;
    /**
     * The int fields read 0 when the column is SQL NULL, as JDBC getInt returns.
     */
    public int num_copie;
    public String ricerca_anagrafica=null;
    
    /**
     * Reads every tab_onere row. Each call replaces both lists with new ones, so earlier contents
     * are dropped.
     */
    public void loadInitValueTabOnere(baseUser logged_user,CLogError log){
        
        TableResultSet tab=null;
        try{
            tab=new TableResultSet();
            
            alIden=new ArrayList(1);
            alDescr=new ArrayList(1);
            
            tab.getSelectColumns(logged_user.db.getDataConnection(),"iden, descr","tab_onere");
            
            while(tab.rs.next()){
                // The key is stored as text, for example 7 becomes "7".
                alIden.add(""+tab.rs.getLong("iden"));
                alDescr.add(tab.rs.getString("descr"));
            }
            // The result set is closed and then set to null so that the finally block does not
            // close it a second time. The finally only closes it when an exception came first.
            tab.close();
            tab=null;
        }catch(Exception err){
            err.printStackTrace();
            log.writeError("raltavik.Tabelle.provenienze.baseProv.loadInitValueTabOnere(): "+err.getMessage());
        }finally{
            if(tab!=null) try{ tab.close(); }catch(Exception e){ e.printStackTrace(); }
        }
    }
    
    /**
     * Loads the row with the given key. If no row matches, only the iden field changes, the other
     * fields keep their previous values, and the tab_onere lists are not loaded.
     */
    public void loadInitValue(baseUser logged_user,int iden,CLogError log){
        
        TableResultSet tab=null;
        try{
            tab=new TableResultSet();
            
            this.iden=iden;
            
            // The key is an int, so the condition text is always numeric, for example "iden = 42".
            tab.getSelectColumnsWhereCond(logged_user.db.getDataConnection(),"*","tab_pro","iden = "+this.iden);
            
            if(tab.rs.next()){
                this.iden=tab.rs.getInt("iden");
                cod_dec=tab.rs.getString("cod_dec");
                cod_pro=tab.rs.getString("cod_pro");
                descr=tab.rs.getString("descr");
                iden_onere_def=tab.rs.getInt("iden_onere_def");
                attivo=tab.rs.getString("attivo");
                cod_stat1=tab.rs.getString("cod_stat1");
                cod_stat2=tab.rs.getString("cod_stat2");
                int_est=tab.rs.getString("int_est");
                telefono=tab.rs.getString("telefono");
                colore=tab.rs.getString("colore");
                nome_report=tab.rs.getString("nome_report");
                num_copie=tab.rs.getInt("num_copie");
                ricerca_anagrafica=tab.rs.getString("ricerca_anagrafica");
                
                // The tab_onere lists are loaded only after a row was found.
                loadInitValueTabOnere(logged_user,log);
                
            }
            tab.close();
            tab=null;
        }catch(Exception err){
            err.printStackTrace();
            log.writeError("raltavik.Tabelle.provenienze.baseProv.loadInitValue(): "+err.getMessage());
        }finally{
            if(tab!=null) try{ tab.close(); }catch(Exception e){ e.printStackTrace(); }
        }
    }
}
