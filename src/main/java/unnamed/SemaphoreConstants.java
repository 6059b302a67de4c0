/*
 * Gathers the coroutine semaphore's tuning values and marker objects into static fields. Both
 * numeric values come from CoroutineConfig.systemProp, keyed by property name. The four Response
 * markers each take their own label and share the same second argument.
 */
package unnamed;

public abstract class SemaphoreConstants {
    public static final int MAX_SPIN_CYCLES = CoroutineConfig.systemProp(100, 12, "kotlinx.coroutines.semaphore.maxSpinCycles");
    public static final Response PERMIT = new Response("PERMIT", 3);
    public static final Response TAKEN = new Response("TAKEN", 3);
    public static final Response BROKEN = new Response("BROKEN", 3);
    public static final Response CANCELLED = new Response("CANCELLED", 3);
    public static final int SEGMENT_SIZE = CoroutineConfig.systemProp(16, 12, "kotlinx.coroutines.semaphore.segmentSize");
}
