/*
 * Contract for a key-value cache with an on/off flag, per-key get, set and remove, and a flush of
 * all entries.
 */
package core.cache;

public interface iCache {
    public void enable();

    public void disable();

    public boolean isEnabled();

    public boolean isCached(String key);

    public Object get(String key);

    public void set(String key, Object value);

    public void remove(String key);

    public void flush();
}
