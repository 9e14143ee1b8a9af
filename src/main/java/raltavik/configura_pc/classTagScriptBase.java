/*
 * Holds a script body and a language string and renders them as a SCRIPT element. toStringLanguage
 * includes the language attribute and toString omits it. Null fields render as the text "null".
 */
package raltavik.configura_pc;

class classTagScriptBase
{
	String script = null;
	String language = null;

	public classTagScriptBase(String script, String language)
	{
		this.script = script;
		this.language = language;
	}

	/*Attenzione print di SCRIPT language = .. */
	public String toStringLanguage()
	{
		String validation = null;

		validation = "<SCRIPT language = \"" + this.language + "\">" + this.script +"\n </SCRIPT>";

		return validation;
	}

	public String toString()
	{
		String validation = null;

		validation = "<SCRIPT> " + this.script + "\n  </SCRIPT>";

		return validation;
	}

}
