/*
 * Immutable holder of one int, set once in the constructor and read through kind.
 */
package unnamed;

/**
 * Where a review prompt was asked from (13: the home screen); the review listeners are given it.
 */
public final class ReviewCallback
{
    public final int kind;

    public ReviewCallback(int kind)
    {
        this.kind = kind;
    }
}
