/*
 * Registers four named data sources with DataSourceManager when the servlet context starts, and
 * removes them when it stops. At start-up each key (WHALE, PIC, AMBULATORIO, POLARIS) is looked up
 * through GetDataSourceFromContext by its pool name. It is stored only if the manager does not
 * already hold that key. At shutdown each key is removed only if it is present, and both phases
 * log every step through the logger built in the constructor.
 */
package core.listener;

import raltavik.sql.ElcoLoggerImpl;
import raltavik.sql.ElcoLoggerInterface;

import it.elco.database.DataSourceManager;
import it.elco.whale.actions.scopes.Database.GetDataSourceFromContext;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public class datasourceListener implements ServletContextListener{

	/**
	 * Created once per listener instance in the constructor, so both lifecycle methods write to
	 * the same logger.
	 */
	private ElcoLoggerInterface logger = null;
	
	public datasourceListener() {
		
		this.logger = new ElcoLoggerImpl(datasourceListener.class);
		
	}
	
	@Override
	public void contextDestroyed(ServletContextEvent evt) {
		
		this.logger.info("Webapp's servlets and filters destroyed. "
				+ "Now complete datasource removing");
		
		// Each removal is guarded by hasDataSource, so a key that never got registered at start-up
		// is skipped rather than removed.
		if (DataSourceManager.hasDataSource("WHALE")) {
			
			this.logger.info("Datasource WHALE found to remove");
			DataSourceManager.removeDataSource("WHALE");
			this.logger.info("Datasource WHALE removed");
		}
		
		if (DataSourceManager.hasDataSource("PIC")) {
			
			this.logger.info("Datasource PIC found to remove");
			DataSourceManager.removeDataSource("PIC");
			this.logger.info("Datasource PIC removed");
		}
		
		if (DataSourceManager.hasDataSource("AMBULATORIO")) {
			
			this.logger.info("Datasource AMBULATORIO found to remove");
			DataSourceManager.removeDataSource("AMBULATORIO");
			this.logger.info("Datasource AMBULATORIO removed");
		}
		if (DataSourceManager.hasDataSource("POLARIS")) {
			
			this.logger.info("Datasource POLARIS found to remove");
			DataSourceManager.removeDataSource("POLARIS");
			this.logger.info("Datasource POLARIS removed");
		}
		
		this.logger.info("Webapp's servlets and filters destroyed. "
				+ "Now complete datasource destroying");
	}
	
	@Override
	public void contextInitialized(ServletContextEvent arg) {

		// One try block covers all four registrations. An exception from any lookup stops the ones
		// after it and is only logged as fatal, so the context still starts with whichever sources
		// were set before the failure.
		try {
			this.logger.info("Initializing datasource pool's resources");
			
			this.logger.info("Datasource pool name -> WHALE");
			
			// The hasDataSource check keeps a source that is already registered, so running
			// start-up again does not replace it.
			if (!DataSourceManager.hasDataSource("WHALE")) {
				
				DataSourceManager.setDataSource(
						"WHALE", 
						new GetDataSourceFromContext("elcoPool_whale",
								arg.getServletContext()).execute().getDataSource());
			}
			
			this.logger.info("Datasource pool name -> PIC");
			if (!DataSourceManager.hasDataSource("PIC")) {
				
				// The manager key and the context pool name are separate values; callers fetch
				// this source by the key PIC.
				DataSourceManager.setDataSource(
						"PIC", 
						new GetDataSourceFromContext("registryPool_oracle_whale",
								arg.getServletContext()).execute().getDataSource());
				
			}
			
			this.logger.info("Datasource pool name -> AMBULATORIO");
			if (!DataSourceManager.hasDataSource("AMBULATORIO")) {
				
				DataSourceManager.setDataSource(
						"AMBULATORIO", 
						new GetDataSourceFromContext("elcoPool_ambulatorio",
								arg.getServletContext()).execute().getDataSource());
				
			}
			
			this.logger.info("Datasource pool name -> POLARIS");
			if (!DataSourceManager.hasDataSource("POLARIS")) {
				
				DataSourceManager.setDataSource(
						"POLARIS", 
						new GetDataSourceFromContext("elcoPool_polaris",
								arg.getServletContext()).execute().getDataSource());
				
			}
			
			this.logger.info("Datasource resources initialization complited. "
					+ "Now try to start webapp's servlets and filters");
			
		} catch(Exception e) {
			
			this.logger.fatal(e);
		}
		
	}
	
}
