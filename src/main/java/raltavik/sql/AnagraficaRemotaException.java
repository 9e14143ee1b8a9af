package raltavik.sql;

import raltavik.lang.RaltavikException;

/**
 La classe AnagraficaRemotaException definisce l'eccezione specifica
 per la classe AnagraficaRemota.<br>
*/
public class AnagraficaRemotaException extends RaltavikException
{
/**
 suid
*/
private static final long serialVersionUID = 1L;

/**
 Costruttore<br>
 @param e eccezione in ingresso
*/
public AnagraficaRemotaException(Exception e)
{
super(e);
}//AnagraficaRemotaException()

/**
 Costruttore<br>
 @param message messaggio di eccezione
*/
public AnagraficaRemotaException(String message)
{
super(message);
}//AnagraficaRemotaException()

}//class AnagraficaRemotaException
