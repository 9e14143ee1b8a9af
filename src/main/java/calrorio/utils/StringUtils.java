/*
 * String helpers for backslash escaping, left/right padding, truncation, line flattening and
 * joining arrays. The two escape methods share escapeChar, and DbUtils.isVuoto decides the
 * empty-input cases in left and stringAllInOneLine.
 */
package calrorio.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import calrorio.database.DbUtils;

public class StringUtils
{

	public static String escapeVirgolette(String str)
  {
    return escapeChar(str, "'");
  }

  public static String escapeDoppieVirgolette(String str)
  {
    return escapeChar(str, "\"");
  }

	/**
	 * patternToEscape is a regular expression, and each match gets a backslash in front of it.
	 * Backslashes are doubled first so the ones added next are not doubled again: a'b\c with "'"
	 * becomes a\'b\\c.
	 */
	protected static String escapeChar(String input, String patternToEscape)
	{

		input = input.replaceAll("\\\\","\\\\\\\\"); //escape dei backslash

		return input.replaceAll(patternToEscape,"\\\\$0");
	}


	public static String left(String input, int length)
	{
		// Input that DbUtils.isVuoto flags, or input no longer than length, is returned unchanged.
		if(DbUtils.isVuoto(input) || input.length() <= length)
			return input;
		else
			return input.substring(0,length);
	}
	
	/**
	 * A null string stays null, and a string already at or above wanted_size is returned as is.
	 * rpad below follows the same rules on the right.
	 */
	public static String lpad ( String s, char c, int wanted_size )
	{
		if ( s == null )
		  return null;
		
		for( ; s.length() < wanted_size; ) 
			s = c + s;
		return s;
	}
	
	public static String rpad ( String s, char c, int wanted_size )
	{
		if ( s == null )
		  return null;
		
		for( ; s.length() < wanted_size; ) 
			s += c;
		return s;
	}
	
	public static String rtrim(String toTrim)
	{
		return toTrim.replaceAll("\\s+$","");
	}
	
	public static String voidStringIfNull(String in)
	{
		if(in == null)
			return "";
		return in;
	}

  public static String stringAllInOneLine(String in)
  {
    // "\r\n" is replaced before the single characters so that a Windows line break becomes one
    // space, not two. Input flagged by DbUtils.isVuoto yields null.
    if(!DbUtils.isVuoto(in))
      return in.replaceAll("\r\n"," ").replaceAll("\n"," ").replaceAll("\r"," ");
    else
      return null;
  }

  public static ByteArrayOutputStream getOutputStreamFromString(String in) throws IOException
  {
    ByteArrayOutputStream bas = new ByteArrayOutputStream();
    // getBytes uses the platform default charset.
    bas.write(in.getBytes());
    return bas;
  }
    
    /**
     * Wraps each element in racchiudi and puts separatore between them. {"a","b"} with "," and "'"
     * gives 'a','b'. An empty array gives "", and a null array gives null.
     */
    public static String arrayToString(String[] strings, String separatore, String racchiudi) {
    	if (strings == null) return null;
        StringBuilder sb = new StringBuilder();
        if (strings.length > 0) {
            sb.append(racchiudi).append(strings[0]).append(racchiudi);
            for (int i = 1; i < strings.length; i++) {
                sb.append(separatore).append(racchiudi);
                sb.append(strings[i]).append(racchiudi);
            }
        }
        return sb.toString();
    }
    
    public static String arrayToString(String[] strings,String separatore) { return arrayToString(strings,separatore,""); }
    
    public static String arrayToString(String[] strings){ return arrayToString(strings,",",""); }
}
