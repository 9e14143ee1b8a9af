package raltavik.Tabelle.aree;

import raltavik.a_sql.CLogError;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.CallStoredProcedure;
import raltavik.sql.SqlUtility;
import raltavik.sql.TableDelete;
import raltavik.sql.TableInsert;
import raltavik.sql.TableResultSet;
import raltavik.sql.TableUpdate;

import java.io.PrintWriter;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Classe di inserimento/aggiornamento utilizzata per
 * la manutenzione della tabella delle aree
 */
public class CAreeUpdate 
{
  private HttpSession     session = null;
  private HttpServletRequest reqObj  = null;
  private ServletContext  context = null;
  private CLogError       log     = null;
  private baseUser  logged_user=null;
  
  public CAreeUpdate() 
  {
  }

  public CAreeUpdate(HttpServletRequest req, ServletContext sContext,
                     HttpSession ses, CLogError log, baseUser logged_user) 
  {
    this.logged_user  = logged_user;
    this.reqObj    = req;
    this.session  = ses;
    this.context  = sContext ;
    this.log      = log;
  }

  /**
   * inserimento aree nella tabella 'tab_are'
   * @return int
   */
  private int insert_tab_are()
  {
    // The selection of the value for 'attivo' depends on this parameter and on hattivo below.
    // Empty text counts as absent here.
    String campo_attivo_db  = reqObj.getParameter("campo_attivo_db");
    TableInsert  tbInsert = null;
    int iden = 0;
    try
    {
      tbInsert = new TableInsert();
      tbInsert.setConnection(logged_user.db.getDataConnection());
      tbInsert.setTableName("tab_are");
      // campo attivo
      if(campo_attivo_db!=null && !campo_attivo_db.equalsIgnoreCase(""))
        tbInsert.setColumnString("attivo",campo_attivo_db);
      // This is set after campo_attivo_db for the same column. When both are sent, hattivo is the
      // last value given for 'attivo'.
      if(reqObj.getParameter("hattivo")!=null)
        tbInsert.setColumnString("attivo",reqObj.getParameter("hattivo"));
      if(reqObj.getParameter("cod_autom_macch")!=null)
        tbInsert.setColumnString("iden_mac",reqObj.getParameter("cod_autom_macch"));
      // campo cod_dec
      if(reqObj.getParameter("cod_dec")!=null)
        tbInsert.setColumnString("cod_dec",reqObj.getParameter("cod_dec"));
      //campo descr
      if(reqObj.getParameter("descr")!=null)
        tbInsert.setColumnString("descr",reqObj.getParameter("descr"));
      // campo prenotabile
      if(reqObj.getParameter("hprenotabile")!=null)
        tbInsert.setColumnString("prenotabile",reqObj.getParameter("hprenotabile"));
      else
        tbInsert.setColumnToNull("prenotabile");
      // esecuzione dell'insert
      try
      {
        tbInsert.doInsert();
      }
      finally
      {
        tbInsert.close();
      }
      // prelevo l'iden con cui e' stata inserita
      // la riga nella tabella
      iden = SqlUtility.getIden(logged_user.db.getDataConnection(),
                                this.context.getInitParameter("TIPODB"),
                                "SEQ_TAB_ARE");
      // inserisco l'operazione dell'insert nella tabella
      // ops_log
      insert_ops_log(iden,"I","tab_are");
    }
    catch(Exception e)
    {
      e.printStackTrace();
      log.writeError("raltavik.Tabelle.tabAree.CAreeUpdate.insertDd(): "+e.getMessage());
    }
    // This stays 0 when any step above throws. insertDb then skips
    // insert_tab_giorno_area.
    return(iden);
  }

