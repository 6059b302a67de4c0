/*
 * Wraps any Throwable as an ExceptionBase by passing it to the superclass.
 */
package unnamed;

public final class ThrowableWrapper extends ExceptionBase {
    public ThrowableWrapper(Throwable throwable) {
        super(throwable);
    }
}
