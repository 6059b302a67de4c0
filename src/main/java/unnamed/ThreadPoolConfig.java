/*
 * Pool sizes derived from the processor count n: core n + 1 and maximum 2n + 1, so 4 processors
 * give 5 and 9. A singleton owns an ExecutorHandle.
 */
package unnamed;

public final class ThreadPoolConfig {
    public static final int CORE_POOL_SIZE;
    public static final int MAX_POOL_SIZE;
    public static final ThreadPoolConfig INSTANCE;
    public final ExecutorHandle lock;

    public ThreadPoolConfig() {
        this.lock = new ExecutorHandle(0);
    }

    static {
        INSTANCE = new ThreadPoolConfig();
        int n = Runtime.getRuntime().availableProcessors();
        CORE_POOL_SIZE = n + 1;
        MAX_POOL_SIZE = n * 2 + 1;
    }
}
