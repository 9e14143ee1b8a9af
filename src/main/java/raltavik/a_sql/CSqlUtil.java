/*
 * Doubles each single quote in a string, e.g. O'Neil becomes O''Neil; null input returns null and
 * an empty string returns an empty string.
 */
package raltavik.a_sql;

public class CSqlUtil
{
	public static String raddoppiaApici( String strToConvert )
	{
	int j;
	String strToReturn = null;
	char t;

		if( strToConvert != null )
		{
			strToReturn = new String("");
			for(j=0;j<strToConvert.length();j++)
			{
				t = strToConvert.charAt( j );
				if( t == '\'' )
					strToReturn = strToReturn.concat( "'" );
				strToReturn = strToReturn.concat( String.valueOf(t) );
			}
		}
		return strToReturn;
	}
}
