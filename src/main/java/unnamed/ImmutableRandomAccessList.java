/*
 * An abstract list base that is marked RandomAccess and passes false to its parent's constructor.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class ImmutableRandomAccessList extends BaseList
        implements RandomAccess {
    protected ImmutableRandomAccessList() {
        super(false);
    }
}
