/*
 * Gathers HTTP request parameters into a REQUEST container of a dbSchemaContainer, adds the user's
 * login and id and the PC address, and hands that data to uDatiToDB, which processes, loads or
 * saves it under a schema key. uDatiToDB then returns a new schema together with the page state
 * and the version. The connection given to setConnection is shared with uDatiToDB, and
 * createContainerData does nothing until one is set. A typical order is setConnection, then
 * setRequest, then setChiaveSchema, then create, load or save.
 */
package obdaTro.dati;

import obdaTro.dati.components.dbConnectionConfig;
import obdaTro.dati.components.dbContainer;
import obdaTro.dati.components.dbSchemaContainer;
import obdaTro.dati.util.uDatiToDB;

import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseUser;

import java.sql.Connection;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

public class utilityDati extends dbConnectionConfig {
	/**
	 * Key used when setChiaveSchema gets null or blank input.
	 */
	public static final String CHIAVE_FORM_DEFAULT = "FORM_DATI";
	/**
	 * Container name under which request parameters and the user and PC fields are stored in the
	 * schema.
	 */
	public static final String CHIAVE_REQUEST = "REQUEST";
    public static final String CHIAVE_REQUEST_USER = "USER_LOGIN";
    public static final String CHIAVE_REQUEST_USER_IDEN = "USER_ID";
    public static final String CHIAVE_REQUEST_PC = "PC_ID";
	/**
	 * Schema key passed to every uDatiToDB call; it is empty until setChiaveSchema runs and
	 * trimmed after.
	 */
	private String chiave_elabora = null;
	private String stato_pagina = null;
	private String versione = null;
	private String sito = null;
    private uDatiToDB uDataDB = null;
	private dbSchemaContainer schema_dati = null;
	private HttpServletRequest request = null;
	private baseUser base_user = null;
    private basePC base_pc = null;
    /**
     * When false, createContainerData skips uDataDB.processingData but still fetches the schema
     * result.
     */
    private boolean processingData;
	
	
	/**
	 * stato_pagina stays null here, so getStato reports "I" until a create or load sets it.
	 */
	public utilityDati() {
		chiave_elabora = new String( "" );
		versione = new String( "1" );
		sito = new String( "ORDER_ENTRY" );
		
		uDataDB = new uDatiToDB();
		schema_dati = new dbSchemaContainer();
        this.processingData = true;
	}
	
	public utilityDati( final baseUser bUser, final basePC bPC ) {
		this();
		
		setBase( bUser, bPC );
	}
	
	public void init() {
		schema_dati.init();
	}
	
	/**
	 * Passes the same connection to uDataDB so both use one connection.
	 */
	@Override
	public void setConnection( final Connection conn ) {
		super.setConnection( conn );
		uDataDB.setConnection( conn );
	}
	
	public void setBase( final baseUser user, final basePC pc ) {
		base_user = user;
		base_pc = pc;
	}
	
	/**
	 * Null or empty input keeps the current site, which is still sent to uDataDB; on a new object
	 * setSito(null) sends "ORDER_ENTRY".
	 */
	public void setSito( final String site ) {
		if( site != null && !site.equals( "" ) ) {
			sito = site;
		}
		
		uDataDB.setSito( sito );
	}
	
	public void setChiaveSchema( String chiave ) {
		
		// For example null or "  " becomes FORM_DATI, and " ORD " becomes "ORD".
		if( chiave == null || chiave.trim().equalsIgnoreCase( "" ) ) {
			chiave = new String( CHIAVE_FORM_DEFAULT );
		}
		
		chiave_elabora = chiave.trim();
	}
	
	public void setRequest( final HttpServletRequest p_request ) {
		request = p_request;
	}
	
	public dbSchemaContainer getSchemaContainer() {
		return schema_dati;
	}
	
	public void createContainerData( final String chiave ) {
		
		setChiaveSchema( chiave );
		
		createContainerData();
	}
	
	public void createContainerData() {
		
		if( !super.isEmptyConnection() ) {
			
			uDataDB.initPackage();
				
			// - Recupero i dati da request
			if( schema_dati.isEmptyContainer( utilityDati.CHIAVE_REQUEST ) ) {
				readRequest();
			}
			
			// - Imposto i dati da request nel database
			uDataDB.setConnection( connessione );
			uDataDB.setDataDbField( utilityDati.CHIAVE_REQUEST, schema_dati.getContainer( utilityDati.CHIAVE_REQUEST ).getHashData() );

			
            // - effettuo la creazione del container
            dbContainer uContainer = schema_dati.getContainer( CHIAVE_REQUEST );
            
            if( this.processingData ) {
                uDataDB.processingData( chiave_elabora );
            }

			// The whole schema is replaced, so containers not in the result are dropped; only
			// REQUEST is restored next.
			schema_dati = uDataDB.getSchemaResult( chiave_elabora );
			
			schema_dati.addContainer( CHIAVE_REQUEST, uContainer );
			
			
			stato_pagina = uDataDB.getStatoPagina( chiave_elabora );
			versione = uDataDB.getVersione( chiave_elabora );
			
			
		}
		
	}
	
