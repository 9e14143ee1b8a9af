/*
 * Builds a checkbox selection page from the records loaded through CTabTesa, with one checkbox and
 * one description per record, inside a posting form named frmDati. buildHTML loads the records and
 * reads the hMetodica request parameter, then hands both to creaTabellaDati. creaTabellaDati
 * arranges the cells in a grid and asks controlloMetodicheChecked, once per record, whether that
 * record's code should start ticked. The returned HTML goes into the form and the form into the
 * body, while include files and a label array go into the head. Each stage catches its own
 * exception, so a failure is logged and the rest of the page is still built.
 */
package raltavik.winbuild;

import raltavik.a_sql.CLogError;
import raltavik.a_sql.CTabTesa;
import raltavik.a_sql.CTabTesaDati;
import raltavik.a_sql.ISQLException;
import raltavik.a_util.CUtility;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classColDataTable;
import raltavik.http.classDataTable;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classRowDataTable;
import raltavik.http.classTabHeaderFooter;
import raltavik.sql.SqlQueryException;

import rendaBex.classStringUtil;
import rendaBex.classTabExtFiles;

import lanleVan.classJsObject;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.html.Body;
import org.apache.ecs.html.Form;

public class CGestioneMetodiche
{
    /**
     * Divisor for the grid: creaTabellaDati makes size / NUM_COLONNE + 1 rows, so this sets the
     * number of rows, not a fixed column count.
     */
    private static final int NUM_COLONNE = 3;
    private CLogError f_log;

    public CGestioneMetodiche (CLogError f_log)
    {
        this.f_log = f_log;
    }

    public void buildHTML ( classHeadHtmlObject head, Body body, baseUser user, HttpServletRequest req,
                            baseGlobal global, ServletContext sessionServ, HttpSession httpSession )
   {
        int intIdenSal = 0;
        String strTable = new String ("");
        String strTitle = new String ("");
        String strMetodica = new String ("");
        Form frmDati = new Form();
        CTabTesa tesa = null;
        ArrayList listaTesa = new ArrayList();
        classJsObject jsTemp = new classJsObject();



        // If no connection is obtained, tesa stays null and the load block below is skipped.
        // strTable then stays empty, so the form is output with no table.
        try
        {
            tesa = new CTabTesa (user.db.getDataConnection());
        }
        catch (SqlQueryException ex)
        {
            ex.printStackTrace();
        }
        
        f_log.setClassName("raltavik.winbuild.CGestioneMetodiche");
        f_log.setFileName("CGestioneMetodiche.java");
        f_log.writeLog ("Inizio costruzione della pagina per la gestione delle CGestioneMetodiche", CLogError.LOG_DEBUG);
        
        try
        {
            // The Default include is added before the one keyed by this class name, so the
            // class-specific files come later in the head.
            head.addElement(classTabExtFiles.getIncludeString(user, "", "Default", sessionServ));
            head.addElement(classTabExtFiles.getIncludeString(user, "", getClass().getName(), sessionServ));
        }
        catch (Exception error)
        {
            error.printStackTrace();
            f_log.writeError("raltavik.winbuild.CGestioneMetodiche.buildHTML(): errore include css, js: " + error.getMessage());
        }
        
        // hMetodica lists the codes to pre-tick, separated by commas; a missing value becomes an
        // empty string, so nothing is ticked.
        strMetodica = classStringUtil.checkNull(req.getParameter("hMetodica"));
        strMetodica = (strMetodica != null) ? strMetodica : "";
        f_log.writeLog("hMetodica[" + strMetodica + "]", CLogError.LOG_DEBUG);
        
        frmDati.addAttribute("name","frmDati");
        frmDati.addAttribute("enctype","application/x-www-form-urlencoded");
        frmDati.addAttribute("action","");
        frmDati.addAttribute("target","");
        frmDati.addAttribute("method","post");
        
        if (tesa != null)
        try
        {
            // The list holds CTabTesaDati records, and creaTabellaDati casts each element to that
            // type.
            tesa.loadData("M");
            listaTesa = tesa.getData();
            
            strTable = "<table width='100%'>\n";
            strTable = strTable.concat(creaTabellaDati(listaTesa, listaTesa.size(), strMetodica));
            
            f_log.writeLog("strTable [" + strTable + "]", CLogError.LOG_DEBUG);
        }
        catch (ISQLException e)
        {
            e.printStackTrace();
            f_log.writeError("CGestioneMetodiche.buildHTML(): errore caricamento metodiche: " + e.getMessage());
        }

        try
        {
            // Adds the label array for the CGestioneMetodiche key; a failure here is only logged
            // at info level.
            head.addElement(jsTemp.getArrayLabel("CGestioneMetodiche", user));
        }
        catch ( RaltavikHttpException e )
        {
            e.printStackTrace();
            f_log.writeLog ( "Impossibile reperire informazioni riguardo lengthLabel" + e.getMessage(), CLogError.LOG_INFO );
        }
        
        frmDati.addElement(strTable);
        
        body.addElement(frmDati.toString() + "\n");
    }

