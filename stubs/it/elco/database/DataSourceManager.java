// Stand-in for the maker's it.elco.database.DataSourceManager: a static registry of named DataSources.
package it.elco.database;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.sql.DataSource;

public final class DataSourceManager {
	private static final Map<String, DataSource> SOURCES = new ConcurrentHashMap<String, DataSource>();

	public static boolean hasDataSource(String name) {
		return SOURCES.containsKey(name);
	}

	public static void setDataSource(String name, DataSource dataSource) {
		SOURCES.put(name, dataSource);
	}

	public static void removeDataSource(String name) {
		SOURCES.remove(name);
	}
}