  /**
   * inserimento di una o piu' entita' nella tabella
   * 'tab_giorno_area'
   * @param iden_area
   * @param day giorno da inserire, -1 per tutti i giorni
   * @return iden dell'ultima riga inserita in 'tab_giorno_area'
   */
  private int insert_tab_giorno_area(int iden_area, int day)
  {
    TableInsert  tbInsert = null;
    int iden = 0;
    String iden_insert = "";
    try
    {
      // With day == -1 all seven days 0..6 are scanned. Otherwise the loop runs once, for that day
      // only.
      for(int i=0;i<(7) ;i++)
      {
        // Jumps straight to the requested day, for example day=3 gives one pass with i=3.
        if(day!=-1)
          i = day;
        String apre      = "apre"+i;
        String chiude    = "chiude"+i;
        String slot      = "slot"+i;
        // A day gets a row only when apre is non-blank. Chiude is copied as sent, even if null.
        if(reqObj.getParameter(apre)!=null && !reqObj.getParameter(apre).trim().equalsIgnoreCase(""))
        {
          tbInsert = new TableInsert();
          tbInsert.setConnection(logged_user.db.getDataConnection());
          tbInsert.setTableName("tab_giorno_area");
          tbInsert.setColumnLong("IDEN_ARE",iden_area);
          tbInsert.setColumnString("APRE",reqObj.getParameter(apre));
          tbInsert.setColumnString("CHIUDE",reqObj.getParameter(chiude));
          String giorno =setGiorno(i);
          tbInsert.setColumnString("GIORNO",giorno);
          // Day numbers are 1-based here: 0 (LUNEDI) gives 1 and 6 (DOMENICA) gives 7.
          tbInsert.setColumnLong("GIORNO_NUM_SETT",i+1);
          if(reqObj.getParameter(slot)!=null && !reqObj.getParameter(slot).equalsIgnoreCase(""))
            tbInsert.setColumnString("SLOT",reqObj.getParameter(slot));
          // campo prenotabile
          if(reqObj.getParameter("hprenotabile")!=null)
            tbInsert.setColumnString("PRENOTABILE",reqObj.getParameter("hprenotabile"));
          else
            tbInsert.setColumnToNull("PRENOTABILE");
          try
          {
            tbInsert.doInsert();
          }
          finally
          {
            tbInsert.close();
          }
          iden = SqlUtility.getIden(logged_user.db.getDataConnection(),
                                  this.context.getInitParameter("TIPODB"),
                                  "SEQ_TAB_GIORNO_AREA");
          // Builds the list for the stored procedure, for example "12, 13, " after two inserts.
          iden_insert+= iden+", ";
          //Scrive il log dell'inserimento sulla tabella area/giorno
          insert_ops_log(iden,"I","tab_giorno_area");
        }
        // After i++ this makes i 8, so the single-day pass ends the loop.
        if(day!=-1)
          i = 7;
      }
      // procedura di calcolo per la creazione degli slot
      CallStoredProcedure callSP = new CallStoredProcedure();
      try
      {
        // Trims the trailing ", ", so "12, 13, " becomes "12, 13". With no rows inserted this
        // throws on "", and the procedure is then called with the empty string.
        iden_insert = iden_insert.substring(0,iden_insert.length()-2);
      }catch(Exception e)
      {}
      callSP.executeProc(logged_user.db.getDataConnection(),
                         "SP_GENERACONFIGGIORNO",
                         iden_insert);
    }
    catch(Exception e)
    {
      e.printStackTrace();
      log.writeError("raltavik.Tabelle.tabAree.CAreeUpdate.insertDd(): "+e.getMessage());
    }
    // This is the id of the last inserted day row, or 0 if none was inserted.
    return iden;
  }

  /**
   * Inserisce i dati provenienti dal form
   * di creazione di una nuova area
   * nelle tabelle 'tab_are' e 'tab_giorno_area'
   * @return iden dell'area inserita
   */
  private int insertDb()
  {
    // Area first, then day rows, because the days need the area id.
    int iden_area = 0;
    iden_area  = insert_tab_are();
    if(iden_area!=0)
      insert_tab_giorno_area(iden_area,-1);
    return iden_area;
  }

