package unnamed;

public final class ContextHelper
extends BaseHelper {
    public ContextHelper(ContextHolder contextHolder) {
        super(contextHolder);
    }
}
