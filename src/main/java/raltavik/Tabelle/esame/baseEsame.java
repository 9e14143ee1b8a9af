/*
 * Holds one exam record as public fields and fills them, along with several lists for selection
 * menus, from the database. loadInitValue needs the two-argument constructor, because it reads
 * through the stored dbConnections and the preset iden. It joins tab_esa with cod_est_tab_esa and,
 * when a row matches, calls testoRefertoStd with the loaded cod_esa (only if that is not null) and
 * tab_esaminis with the loaded iden. The other loaders take a Connection argument and fill only
 * their own lists. Every query failure is rethrown as RaltavikHttpException, carrying the method
 * name and the SQL text.
 */
package raltavik.Tabelle.esame;

import raltavik.http.RaltavikHttpException;
import raltavik.sql.TableResultSet;
import raltavik.sql.dbConnections;

import java.sql.Connection;
import java.util.ArrayList;

/**
 * base per gli esami
 */
public class baseEsame{

  /**
   * Source of the data connection for loadInitValue, testoRefertoStd and tab_esaminis; it stays
   * null with the no-argument constructor, so those methods need the other constructor.
   */
  public dbConnections con = null;
  /**
   * Key of the exam to load; loadInitValue puts it in the WHERE clause and then overwrites it with
   * the value read back from the row.
   */
  public int iden = 0; 
  public String cod_esa = null; 
  public String cod_sirm = null;
  public String cod_min = null; 
  public String cod_cup = null; 
  public String cod_dec = null; 
  public String descr = null; 
  public String attivo = null; 
  public String esecuzione_obbligatoria = null; 
  public String mdc_sino = null; 
  public String corpo = null; 
  public String metodica = null; 
  public String apparato = null; 
  public String organo = null; 
  public String cod_scheda = null; 
  public String branca = null; 
  public String utente_richiesta = null; 
  public String testo_preparazione = null; 
  /**
   * Key of the tab_ref row that matches cod_esa; 0 means no match was found, and JDBC getInt also
   * returns 0 for a SQL NULL.
   */
  public int iden_ref = 0; 
  public String testoRefertoStd = null; 
  public float peso_sirm = 0; 
  public int tmp_esa = 0;
  public float COSTO_ESAME_E = 0;
  public String cod_gruppo = null;
  public String cod_sottog = null;
  public String esame_di_servizio = null;
  public double imp_usl_E = 0;
  public double imp_int_E = 0;
  public double imp_pri_E = 0;
  public double imp_drg_E = 0;
  public String cod_stat1 = null; 
  public String cod_stat2 = null; 
  public String cod_stat3 = null;  
  public String cod_stat4 = null; 
  public float peso_stat1 = 0; 
  public float peso_stat2 = 0; 
  public float peso_stat3 = 0; 
  public int peso_stat4 = 0; 
  /**
   * These start as empty strings, but loadInitValue replaces them with whatever getString returns,
   * which is null for a SQL NULL column.
   */
  public String cod1 = "";
  public String cod2 = "";
  public String cod3 = "";
  public String descr1 = "";
  public String descr2 = "";
  public String descr3 = "";
  public String textToAddToSr = null; 
  public float quantita = 0;
  /**
   * Holds -1 until loadInitValue runs; after a load, a NULL column reads back as 0 through getInt.
   */
  public int iden_tab_formule_dose = -1; 
  public String mn_doppia_dose = null; 

