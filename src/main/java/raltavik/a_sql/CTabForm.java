/*
 * Loads form definitions and their input fields from TAB_FORM and TAB_FORM_INPUT over a connection
 * the caller supplies. loadDataForm fills one list with a CTabFormData per TAB_FORM row matching
 * an object name. loadDataInput fills a second list with the inputs joined to one form. Each load
 * clears its own list first, so the getters return only the latest result, and they hand back the
 * lists themselves. Database failures surface as SqlQueryException with the SQL text in the
 * message.
 */
package raltavik.a_sql;

import raltavik.sql.SqlQueryException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class CTabForm 
{
Connection		connessione	= null;
ArrayList		al_form		= null;
ArrayList		al_input	= null;
	
	
	/**
	 * With this constructor the connection and both lists stay null. The clear methods tolerate
	 * that, but a later load fails and the getters return null.
	 */
	public CTabForm()	{}
	
	public CTabForm(Connection cn)
	{
		connessione		= cn;
		al_form 		= new ArrayList();
		al_input		= new ArrayList();

	}
		
	public void loadDataForm(String oggetto) throws SqlQueryException
	{
		ResultSet			rs	= null;
		PreparedStatement	st	= null;
		
		clearDataForm();

		String sql = "SELECT * FROM TAB_FORM WHERE OGGETTO = ?";
		
		try
		{					
			st		= this.connessione.prepareStatement(sql);
			st.setString(1, oggetto);
			rs		= st.executeQuery();
						
			while(rs.next())
				fillStructForm(rs);
			rs.close();
			st.close();
			rs = null; st = null;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new SqlQueryException("raltavik.a_sql.CTabForm.loadDataForm():  " + sql + " - " + e.getMessage());
		}
		finally
		{
			try { if(rs != null) rs.close(); } catch(SQLException e) {}
			try { if(st != null) st.close(); } catch(SQLException e) {}
		}
	}

	/**
	 * iden_tab_form is appended to the SQL as a number, while oggetto is bound as a parameter.
	 * Close errors in the finally block are not caught, which is why SQLException is declared.
	 */
	public void loadDataInput(String oggetto, int iden_tab_form) throws SqlQueryException, SQLException
	{
	ResultSet			rs	= null;
	PreparedStatement	st	= null;
		
		clearDataInput();
		String sql =	"SELECT "+
						"TFI.iden, TFI.nome, iden_tab_form, valore "+
						" FROM TAB_FORM TF, TAB_FORM_INPUT TFI WHERE ";
		sql += "TF.IDEN = TFI.IDEN_TAB_FORM AND ";
		sql += "TF.OGGETTO = ? AND ";
		sql += "IDEN_TAB_FORM = "+iden_tab_form;
		try
		{					
			st		= this.connessione.prepareStatement(sql);
			st.setString(1, oggetto);
			rs		= st.executeQuery();
			
			while(rs.next())
				fillStructInput(rs);
		}
		catch(NullPointerException e)
		{
			e.printStackTrace();
			throw new SqlQueryException("raltavik.a_sql.CTabForm.loadDataInput(): "+sql+" - "+e.getMessage());
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new SqlQueryException("raltavik.a_sql.CTabForm.loadDataInput(): "+sql+" - "+e.getMessage());
		}
		finally
		{
			if(rs != null) rs.close();
			if(st != null) st.close();
			rs = null; st = null;
		}
	}
		
	private void fillStructForm(ResultSet rs) throws SQLException
	{
		try
		{
			CTabFormData item = new CTabFormData();
			
			// getInt yields 0 for NULL, hence the wasNull check that maps it to -1. A NULL string
			// column instead leaves the field null, replacing the constructor's empty string.
			item.tf_iden 		= rs.getInt("iden");		if(rs.wasNull()) item.tf_iden = -1;
			item.nome_form 		= rs.getString("nome");		if(!rs.wasNull()) item.nome_form = item.nome_form.trim();
			item.oggetto 		= rs.getString("oggetto");	if(!rs.wasNull()) item.oggetto = item.oggetto.trim();
			item.id 			= rs.getString("id");		if(!rs.wasNull()) item.id = item.id.trim();
			item.method 		= rs.getString("method");	if(!rs.wasNull()) item.method = item.method.trim();
			item.action 		= rs.getString("action");	if(!rs.wasNull()) item.action = item.action.trim();
			item.target 		= rs.getString("target");	if(!rs.wasNull()) item.target = item.target.trim();
			
			al_form.add(item); item = null;
		}	
		catch(SQLException e)
		{
			e.printStackTrace();
			throw new SQLException("raltavik.a_sql.CTabForm.fillStructForm():"+e.getMessage());
		}
	}

	private void fillStructInput(ResultSet rs) throws SQLException
	{
		try
		{
			CTabFormData item = new CTabFormData();
			
			// Columns 1 and 2 are TFI.iden and TFI.nome by their position in the SELECT list, so
			// reordering that list changes what these read.
			item.tfi_iden 		= rs.getInt(1);		if(rs.wasNull()) item.tfi_iden = -1;
			item.nome_input 	= rs.getString(2);	if(!rs.wasNull()) item.nome_input = item.nome_input.trim();
			item.iden_tab_form 	= rs.getInt("iden_tab_form");	if(rs.wasNull()) item.iden_tab_form = -1;
			item.valore 		= rs.getString("valore");		if(!rs.wasNull()) item.valore = item.valore.trim();
			
			al_input.add(item); item = null;
		}	
		catch(SQLException e)
		{
			e.printStackTrace();
			throw new SQLException("raltavik.a_sql.CTabForm.fillStructInput():"+e.getMessage());
		}
	}

	
	
	private void clearDataForm()
	{
		if(al_form != null)
			al_form.clear();
	}

	private void clearDataInput()
	{
		if(al_input != null)
			al_input.clear();
	}
	
	public ArrayList getDataForm()	{ return al_form; }
	
	public ArrayList getDataInput()	{ return al_input; }

}
