/*
 * Holds one TAB_GIORNO_AREA row as filled by CTabGiornoArea. Ints start at -1 and strings empty,
 * and the class is Serializable with a fixed serialVersionUID.
 */
package raltavik.a_sql;

import java.io.Serializable;

public class CTabGiornoAreaData implements Serializable
{
private static final long serialVersionUID = 1000L;
public int 		iden;
public int 		iden_are;
public int 		minuti;
public int		slot;
public String 	giorno;
public String 	apre;
public String 	chiude;
public String	prenotabile;


/**
 * Costruttore
 */
public CTabGiornoAreaData()
{
	iden 		= -1;
	iden_are 	= -1;
	minuti		= -1;
	slot 		= -1;
	giorno 		= new String("");
	apre 		= new String("");
	chiude 		= new String("");
	prenotabile	= new String("");
}
}
