/*
 * Holds a cache key together with a boxed timestamp and a raw set of tags, all in final fields set
 * once by the constructor.
 */
package unnamed;

import java.util.HashSet;

public final class CacheEntry
{
    public final Long timestamp;
    public final String key;
    public final HashSet tags;
    
    public CacheEntry(Long timestamp, String key, HashSet tags) {
        this.timestamp = timestamp;
        this.key = key;
        this.tags = tags;
    }
}
