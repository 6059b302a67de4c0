/*
 * Adds nothing to BaseHelper; its one constructor passes the ContextHolder up.
 */
package unnamed;

public final class DefaultWrapper extends BaseHelper {
    public DefaultWrapper(ContextHolder holder) {
        super(holder);
    }
}
