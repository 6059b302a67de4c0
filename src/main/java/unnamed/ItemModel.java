/*
 * Shared row base; ListPageCallback uses itemType 1 for ads, 2 for a "more" row and 3 for a
 * header.
 */
package unnamed;

/**
 * A row of a FileAdapter list; itemType picks the row layout registered for it.
 */
public class ItemModel
{
    public int itemType;
}
