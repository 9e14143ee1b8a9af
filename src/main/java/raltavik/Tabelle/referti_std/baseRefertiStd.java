/*
 * Holds one standard report and the doctor list for its form. loadInitValue, called after the
 * three-argument constructor has set con, iden and tipo, reads the joined tab_ref and refstd row
 * into the public fields. It then calls loadInitValueMedico, which fills descr_med and med as
 * parallel lists of doctor descriptions and idens as strings.
 */
package raltavik.Tabelle.referti_std;

import raltavik.http.RaltavikHttpException;
import raltavik.sql.TableResultSet;
import raltavik.sql.dbConnections;

import java.util.ArrayList;

public class baseRefertiStd
{
    private dbConnections con = null;
    private String tipo = null;
    public int iden = 0;
    public String cod_ref = null;
    public String descr = null;
    /**
     * After loading, -1 means the row has no doctor; 0 means no row was loaded.
     */
    public int iden_med;
    public String testo = null;
    public String attivo = null;
    /**
     * Parallel to med, so the same index refers to the same doctor; in the -1 case it holds one
     * empty entry while med stays empty.
     */
    public ArrayList descr_med = null;
    public ArrayList med = null;
    
  public baseRefertiStd()
  {
  }


  /**
   *  initialize local variables
   */
  public baseRefertiStd(dbConnections con, int iden, String tipo)
   
  {
     this.con = con;
     this.iden = iden;
     this.tipo = tipo;
  }
  /**
   * carica l'elenco dei medici: tutti se 0, nessuno se -1,
   * altrimenti solo quello indicato
   */    
  public void loadInitValueMedico(int iden_medico) throws RaltavikHttpException
  {
     TableResultSet tabSel = null;;
        
     try {
         // 0 lists every active doctor with tipo M and tipo_med R or S, ordered by descr.
         if (iden_medico == 0)
         {
               tabSel = new TableResultSet();               
               descr_med = new  ArrayList(1);
               med = new  ArrayList(1); 
               tabSel.getSelectColumnsWhereCond(this.con.getDataConnection(),
                                               "*",
                                               "TAB_PER",
                                               "tipo = 'M' and (tipo_med = 'R' or tipo_med = 'S') and attivo = 'S'  order by descr");
                while (tabSel.rs.next())
                 {
                     descr_med.add(tabSel.rs.getString("descr"));
                     med.add(String.valueOf(tabSel.rs.getInt("iden")));
                 }   
               tabSel.close();
               tabSel = null;     
         } 
         else {
             tabSel = new TableResultSet();               
             descr_med = new  ArrayList(1);
             med = new  ArrayList(1); 
             // -1 adds a single blank entry without querying.
             if (iden_medico == -1)
                 descr_med.add("");
             else {
                  // Any other value lists only that doctor, and the lists are empty if no tab_per
                  // row has that iden.
                  tabSel.getSelectColumnsWhereCond(this.con.getDataConnection(),
                                                   "*",
                                                   "tab_per",
                                                   "iden = " + iden_medico);
                   while (tabSel.rs.next())
                   {
                            descr_med.add(tabSel.rs.getString("descr"));
                            med.add(String.valueOf(tabSel.rs.getInt("iden")));
                   }   
             }
             tabSel.close();
             tabSel = null;     
         }
    } catch(Exception ex) {
          ex.printStackTrace();
           throw new RaltavikHttpException(ex.getMessage());
    } finally {
          // tabSel is set to null after a normal close, so this closes it only when an exception
          // left it open.
          closeQuietly(tabSel);
    }
 }

  private static void closeQuietly(TableResultSet tabSel)
  {
     // Tolerates null, and only prints close failures, so cleanup never hides the original
     // exception.
     if (tabSel == null)
         return;
     try {
         tabSel.close();
     } catch(Exception ex) {
         ex.printStackTrace();
     }
  }
 /**
  * Esegue interrogazione database per recuperare tutti
  * i dati del referto standard
  */  
  public boolean loadInitValue() throws RaltavikHttpException
  {
    TableResultSet tabSel = null;;
    boolean        trovato = false;
  
    try {
         tabSel = null;
         tabSel = new TableResultSet();               
         tabSel.getSelectColumnsWhereCond(this.con.getDataConnection(),
                                          "*",
                                          "tab_ref, refstd",
                                          "tab_ref.iden = refstd.iden and tab_ref.iden= " + this.iden);
         if (tabSel.rs.next())
         {
                  trovato = true;
                  this.iden   = tabSel.rs.getInt("iden");              
                  this.cod_ref  = tabSel.rs.getString("cod_ref");
                  this.descr = tabSel.rs.getString("descr");            
                  // A zero value, which getInt also returns for SQL NULL, becomes -1 so that the
                  // doctor list later shows a blank entry instead of every doctor.
                  if (tabSel.rs.getInt("iden_med") == 0)
                      this.iden_med = -1;
                  else           
                      this.iden_med = tabSel.rs.getInt("iden_med");   
                  this.testo    = tabSel.rs.getString("testo");
                  this.attivo   = tabSel.rs.getString("attivo");
          }
          tabSel.close();  
          tabSel = null;
          // A known doctor with tipo null or the text "null" lists only that doctor, or the blank
          // entry for -1. A tipo such as "D", or no row found (iden_med 0), loads the full list.
          if (this.iden_med != 0 && (this.tipo == null || this.tipo.equalsIgnoreCase("null")))
          {    
               this.loadInitValueMedico(this.iden_med);
          }
          else  {
               this.loadInitValueMedico(0);
          }    
       } catch(Exception ex)   {  
           ex.printStackTrace();
           throw new RaltavikHttpException(ex.getMessage());
       } finally {
           closeQuietly(tabSel);
       }
      // false when no joined row has this iden; the fields then keep their previous values.
      return trovato;
  }
}
