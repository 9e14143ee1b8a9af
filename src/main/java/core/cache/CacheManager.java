/*
 * Wraps an iCache so callers can store and fetch objects by string key. init builds a JCS-backed
 * cache for the named region and enables it only when the ABILITA_CACHE context parameter is S, in
 * any letter case. While no cache exists or it is disabled, setObject does nothing and getObject
 * returns null.
 */
package core.cache;

import core.Global;

public class CacheManager {

    private iCache cache = null;

    public CacheManager(String unit) {
        init(unit);
    }

    public void init(String unit) {
        if (unit != null && !unit.trim().equals("")) {
            cache = new JCSCache(unit);

            if ("S".equalsIgnoreCase(Global.context.getInitParameter("ABILITA_CACHE"))) {
                cache.enable();
            } else {
                cache.disable();
            }
        }
    }

    public void setCache(iCache cache) {
        this.cache = cache;
    }

    public void setObject(String key, Object data) {
        if (key != null && data != null && cache != null && !key.trim().equals("")) {
            if (cache.isEnabled()) {
                cache.set(key, data);
            }
        }
    }

    public Object getObject(String key) {
        Object obj = null;

        if (cache != null && cache.isEnabled()) {
            try {
                obj = cache.get(key);
            } catch (Exception e) {
                obj = null;
            }
        }

        return obj;
    }

    public iCache getCache() {
        return cache;
    }

    public void remove(String key) {
        cache.remove(key);
    }
}