  /**
   * Created once with the object and filled by fill_in_Scheda_appr; index i of this list and of
   * arr_cod_scheda comes from the same row, and neither list is cleared, so a second call appends
   * every row again.
   */
  public ArrayList arr_descr_cod_scheda = new ArrayList();
  public ArrayList arr_cod_scheda = new ArrayList();
  /**
   * Null until fill_in_combo runs, which replaces both this list and arr_met_app_org on each call.
   */
  public ArrayList arr_descr = null; 
  public ArrayList arr_met_app_org = null; 
  /**
   * Three parallel lists rebuilt by tab_formule_dose; entry i of each list comes from the same
   * TAB_FORMULE_DOSE row.
   */
  public ArrayList arr_tab_formule_dose_IDEN = null; 
  public ArrayList arr_tab_formule_dose_DESCR = null; 
  public ArrayList arr_tab_formule_dose_PROCEDURA = null; 
  /**
   * Parallel lists rebuilt by tab_esaminis; the row keys are stored as Strings.
   */
  public ArrayList arr_cod_min = null; 
  public ArrayList arr_esaminis_iden = null; 


  /**Costruttore
   */
  public baseEsame(){
  } //end costrutyore


  public baseEsame(dbConnections con,int iden){
    this.con = con;
    this.iden = iden;
  } //end costruttore


  /**
   * Runs a single query on the given connection and loads only rows with attivo = 'S'.
   */
  public void fill_in_Scheda_appr(Connection conn)throws RaltavikHttpException{
    TableResultSet trs = null;

    try{
      trs = new TableResultSet();
      trs.getSelectColumnsWhereCond(
         conn,"descr, cod_scheda", "tab_app_schede", "attivo = 'S'");

      while (trs.rs.next()) {
        arr_descr_cod_scheda.add(trs.rs.getString("descr"));
        arr_cod_scheda.add(trs.rs.getString("cod_scheda"));
      }
    }catch(Exception e){
      throw new RaltavikHttpException(this.getClass().getName()+
                               ".fill_in_Scheda_appr(): select descr, cod_scheda from tab_app_schede where attivo = 'S':"+e.getMessage());
    }finally{
      // Closes the result set even after a failure; the empty catch also absorbs the case where
      // trs is still null.
      try{trs.close();}catch(Exception e){}
      trs=null;
    }
  }//end fill_in_Scheda_appr


  /**
   * Loads the tab_tesa rows of type parametro that are not deleted, sorted by descr1, into
   * arr_descr, and a leading part of each met_app_org into arr_met_app_org.
   */
  public void fill_in_combo(Connection conn,String parametro)throws RaltavikHttpException{
    String sql = "";
    TableResultSet trs = null;
    int start = 0;

    try{
      trs = new TableResultSet();
      arr_descr = new ArrayList();
      arr_met_app_org = new ArrayList();
      // Sets how many characters of met_app_org are kept: 1 for A or M, 2 for O, otherwise 0,
      // which stores an empty string. For example, met_app_org ABC with parametro O gives
      // substring(0,2), so AB is stored. The checks ignore case.
      if(parametro!=null && parametro.equalsIgnoreCase("A"))start=1;
      if(parametro!=null && parametro.equalsIgnoreCase("M"))start=1;
      if(parametro!=null && parametro.equalsIgnoreCase("O"))start=2;
      // apici raddoppiati per non spezzare la condizione SQL
      sql = "tipo = '"+(parametro==null ? null : parametro.replace("'","''"))+"' and deleted = 'N' order by descr1";
      trs.getSelectColumnsWhereCond(
                             conn,"descr1, met_app_org", "tab_tesa", sql);
      while (trs.rs.next()) {
        arr_descr.add(trs.rs.getString("descr1"));
        arr_met_app_org.add(trs.rs.getString("met_app_org").substring(0,start));
      }


    }catch(Exception e){
      throw new RaltavikHttpException(this.getClass().getName()+
                               ".fill_in_combo(): SELECT descr1, met_app_org FROM tab_tesa WHERE "+sql+" - "+e.getMessage());
    }finally{
      try{trs.close();}catch(Exception e){}
      trs=null;
    }

  }//end fill_in_combo


