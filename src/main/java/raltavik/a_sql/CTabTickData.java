/*
 * One TAB_TICK row; IDEN is -1 and DESCR empty until filled.
 */
package raltavik.a_sql;

public class CTabTickData
{
public int 		f_iIDEN;
public String		f_strDESCR;

	public CTabTickData()
	{
		f_iIDEN 	= -1;
		f_strDESCR	= new String("");
	}
}
