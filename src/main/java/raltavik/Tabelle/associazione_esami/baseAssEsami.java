package raltavik.Tabelle.associazione_esami;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.TableResultSet;

import java.util.ArrayList;

/**
 * Holds the selection for an exam association (sal, mac and area identifiers plus metodica),
 * together with parallel lists for the selected and chosen exams and the method buttons.
 */
public class baseAssEsami {
    
    private baseUser  logged_user=null;
    public int iden_sal;
    public int iden_mac;
    public int    iden_are;
    public String metodica=null;

    public ArrayList arr_esa_sel=new ArrayList();
    public ArrayList arr_esa_scelti=new ArrayList();    
    public ArrayList arr_esa_sel_iden=new ArrayList();
    public ArrayList arr_esa_scelti_iden=new ArrayList();    
    public ArrayList arr_metodiche=new ArrayList();
    public ArrayList arr_met_app_org=new ArrayList();
    /** Creates a new instance of baseAssEsami */
    public baseAssEsami() {
    }
    
     /**
      * Use this constructor before calling metodica(). The no-argument one leaves logged_user
      * null.
      */
     public baseAssEsami(baseUser logged_user,
                         int iden_sal,
                         int iden_mac,
                         int    iden_are,
                         String metodica) {
        
        this.logged_user=logged_user;
        this.iden_sal=iden_sal;
        this.iden_mac=iden_mac;
        this.iden_are=iden_are;
        this.metodica=metodica;
    }     
   
    /**
     * Fills arr_metodiche and arr_met_app_org from tab_tesa, one entry each per row. The same
     * index in both lists refers to the same row. The lists are not cleared first, so calling this
     * twice duplicates every entry. Any error is rethrown as RaltavikHttpException.
     */
    public void metodica() throws RaltavikHttpException 
      {
        TableResultSet tRes= new TableResultSet(); 
      
        try{
                    
            tRes.getSelectColumnsWhereCond(logged_user.db.getDataConnection(),
                                           "descr_pulsante, met_app_org",
                                           "tab_tesa",
                                           "descr_pulsante is not null and deleted = 'N'");
            
            while (tRes.rs.next()) 
            { 
              arr_metodiche.add(tRes.rs.getString("descr_pulsante")); 
              arr_met_app_org.add(tRes.rs.getString("met_app_org")); 
            }
        }catch(Exception e){
               e.printStackTrace();
               throw new RaltavikHttpException(e.getMessage());
        }finally{
            try{
                tRes.close();
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    } 
}
