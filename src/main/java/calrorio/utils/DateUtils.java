/*
 * Date helpers that shift a date by whole days, format dates as zero-padded strings, and parse
 * date-time strings into epoch milliseconds. Formatting and parsing go through GregorianCalendar
 * in the JVM default time zone, so the same instant can print differently on another host.
 * getMillisFromString chooses its field layout from the position of the first slash and reads each
 * field with getSubstringAsInt.
 */
package calrorio.utils;

import java.util.Date;
import java.util.GregorianCalendar;

import calrorio.database.DbUtils;

public class DateUtils
{
  /**
   * The factor 1L makes the product long before any multiplication, so large day counts do not
   * wrap at int range; 2 days gives 172800000.
   */
  public static long millisFromDays(int days) { return 1L * days * 3600 * 24 * 1000L; }

  /**
   * The shift is a fixed number of 24-hour spans of elapsed time, not a calendar-day step; a
   * negative shift moves back.
   */
  public static GregorianCalendar timeShiftDays(Date refDate, int shift)
  {
    long ref = refDate.getTime();

    Date shiftedDate = new Date(ref + millisFromDays(shift)) ;

    GregorianCalendar result = new GregorianCalendar();
    result.setTime(shiftedDate);

    return result;
  }

  /**
   * Left-pads the decimal form with zeros up to numDigits; a longer value is returned whole, so 7
   * with 2 gives "07" and 123 with 2 gives "123".
   */
  public static String addZeros(int number, int numDigits)
  {
    String result = Integer.toString(number);

    if(result.length() >= numDigits)
      return result;

    while(result.length() < numDigits)
      result = "0"+result;

    return result;
  }

  public static String getHourHH_MI(Date date)
  {
    GregorianCalendar gc = new GregorianCalendar();
    gc.setTimeInMillis(date.getTime());
    // HOUR_OF_DAY gives the 0-23 clock.
    return addZeros(gc.get(GregorianCalendar.HOUR_OF_DAY),2)+":"+addZeros(gc.get(GregorianCalendar.MINUTE),2);
  }

  public static String getDateYYYYMMDD(Date date)
  {
    GregorianCalendar gc = new GregorianCalendar();
    gc.setTimeInMillis(date.getTime());
    // MONTH is zero-based in GregorianCalendar, hence the +1 here and in the formatters below.
    return addZeros(gc.get(GregorianCalendar.YEAR),4)+addZeros(gc.get(GregorianCalendar.MONTH)+1,2)+
  	   	 addZeros(gc.get(GregorianCalendar.DATE),2);
  }

	public static String getDateYYYYMMDDHHMISS(Date date){

		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(date);

		return addZeros(gc.get(GregorianCalendar.YEAR),4)+"-"+addZeros(gc.get(GregorianCalendar.MONTH)+1,2)+"-"+
			   addZeros(gc.get(GregorianCalendar.DATE),2)+" "+addZeros(gc.get(GregorianCalendar.HOUR_OF_DAY),2)+":"+
			   addZeros(gc.get(GregorianCalendar.MINUTE),2)+":"+addZeros(gc.get(GregorianCalendar.SECOND),2);

	}

  public static String getDateDD_MM_YYYY(Date date)
  {
   GregorianCalendar gc = new GregorianCalendar();
   gc.setTime(date);
   return StringUtils.lpad(String.valueOf(gc.get(GregorianCalendar.DATE)),'0',2)+"/"+
     		StringUtils.lpad(String.valueOf(gc.get(GregorianCalendar.MONTH)+1),'0',2)+"/"+
     		StringUtils.lpad(String.valueOf(gc.get(GregorianCalendar.YEAR)),'0',4);
  }

  /**
   * Returns 0 for input that DbUtils.isVuoto flags, for input shorter than 8 characters, and for a
   * first slash at any index other than 2 or 4. Fields missing at the end read as 0 through
   * getSubstringAsInt, so an 8-digit yyyyMMdd parses to midnight.
   */
  public static long getMillisFromString(String date)
  {
    if(DbUtils.isVuoto(date) || date.length() < 8)
      return 0;
    else
    {
      // Spaces and colons are removed first so the time digits follow the date directly.
      // "dd/MM/yyyy hh:mi:ss" becomes 16 characters with the year at 6-10 and the time at 10-16.
      date = date.replaceAll(" ","");
      date = date.replaceAll(":", "");
      GregorianCalendar result = null;

      switch(date.indexOf("/"))
      {
        //data senza separatori in formato yyyyMMddhhmiss
        case -1:
          result = new GregorianCalendar(
             getSubstringAsInt(date,0,4),  //yyyy
             getSubstringAsInt(date,4,6) - 1,  //MM
             getSubstringAsInt(date,6,8),  //dd
             getSubstringAsInt(date,8,10), //hh
             getSubstringAsInt(date,10,12), //mi
             getSubstringAsInt(date,12,14) //ss
          );
          break;

        //data in formato dd/MM/yyyy hh:mi:ss
        case 2:
          result = new GregorianCalendar(
              getSubstringAsInt(date,6,10),  //yyyy
              getSubstringAsInt(date,3,5) - 1,  //MM
              getSubstringAsInt(date,0,2),  //dd
              getSubstringAsInt(date,10,12), //hh
              getSubstringAsInt(date,12,14), //mi
              getSubstringAsInt(date,14,16) //ss
           );
          break;

        //Data in formato yyyy/MM/dd hh:mi:ss
        case 4:
          result = new GregorianCalendar(
              getSubstringAsInt(date,0,4),  //yyyy
              getSubstringAsInt(date,5,7) - 1,  //MM
              getSubstringAsInt(date,8,10),  //dd
              getSubstringAsInt(date,10,12), //hh
              getSubstringAsInt(date,12,14), //mi
              getSubstringAsInt(date,14,16) //ss
           );
          break;

        default:
          return 0;
      }

      return result.getTimeInMillis();
    }
  }

  /**
   * Returns 0 when the range lies past the end of the string. Non-digit text in range makes
   * Integer.parseInt throw NumberFormatException.
   */
  public static int getSubstringAsInt(String string, int i1, int i2)
  {
    if(i1 >= string.length() || i2 > string.length())
      return 0;
    return Integer.parseInt(string.substring(i1,i2));
  }

}
