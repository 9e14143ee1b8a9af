/*
 * Configures and renders a classWk table. The constructors call init, then set connections, field
 * tables, optional row processors, a manual sort, a filter and per-row mouse-over handlers, with
 * all rows on page 1. getTable builds the data table through creaTabellaWorklist, and its
 * name/value forms let a menu from generaMenu produce markup that getMenu returns. collassaRiga
 * numbers consecutive row groups by the keys from setKeyForCollapse.
 */
package lorvavik.raltavik_function.wk;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.http.baseClass.baseWrapperInfo;
import raltavik.http.classDataTable;
import raltavik.sql.SqlQueryException;

import rendaBex.RaltavikUtilException;
import rendaBex.classMenuFactory;

import jallaLin.classWk;

import lorvavik.raltavik_function.obj.functionObj;

import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class functionWK extends classWk
{
  /**
   * Returned unchanged by illumina(); never null, since every constructor stores a trimmed string
   * or "".
   */
  private String sIllumina = null;
  /**
   * Column names compared by collassaRiga: sKey1 is read from the previous row and sKey2 from the
   * current one. An empty sKey1 disables grouping.
   */
  private String sKey1 = null;
  private String sKey2 = null;
  private classMenuFactory cMenu = null;
  /**
   * Menu markup built from the last table produced by either getTable(nome, valore) form; stays
   * null until a menu exists and such a call is made.
   */
  private String cContext = null;
  /**
   * Current group number returned by collassaRiga; starts at 0 and is reset to 0 whenever either
   * compared row is empty.
   */
  private int idx_coll;

  public functionWK (String parStrIllumina)
  {
    this.sKey1 = new String ("");
    this.sKey2 = new String ("");
    if (parStrIllumina == null) this.sIllumina = new String ("");
    else this.sIllumina = parStrIllumina.trim();
  }

  public functionWK (baseUser parUtente, String parStrIllumina, String parStrTipo, String parStrCodice, String parStrTabCampi, String parStrAttrCampi,
      String whereCondition, Hashtable parHashtElaboratore, Hashtable parHashtHeaderElaboratore, Hashtable parRetrieveArrayJs, boolean evMouseOver)
    throws SqlQueryException, RaltavikHttpException, Exception
  {
    this (parUtente, parStrIllumina, parStrTipo, parStrCodice, parStrTabCampi, parStrAttrCampi, whereCondition, parHashtElaboratore,
        parHashtHeaderElaboratore, parRetrieveArrayJs, evMouseOver, "", "");
  }

  public functionWK (baseUser parUtente, String parStrIllumina, String parStrTipo, String parStrCodice, String parStrTabCampi, String parStrAttrCampi,
      String whereCondition, Hashtable parHashtElaboratore, Hashtable parHashtHeaderElaboratore, Hashtable parRetrieveArrayJs, boolean evMouseOver,
      String parStrOrderByAsc, String parStrOrderByDesc) throws SqlQueryException, RaltavikHttpException, Exception
  {
    init (parUtente.db.getWebConnection(), parUtente.lingua, parStrTipo, parStrCodice, null, parHashtElaboratore, parHashtHeaderElaboratore, 1);
    this.sKey1 = new String ("");
    this.sKey2 = new String ("");
    // Both tipo and codice must be non-empty; a null one fails with NullPointerException instead.
    if (parStrTipo.equalsIgnoreCase ("") || parStrCodice.equalsIgnoreCase ("")) { throw new Exception ("Mancano dati per la generazione della worklist!"); }
    if (parStrIllumina == null) this.sIllumina = new String ("");
    else this.sIllumina = parStrIllumina.trim();
    // An ascending column wins: the descending one is used only when the ascending string is
    // empty. Both must be non-null.
    if (!parStrOrderByAsc.equals (""))
      {
        setManualOrderWk (parStrOrderByAsc, "ASC");
      }
    else if (!parStrOrderByDesc.equals (""))
      {
        setManualOrderWk (parStrOrderByDesc, "DESC");
      }
    setConnessioneSistema (parUtente.db.getWebConnection());
    setConnessioneDati (parUtente.db.getDataConnection());
    setLingua (parUtente.lingua);
    setTipoWk (parStrTipo, parStrCodice);
    setTabCampiWk (parStrTabCampi);
    setTabAttrCampi (parStrAttrCampi);

    // Row processors are installed only as a pair; if either table is null, neither is set.
    if ((parHashtElaboratore != null) && (parHashtHeaderElaboratore != null))
      {
        setHashElaboratore (parHashtElaboratore);
        setHashHeaderElaboratore (parHashtHeaderElaboratore);
      }
    // Everything is shown as page 1, with up to 100000 records per page.
    setPaginazione (1);
    setRecordPerPagina (100000);
    if (evMouseOver)
      {
        // Each row gets handlers that pass its section row index to rowSelect_over and
        // rowSelect_out, which the page's script must define.
        addAttributeEveryRow ("onMouseOver", "javascript:rowSelect_over(this.sectionRowIndex);");
        addAttributeEveryRow ("onMouseOut", "javascript:rowSelect_out(this.sectionRowIndex);");
      }
    // whereCondition must be non-null; an empty one leaves the filter unset.
    if (!whereCondition.equalsIgnoreCase ("")) this.setWhereCondition (whereCondition);
    if (parRetrieveArrayJs != null) setRetrieveArrayJs (parRetrieveArrayJs);
  }

  public functionWK (functionObj fObj, String parStrIllumina, String parStrTipo, String parStrCodice, String parStrTabCampi, String parStrAttrCampi,
      String whereCondition, Hashtable parHashtElaboratore, Hashtable parHashtHeaderElaboratore, Hashtable parRetrieveArrayJs, boolean evMouseOver,
      String parStrOrderByAsc, String parStrOrderByDesc) throws SqlQueryException, RaltavikHttpException, Exception
  {
    // Reads the user from fObj, so fObj.bUtente must be set. Unlike the baseUser variant, this one
    // calls neither setLingua nor setTipoWk after init; it attaches a baseWrapperInfo built from
    // the fObj fields instead.
    init (fObj.bUtente.db.getWebConnection(), fObj.bUtente.lingua, parStrTipo, parStrCodice, null, parHashtElaboratore, parHashtHeaderElaboratore, 1);
    this.sKey1 = new String ("");
    this.sKey2 = new String ("");
    if (parStrTipo.equalsIgnoreCase ("") || parStrCodice.equalsIgnoreCase ("")) { throw new Exception ("Mancano dati per la generazione della worklist!"); }
    if (parStrIllumina == null) this.sIllumina = new String ("");
    else this.sIllumina = parStrIllumina.trim();
    if (!parStrOrderByAsc.equals (""))
      {
        setManualOrderWk (parStrOrderByAsc, "ASC");
      }
    else if (!parStrOrderByDesc.equals (""))
      {
        setManualOrderWk (parStrOrderByDesc, "DESC");
      }
    setConnessioneSistema (fObj.bUtente.db.getWebConnection());
    setConnessioneDati (fObj.bUtente.db.getDataConnection());
    setTabCampiWk (parStrTabCampi);
    setTabAttrCampi (parStrAttrCampi);
    baseWrapperInfo bInfo = new baseWrapperInfo (fObj.bUtente, fObj.bGlobale, fObj.bPC, fObj.hSessione, fObj.sContxt, fObj.hRequest);
    this.setBaseInfo (bInfo);
    if ((parHashtElaboratore != null) && (parHashtHeaderElaboratore != null))
      {
        setHashElaboratore (parHashtElaboratore);
        setHashHeaderElaboratore (parHashtHeaderElaboratore);
      }
    setPaginazione (1);
    setRecordPerPagina (100000);
    if (evMouseOver)
      {
        addAttributeEveryRow ("onMouseOver", "javascript:rowSelect_over(this.sectionRowIndex);");
        addAttributeEveryRow ("onMouseOut", "javascript:rowSelect_out(this.sectionRowIndex);");
      }
    if (!whereCondition.equalsIgnoreCase ("")) this.setWhereCondition (whereCondition);
    if (parRetrieveArrayJs != null) setRetrieveArrayJs (parRetrieveArrayJs);
  }

  public functionWK ()
  {
    this ("");
  }

  @Override
  public String illumina ()
  {
    return this.sIllumina;
  }

  public classDataTable getTable () throws RaltavikHttpException
  {
    return this.creaTabellaWorklist (null, null);
  }

  public classDataTable getTable (HttpSession pstSess, HttpServletRequest pstRequest) throws RaltavikHttpException
  {
    return this.creaTabellaWorklist (pstSess, pstRequest);
  }

  /**
   * Adds the attribute to the fresh table and, when generaMenu was called before, builds the menu
   * markup from it for getMenu; getTable() alone never builds a menu.
   */
  public classDataTable getTable (String nome, String valore) throws RaltavikHttpException, RaltavikUtilException
  {
    classDataTable dt = null;
    dt = getTable ();
    dt.addAttribute (nome, valore);
    if (cMenu != null) cContext = cMenu.getMenuTendina (dt);
    return dt;
  }

  public classDataTable getTable (String nome, String valore, HttpSession pstSess, HttpServletRequest pstRequest) throws RaltavikHttpException,
      RaltavikUtilException
  {
    classDataTable dt = null;
    dt = getTable (pstSess, pstRequest);
    dt.addAttribute (nome, valore);
    if (cMenu != null) cContext = cMenu.getMenuTendina (dt);
    return dt;
  }

  public classDataTable getTitle () throws RaltavikHttpException
  {
    return this.creaTitoliTabellaDati();
  }

  public void generaMenu (baseUser bUtente, String fileMenu, HttpSession pstSess)
  {
    cMenu = new classMenuFactory (bUtente, fileMenu, pstSess);
  }

  public String getMenu ()
  {
    String retString = new String ("");
    // Returns "" until a menu exists and a getTable(nome, valore) call has produced its markup.
    if (cMenu != null && cContext != null) retString = cContext;
    return retString;
  }

  public void setKeyForCollapse (String keyIns1, String keyIns2)
  {
    sKey1 = keyIns1.trim();
    sKey2 = keyIns2.trim();
  }

  public void setKeyForCollapse (String keyIns1)
  {
    setKeyForCollapse (keyIns1, keyIns1);
  }

  @Override
  public String collassaRiga (Hashtable rigaPrec, Hashtable rigaCurr)
  {
    String appoggio = new String ("0");
    if (!sKey1.equalsIgnoreCase (""))
      {
        try
          {
            // With key values A, A, B and an empty previous row first, the results are 0, then 0
            // because A equals A, then 1 because A differs from B. An empty value in either row
            // also starts a new group.
            if (!rigaPrec.isEmpty() && !rigaCurr.isEmpty())
              {
                if (!rigaPrec.get (sKey1).toString().equalsIgnoreCase (rigaCurr.get (sKey2).toString())
                    || rigaPrec.get (sKey1).toString().equalsIgnoreCase ("") || rigaCurr.get (sKey2).toString().equalsIgnoreCase (""))
                  this.idx_coll++;
              }
            else
              this.idx_coll = 0;
          }
        catch (Exception e)
          {
            // A null row or a missing key column throws NullPointerException above; it is only
            // printed, and the counter keeps its value.
            System.out.println (e.getMessage());
          }
      }
    appoggio = String.valueOf (this.idx_coll);
    return appoggio;
  }
}
