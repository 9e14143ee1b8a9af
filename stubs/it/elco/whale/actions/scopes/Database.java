// Stand-in for the maker's it.elco.whale.actions.scopes.Database actions: the DataSource of a pool, from JNDI.
package it.elco.whale.actions.scopes;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.ServletContext;
import javax.sql.DataSource;

public final class Database {

	public static class GetDataSourceFromContext {
		private final String poolName;
		private DataSource dataSource;

		public GetDataSourceFromContext(String poolName, ServletContext context) {
			this.poolName = poolName;
		}

		// looks up java:comp/env/jdbc/<poolName>
		public GetDataSourceFromContext execute() throws NamingException {
			dataSource = (DataSource) new InitialContext().lookup("java:comp/env/jdbc/" + poolName);
			return this;
		}

		public DataSource getDataSource() {
			return dataSource;
		}
	}
}
