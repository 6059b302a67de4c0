package unnamed;

/**
 * Single-method callback; its caller decides what the Object result is.
 */
public interface ResultCallback {
    void onResult(Object aObject);
}