    /**
     * Lays the records into rows in column-major order. iRighe = iSize / NUM_COLONNE and iColIndex
     * cycles from 0 to iRighe, so there are iRighe + 1 rows, and consecutive records go down the
     * rows before wrapping to the next pair of cells. For 7 records iRighe is 2, and records 0 to
     * 6 go to rows 0,1,2,0,1,2,0, giving rows of 3, 2 and 2 records. For 2 records iRighe is 0, so
     * both share one row.
     */
    private String creaTabellaDati(ArrayList listaTesa, int iSize, String strMetodiche)
    {
        CTabTesaDati recordTesa = null;
        classRowDataTable rowTmp = null;
        classColDataTable colTmp = null;
        classTabHeaderFooter headerTmp = null;
        classTabHeaderFooter footerTmp = new classTabHeaderFooter("&nbsp;");
        classInputHtmlObject inpTemp = null;
        classLabelHtmlObject labelTmp = null;
        int idx = 0;
        int iColIndex = 0;
        labelTmp = new classLabelHtmlObject("", "", "label_titolo");
        headerTmp = new classTabHeaderFooter(labelTmp);
        classDivHtmlObject dvDataContainer = new classDivHtmlObject("div", "display='block'");
        classDataTable dtTableTmp = null;
        
        int iRighe = Math.abs(iSize / CGestioneMetodiche.NUM_COLONNE);
        
        ArrayList listaRighe = new ArrayList();
        ArrayList listaIdensal = new ArrayList();
        
        // With no records the table has no rows, but the header and footer buttons are still
        // returned.
        if (iSize > 0) 
        {
            for (idx = 0; idx < iSize; idx++) 
            {
                recordTesa = (CTabTesaDati)listaTesa.get(idx);
                
                try 
                {
                    // A row at iColIndex exists only after the first pass down the rows; before
                    // that, get throws and a new row is made. Every new row receives the same
                    // listaIdensal list.
                    rowTmp = (classRowDataTable)listaRighe.get(iColIndex);
                } 
                catch (Exception e) 
                {
                    rowTmp = new classRowDataTable ("", listaIdensal);
                }
                
                // The checkbox value is the record's code, which is compared against hMetodica.
                // The index in its name pairs it with the hidden hdescrMetodica field of the same
                // index.
                inpTemp = new classInputHtmlObject ( "checkbox", "chkMetodica" + idx, String.valueOf(recordTesa.m_strMET_APP_ORG));
                if(controlloMetodicheChecked(strMetodiche, recordTesa.m_strMET_APP_ORG))
                {
                    inpTemp.setChecked(true);
                }
                else
                {
                    inpTemp.setChecked(false);
                }
                // The checkbox and its label cell both call cambioCheck on this checkbox, found
                // through document.all by name, so clicking the text acts on the box too.
                inpTemp.addAttribute("onClick","javascript:cambioCheck(document.all.chkMetodica" + String.valueOf(idx) + ");");
                
                colTmp = new classColDataTable("TD", "", inpTemp);
                colTmp.appendSome(new classInputHtmlObject ( "hidden", "hdescrMetodica" + String.valueOf(idx), recordTesa.m_strDESCR_PULSANTE ));
                colTmp.addAttribute("class", "classTdFiltriField");
                colTmp.addAttribute("width", "1%");
                rowTmp.addCol(colTmp);
                
                colTmp = new classColDataTable("TD", "", recordTesa.m_strDESCR_PULSANTE);
                
                colTmp.addAttribute("onClick","javascript:cambioCheck(document.all.chkMetodica" + String.valueOf(idx) + ");");
                colTmp.addAttribute("class", "classTdFiltriLabel");
                colTmp.addAttribute("title", recordTesa.m_strDESCR_PULSANTE);
                rowTmp.addCol(colTmp);
                
                // scrivo la riga nell'array delle righe.
                try 
                {
                    // The row is appended only if it is new. Since iColIndex counts 0, 1, 2 on the
                    // first pass, each new row lands at the index that later lookups use.
                    listaRighe.get(iColIndex);
                } 
                catch (Exception e) 
                {
                    listaRighe.add(rowTmp);
                }
                iColIndex++;
                if (iColIndex > iRighe) iColIndex = 0;
            }
        }
        
        // creo la tabella con tutti i dati.
        dtTableTmp = new classDataTable("classTableFiltri");
        for (idx = 0; idx < listaRighe.size(); idx++) 
        {
            rowTmp = (classRowDataTable)listaRighe.get(idx);
            dtTableTmp.addRow(rowTmp);
        }
        // svuoto la lista
        listaRighe.clear();

        // adesso preparo il footer della lista.
        footerTmp.setClasses("classTabHeader", "classTabFooterSx", "classTabHeaderMiddle", "classTabFooterDx");
        // Footer: an empty LBL_CTRL anchor, then buttons calling getSeldesel(true),
        // getSeldesel(false), applica() and self.close(). The anchors have ids but no text here.
        footerTmp.addColumn("classTabHeaderMiddleFiltri", "<div><a id='LBL_CTRL'></a></div>");
        footerTmp.addColumn("classButtonHeader", "<div class='pulsante'><a id='LBL_SELEZIONATUTTE' href='javascript:getSeldesel(true);'></a></div>");
        footerTmp.addColumn("classButtonHeader", "<div class='pulsante'><a id='LBL_DESELEZIONATUTTE' href='javascript:getSeldesel(false);'></a></div>");
        footerTmp.addColumn("classButtonHeader", "<div class='pulsante'><a id='LBL_APPLICA' href='javascript:applica();'></a></div>");
        footerTmp.addColumn("classButtonHeader", "<div class='pulsante'><a id='LBL_ANNULLA' href='javascript:self.close();'></a></div>");
        
        // creo il str_td della tabella con tutti i dati nel div da restituire alla pagina di reporting
        dvDataContainer.appendSome(dtTableTmp.toString() + footerTmp.toString());
        
        // restituisco la tdStr finale!!!
        return headerTmp.toString() + dvDataContainer.toString();
    }

    /**
     * Returns true when strCodiceMetodica matches, ignoring case, one of the codes in strMetodiche
     * after single quotes are removed and the text is split on commas. For 'AB','CD' the tokens
     * are AB and CD, so the code cd is ticked. The scan stops at the first match or at the first
     * null element of the split array.
     */
    private boolean controlloMetodicheChecked(String strMetodiche, String strCodiceMetodica)
    {
        boolean bControllo = false;
        int idx = 0;
        String strMetodicheSplitted = new String("");
        String[] sMetodiche = CUtility.compactStr(strMetodiche.replaceAll("'", ""), ',', 500);

        if (sMetodiche != null) // ho delle metodiche che devono essere aperte di default.
        {
            while ((strMetodicheSplitted = sMetodiche[idx]) != null) 
            {
                try
                {
                    if(strMetodicheSplitted.equalsIgnoreCase(strCodiceMetodica))
                    {
                        bControllo = true;
                        break;
                    }
                }
                catch (NumberFormatException e)
                {
                    e.printStackTrace();
                }
                idx++;
            }
        }

        return bControllo;
    }

}
