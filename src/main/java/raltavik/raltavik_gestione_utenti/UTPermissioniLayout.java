/*
 * Renders the HTML block for editing a user group's permissions, followed by a script that holds
 * per-group permission data. writeHtml first calls loadInitValue, then builds a collapsible layer
 * with two tables: one with a group select and eleven operation selects, one with eight
 * checkboxes. The inherited string cod_ope decides which option each operation select preselects,
 * and permissioni_tabelle decides which checkboxes are checked, one character per control. Each
 * operation select is filled from descr and valore right after a getSelectDb call overwrites them,
 * so every call must be followed by its own loop before the next call. addBottomJScode then turns
 * the group lists read after permessiAssociati into JavaScript arrays appended after the markup.
 */
package raltavik.raltavik_gestione_utenti;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classSelectHtmlObject;
import raltavik.http.classTDHtmlObject;
import raltavik.http.classTRHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.http.classTableHtmlObject;

/**
 * Reads its data from fields and methods inherited from UTPermissioni and only turns them into
 * markup and script text.
 */
public class UTPermissioniLayout extends UTPermissioni 
{
  /**
   * Holds the last markup produced; only writeHtml assigns it, just before returning the same
   * value.
   */
  private String      stringa     = null;
  /**
   * Supplies the database handle passed to the superclass and the login passed to
   * permessiAssociati when the group select is built.
   */
  private baseUser     logged_user = null;
  /**
   * Passed to permessiAssociati and compared case-insensitively with "INS" to decide whether a
   * blank group option is added.
   */
  private String      operazione  = null;

  /**
   * Leaves logged_user and operazione null, and writeHtml dereferences both (logged_user.login and
   * operazione.equalsIgnoreCase), so only instances from the three-argument constructor can
   * render.
   */
  public UTPermissioniLayout()
  {
  }

  public UTPermissioniLayout(String session_id, baseUser logged_user,
      String operazione)
  {
    // logged_user must not be null, since its db is read here before any field is assigned.
    super(session_id, logged_user.db);
    this.logged_user = logged_user;
    this.operazione = operazione;
  }

