/*
 * Subclass of BaseHelper whose constructor only passes its ContextHolder up to the superclass.
 */
package unnamed;

public final class ContextWrapperLoader extends BaseHelper {


    public ContextWrapperLoader(ContextHolder holder) {
        super(holder);
    }
}
