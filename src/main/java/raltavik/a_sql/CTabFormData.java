/*
 * One class serves both tables. CTabForm fills the TAB_FORM group for form rows and the
 * TAB_FORM_INPUT group for input rows, leaving the other group at its defaults of -1 or empty.
 */
package raltavik.a_sql;

public class CTabFormData 
{
/* campi tabella TAB_FORM */
public int 		tf_iden;
public String 	nome_form;
public String 	oggetto;
public String 	id;
public String 	method;
public String 	action;
public String 	target;

/* campi tabella TAB_FORM_INPUT */
public int 		tfi_iden;
public int		iden_tab_form;
public String 	nome_input;
public String 	valore;
/**
 * CTabForm does not set tipo or descrizione.
 */
public int		tipo;
public String 	descrizione;

	public CTabFormData()
	{
		tf_iden = -1;
		nome_form = new String("");
		oggetto   = new String("");
		id 		  = new String("");
		action	  = new String("");
		method	  = new String("");
		target	  = new String("");

		tfi_iden  = -1;
		tipo      = -1;
		iden_tab_form = -1;
		nome_input    = new String("");
		valore        = new String("");
		descrizione   = new String("");
	}
	
}
