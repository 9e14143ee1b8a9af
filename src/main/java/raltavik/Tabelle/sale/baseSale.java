/*
 * Loads one tab_sal row, chosen by iden, into public fields, and fills lists meant for drop-downs:
 * cost-centre codes and the AE titles not marked deleted. Callers pass a connection and iden
 * through a constructor, then call loadInitValue and the combo methods as needed. Every list only
 * grows, so calling a combo method twice adds the same entries again.
 */
package raltavik.Tabelle.sale;

import raltavik.a_sql.CCentriDiCosto;
import raltavik.a_sql.CCentriDiCostoData;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.TableResultSet;
import raltavik.sql.dbConnections;

import java.util.ArrayList;

public class baseSale {

    /**
     * Used by loadInitValue and combo_aetitle. It stays null after the no-argument constructor, so
     * those two methods need one of the other constructors.
     */
    private dbConnections con =null;
    //costruttori
    public baseSale(){}

    public baseSale(dbConnections con,int iden){
        this.con=con;
        this.iden=iden;
    }

    public baseSale(dbConnections con){
        this.con=con;
    }
    //dati
    public int iden=0;
    public String cod_dec=null;
    public String descr=null;
    public String attivo=null;
    public String reparto=null;
    public int iden_aetitle=0;
    /**
     * Filled together with arr_aetitle_iden, so index i of both lists describes the same
     * tab_aetitle row; the iden is stored as a String.
     */
    public ArrayList arr_aetitle_descr=new ArrayList();
    public ArrayList arr_aetitle_iden=new ArrayList();
    public ArrayList arr_cdc_descr=new ArrayList();

    /**
     * Only the first matching row is read. If no row matches, the fields keep their current
     * values. The result set is closed in finally whether or not the query fails, and any error is
     * rethrown as RaltavikHttpException.
     */
    public void loadInitValue() throws RaltavikHttpException{
        TableResultSet rs=null;
        try{
            //eseguo la query sulla tabella tab_sal
            rs = new TableResultSet();
            rs.getSelectColumnsWhereCond(con.getDataConnection(),"*","tab_sal","iden = "+iden);
            //leggo i dati del record
            if (rs.rs.next()){
                iden=rs.rs.getInt("iden");
                cod_dec=rs.rs.getString("cod_dec");
                descr=rs.rs.getString("descr");
                attivo=rs.rs.getString("attivo");
                reparto=rs.rs.getString("reparto");
                iden_aetitle=rs.rs.getInt("iden_aetitle");
            }
        }catch(Exception e){
            e.printStackTrace();
            throw new RaltavikHttpException(e.getMessage());
        }finally{
            if(rs!=null) try{ rs.close(); }catch(Exception ce){ ce.printStackTrace(); }
            rs=null;
        }
    }

    /**
     * Uses the user's own connection instead of con, so it also works after the no-argument
     * constructor. Only the code of each cost centre is kept.
     */
    public void combo_cdc(baseUser user) throws RaltavikHttpException{
        try{
            CCentriDiCosto cdc=new CCentriDiCosto(user.db.getDataConnection());
            cdc.loadData("cod_cdc",true,true);
            CCentriDiCostoData dc=new CCentriDiCostoData();
            ArrayList al = cdc.getData();
            for(int i=0;i<al.size();i++){
                dc=(CCentriDiCostoData)al.get(i);
                arr_cdc_descr.add(dc.m_strCOD_CDC);
            }
        }catch(Exception e){
            e.printStackTrace();
            throw new RaltavikHttpException(e.getMessage());
        }
    }

    public void combo_aetitle() throws RaltavikHttpException{
        TableResultSet rs=null;
        try{
            rs = new TableResultSet();
            rs.getSelectAsterisk(con.getDataConnection(),"tab_aetitle","deleted = 'N'");
            while (rs.rs.next()){
                arr_aetitle_descr.add(rs.rs.getString("descr"));
                arr_aetitle_iden.add(String.valueOf(rs.rs.getInt("iden")));
            }
        }catch(Exception e){
            e.printStackTrace();
            throw new RaltavikHttpException(e.getMessage());
        }finally{
            if(rs!=null) try{ rs.close(); }catch(Exception ce){ ce.printStackTrace(); }
            rs=null;
        }
    }

}
