/*
 * Stateless string helpers: converting between yyyyMMdd and dd/MM/yyyy dates, formatting the
 * current time, naming weekdays in Italian, building an IDEN OR-list, turning null into empty
 * strings and back, doubling single quotes, and counting years or months between dates. dataDiff
 * reuses converti_data and getDate() for this.
 */
package lorvavik.raltavik_function.str;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class functionStr
{

  /**
   * Slices positions 6-8, 4-6 and 0-4, so yyyyMMdd becomes dd/MM/yyyy; characters past the eighth
   * are dropped, and null or shorter input is returned as is.
   */
  public String formatta_data (String pData)
  {
    if ((pData != null) && (pData.length() >= 8)) { return new String (pData.substring (6, 8) + "/" + pData.substring (4, 6) + "/" + pData.substring (0,
        4)); }
    return pData;
  }

  /**
   * Inverse of formatta_data: it takes the first ten characters as dd/MM/yyyy, ignoring which
   * separator sits at positions 2 and 5, and returns yyyyMMdd; null or shorter input passes
   * through.
   */
  public String converti_data (String pData)
  {
    if ((pData != null) && (pData.length() >= 10)) { return new String (pData.substring (6, 10) + pData.substring (3, 5) + pData.substring (0, 2)); }
    return pData;
  }

  public String dateToString (Date dataOut)
  {
    String pattern = "yyyyMMdd";
    SimpleDateFormat formatter;
    formatter = new SimpleDateFormat (pattern);
    String data;
    data = formatter.format (dataOut);
    return data;
  }

  public String getDate (String pattern)
  {
    SimpleDateFormat formatter;
    formatter = new SimpleDateFormat (pattern);
    String data;
    Date oggi = new Date();
    data = formatter.format (oggi);
    return data;
  }

  public String getDate ()
  {
    return getDate ("yyyyMMdd");
  }

  public String getHour ()
  {
    return getDate ("HH:mm");
  }

  public String getDayName (String data)
  {
    SimpleDateFormat dayFormat;
    GregorianCalendar calendar = null;
    dayFormat = new SimpleDateFormat ("EEEE", Locale.ITALIAN);
    calendar = new GregorianCalendar();
    // Without '/' or '.' the input is read as yyyyMMdd, otherwise as dd/MM/yyyy with any
    // one-character separator; the month is reduced by one because Calendar months start at 0.
    if (data.indexOf ("/") < 0 && data.indexOf (".") < 0) calendar.set (Integer.valueOf (data.substring (0, 4)).intValue(), Integer.valueOf (data.substring (
        4, 6)).intValue() - 1, Integer.valueOf (data.substring (6, 8)).intValue());
    else calendar.set (Integer.valueOf (data.substring (6, 10)).intValue(), Integer.valueOf (data.substring (3, 5)).intValue() - 1, Integer.valueOf (data
        .substring (0, 2)).intValue());
    return dayFormat.format (calendar.getTime());
  }

  public String generaCondizione (String condizione)
  {
    String lista = new String ("");
    String t[] = null;
    // Splitting on '*' gives one IDEN clause per non-empty token, so "12**34" yields IDEN = '12'
    // OR IDEN = '34', and an empty string yields an empty list; single quotes inside tokens are
    // doubled.
    t = (condizione + "*").split ("[*]");
    for (int i = 0; i < t.length; i++)
      {
        if (!t[i].equalsIgnoreCase ("")) if (lista.equalsIgnoreCase ("")) lista = "IDEN = '" + t[i].replace ("'", "''") + "'";
        else lista = lista + " OR IDEN = '" + t[i].replace ("'", "''") + "'";
      }
    return lista;
  }

  public String verifica_dato (String dato)
  {
    if (dato == null) return new String ("");
    return new String (dato.toString().trim());
  }

  public String verifica_dato (String dato, boolean escape)
  {
    String str_return = verifica_dato (dato);
    // Doubles single quotes so the value can sit inside a quoted SQL literal.
    if (escape) str_return = str_return.replaceAll ("'", "''");
    return str_return;
  }

  public String verifica_dato (int intero, boolean escape)
  {
    String str_return = new String();
    // With escape set, these numeric overloads return an empty string instead of the number.
    if (escape) return new String ("");
    str_return = String.valueOf (intero);
    return str_return;
  }

  public String verifica_dato (double decimale, boolean escape)
  {
    String str_return = new String();
    if (escape) return new String ("");
    str_return = String.valueOf (decimale);
    return str_return;
  }

  public boolean nullo (String parDato)
  {
    return (parDato == null || parDato.equalsIgnoreCase (""));
  }

  /**
   * Null becomes ""; with escape set, an empty result then becomes null, so the one-argument form
   * maps both null and "" to null and any other string to a copy.
   */
  public String valorizza_nullo (String parDato, boolean escape)
  {
    String str_return = null;
    if (parDato != null)
      {
        str_return = new String (parDato);
      }
    else str_return = new String ("");
    if (escape)
      {
        if (str_return.equalsIgnoreCase (""))
          {
            str_return = null;
          }
      }
    return str_return;
  }

  public String valorizza_nullo (String parDato)
  {
    return valorizza_nullo (parDato, true);
  }

  public int dataDiff (String inDate, String finDate)
  {
    return dataDiff (inDate, finDate, "y");
  }

  public int dataDiff (String inDate, String finDate, String modo)
  {
    String iniData = new String (inDate.trim());
    String endData = new String (finDate.trim());
    int differenza = 0;

    // In year mode the year difference is raised by one once the end month-day has reached the
    // start month-day: start 06-15 with end 06-15 ten years later gives 11, and end 06-14 gives
    // 10. An empty start returns 0.
    if (modo.equalsIgnoreCase ("y"))
      {
        if (!iniData.equalsIgnoreCase (""))
          {
            // indexOf > 0 converts only slash dates, and other input is taken as yyyyMMdd; an
            // empty end date means today.
            if (iniData.indexOf ("/") > 0) iniData = converti_data (iniData);
            if (endData.equalsIgnoreCase ("")) endData = getDate();
            else if (endData.indexOf ("/") > 0) endData = converti_data (endData);

            differenza = Integer.valueOf (endData.substring (0, 4)).intValue() - Integer.valueOf (iniData.substring (0, 4)).intValue();

            if (Integer.valueOf (endData.substring (4, 6)).intValue() > Integer.valueOf (iniData.substring (4, 6)).intValue()) differenza++;
            else if (Integer.valueOf (endData.substring (4, 6)) == Integer.valueOf (iniData.substring (4, 6)))
              {
                if (Integer.valueOf (endData.substring (6, 8)).intValue() >= Integer.valueOf (iniData.substring (6, 8)).intValue()) differenza++;
              }
          }
      }
    else
      {
        Calendar iniCalendar = new GregorianCalendar();
        Calendar finCalendar = new GregorianCalendar();

        if (iniData.indexOf ("/") > 0) iniData = converti_data (iniData);
        if (endData.equalsIgnoreCase ("")) endData = getDate();
        else if (endData.indexOf ("/") > 0) endData = converti_data (endData);

        iniCalendar.set (Integer.valueOf (iniData.substring (0, 4)).intValue(), Integer.valueOf (iniData.substring (4, 6)).intValue() - 1, Integer
            .valueOf (iniData.substring (6, 8)).intValue());
        finCalendar.set (Integer.valueOf (endData.substring (0, 4)).intValue(), Integer.valueOf (endData.substring (4, 6)).intValue() - 1, Integer.valueOf (
            endData.substring (6, 8)).intValue());
        // Each year counts twelve months, so November 2009 to February 2010 gives 3. An empty
        // start date is not skipped here and fails on substring.
        differenza = (finCalendar.get (Calendar.YEAR) - iniCalendar.get (Calendar.YEAR)) * 12 + finCalendar.get (Calendar.MONTH) - iniCalendar.get (Calendar.MONTH);
      }
    return differenza;
  }
}