  /**
   * Reads the exam row into the fields; if no row matches, every field keeps its current value and
   * neither lookup method is called.
   */
  public void loadInitValue()throws RaltavikHttpException{
       TableResultSet trs = null;
       String sql = "";

       try{
         trs = new TableResultSet();
         // The join keeps only tab_esa rows that have a cod_est_tab_esa entry with the same key.
         sql = "TE.iden = CETE.iden_esa and iden = "+iden;
         trs.getSelectColumnsWhereCond(
                con.getDataConnection(),"*", "tab_esa TE, cod_est_tab_esa CETE", sql);

         if(trs.rs.next()){

           iden = trs.rs.getInt("iden");
           attivo  = trs.rs.getString("attivo");
           mdc_sino = trs.rs.getString("mdc_sino");
           esecuzione_obbligatoria = trs.rs.getString("esecuzione_obbligatoria");
           utente_richiesta = trs.rs.getString("utente_richiesta");
           cod_esa = trs.rs.getString("cod_esa");
           cod_sirm = trs.rs.getString("cod_sirm");
           cod_min = trs.rs.getString("cod_min");
           cod_cup = trs.rs.getString("cod_cup");
           cod_dec = trs.rs.getString("cod_dec");

           descr = trs.rs.getString("descr");
           corpo = trs.rs.getString("corpo");
           metodica = trs.rs.getString("metodica");
           apparato = trs.rs.getString("apparato");
           organo = trs.rs.getString("organo");
           branca = trs.rs.getString("branca");
           cod_scheda = trs.rs.getString("cod_scheda");
           // Runs while this result set is still open and issues its own queries through con; it
           // sets iden_ref and testoRefertoStd from cod_esa.
           if(cod_esa!=null)this.testoRefertoStd(cod_esa);
           peso_sirm = trs.rs.getFloat("peso_sirm");
           tmp_esa = trs.rs.getInt("tmp_esa");
           COSTO_ESAME_E = trs.rs.getFloat("COSTO_ESAME_E");
           cod_gruppo = trs.rs.getString("cod_gruppo");
           cod_sottog = trs.rs.getString("cod_sottog");
           esame_di_servizio = trs.rs.getString("esame_di_servizio");
         
           imp_usl_E = trs.rs.getDouble("imp_usl_E");
           imp_int_E = trs.rs.getDouble("imp_int_E");
           imp_pri_E = trs.rs.getDouble("imp_pri_E");
           imp_drg_E = trs.rs.getDouble("imp_drg_E");

           cod_stat1 = trs.rs.getString("cod_stat1");
           cod_stat2 = trs.rs.getString("cod_stat2");
           cod_stat3 = trs.rs.getString("cod_stat3");
           cod_stat4 = trs.rs.getString("cod_stat4");

           peso_stat1 = trs.rs.getFloat("peso_stat1");
           peso_stat2 = trs.rs.getFloat("peso_stat2");
           peso_stat3 = trs.rs.getFloat("peso_stat3");

           peso_stat4 = trs.rs.getInt("peso_stat4");
           textToAddToSr = trs.rs.getString("texttoaddtosr");

           quantita = trs.rs.getFloat("quantita");

           iden_tab_formule_dose = trs.rs.getInt("iden_tab_formule_dose");
           mn_doppia_dose = trs.rs.getString("mn_doppia_dose");

           cod1 = trs.rs.getString("cod1");
           cod2 = trs.rs.getString("cod2");
           cod3 = trs.rs.getString("cod3");
           descr1 = trs.rs.getString("descr1");
           descr2 = trs.rs.getString("descr2");
           descr3 = trs.rs.getString("descr3");

           // Uses the iden just read back from the row to rebuild arr_cod_min and
           // arr_esaminis_iden.
           tab_esaminis(iden);

         }
       }catch(Exception e){
         throw new RaltavikHttpException(this.getClass().getName()+
             ".loadInitValue(): Select * from tab_esa TE, cod_est_tab_esa CETE where "+sql+" - "+e.getMessage());
       }finally{
         try{trs.close();}catch(Exception e){}
         trs=null;
       }
  }