  public String writeHtml() throws RaltavikHttpException
  {
    try 
    {
      // Must run before any control is built, because the selects and checkboxes below read the
      // inherited state; if it fails, nothing is rendered.
      loadInitValue();
    } 
    catch (Exception e) 
    {
      // Only the message is passed on to RaltavikHttpException, so the stack trace is printed here or
      // it would be lost.
      e.printStackTrace();
      throw new RaltavikHttpException(e.getMessage());
    }

    // This label is the clickable header: clicking it toggles the div2 layer built below.
    classLabelHtmlObject label = new classLabelHtmlObject("", "", "t7");
    label.addAttribute("onClick", "javascript:ShowHideLayer('div2');");

    classTabHeaderFooter HeaderFooter = new classTabHeaderFooter(label);

    // The layer starts hidden, so the tables appear only after the header label or the header
    // button toggles div2.
    classDivHtmlObject DivLayer = new classDivHtmlObject("div2",
        "display:none");

    HeaderFooter.addColumn(
        "classButtonHeader",
        new classDivButton("", "pulsante",
            "javascript:ShowHideLayer('div2');", "ac7", "").toString());

    // Tabella in cui mettere le opzioni di permesso.
    classTableHtmlObject Table = new classTableHtmlObject("",
        "classDataEntryTable");

    // Two columns per row: a 30% label cell and a 70% cell holding the control.
    Table.addAttribute("cols", "2");

    // definizione e costruzione della linea relativa alle operazioni di prelievo
    // (carico e scarico) sui carrelli.
    classTRHtmlObject TrPre = new classTRHtmlObject();

    classTDHtmlObject TDlabelPre = new classTDHtmlObject();
    TDlabelPre.addAttribute("class", "classTdLabel");
    TDlabelPre.addAttribute("width", "30%");
    classTDHtmlObject TDfieldPre = new classTDHtmlObject();
    TDfieldPre.addAttribute("class", "classTdField");
    TDfieldPre.addAttribute("width", "70%");

    TDlabelPre.appendSome(new classLabelHtmlObject("", "", "l19"));

    // getSelectDb overwrites the shared descr and valore arrays, so this loop must use them before
    // the next getSelectDb call. The option whose value equals the first character of cod_ope is
    // preselected, ignoring case. For example, if cod_ope begins with "s" and valore[2] is "S",
    // only option 2 is selected. With cod_ope null or empty, nothing is preselected.
    getSelectDb("1");

    classSelectHtmlObject SelectPre = new classSelectHtmlObject("cod_ope_pre");

    SelectPre.addAttribute("style", "width: 70%");

    for (int j = 0; j < descr.length; j++) 
    {
      // The empty check comes before substring(0, 1), so a non-empty cod_ope always has the one
      // character this reads.
      if (cod_ope != null && !cod_ope.equalsIgnoreCase("")&& cod_ope.substring(0, 1).equalsIgnoreCase(valore[j])) 
      {
        SelectPre.addOption(valore[j], descr[j], true);
      } 
      else 
      {
        SelectPre.addOption(valore[j], descr[j], false);
      }
    }
    
    TDfieldPre.appendSome(SelectPre);

    TrPre.appendSome(TDlabelPre);
    TrPre.appendSome(TDfieldPre);
    
    // definizione e costruzione della linea relativa alle operazioni di accettazione
    // (carico e scarico) su impianto.
    classTRHtmlObject TrAcc = new classTRHtmlObject();

    classTDHtmlObject TDlabelAcc = new classTDHtmlObject();
    TDlabelAcc.addAttribute("class", "classTdLabel");
    TDlabelAcc.addAttribute("width", "30%");
    classTDHtmlObject TDfieldAcc = new classTDHtmlObject();
    TDfieldAcc.addAttribute("class", "classTdField");
    TDfieldAcc.addAttribute("width", "70%");

    TDlabelAcc.appendSome(new classLabelHtmlObject("", "", "l20"));

    // Same pattern as the first select, but matched against the second character of cod_ope (index
    // 1).
    getSelectDb("2");

    classSelectHtmlObject SelectAcc = new classSelectHtmlObject("cod_ope_acc");

    SelectAcc.addAttribute("style", "width: 70%");

    for (int j = 0; j < descr.length; j++) 
    {
      // The nested form gives the same result as the single combined condition used by the other
      // selects.
      if (cod_ope != null && !cod_ope.equalsIgnoreCase("")) 
      {
        if (cod_ope.substring(1, 2).equalsIgnoreCase(valore[j]))
          SelectAcc.addOption(valore[j], descr[j], true);
        else
          SelectAcc.addOption(valore[j], descr[j], false);
      } 
      else 
      {
        SelectAcc.addOption(valore[j], descr[j], false);
      }
    }

    TDfieldAcc.appendSome(SelectAcc);

    TrAcc.appendSome(TDlabelAcc);
    TrAcc.appendSome(TDfieldAcc);
    
    // definizione e costruzione della linea relativa al prelievo
    // di carrelli esausti su impianto.
    classTRHtmlObject TrEse = new classTRHtmlObject();

    classTDHtmlObject TDlabelEse = new classTDHtmlObject();
    TDlabelEse.addAttribute("class", "classTdLabel");
    TDlabelEse.addAttribute("width", "30%");
    classTDHtmlObject TDfieldEse = new classTDHtmlObject();
    TDfieldEse.addAttribute("class", "classTdField");
    TDfieldEse.addAttribute("width", "70%");

    TDlabelEse.appendSome(new classLabelHtmlObject("", "", "l21"));

    // Matched against the third character of cod_ope (index 2).
    getSelectDb("3");

    classSelectHtmlObject SelectEse = new classSelectHtmlObject("cod_ope_ese");

    SelectEse.addAttribute("style", "width: 70%");

    for (int j = 0; j < descr.length; j++) 
    {
      if (cod_ope != null && !cod_ope.equalsIgnoreCase("") && cod_ope.substring(2, 3).equalsIgnoreCase(valore[j])) 
      {
        SelectEse.addOption(valore[j], descr[j], true);
      } 
      else 
      {
        SelectEse.addOption(valore[j], descr[j], false);
      }
    }

    TDfieldEse.appendSome(SelectEse);

    TrEse.appendSome(TDlabelEse);
    TrEse.appendSome(TDfieldEse);
    

    // definizione e costruzione della linea relativa alle operazioni di
    // reimetto in refrigeratore su impianto.
    classTRHtmlObject TrRef = new classTRHtmlObject();

    classTDHtmlObject TDlabelRef = new classTDHtmlObject();
    TDlabelRef.addAttribute("class", "classTdLabel");
    TDlabelRef.addAttribute("width", "30%");
    classTDHtmlObject TDfieldRef = new classTDHtmlObject();
    TDfieldRef.addAttribute("class", "classTdField");
    TDfieldRef.addAttribute("width", "70%");

    TDlabelRef.appendSome(new classLabelHtmlObject("", "", "l22"));

    // Matched against the fourth character of cod_ope (index 3).
    getSelectDb("4");

    classSelectHtmlObject SelectRef = new classSelectHtmlObject("cod_ope_ref");

    SelectRef.addAttribute("style", "width: 70%");

    for (int j = 0; j < descr.length; j++) 
    {
      if (cod_ope != null && !cod_ope.equalsIgnoreCase("") && cod_ope.substring(3, 4).equalsIgnoreCase(valore[j])) 
      {
        SelectRef.addOption(valore[j], descr[j], true);
      } 
      else 
      {
        SelectRef.addOption(valore[j], descr[j], false);
      }
    }

    TDfieldRef.appendSome(SelectRef);

    TrRef.appendSome(TDlabelRef);
    TrRef.appendSome(TDfieldRef);
    
    //  definizione e costruzione della linea relativa al carico e scarico di carrelli magazzino.
    classTRHtmlObject TrMag = new classTRHtmlObject();

    classTDHtmlObject TDlabelMag = new classTDHtmlObject();
    TDlabelMag.addAttribute("class", "classTdLabel");
    TDlabelMag.addAttribute("width", "30%");
    classTDHtmlObject TDfieldMag = new classTDHtmlObject();
    TDfieldMag.addAttribute("class", "classTdField");
    TDfieldMag.addAttribute("width", "70%");

    TDlabelMag.appendSome(new classLabelHtmlObject("", "", "l23"));

    // Throughout, code n passed to getSelectDb is matched against cod_ope index n-1, so "7" reads
    // index 6, regardless of the order rows are built in. Code "11" reads index 10, so any
    // non-empty cod_ope must be at least 11 characters long. A shorter one throws
    // StringIndexOutOfBoundsException, which is outside the try block and leaves writeHtml
    // unwrapped.
    getSelectDb("7");

    classSelectHtmlObject SelectMag = new classSelectHtmlObject("cod_ope_mag");

    SelectMag.addAttribute("style", "width: 70%");

    for (int j = 0; j < descr.length; j++) 
    {
      if (cod_ope != null && !cod_ope.equalsIgnoreCase("") && cod_ope.substring(6, 7).equalsIgnoreCase(valore[j])) 
      {
        SelectMag.addOption(valore[j], descr[j], true);
      } 
      else 
      {
        SelectMag.addOption(valore[j], descr[j], false);
      }
    }

    TDfieldMag.appendSome(SelectMag);

    TrMag.appendSome(TDlabelMag);
    TrMag.appendSome(TDfieldMag);
    
    
    // definizione e costruzione della linea relativa alle operazioni di analisi.
    classTRHtmlObject TrAna = new classTRHtmlObject();

    classTDHtmlObject TDlabelAna = new classTDHtmlObject();
    TDlabelAna.addAttribute("class", "classTdLabel");
    TDlabelAna.addAttribute("width", "30%");
    classTDHtmlObject TDfieldAna = new classTDHtmlObject();
    TDfieldAna.addAttribute("class", "classTdField");
    TDfieldAna.addAttribute("width", "70%");

    TDlabelAna.appendSome(new classLabelHtmlObject("", "", "l24"));

    // Code "5" reads cod_ope index 4.
    getSelectDb("5");

    classSelectHtmlObject SelectAna = new classSelectHtmlObject("cod_ope_ana");

    SelectAna.addAttribute("style", "width: 70%");

    for (int j = 0; j < descr.length; j++) 
    {
      if (cod_ope != null && !cod_ope.equalsIgnoreCase("") && cod_ope.substring(4, 5).equalsIgnoreCase(valore[j])) 
      {
        SelectAna.addOption(valore[j], descr[j], true);
      } 
      else 
      {
        SelectAna.addOption(valore[j], descr[j], false);
      }
    }

    TDfieldAna.appendSome(SelectAna);

    TrAna.appendSome(TDlabelAna);
    TrAna.appendSome(TDfieldAna);
    
    // definizione e costruzione della linea relativa alle operazioni di ripristino della 
    // cancellazione di operazioni precedenti.
    classTRHtmlObject TrRipr = new classTRHtmlObject();

    classTDHtmlObject TDlabelRipr = new classTDHtmlObject();
    TDlabelRipr.addAttribute("class", "classTdLabel");
    TDlabelRipr.addAttribute("width", "30%");
    classTDHtmlObject TDfieldRipr = new classTDHtmlObject();
    TDfieldRipr.addAttribute("class", "classTdField");
    TDfieldRipr.addAttribute("width", "70%");

    TDlabelRipr.appendSome(new classLabelHtmlObject("", "", "l25"));

    // Code "9" reads cod_ope index 8. The select is submitted under the name ripr_canc rather than
    // a cod_ope_ name.
    getSelectDb("9");

    classSelectHtmlObject SelectRipr = new classSelectHtmlObject("ripr_canc");

    SelectRipr.addAttribute("style", "width: 70%");

    for (int j = 0; j < descr.length; j++) 
    {
      if (cod_ope != null && !cod_ope.equalsIgnoreCase("") && cod_ope.substring(8, 9).equalsIgnoreCase(valore[j])) 
      {
        SelectRipr.addOption(valore[j], descr[j], true);
      } 
      else 
      {
        SelectRipr.addOption(valore[j], descr[j], false);
      }
    }

    TDfieldRipr.appendSome(SelectRipr);

    TrRipr.appendSome(TDlabelRipr);
    TrRipr.appendSome(TDfieldRipr);

    // definizione e costruzione della linea relativa alla cancellazione dei carrelli esausti.
    classTRHtmlObject TrCancEsa = new classTRHtmlObject();

    classTDHtmlObject TDlabelCancEsa = new classTDHtmlObject();
    TDlabelCancEsa.addAttribute("class", "classTdLabel");
    TDlabelCancEsa.addAttribute("width", "30%");
    classTDHtmlObject TDfieldCancEsa = new classTDHtmlObject();
    TDfieldCancEsa.addAttribute("class", "classTdField");
    TDfieldCancEsa.addAttribute("width", "70%");

    TDlabelCancEsa.appendSome(new classLabelHtmlObject("", "", "l26"));

    // Code "10" reads cod_ope index 9.
    getSelectDb("10");

    classSelectHtmlObject SelectCancEsa = new classSelectHtmlObject("cod_canc_esa");

    SelectCancEsa.addAttribute("style", "width: 70%");

    for (int j = 0; j < descr.length; j++) 
    {
      if (cod_ope != null && !cod_ope.equalsIgnoreCase("") && cod_ope.substring(9, 10).equalsIgnoreCase(valore[j])) 
      {
        SelectCancEsa.addOption(valore[j], descr[j], true);
      } 
      else 
      {
        SelectCancEsa.addOption(valore[j], descr[j], false);
      }
    }

    TDfieldCancEsa.appendSome(SelectCancEsa);

    TrCancEsa.appendSome(TDlabelCancEsa);
    TrCancEsa.appendSome(TDfieldCancEsa);
   
    // definizione e costruzione della linea relativa al prelievo di carrelli da reparto.
    classTRHtmlObject TrPrenDaRep = new classTRHtmlObject();

    classTDHtmlObject TDlabelPrenDaRep = new classTDHtmlObject();
    TDlabelPrenDaRep.addAttribute("class", "classTdLabel");
    TDlabelPrenDaRep.addAttribute("width", "30%");
    classTDHtmlObject TDfieldPrenDaRep = new classTDHtmlObject();
    TDfieldPrenDaRep.addAttribute("class", "classTdField");
    TDfieldPrenDaRep.addAttribute("width", "70%");

    TDlabelPrenDaRep.appendSome(new classLabelHtmlObject("", "", "lpdr"));

    // Code "11" reads index 10, the highest position any select reads, which sets the 11-character
    // minimum for cod_ope.
    getSelectDb("11");

    classSelectHtmlObject SelectPrenDaRep = new classSelectHtmlObject("codPrenDaRep");

    SelectPrenDaRep.addAttribute("style", "width: 70%");

    for (int j = 0; j < descr.length; j++) 
    {
      if (cod_ope != null && !cod_ope.equalsIgnoreCase("") && cod_ope.substring(10, 11).equalsIgnoreCase(valore[j])) 
      {
        SelectPrenDaRep.addOption(valore[j], descr[j], true);
      } 
      else 
      {
        SelectPrenDaRep.addOption(valore[j], descr[j], false);
      }
    }

    TDfieldPrenDaRep.appendSome(SelectPrenDaRep);

    TrPrenDaRep.appendSome(TDlabelPrenDaRep);
    TrPrenDaRep.appendSome(TDfieldPrenDaRep);
    
    
    // definizione e costruzione della linea relativa alle operazioni di cancellazione di 
    // operazioni avvenute in precedenza.
    classTRHtmlObject TrCan = new classTRHtmlObject();

    classTDHtmlObject TDlabelCan = new classTDHtmlObject();
    TDlabelCan.addAttribute("class", "classTdLabel");
    TDlabelCan.addAttribute("width", "30%");
    classTDHtmlObject TDfieldCan = new classTDHtmlObject();
    TDfieldCan.addAttribute("class", "classTdField");
    TDfieldCan.addAttribute("width", "70%");

    TDlabelCan.appendSome(new classLabelHtmlObject("", "", "l27"));

    // Code "8" reads cod_ope index 7.
    getSelectDb("8");

    classSelectHtmlObject SelectCan = new classSelectHtmlObject("cod_ope_can");

    SelectCan.addAttribute("style", "width: 70%");

    for (int j = 0; j < descr.length; j++) 
    {
      if (cod_ope != null && !cod_ope.equalsIgnoreCase("") && cod_ope.substring(7, 8).equalsIgnoreCase(valore[j])) 
      {
        SelectCan.addOption(valore[j], descr[j], true);
      } 
      else 
      {
        SelectCan.addOption(valore[j], descr[j], false);
      }
    }

    TDfieldCan.appendSome(SelectCan);

    TrCan.appendSome(TDlabelCan);
    TrCan.appendSome(TDfieldCan);
    
    
    // definizione e costruzione della linea relativa alle operazioni
    // su articoli di parafarmacia.
    classTRHtmlObject TrPar = new classTRHtmlObject();

    classTDHtmlObject TDlabelPar = new classTDHtmlObject();
    TDlabelPar.addAttribute("class", "classTdLabel");
    TDlabelPar.addAttribute("width", "30%");
    classTDHtmlObject TDfieldPar = new classTDHtmlObject();
    TDfieldPar.addAttribute("class", "classTdField");
    TDfieldPar.addAttribute("width", "70%");

    TDlabelPar.appendSome(new classLabelHtmlObject("", "", "l28"));

    // Code "6" reads cod_ope index 5.
    getSelectDb("6");

    classSelectHtmlObject SelectPar = new classSelectHtmlObject("cod_ope_par");

    SelectPar.addAttribute("style", "width: 70%");

    for (int j = 0; j < descr.length; j++) 
    {
      if (cod_ope != null && !cod_ope.equalsIgnoreCase("") && cod_ope.substring(5, 6).equalsIgnoreCase(valore[j])) 
      {
        SelectPar.addOption(valore[j], descr[j], true);
      } 
      else 
      {
        SelectPar.addOption(valore[j], descr[j], false);
      }
    }

    TDfieldPar.appendSome(SelectPar);

    TrPar.appendSome(TDlabelPar);
    TrPar.appendSome(TDfieldPar);
    
    
    // definizione della select contenente i gruppi.
    classTRHtmlObject TrGroup = new classTRHtmlObject();

    classTDHtmlObject TDlabelGroup = new classTDHtmlObject();
    TDlabelGroup.addAttribute("class", "classTdLabel");
    TDlabelGroup.addAttribute("width", "30%");
    classTDHtmlObject TDfieldGroup = new classTDHtmlObject();
    TDfieldGroup.addAttribute("class", "classTdField");
    TDfieldGroup.addAttribute("width", "70%");

    TDlabelGroup.appendSome(new classLabelHtmlObject("", "", "l29"));

    classSelectHtmlObject SelectGruppo = new classSelectHtmlObject("group");

    SelectGruppo.addAttribute("style", "width: 70%");
    // Changing the group calls the page function cambiaPermessi(); the arrays that addBottomJScode
    // appends after the markup hold each group's permission strings at the same index as its id.
    SelectGruppo.addEvent("onChange", "javascript: cambiaPermessi();");

    // iden_gruppo and descr_gruppo are read only after this call, both in the loop below and later
    // in addBottomJScode.
    permessiAssociati(logged_user.login, operazione);

    for (int j = 0; j < iden_gruppo.size(); j++) 
    {
      // Each id is cast to String and parsed as an int. A non-String entry throws
      // ClassCastException and a non-numeric one throws NumberFormatException, and neither is
      // caught here. For example, with iden_group 5 and ids "3" and "5", only the second option is
      // selected.
      if (iden_group == Integer.parseInt((String) iden_gruppo.get(j))) 
      {
        SelectGruppo.addOption(iden_gruppo.get(j).toString(),
            descr_gruppo.get(j).toString(), true);
      } 
      else 
      {
        SelectGruppo.addOption(iden_gruppo.get(j).toString(),
            descr_gruppo.get(j).toString(), false);
      }
    }

    // In insert mode, or when iden_group is 0, a blank selected option is added after all the
    // groups.
    if (operazione.equalsIgnoreCase("INS") || iden_group == 0) 
    {
      SelectGruppo.addOption("", "", true);
    }

    TDfieldGroup.appendSome(SelectGruppo);

    TrGroup.appendSome(TDlabelGroup);
    TrGroup.appendSome(TDfieldGroup);

    // STAMPO I PERMESSI DELLE TABELLE
    classTableHtmlObject Table1 = new classTableHtmlObject("",
    "classDataEntryTable");

    // Five columns: a 30% label cell plus four 17.5% cells, which add up to 100%.
    Table1.addAttribute("cols", "5");

    classTRHtmlObject TrA = new classTRHtmlObject();

    classTDHtmlObject TDlabelA = new classTDHtmlObject();
    TDlabelA.addEvent("class", "classTdLabelNoWidth");
    TDlabelA.addAttribute("width", "30%");
    classTDHtmlObject TDfieldA1 = new classTDHtmlObject();
    TDfieldA1.addEvent("class", "classTdFieldUte");
    TDfieldA1.addAttribute("width", "17.5%");
    classTDHtmlObject TDfieldA2 = new classTDHtmlObject();
    TDfieldA2.addEvent("class", "classTdFieldUte");
    TDfieldA2.addAttribute("width", "17.5%");
    classTDHtmlObject TDfieldA3 = new classTDHtmlObject();
    TDfieldA3.addEvent("class", "classTdFieldUte");
    TDfieldA3.addAttribute("width", "17.5%");
    classTDHtmlObject TDfieldA4 = new classTDHtmlObject();
    TDfieldA4.addEvent("class", "classTdFieldUte");
    TDfieldA4.addAttribute("width", "17.5%");

    TDlabelA.appendSome(new classLabelHtmlObject("", "", "l30"));

    classLabelHtmlObject LabelA = new classLabelHtmlObject("", "", "l31");
    classLabelHtmlObject LabelT = new classLabelHtmlObject("", "", "l32");
    classLabelHtmlObject LabelE = new classLabelHtmlObject("", "", "l33");
    classLabelHtmlObject LabelR = new classLabelHtmlObject("", "", "l34");

    classInputHtmlObject InputA = new classInputHtmlObject("checkbox",
        "permesso_tabelleA", "");
    // Checkbox positions in permissioni_tabelle are 0 A, 1 T, 2 E, 3 R, 4 P, 5 O, 6 C and 7 X.
    // Each box is checked only when its own letter sits at its position, ignoring case. The blank
    // test trims the string, but substring reads the untrimmed one, so a non-blank value must have
    // at least 8 characters. For example, "AT-R----" checks only A, T and R.
    if (permissioni_tabelle != null
        && !permissioni_tabelle.trim().equalsIgnoreCase("")
        && permissioni_tabelle.substring(0, 1).equalsIgnoreCase("A")) 
    {
      InputA.setChecked(true);
    }

    classInputHtmlObject InputT = new classInputHtmlObject("checkbox",
        "permesso_tabelleT", "");
    if (permissioni_tabelle != null
        && !permissioni_tabelle.trim().equalsIgnoreCase("")
        && permissioni_tabelle.substring(1, 2).equalsIgnoreCase("T")) 
    {
      InputT.setChecked(true);
    }

    classInputHtmlObject InputE = new classInputHtmlObject("checkbox",
        "permesso_tabelleE", "");
    if (permissioni_tabelle != null
        && !permissioni_tabelle.trim().equalsIgnoreCase("")
        && permissioni_tabelle.substring(2, 3).equalsIgnoreCase("E")) 
    {
      InputE.setChecked(true);
    }

    classInputHtmlObject InputR = new classInputHtmlObject("checkbox",
        "permesso_tabelleR", "");
    if (permissioni_tabelle != null
        && !permissioni_tabelle.trim().equalsIgnoreCase("")
        && permissioni_tabelle.substring(3, 4).equalsIgnoreCase("R")) 
    {
      InputR.setChecked(true);
    }

    // String concatenation calls toString on the input implicitly, so each cell holds the checkbox
    // markup followed by its label.
    TDfieldA1.appendSome(InputA + LabelA.toString());
    TDfieldA2.appendSome(InputT + LabelT.toString());
    TDfieldA3.appendSome(InputE + LabelE.toString());
    TDfieldA4.appendSome(InputR + LabelR.toString());

    TrA.appendSome(TDlabelA);
    TrA.appendSome(TDfieldA1);
    TrA.appendSome(TDfieldA2);
    TrA.appendSome(TDfieldA3);
    TrA.appendSome(TDfieldA4);

    // Second checkbox row; its label cell is left empty.
    classTRHtmlObject TrB = new classTRHtmlObject();

    classTDHtmlObject TDlabelB = new classTDHtmlObject();
    TDlabelB.addAttribute("class", "classTdLabelNoWidth");
    TDlabelB.addAttribute("width", "30%");
    classTDHtmlObject TDfieldB1 = new classTDHtmlObject();
    TDfieldB1.addEvent("class", "classTdFieldUte");
    TDfieldB1.addAttribute("width", "17.5%");
    classTDHtmlObject TDfieldB2 = new classTDHtmlObject();
    TDfieldB2.addEvent("class", "classTdFieldUte");
    TDfieldB2.addAttribute("width", "17.5%");
    classTDHtmlObject TDfieldB3 = new classTDHtmlObject();
    TDfieldB3.addEvent("class", "classTdFieldUte");
    TDfieldB3.addAttribute("width", "17.5%");
    classTDHtmlObject TDfieldB4 = new classTDHtmlObject();
    TDfieldB4.addEvent("class", "classTdFieldUte");
    TDfieldB4.addAttribute("width", "17.5%");

    classLabelHtmlObject LabelO = new classLabelHtmlObject("", "", "l36");
    classLabelHtmlObject LabelC = new classLabelHtmlObject("", "", "l37");
    classLabelHtmlObject LabelX = new classLabelHtmlObject("", "", "l38");
    classLabelHtmlObject LabelP = new classLabelHtmlObject("", "", "l35");

    classInputHtmlObject InputO = new classInputHtmlObject("checkbox",
        "permesso_tabelleO", "");
    if (permissioni_tabelle != null
        && !permissioni_tabelle.trim().equalsIgnoreCase("")
        && permissioni_tabelle.substring(5, 6).equalsIgnoreCase("O")) 
    {
      InputO.setChecked(true);
    }

    classInputHtmlObject InputC = new classInputHtmlObject("checkbox",
        "permesso_tabelleC", "");
    if (permissioni_tabelle != null
        && !permissioni_tabelle.trim().equalsIgnoreCase("")
        && permissioni_tabelle.substring(6, 7).equalsIgnoreCase("C")) 
    {
      InputC.setChecked(true);
    }

    classInputHtmlObject InputX = new classInputHtmlObject("checkbox",
        "permesso_tabelleX", "");
    if (permissioni_tabelle != null
        && !permissioni_tabelle.trim().equalsIgnoreCase("")
        && permissioni_tabelle.substring(7, 8).equalsIgnoreCase("X")) 
    {
      InputX.setChecked(true);
    }

    classInputHtmlObject InputP = new classInputHtmlObject("checkbox",
        "permesso_tabelleP", "");
    // P is read from index 4, between R and O, even though it is shown first in this row.
    if (permissioni_tabelle != null
        && !permissioni_tabelle.trim().equalsIgnoreCase("")
        && permissioni_tabelle.substring(4, 5).equalsIgnoreCase("P")) 
    {
      InputP.setChecked(true);
    }

    // Display order in this row is P, O, C, X, while the string order is P at 4, O at 5, C at 6, X
    // at 7.
    TDfieldB1.appendSome(InputP + LabelP.toString());
    TDfieldB2.appendSome(InputO + LabelO.toString());
    TDfieldB3.appendSome(InputC + LabelC.toString());
    TDfieldB4.appendSome(InputX + LabelX.toString());

    TrB.appendSome(TDlabelB);
    TrB.appendSome(TDfieldB1);
    TrB.appendSome(TDfieldB2);
    TrB.appendSome(TDfieldB3);
    TrB.appendSome(TDfieldB4);

    Table1.appendSome(TrA);
    Table1.appendSome(TrB);

    
    // Rows are appended here in display order, which differs from the order they were built in;
    // the group select comes first.
    Table.appendSome(TrGroup);
    Table.appendSome(TrPre);
    Table.appendSome(TrAcc);
    Table.appendSome(TrEse);
    Table.appendSome(TrRef);
    Table.appendSome(TrAna);
    Table.appendSome(TrPar);
    Table.appendSome(TrMag);
    Table.appendSome(TrCan);
    Table.appendSome(TrRipr);
    Table.appendSome(TrCancEsa);
    Table.appendSome(TrPrenDaRep);

    DivLayer.appendSome(Table);
    DivLayer.appendSome(Table1);

    // The returned text is the header, then the hidden layer with both tables, then the script;
    // the same text is also kept in stringa.
    stringa = HeaderFooter.toString() + DivLayer.toString() + addBottomJScode();

    return stringa;
  }

