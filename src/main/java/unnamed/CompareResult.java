/*
 * Turns the sign of an int comparison into one of three ComparisonStep constants, and applies that
 * to comparator results, int comparisons and boolean orderings; result() returns 0.
 */
package unnamed;

import java.util.Comparator;

public final class CompareResult extends ComparisonStep {
    /**
     * Negative gives LESS, positive GREATER and zero UNDECIDED; for example, Integer.compare(3, 5)
     * is -1, which gives LESS.
     */
    public static final ComparisonStep fromSign(int x) {
        if (x < 0) {
            return ComparisonStep.LESS;
        }
        return x > 0 ? ComparisonStep.GREATER : ComparisonStep.UNDECIDED;
    }

    @Override
    public final ComparisonStep compareWith(Object x, Object y, Comparator comparator) {
        return fromSign(comparator.compare(x, y));
    }

    @Override
    public final ComparisonStep compareInts(int x, int y) {
        return fromSign(Integer.compare(x, y));
    }

    @Override
    public final ComparisonStep compareTrueFirst(boolean x, boolean y) {
        // The arguments are swapped so that true orders first: (true, false) gives
        // Boolean.compare(false, true) < 0, which is LESS.
        return fromSign(Boolean.compare(y, x));
    }

    @Override
    public final ComparisonStep compareFalseFirst(boolean x, boolean y) {
        return fromSign(Boolean.compare(x, y));
    }

    @Override
    public final int result() {
        return 0;
    }
}
