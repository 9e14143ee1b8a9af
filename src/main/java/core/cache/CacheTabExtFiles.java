/*
 * Static front for the tabExtFiles cache region, plus a helper that appends a cache-busting
 * timestamp to URLs. Each call builds a fresh CacheManager, so whether the cache is on follows the
 * ABILITA_CACHE parameter at the time of that call.
 */
package core.cache;

import raltavik.sql.ElcoLoggerImpl;
import raltavik.sql.ElcoLoggerInterface;

import java.util.Date;

public class CacheTabExtFiles {

    private static final ElcoLoggerInterface logger = new ElcoLoggerImpl(CacheTabExtFiles.class);

    public static Object getObject(String key) {
        return getCache().getObject(key);
    }

    public static void setObject(String key, Object value) {
        getCache().setObject(key, value);
    }

    /**
     * Composite keys join their parts with @: key a and paid b give a@b, and the three-part form
     * with code c gives a@b@c.
     */
    public static Object getObject(String key, String paid) {
        return getObject(key + "@" + paid);
    }

    public static void setObject(String key, String paid, Object value) {
        setObject(key + "@" + paid, value);
    }

    public static Object getObject(String key, String paid, String code) {
        return getObject(key + "@" + paid + "@" + code);
    }

    public static void setObject(String key, String paid, String code, Object value) {
        setObject(key + "@" + paid + "@" + code, value);
    }

    private static CacheManager getCache() {
        return new CacheManager("tabExtFiles");
    }

    /**
     * The first call for a URL stores the current time in milliseconds, and later calls reuse it,
     * so x.js always becomes x.js?t= followed by that same number. If the TIMESTAMP region is
     * disabled or anything throws, the URL comes back unchanged.
     */
    public static String addTimestamp(String url) {
        String timestamp = "";

        try {
            CacheManager cacheTimestamp = new CacheManager("tabExtFiles.TIMESTAMP");
            if (cacheTimestamp.getCache().isEnabled()) {
                String timestampCache = (String) cacheTimestamp.getObject(url);

                if (timestampCache == null) {
                    timestampCache = String.valueOf(new Date().getTime());
                    cacheTimestamp.setObject(url, timestampCache);
                }

                timestamp = "?t=" + timestampCache;
            }
        } catch (Exception e) {
            logger.error(e);
        }

        return url + timestamp;
    }
}
