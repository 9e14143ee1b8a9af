package raltavik.lang;

/**
 Eccezione base dell'applicazione: conserva l'eccezione d'origine come causa.
*/
public class RaltavikException extends Exception
{

private static final long serialVersionUID = 4210867403261453351L;

public RaltavikException(Exception e)
{
super(e != null && e.getMessage() != null ? e.getMessage() : String.valueOf(e), e);
}//RaltavikException()

public RaltavikException(String messaggio)
{
super(messaggio);
}//RaltavikException()

/**
 Il messaggio come testo HTML.
*/
public String toHTMLText()
{
return String.valueOf(getMessage()).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>");
}//toHTMLText()

}//class RaltavikException