  /**
   * Elabora le operazioni previste per il mantenimento
   * delle pagine di layout tabelle
   * @param writer
   */
  public void elabora_process(PrintWriter writer)
  {
    int    iden      = 0;
    String registrazione     = reqObj.getParameter("registrazione");
    String operazione = null;
    // The operation comes from hoperazioneTab only outside a confirmed registration. For "true" it
    // is read from hop further down.
    if(registrazione==null || registrazione.equalsIgnoreCase("false"))
      operazione = reqObj.getParameter("hoperazioneTab");
    String cod_dec = null;
    if(operazione!=null && operazione.equalsIgnoreCase("INS"))
    {
      // The code field name differs between the first display of the form and a registration post.
      if(registrazione==null)
        cod_dec  = reqObj.getParameter("hcod_dec");
      else
        cod_dec  = reqObj.getParameter("hcodice_dec");
    }
    String iden_area = null;
    if(registrazione==null)
      iden_area  = reqObj.getParameter("hidenTab");
    else
      iden_area  = reqObj.getParameter("iden");
    String sala        = reqObj.getParameter("iden_sala");
    String macchina    = reqObj.getParameter("iden_mac");
    int iden_sal       = 0;
    int num_macch      = 0;
    try
    {
      iden_sal         = Integer.parseInt(sala);
    }catch(Exception ex)
    {
      iden_sal       = 0;
    }
    try
    {
      num_macch   = Integer.parseInt(macchina);
    }catch(Exception ex)
    {
      num_macch  = 0;
    }
    // ricerca dell'area tramite il codice decodifica
    if(cod_dec!=null && iden==0)
      iden = searchIdenTab(cod_dec);
    // This is the registration path. INS returns without closing the writer.
    if(registrazione!=null && registrazione.equalsIgnoreCase("true"))
    {
      if(operazione==null)
      {
        operazione = reqObj.getParameter("hop");
      }
      if(operazione!=null && operazione.equalsIgnoreCase("MOD"))
      {
        String sele = reqObj.getParameter("iden");
        try
        {
          iden     = Integer.parseInt(sele);
        }catch(Exception ex)
        {
          ex.printStackTrace();
          log.writeLog("raltavik.Tabelle.tabAree.CAreeUpdate.elabora_process(): "+ex.getMessage(),CLogError.LOG_ERROR);
        }
        // If the parse failed, the update runs with iden 0. The page is then written below.
        updateDb(iden);
      }
      if(operazione!=null && operazione.equalsIgnoreCase("INS"))
      {
        // inserimento del record dal form di creazione
        iden = insertDb();
        // ridirezionamento alla pagina di creazione
        // della configurazione giorni
        if(iden!=0)
          writer.println("<SCRIPT>document.location.replace(\"ServletMain_config_giorno?iden_are=\"+"+iden+");</SCRIPT>");
        return;
      }
    }
    if((operazione!=null && operazione.equalsIgnoreCase("INS")))
    {
      // A new form ignores any id found through cod_dec.
      iden = 0;
    }
    if((operazione!=null && operazione.equalsIgnoreCase("MOD") 
          && iden_area!=null))
    {
      try
      {
        // If parsing fails, iden keeps the value from searchIdenTab.
        iden     = Integer.parseInt(iden_area);
      }catch(Exception ex)
      {
        ex.printStackTrace();
        log.writeLog("raltavik.Tabelle.tabAree.CAreeUpdate.elabora_process(): "+ex.getMessage(),CLogError.LOG_ERROR);
      }
    }
    CAreeLayout pagina_layout = new CAreeLayout(cod_dec,
                                                            this.logged_user,iden,operazione,
                                                            iden_sal,
                                                            num_macch,
                                                            this.session,
                                                            this.context,
                                                            this.reqObj);
    try
    {
      writer.println(pagina_layout.write());
    }
    catch(Exception e)
    {
      e.printStackTrace();
      log.writeLog("raltavik.Tabelle.tabAree.CAreeUpdate.elabora_process(): "+e.getMessage(),CLogError.LOG_ERROR);
    }
    // The writer is closed only on this display path.
    writer.close();
  }

  /**
   * Aggiorna la tabella 'tab_are'
   * con i dati provenienti dal
   * form di modifica dei dati
   * @param iden
   */
  private void update_tab_are(int iden)
  {
    TableUpdate tUpd = null;
    try
    {
      tUpd = new TableUpdate();
      tUpd.setConnection(logged_user.db.getDataConnection());
      tUpd.setTableNameUpd("tab_are");
      // campo attivo
      if(reqObj.getParameter("hattivo")!=null)
        tUpd.setColumnValueString("ATTIVO",reqObj.getParameter("hattivo"));
      // campo cod_dec
      if(reqObj.getParameter("cod_dec")!=null)
        tUpd.setColumnValueString("COD_DEC",reqObj.getParameter("cod_dec"));
      // campo descr
      if(reqObj.getParameter("descr")!=null)
        tUpd.setColumnValueString("DESCR",reqObj.getParameter("descr"));
      // campo prenotabile
      if(reqObj.getParameter("hprenotabile")!=null)
        tUpd.setColumnValueString("PRENOTABILE",reqObj.getParameter("hprenotabile"));
      else
        tUpd.setColumnToNull("PRENOTABILE");
      // The id is an int, so only a number reaches the where clause.
      tUpd.setWhereClause("iden = "+iden);
      try
      {
        tUpd.doUpdate();
      }
      finally
      {
        tUpd.close();
      }
      // inserisco l'operazione dell'update nella tabella
      // ops_log
      insert_ops_log(iden,"M","tab_are");
    }
    catch(Exception e)
    {
      e.printStackTrace();
      log.writeError("raltavik.Tabelle.tabAree.CAreeUpdate.updateDd(): "+e.getMessage());
    }
  }

