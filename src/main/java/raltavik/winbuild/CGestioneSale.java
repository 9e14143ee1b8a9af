/*
 * Builds a checkbox selection page with one checkbox and description per record loaded through
 * CTabSal, inside a posting form named frmDati. buildHTML reads the hSale and hCdc request
 * parameters, loads the records for hCdc, and passes them with hSale to creaTabellaDati.
 * creaTabellaDati arranges the cells in a grid and calls controlloSalaChecked for each record to
 * decide whether its numeric id starts ticked. The resulting HTML is placed in the form, and the
 * include files and label array in the head. Every stage catches its own exception, so a failed
 * load leaves an empty form and the page is still produced.
 */
package raltavik.winbuild;

import raltavik.a_sql.CDataBaseIX;
import raltavik.a_sql.CLogError;
import raltavik.a_sql.CTabSal;
import raltavik.a_sql.CTabSalData;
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

import rendaBex.classTabExtFiles;

import lanleVan.classJsObject;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.html.Body;
import org.apache.ecs.html.Form;

public class CGestioneSale
{
    /**
     * Divisor for the grid in creaTabellaDati: the grid gets size / NUM_COLONNE + 1 rows.
     */
    private static final int NUM_COLONNE = 3;
    private CLogError f_log;

    public CGestioneSale (CLogError f_log)
    {
        this.f_log = f_log;
    }

