/*
 * Mutable page holder: paginate fills lines and sets number, and PageView draws both.
 */
package unnamed;

import java.util.ArrayList;

/**
 * One page of the reader: its lines as drawn, and its number (from 1).
 */
public final class PageEntry
{
    public final ArrayList<String> lines = new ArrayList<String>();
    public int number = 0;
}