  /**
   * Aggiorna la tabella 'tab_giorno_area'
   * con i dati provenienti dal form
   * di modifica: se esiste il record del giorno
   * lo aggiorno, altrimenti lo inserisco;
   * i giorni senza orario di apertura
   * vengono cancellati
   * @param iden
   */
  private void update_tab_giorno_area(int iden)
  {
    TableDelete  tbDelete = null;
    TableUpdate  tUpd = null;
    String query = null;
    try
    {
      try
      {
        int day = -1;
        // esecuzione degli 7 update della
        // tabella 'tab_giorno_are' per
        // l'area in oggetto
        for(int i=0;i<(7);i++)
        {
          //il parametro i e' il giorno da aggiornare
          String apre   = "apre"+i;
          String chiude = "chiude"+i;
          String slot   = "slot"+i;
          // A day with a non-blank apre is updated, or inserted if missing. A day with a blank or
          // missing apre loses its row.
          if(reqObj.getParameter(apre)!=null && !reqObj.getParameter(apre).trim().equalsIgnoreCase(""))
          {
            tUpd = new TableUpdate();
            query = "UPDATE TAB_GIORNO_AREA SET ";
            query+= "apre        = '"+escapeSql(reqObj.getParameter(apre))+"', ";
            query+= "chiude      = '"+escapeSql(reqObj.getParameter(chiude))+"',";
            // slot, accettato solo se numerico
            if(reqObj.getParameter(slot)!=null && !reqObj.getParameter(slot).equalsIgnoreCase("")
               && reqObj.getParameter(slot).trim().matches("\\d+(\\.\\d+)?"))
              query+= "slot        = "+reqObj.getParameter(slot).trim()+", ";
            // campo prenotabile
            if(reqObj.getParameter("hprenotabile")!=null)
              query+= "prenotabile = '"+escapeSql(reqObj.getParameter("hprenotabile"))+"'";
            else
              query+= "prenotabile = null";
            // The day name has no wildcards, so LIKE matches the exact name only.
            query+= " where iden_are = "+iden+" and giorno like '"+this.setGiorno(i)+"'";
            // esecuzione query per l'aggiornamento
            int row_update = 0;
            try
            {
              row_update = tUpd.updateQuery(logged_user.db.getDataConnection(),query);
            }
            finally
            {
              tUpd.close();
            }
            // controllo se l'update non ha avuto
            // righe interessate, quindi
            // esiste un nuovo giorno per la configurazione di area
            if(row_update==0)
              insert_tab_giorno_area(iden,i);
          }
          else
          {
            tbDelete = new TableDelete();
            query    = "DELETE FROM TAB_GIORNO_AREA WHERE IDEN_ARE = "+iden;
            query   += " AND GIORNO LIKE '"+this.setGiorno(i)+"'";
            try
            {
              tbDelete.deleteQuery(logged_user.db.getDataConnection(),query);
            }
            finally
            {
              tbDelete.close();
            }
          }
        }
        // esecuzione della procedura per la modifica degli slot
        CallStoredProcedure callSP = new CallStoredProcedure();
        String iden_update = "";
        // The ids come as '@'-separated text. Entries equal to one space are skipped, for example
        // "5@ @7" gives "5,7". If the parameter is missing, the split throws and the procedure is
        // not called.
        String[] iden_a = reqObj.getParameter("tab_giorno_areaIden").split("[@]");
        for(int i=0;i<iden_a.length;i++)
        {
          if(!iden_a[i].equalsIgnoreCase(" "))
            iden_update+= iden_a[i]+",";
        }
        // This is never null. The check skips the call when no id was kept.
        if(iden_update!=null && !iden_update.trim().equalsIgnoreCase(""))
          callSP.executeProc(logged_user.db.getDataConnection(),
                             "SP_GENERACONFIGGIORNO",iden_update.substring(0,iden_update.length()-1));
        
      }
      catch(Exception e)
      {
        e.printStackTrace();
        log.writeError("raltavik.Tabelle.tabAree.CAreeUpdate.updateDd(): "+e.getMessage());
      }
      // inserisco l'operazione dell'update nella tabella
      // ops_log
      insert_ops_log(iden,"M","TAB_GIORNO_AREA.iden_are");
    }
    catch(Exception e)
    {
      e.printStackTrace();
      log.writeError("raltavik.Tabelle.tabAree.CAreeUpdate.updateDd(): "+e.getMessage());
    }
  }

