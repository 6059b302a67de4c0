/*
 * Holds every page of a text and a three-slot window around the current page. moveTo rewrites
 * index and the window together, so after a successful call they always agree.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The text the reader shows, cut into pages, and the page window around the current page:
 * pages.items holds the previous, current and next page (null where there is none).
 */
public final class TxtDocument
{
    public final ArrayList<PageEntry> allPages;
    public final Pages pages = new Pages();
    public int index = 0;

    public TxtDocument(ArrayList<PageEntry> allPages)
    {
        this.allPages = allPages;
    }

    /**
     * Makes page i (from 0) the current one; false when there is no such page.
     */
    public boolean moveTo(int i)
    {
        if (i < 0 || i >= allPages.size())
        {
            return false;
        }
        index = i;
        // The cast holds because items is only ever created as a PageEntry[3]; another array
        // stored in the public field would break it.
        PageEntry[] items = (PageEntry[]) pages.items;
        // Example: with 5 pages, moveTo(0) gives {null, page 0, page 1} and moveTo(4) gives {page
        // 3, page 4, null}.
        items[0] = i > 0 ? allPages.get(i - 1) : null;
        items[1] = allPages.get(i);
        items[2] = i + 1 < allPages.size() ? allPages.get(i + 1) : null;
        return true;
    }

    public static final class Pages
    {
        public Object items = new PageEntry[3];
    }
}
