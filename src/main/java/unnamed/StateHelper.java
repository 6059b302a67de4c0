/*
 * A BaseStateHelper bound to a StateHolder, with no behaviour of its own.
 */
package unnamed;

public final class StateHelper
extends BaseStateHelper {
    public StateHelper(StateHolder stateHolder) {
        super(stateHolder);
    }
}
