package unnamed;

/**
 * Represents an action which can be executed and may throw {@link ActionException}.
 */
public interface ThrowingRunnable {

    /**
     * Executes this action and may throw an {@link ActionException}.
     */
    void run() throws ActionException;
}