  /**carica i codici ministeriali collegati all'esame
   */
  private void tab_esaminis(int iden_esa)throws RaltavikHttpException{
    TableResultSet trs = null;
    String sql = "";

    try{
      trs = new TableResultSet();
      sql = "iden_esa = "+iden_esa;
      // The lists are replaced before the query runs, so a failed query leaves them empty or
      // partly filled instead of holding rows from an earlier call.
      arr_cod_min = new ArrayList();
      arr_esaminis_iden = new ArrayList();
      trs.getSelectColumnsWhereCond(
             con.getDataConnection(),"iden, cod_min", "tab_esaminis", sql);
      while(trs.rs.next()){
        arr_cod_min.add(trs.rs.getString("cod_min"));
        arr_esaminis_iden.add(String.valueOf(trs.rs.getInt("iden")));
      }
    }catch(Exception e){
      throw new RaltavikHttpException(this.getClass().getName()+
          ".tab_esaminis(): select iden, cod_min from tab_esaminis "+sql+" - "+e.getMessage());
    }finally{
      try{trs.close();}catch(Exception e){}
      trs=null;
    }

  }//end tab_esaminis()


  /**carica il testo del referto standard associato al codice
   */
  public void testoRefertoStd(String cod_ref)throws RaltavikHttpException{
    TableResultSet trs = null;

    try{
      trs = new TableResultSet();
      trs.getSelectColumnsWhereCond(this.con.getDataConnection(),
                     "iden", "tab_ref", "cod_ref = '"+(cod_ref==null ? null : cod_ref.replace("'","''"))+"'");
      if(trs.rs.next()){
        iden_ref = trs.rs.getInt("iden");
      }else{
        iden_ref = 0;
        testoRefertoStd = null;
      }
      // The first result set is closed and trs is cleared before reuse, so the finally block acts
      // only on whatever is still open after a failure.
      trs.close();
      trs=null;

      // 0 means no tab_ref row was found for cod_ref.
      if(iden_ref!=0){
        trs = new TableResultSet();
        trs.getSelectColumnsWhereCond(this.con.getDataConnection(),
            "testo", "refstd", "iden = "+iden_ref);
        if(trs.rs.next()){
          testoRefertoStd = trs.rs.getString("testo");
        }
        trs.close();
        trs=null;
      }

    }catch(Exception e){
      throw new RaltavikHttpException(this.getClass().getName()+".testoRefertoStd(): "+e.getMessage());
    }finally{
      try{trs.close();}catch(Exception e){}
      trs=null;
    }
  }//end testoRefertoStd()


  /**carica ArrayList con i dati sulle formule di dose
   *presenti nella tabella tab_formule_dose
   */
  public void tab_formule_dose(Connection con)throws RaltavikHttpException{

    TableResultSet trs = null;
    String sql = null;
    arr_tab_formule_dose_IDEN = new ArrayList();
    arr_tab_formule_dose_DESCR = new ArrayList();
    arr_tab_formule_dose_PROCEDURA = new ArrayList();

    try{
      trs= new TableResultSet();
      sql = "SELECT * FROM TAB_FORMULE_DOSE";
      // Uses the plain-SQL entry point rather than the column, table and condition form used by
      // the other loaders.
      trs.getResultSet(con, sql);
      while(trs.rs.next()){
        arr_tab_formule_dose_IDEN.add(trs.rs.getString("iden"));
        arr_tab_formule_dose_DESCR.add(trs.rs.getString("descrizione"));
        arr_tab_formule_dose_PROCEDURA.add(trs.rs.getString("stored_procedure"));
      }
    }catch(Exception e){
        throw new RaltavikHttpException(this.getClass().getName()+
                          ".tab_formule_dose():SELECT * FROM TAB_FORMULE_DOSE - "+e.getMessage());
      }finally{
         try{trs.close();}catch(Exception e){}
         trs=null;
      }

  }//end tab_formule_dose

} //end baseEsame
