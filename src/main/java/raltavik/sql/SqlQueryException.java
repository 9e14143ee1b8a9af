package raltavik.sql;

import raltavik.lang.RaltavikException;

/**
 La classe SqlQueryException definisce l'eccezione specifica
 per gli errori SQL.<br>
 @see raltavik.lang.RaltavikException
*/
public class SqlQueryException extends RaltavikException
{

/**
 suid
*/
private static final long serialVersionUID = -7232089458969162018L;

/**
 Costruttore<br>
 @param e eccezione in ingresso
*/
public SqlQueryException(Exception e)
{
super(e);
}//SqlQueryException()

/**
 Costruttore<br>
 @param messaggio messaggio di eccezione
*/
public SqlQueryException(String messaggio)
{
super(messaggio);
}//SqlQueryException()

}//class SqlQueryException
