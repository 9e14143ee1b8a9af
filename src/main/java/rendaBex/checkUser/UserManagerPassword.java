/*
 * Builds a weekly key from the current date: the week of year as two digits, the month as two
 * digits, the literal "mgw", then the day of month of this week's Monday as two digits.
 */
package rendaBex.checkUser;

import java.util.Calendar;

public class UserManagerPassword {
	public UserManagerPassword() {
		super();
	}
	// ----------------------------------------------------------------------------
	// chiave: settimana (2 cifre) + mese (2 cifre) + "mgw" + giorno del lunedi' della settimana (2 cifre)
	public static String get () {
		Calendar objCalendar = Calendar.getInstance();
		// Week 1 of the year must contain at least two days, so this setting decides the week
		// digits around New Year.
		objCalendar.setMinimalDaysInFirstWeek(2);
		// Prefixing "00" and keeping the last two characters pads the number, so week 5 gives "05"
		// and week 42 gives "42".
		String tmp = "00" + String.valueOf(objCalendar.get(Calendar.WEEK_OF_YEAR));
		String tmp1 = "00" + String.valueOf(objCalendar.get(Calendar.MONTH) + 1);
		int giornosett = objCalendar.get(Calendar.DAY_OF_WEEK);
				
		// Turns DAY_OF_WEEK into the number of days since Monday: Sunday (1) becomes 6, Monday (2)
		// becomes 0, and Saturday (7) becomes 5.
		switch (giornosett) {
		case 1:
			giornosett = 6;
			break;
		default: 
			giornosett = giornosett-2;	
		}

		// The week and month were read before this step, so if Monday falls in the previous month
		// the key keeps today's month. For example, Sunday the 10th steps back 6 days to Monday
		// the 4th and gives "04".
		objCalendar.add(Calendar.DAY_OF_MONTH,-giornosett );
		
		String tmp2 = "00" + String.valueOf(objCalendar.get(Calendar.DAY_OF_MONTH));
		
		return tmp.substring((tmp.length() - 2), tmp.length())
				+ tmp1.substring((tmp1.length() - 2), tmp1.length())
				+ "mgw"
				+ tmp2.substring((tmp2.length() - 2), tmp2.length());
		
	} // end get
} //fine classe