  /**
   * Esegue l'aggiornamento dell'area:
   * vengono eseguite le modifiche sulla tabella tab_are
   * e poi sulla tabella tab_giorno_area
   * @param iden_area
   */
  private void updateDb(int iden_area)
  {
    // Modifica della riga relativa nella
    // tabella tab_are con i dati
    // provenienti dal form di modifica
    // aree
    update_tab_are(iden_area);
    // modifica della tabella di raggruppamento
    // tab_giorno_are
    update_tab_giorno_area(iden_area);  

  }
  
  /**
   * Maps 0..6 to LUNEDI..DOMENICA. Any other value gives "", so day numbers must stay in that
   * range.
   */
  private String setGiorno(int i)
  {
    String giorno = "";
    switch(i)
    {
      case 0: giorno = "LUNEDI";
              break;
      case 1: giorno = "MARTEDI";
              break;
      case 2: giorno = "MERCOLEDI";
              break;
      case 3: giorno = "GIOVEDI";
              break;
      case 4: giorno = "VENERDI";
              break;
      case 5: giorno = "SABATO";
              break;
      case 6: giorno = "DOMENICA";
    }
    return giorno;
  }

  /**
   * Raddoppia gli apici per l'uso del valore
   * all'interno di una stringa SQL
   * @param value
   * @return String
   */
  private String escapeSql(String value)
  {
    // Null goes back unchanged, so the caller's SQL text contains 'null'.
    if(value==null)
      return null;
    return value.replace("'","''");
  }

  /**
   * Memorizza nella tabella 'OPS_LOG'
   * l'operazione (row_id|operazione|login_user|name_table)
   * appena effettuata
   * @param iden
   * @param op
   * @param table
   */
  private void insert_ops_log(int iden, String op, String table) throws RaltavikHttpException
  {
    TableInsert tbInsert = null;
    try
    {
      tbInsert = new TableInsert();
      tbInsert.setConnection(logged_user.db.getDataConnection());
      tbInsert.setTableName("ops_log");
      tbInsert.setColumnValueData("date_time","sysdate");
      tbInsert.setColumnLong("row_id",iden);
      tbInsert.setColumnString("op_type",op);
      tbInsert.setColumnString("user_id",logged_user.login);
      tbInsert.setColumnString("table_name",table);
      try
      {
        tbInsert.doInsert();
      }
      finally
      {
        tbInsert.close();
      }
    }
    catch(Exception e)
    {
      e.printStackTrace();
      // Failures are only logged and never reach the caller, so the data change stands without its
      // log row.
      log.writeError("raltavik.Tabelle.tabAree.CAreeUpdate.insert_ops_log(): "+e.getMessage());
    }
  }

  /**
   * recupera l'iden della tabella tab_aree
   *@param cod_dec
   *@return int
   */
  private int searchIdenTab(String cod_dec)
  {
    int iden = 0;
    try
    {
      TableResultSet tbRes = new TableResultSet();
      tbRes.getSelectColumnsWhereCond(logged_user.db.getDataConnection(),
                                      "iden",
                                      "tab_are",
                                      "cod_dec = '"+escapeSql(cod_dec)+"'");
      // Only the first matching row is used. If no area has that code, the result is 0.
      if(tbRes.rs.next())
        iden = tbRes.rs.getInt("iden");
      tbRes.close();
    }
    catch(Exception e)
    {
      e.printStackTrace();
      log.writeError("raltavik.Tabelle.tabAree.CAreeUpdate.searchIdenTab(): "+e.getMessage());   
    }
    return(iden);
  }
}
