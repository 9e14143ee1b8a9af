/*
 * Implements iCache over a JCS region looked up by name, with an enabled flag kept apart from the
 * region itself. If the region cannot be obtained, the constructor leaves the JCS reference null
 * and disables the instance, and every accessor then checks for null and acts as an empty cache.
 * get, set, isCached, remove and flush never consult the enabled flag; CacheManager checks
 * isEnabled before using them.
 */
package core.cache;

import raltavik.sql.ElcoLoggerImpl;
import raltavik.sql.ElcoLoggerInterface;

import org.apache.jcs.JCS;
import org.apache.jcs.access.exception.CacheException;

public class JCSCache implements iCache {
	private final ElcoLoggerInterface logger = new ElcoLoggerImpl(getClass());
    private boolean enabled = true;
    private final JCS cache;

    public JCSCache() {
        this("default");
    }

    public JCSCache(String unit) {
        JCS staticObj;

        try {
            staticObj = JCS.getInstance(unit);
            enable();
        } catch (CacheException e) {
            staticObj = null;
            disable();
            logger.error("Errore getInstance(" + unit + ") JCSCache", e);
        }

        cache = staticObj;
    }

    @Override
	public final void enable() {
        enabled = true;
    }

    @Override
	public final void disable() {
        enabled = false;
    }

    @Override
	public final boolean isEnabled() {
        return enabled;
    }

    @Override
	public final boolean isCached(String key) {
        return cache != null && cache.get(key) != null;
    }

    @Override
	public final Object get(String key) {
        return cache == null ? null : cache.get(key);
    }

    @Override
	public final void set(String key, Object data) {
        if (cache == null) {
            return;
        }
        // Puts lock on this JCS instance so concurrent set calls through it do not interleave; get
        // and remove take no lock.
        synchronized (cache) {
            try {
                cache.put(key, data);
            } catch (CacheException e) {
                logger.error("Errore durante set(" + key + ", " + data.toString() + ")", e);
            }
        }
    }

    @Override
	public final void remove(String key) {
        if (cache == null) {
            return;
        }
        try {
            cache.remove(key);
            logger.debug("remove("  + key + ") eseguita");
        } catch (CacheException e) {
            logger.error("Errore durante remove(" + key + ")", e);
        }
    }

    @Override
	public final void flush() {
        if (cache == null) {
            return;
        }
        try {
            cache.clear();
            logger.debug("clear() eseguita");
        } catch (CacheException e) {
            logger.error("Errore durante clear()", e);
        }
    }
}
