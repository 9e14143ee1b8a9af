/*
 * Wraps script text in a SCRIPT tag, with or without a language attribute.
 */
package raltavik.util;

public class classTagScript 
{ 
    String script=null;
    String language=null;
    
    public classTagScript(String script,String language)
    {
      this.script = script;
      this.language=language; 
    }

    /**
     * language stays null here, and toString writes the tag with no language attribute.
     */
    public classTagScript(String script)
    {
      this.script = script;
    } 

    public String toStringLanguage()
    {
      StringBuffer retStr=new StringBuffer();
  
      // The language value and the script text are inserted as given, without escaping.
      retStr.append("<SCRIPT language = \""+language+"\">"+script+"\n </SCRIPT>");
     
      return retStr.toString();  
    }
    
    public String toString()
    {
      StringBuffer retStr=new StringBuffer();

      retStr.append("<SCRIPT> "+script+"\n  </SCRIPT>");

      return retStr.toString();
    }

}
