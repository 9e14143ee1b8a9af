/*
 * Serves a hub request by running a database procedure chosen from the HUB_APPLICATIONS table and
 * returning its XML reply. The constructor takes a connection for the logged user and switches
 * that connection's module to "HUB". work then reads or builds the request XML, resolves the
 * procedure, calls it with the XML in a CLOB, and puts the parsed reply, or an error element, as
 * the root of the inherited doc. Each call is then written to HUB_CALLS_LOG, the earlier module is
 * restored and the connection is closed, so one engine serves one request.
 */
package calrorio.hub;

import raltavik.sql.dbConnections;

import java.io.OutputStream;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import calrorio.database.DbException;
import calrorio.database.DbUtils;
import calrorio.servlets.RaltavikServletException;
import calrorio.servlets.polaris.Engine4ServletPolarisXml;
import calrorio.servlets.polaris.PolarisContext;
import calrorio.utils.StringUtils;
import calrorio.utils.XmlUtils;

import oracle.sql.CLOB;

import org.jdom.Document;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class HubEngine extends Engine4ServletPolarisXml
{
	dbConnections db;
	private Connection conn;
	/**
	 * Module in force before the constructor set "HUB"; work puts it back in its finally block.
	 */
	private String oldmodule = null;
	
	public HubEngine( ServletContext context, HttpServletRequest request, HttpServletResponse response ) throws RaltavikServletException
	{
		super( context, request, response );
		try
		{
			db = PolarisContext.getDbConnections( this.logged_user, context );
			oldmodule = db.getModule();
			db.setModule( "HUB" );
			conn = db.getDataConnection();
		}
		catch( Exception e )
		{
			throw new RaltavikServletException( e );
		}
	}
	
	/* (non-Javadoc)
	 * @see calrorio.servlets.polaris.Engine4ServletPolarisXml#work()
	 */
	@Override
	public void work() throws RaltavikServletException
	{
		String application_id = request.getParameter( "APPLICATION_ID" );
		String procedura = request.getParameter( "PROCEDURA" );
		String xml = request.getParameter( "XML" );
		
		String procedure = null;
		try
		{
			try
			{
				// When DbUtils.isVuoto accepts the XML parameter, the request's own parameters are
				// turned into a REQUEST document so the procedure still gets XML input.
				if( DbUtils.isVuoto( xml ) )
				{
					xml = XmlUtils.getStringFromDocument( HubUtils.buildRequestXml( request ) );
				}
				
				procedure = getProcedureCall( application_id, procedura );
				doc.setRootElement(
						callProcedure(
								procedure,
								xml
						).detachRootElement()
				);
			}
			catch( Exception e )
			{
				// Any failure, including a procedure lookup that fails, becomes a RESPONSE/ERRORE
				// reply instead of an exception, so the client still receives XML.
				doc.setRootElement( HubUtils.getErrorResponse( e ) );
				log.error( e );
			}
			finally
			{
				// Logging and the module reset each have their own try, so a failure in one does
				// not skip the other or the connection close; procedure is still null here when
				// the lookup failed.
				try
				{
					logProcedureCall( application_id, procedura, procedure, xml, doc );
				}
				catch( Exception e )
				{
					log.error( e );
				}
				try
				{
					db.setModule( oldmodule );
				}
				catch( Exception e )
				{
					log.error( e );
				}
				// If close itself throws, the outer catch wraps it in a RaltavikServletException.
				conn.close();
			}
		}
		catch( Exception e )
		{
			throw new RaltavikServletException( e );
		}
	}

	/**
	 * Runs "{call procedure (?, ?)}" with the request XML in a session-duration temporary CLOB as
	 * input and a CLOB output, then parses the output as a JDOM document.
	 */
	private Document callProcedure( String procedure, String xml ) throws Exception
	{
		CallableStatement pstm = null;
		Clob clob_in = null;
		Clob clob_out = null;
		boolean ok = false;
		int retry = 0;
		try
		{
			clob_in = oracle.sql.CLOB.createTemporary( conn, true, oracle.sql.CLOB.DURATION_SESSION );
			clob_in.setString( 1, xml );
			// retry while Oracle reports an invalidated package state
			while( !ok && retry <= 3 )
			{
				try
				{
					String sql = "{call " + procedure + " (?, ?)}";
					// The statement from a failed attempt is closed before a fresh one is
					// prepared.
					DbUtils.close( pstm );
					pstm = conn.prepareCall( sql );
					pstm.setClob( 1, clob_in );
					pstm.registerOutParameter( 2, Types.CLOB );
					pstm.execute();
					ok = true;
				}
				catch( SQLException sql_e )
				{
					// Only an invalid package state error is retried: attempts run with retry 0,
					// 1, 2 and 3, and a failure at retry 3 is rethrown, so the loop ends only on
					// success or on an exception.
					if( DbUtils.ifOracleInvalidPackageState( sql_e ) && retry < 3 )
					{
						retry++;
					}
					else
					{
						throw sql_e;
					}
				}
			}
			clob_out = pstm.getClob( 2 );
			return XmlUtils.parseJDomDocumentFromInputStream( clob_out.getAsciiStream() );
		}
		catch( SQLException sql_e )
		{
			// SQL errors are wrapped in DbException; other exceptions, such as parse errors, pass
			// through unchanged.
			throw new DbException( sql_e );
		}
		finally
		{
			// The temporary CLOBs are freed before the session ends; errors while freeing are
			// ignored so they cannot replace the result or the original exception.
			if( clob_in != null )
				try{ clob_in.free(); } catch( Exception e ) {} clob_in = null;
			if( clob_out != null )
				try{ clob_out.free(); } catch( Exception e ) {} clob_out = null;
			DbUtils.close( pstm ); pstm = null;
		}
	}

	/**
	 * Reads the procedure name from column INBOUND_ plus procedura of the HUB_APPLICATIONS row
	 * with INBOUND='S'; with a logged user the row with a null APPLICATION_ID is used and the
	 * APPLICATION_ID parameter is ignored.
	 */
	private String getProcedureCall( String application_id, String procedura ) throws DbException, Exception
	{
		// quote escaping for the literal, identifier characters only for the column name
		String safe_application_id = application_id == null ? null : application_id.replace( "'", "''" );
		// For example, O'X becomes O''X, and GET-ORDER gives the column INBOUND_GETORDER because
		// the hyphen is dropped.
		String safe_procedura = procedura == null ? null : procedura.replaceAll( "[^A-Za-z0-9_$#]", "" );
		String where = "INBOUND='S'";
		if( this.logged_user != null )
		{
			where += " and APPLICATION_ID is null";
		}
		else
		{
			where += " and APPLICATION_ID='" + safe_application_id + "'";
		}
		return DbUtils.getTableField(
				"HUB_APPLICATIONS",
				where,
				"INBOUND_"+safe_procedura,
				conn
		);
	}
	
	/**
	 * Inserts one HUB_CALLS_LOG row holding the ids, the resolved call, the request and response
	 * as pretty-printed CLOBs, and the fixed logger name ServletHub.
	 */
	private void logProcedureCall( String application_id, String procedura, String procedure, String xml_in, Document xml_out ) throws Exception
	{
		PreparedStatement pstm = null;
		String sql = null;
		Clob clob_in = null;
		Clob clob_out = null;
		// Each string goes through StringUtils.voidStringIfNull before it is bound.
		application_id = StringUtils.voidStringIfNull( application_id );
		procedura = StringUtils.voidStringIfNull( procedura );
		procedure = StringUtils.voidStringIfNull( procedure );
		xml_in = StringUtils.voidStringIfNull( xml_in );
		try
		{
			XMLOutputter outputter = new XMLOutputter( Format.getPrettyFormat() );
			sql = 	"insert into HUB_CALLS_LOG (APPLICATION_ID, PROCEDURA, CALL, REQUEST, RESPONSE, LOGGER)" +
					" values (?, ?, ?, ?, ?, ?)";
			pstm = conn.prepareStatement( sql );
			pstm.setString( 1, application_id );
			pstm.setString( 2, procedura );
			pstm.setString( 3, procedure );
			clob_in = oracle.sql.CLOB.createTemporary( conn, true, oracle.sql.CLOB.DURATION_SESSION );
			OutputStream out_in = clob_in.setAsciiStream( 0 );
			try
			{
				// Request text that does not parse as XML is stored as its raw characters instead.
				outputter.output( XmlUtils.parseJDomDocumentFromString( xml_in ), out_in );
			}
			catch( Exception e )
			{
				StringUtils.getOutputStreamFromString( xml_in ).writeTo( out_in );
			}
			out_in.flush();
			pstm.setClob( 4, clob_in );
			clob_out = oracle.sql.CLOB.createTemporary( conn, true, oracle.sql.CLOB.DURATION_SESSION );
			outputter.output( xml_out, clob_out.setAsciiStream( 0 ) );
			pstm.setClob( 5, clob_out );
			pstm.setString( 6, "ServletHub" );
			pstm.execute();
		}
		catch( SQLException e )
		{
			throw new DbException( e );
		}
		finally
		{
			if( clob_in != null )
				try{ clob_in.free(); } catch( Exception e ) {} clob_in = null;
			if( clob_out != null )
				try{ clob_out.free(); } catch( Exception e ) {} clob_out = null;
			DbUtils.close( pstm ); pstm = null;
		}
	}
}
