/*
 * Static setup creates NATURAL_ORDER and runs the constructor once on an empty list. The
 * constructor copies the elements into an array, checks them, sorts them with NATURAL_ORDER and
 * passes the array to ImmutableList.sortedList, keeping no result.
 */
package unnamed;

import java.util.Arrays;

public final class SortedListFactory {

    public static final Comparator2 NATURAL_ORDER;

    static {
        NATURAL_ORDER = new Comparator2();

        new SortedListFactory(
                List2.EMPTY);

        Integer.toString(0, 36);
        Integer.toString(1, 36);
    }

    public SortedListFactory(List2 streamKeys) {
        Object[] elements = (streamKeys == null
                ? CommonHelper.newList(streamKeys.listIterator(0))
                : streamKeys).toArray();
        int length = elements.length;
        ArrayChecks.checkElements(length, elements);
        Arrays.sort(elements, SortedListFactory.NATURAL_ORDER);
        ImmutableList.sortedList(length, elements);
    }
}