    public void buildHTML ( classHeadHtmlObject head, Body body, baseUser user, CDataBaseIX db,
                            HttpServletRequest req, baseGlobal global, ServletContext sessionServ,
                            HttpSession httpSession )
   {
        int intIdenSal = 0;
        String strTable = new String ("");
        String strTitle = new String ("");
        String strIdenSal = new String ("");
        String strCdc = new String ("");
        Form frmDati = new Form();
        CTabSal sala = new CTabSal(db);
        ArrayList listaSale = new ArrayList();
        classJsObject jsTemp = new classJsObject();
        
        f_log.setClassName("raltavik.winbuild.CGestioneSale");
        f_log.setFileName("CGestioneSale.java");
        f_log.writeLog ("Inizio costruzione della pagina per la gestione delle Sale", CLogError.LOG_DEBUG);
        
        try
        {
            head.addElement(classTabExtFiles.getIncludeString(user, "", "Default", sessionServ));
            head.addElement(classTabExtFiles.getIncludeString(user, "", getClass().getName(), sessionServ));
        }
        catch (Exception error)
        {
            error.printStackTrace();
            f_log.writeError("GestioneGruppi.CGroupInfo.write_info(): errore include css, js: " + error.getMessage());
        }
        
        // hSale holds the ids to pre-tick as comma-separated integers, and hCdc selects which
        // records are loaded. A missing parameter becomes an empty string.
        strIdenSal = req.getParameter("hSale");
        strIdenSal = (strIdenSal != null) ? strIdenSal : "";
        strCdc = req.getParameter("hCdc");
        strCdc = (strCdc != null) ? strCdc : "";
        f_log.writeLog("hIdenSal[" + strIdenSal + "], FilCdc[" + strCdc + "]", CLogError.LOG_DEBUG);
        
        frmDati.addAttribute("name","frmDati");
        frmDati.addAttribute("enctype","application/x-www-form-urlencoded");
        frmDati.addAttribute("action","");
        frmDati.addAttribute("target","");
        frmDati.addAttribute("method","post");
        
        try
        {
            // Passed as true only when user.filtri_voci_inattive equals N ignoring case; a null or
            // any other value leaves it false.
            boolean bControllaCdc = false;

            if((user.filtri_voci_inattive != null) 
               && (user.filtri_voci_inattive.equalsIgnoreCase("N")))
            {
                bControllaCdc = true;
            }

            // Loads with hCdc and the arguments shown, then reads back a list of CTabSalData
            // records.
            sala.loadDataIn(strCdc, "DESCR", true, bControllaCdc);
            listaSale = sala.getData();
            
            
            // No table tag is prefixed here; the string is the header plus the grid container
            // returned by creaTabellaDati.
            strTable = strTable.concat(creaTabellaDati(listaSale, listaSale.size(), strIdenSal));
            
            f_log.writeLog("strTable [" + strTable + "]", CLogError.LOG_DEBUG);
        }
        catch (ISQLException e)
        {
            e.printStackTrace();
            f_log.writeError("CGestioneSale.buildHTML(): errore caricamento sale: " + e.getMessage());
        }

        try
        {
            // Adds the label array for the SL_GestoreSale key; a failure is logged at info level
            // only.
            head.addElement(jsTemp.getArrayLabel("SL_GestoreSale", user));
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
     * Returns true when iIdenSal equals one of the comma-separated integers in strSales; for
     * "4,12" and 12, the second token matches. A token that is not an integer prints its stack
     * trace and is skipped. The scan ends at the first match or the first null element of the
     * split array.
     */
    private boolean controlloSalaChecked(String strSales, int iIdenSal)
    {
        boolean bControllo = false;
        int idx = 0;
        String strSalesSplitter = new String("");
        String[] sSales = CUtility.compactStr(strSales, ',', 500);

        if (sSales != null) // ho delle sale da controllare
        {
            while ((strSalesSplitter = sSales[idx]) != null) 
            {
                try 
                {
                    if(Integer.parseInt(strSalesSplitter) == iIdenSal) 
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

    /**
     * Lays records out column-major: iRighe = iSize / NUM_COLONNE and iColIndex runs from 0 to
     * iRighe before wrapping, so there are iRighe + 1 rows. For 4 records iRighe is 1, and the
     * records go to rows 0,1,0,1, giving two rows of two. For 9 records iRighe is 3, giving four
     * rows holding 3, 2, 2 and 2 records.
     */
    private String creaTabellaDati(ArrayList listaSale, int iSize, String strIdenSale)
    {
        CTabSalData recordSala = null;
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
        
        int iRighe = Math.abs(iSize / CGestioneSale.NUM_COLONNE);
        
        ArrayList listaRighe = new ArrayList();
        ArrayList listaIdensal = new ArrayList();
        
        // An empty list still returns the header and the footer buttons around a table with no
        // rows.
        if (iSize > 0) 
        {
            for (idx = 0; idx < iSize; idx++) 
            {
                recordSala = (CTabSalData)listaSale.get(idx);
                
                try 
                {
                    // get throws until the first pass down the rows has created the row at
                    // iColIndex; the catch then starts a new row with the shared listaIdensal
                    // list.
                    rowTmp = (classRowDataTable)listaRighe.get(iColIndex);
                } 
                catch (Exception e) 
                {
                    rowTmp = new classRowDataTable ("", listaIdensal);
                }
                
                // The checkbox value is the record's numeric id, the same value
                // controlloSalaChecked compares. The index in the name ties it to the hidden
                // hdescrSala field holding the description.
                inpTemp = new classInputHtmlObject ( "checkbox", "chkSala" + idx, String.valueOf(recordSala.m_iIDEN));
                if(controlloSalaChecked(strIdenSale, recordSala.m_iIDEN))
                {
                    inpTemp.setChecked(true);
                }
                else
                {
                    inpTemp.setChecked(false);
                }
                // The checkbox and the description cell both call cambioCheck on this checkbox,
                // looked up by name through document.all.
                inpTemp.addAttribute("onClick","javascript:cambioCheck(document.all.chkSala" + String.valueOf(idx) + ");");
                
                colTmp = new classColDataTable("TD", "", inpTemp);
                colTmp.appendSome(new classInputHtmlObject ( "hidden", "hdescrSala" + String.valueOf(idx), recordSala.m_strDESCR ));
                colTmp.addAttribute("class", "classTdFiltriField");
                colTmp.addAttribute("width", "1%");
                rowTmp.addCol(colTmp);
                
                colTmp = new classColDataTable("TD", "", recordSala.m_strDESCR);
                
                colTmp.addAttribute("onClick","javascript:cambioCheck(document.all.chkSala" + String.valueOf(idx) + ");");
                colTmp.addAttribute("class", "classTdFiltriLabel");
                colTmp.addAttribute("title", recordSala.m_strDESCR);
                rowTmp.addCol(colTmp);
                
                // scrivo la riga nell'array delle righe.
                try 
                {
                    // Appends the row only when it is new. Indices are met in order 0, 1, 2 on the
                    // first pass, so each append lands at the index used by later lookups.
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
        // Footer: an empty LBL_CTRL anchor and buttons calling getSeldesel(true),
        // getSeldesel(false), applica() and self.close(); the anchor ids are set but no text is.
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
}