  // codice relativo allo script da far eseguire quando l'utente cambia il gruppo.
  private String addBottomJScode() throws RaltavikHttpException
  {
    try 
    {
      // Builds three JavaScript arrays in one script block, matched by position.
      StringBuffer jsCode = new StringBuffer();

      jsCode.append("<SCRIPT>\n");

      StringBuffer idenGruppi = new StringBuffer();
      StringBuffer permessi = new StringBuffer();
      StringBuffer permessiTabelle = new StringBuffer();

      // Stops one short of the last id so that every earlier item gets a trailing ", " and the
      // last one is added without it. permissioni and permissioniTabelle are indexed by the same
      // positions, so each needs at least as many entries as iden_gruppo minus one. For example,
      // ids "3" and "5" with permissions "AB" and "CD" yield new Array('3', '5') and new
      // Array('AB', 'CD').
      for (int i = 0; i < iden_gruppo.size() - 1; i++) 
      {
        idenGruppi.append("'" + iden_gruppo.get(i) + "', ");
        permessi.append("'" + permissioni.get(i) + "', ");
        permessiTabelle.append("'" + permissioniTabelle.get(i) + "', ");
      }

      // With an empty list this array is written as new Array(), which is empty. With one id "3"
      // it becomes new Array('3'), a one-element array, because the argument is a string and not a
      // length.
      if (iden_gruppo.size() > 0) 
      {
        idenGruppi.append("'" + iden_gruppo.get(iden_gruppo.size() - 1) + "'");
      }

      // Each list's last element is taken from its own size, so position i refers to the same
      // group in all three arrays only when the three lists have equal length.
      if (permissioni.size() > 0) 
      {
        permessi.append("'" + permissioni.get(permissioni.size() - 1) + "'");
      }

      if (permissioniTabelle.size() > 0) 
      {
        permessiTabelle.append("'" + permissioniTabelle.get(permissioniTabelle
            .size() - 1) + "'");
      }

      // These become script-level variables in the page, available to the cambiaPermessi handler
      // wired to the group select.
      jsCode.append("var array_iden_group = new Array(" + idenGruppi.toString()
          + ");\n");
      jsCode.append("var array_permessi = new Array(" + permessi.toString()
          + ");\n");
      jsCode.append("var array_permessi_tabelle = new Array(" + permessiTabelle
          + ");\n");

      jsCode.append("</SCRIPT>");

      return jsCode.toString();

    } 
    catch (Exception e) 
    {
      e.printStackTrace();
      // Any failure while building the script reaches the caller as RaltavikHttpException carrying
      // only the message.
      throw new RaltavikHttpException(e.getMessage());
    }

  }

}