	public void readRequest( final HttpServletRequest requestPag, final String chiave ) {
		
		setChiaveSchema( chiave );
		
		readRequest( requestPag );
	}
	
	public void readRequest( final HttpServletRequest requestPag ) {
		setRequest( requestPag );
		
		readRequest();
	}
	
	/**
	 * Does nothing without a request; parameters with a null value are stored as empty strings.
	 */
	public void readRequest() {
		Enumeration< String > lName = null;
		String name = null;
		String parameter = null;
		
		

		if( request != null ) {
			
			// Recupero dati da request
			lName = request.getParameterNames();
			
			while( lName.hasMoreElements() ) {
				name = lName.nextElement();

				if( name != null ) {
					
					parameter = request.getParameter( name );
					
					if( parameter == null ) {
						parameter = new String( "" );
					}
					
					
					schema_dati.addFieldIntoContainer( CHIAVE_REQUEST, name, parameter );
					
				}
				
			} 
			
			
            if( base_user != null ) {
                try {
                    // A login sent in the request is kept and only an empty one is replaced; if
                    // the lookup yields null, getValue throws NullPointerException and the catch
                    // adds the login the same way.
                    if( schema_dati.getFieldIntoContainer( CHIAVE_REQUEST, CHIAVE_REQUEST_USER ).getValue().equalsIgnoreCase( "" ) ) {
                        schema_dati.addFieldIntoContainer( CHIAVE_REQUEST, CHIAVE_REQUEST_USER, base_user.login );
                    }
                }
                catch ( NullPointerException e ) {
                    schema_dati.addFieldIntoContainer( CHIAVE_REQUEST, CHIAVE_REQUEST_USER, base_user.login );
                }

                try {
                    if( schema_dati.getFieldIntoContainer( CHIAVE_REQUEST, CHIAVE_REQUEST_USER_IDEN ).getValue().equalsIgnoreCase( "" ) ) {
                        schema_dati.addFieldIntoContainer( CHIAVE_REQUEST, CHIAVE_REQUEST_USER_IDEN, String.valueOf( base_user.iden_per ) );
                    }
                }
                catch ( NullPointerException e ) {
                    schema_dati.addFieldIntoContainer( CHIAVE_REQUEST, CHIAVE_REQUEST_USER_IDEN, String.valueOf( base_user.iden_per ) );
                }
                
			}
			
			
            // Unlike the user fields, PC_ID is written without checking for a value from the
            // request.
            if( base_pc != null ) {
                schema_dati.addFieldIntoContainer( CHIAVE_REQUEST, CHIAVE_REQUEST_PC, base_pc.ip );
			}
			
		}
		
	}
    
    public void setAutoProcessingData( boolean processingData ) {
        this.processingData = processingData;
    }
	
	public void saveContainerData( final String chiave ) {
		setChiaveSchema( chiave );
		
		saveContainerData();
	}
	
	/**
	 * Uses the current key, so set it first or call the keyed form.
	 */
	public void saveContainerData() {
		uDataDB.saveData( chiave_elabora );
	}
	
	/**
	 * Unlike createContainerData, this does not check the connection. The request is read twice:
	 * once so its fields reach uDataDB before loadData, and again after the schema is replaced so
	 * the new schema gets a REQUEST container whose data is sent back to uDataDB.
	 */
	public void loadContainerData( final String chiave ) {
		
		setChiaveSchema( chiave );

		readRequest();
		
		uDataDB.initPackage();
		uDataDB.setDataDbField( utilityDati.CHIAVE_REQUEST, schema_dati.getContainer( utilityDati.CHIAVE_REQUEST ).getHashData() );
		
		uDataDB.loadData( chiave_elabora, "" );
		
		schema_dati = uDataDB.getSchemaResult( chiave_elabora );
		
		readRequest();
		uDataDB.setDataDbField( utilityDati.CHIAVE_REQUEST, schema_dati.getContainer( utilityDati.CHIAVE_REQUEST ).getHashData() );
	
		stato_pagina = uDataDB.getStatoPagina( chiave_elabora );
		versione = uDataDB.getVersione( chiave_elabora );

	}
	
	/**
	 * A null page state, as before any create or load, is reported as "I".
	 */
	public String getStato() {
		return ( stato_pagina == null ? "I" : stato_pagina );
	}
	
	public String getVersione() {
		return versione;
	}
	
}
