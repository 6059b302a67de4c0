/*
 * Plain mutable row holder: the no-argument constructor serves file rows, whose itemType and file
 * are set afterwards, and the three-argument one serves menu rows.
 */
package unnamed;

import java.io.File;

/**
 * A row of a list: a menu entry of the account centre (id, icon glyph string, title), or a file
 * row of the merge order list (itemType, file).
 */
public class ListItem
{
    public int id;
    public int icon;
    public String title;
    public int itemType;
    public File file;

    public ListItem()
    {
    }

    public ListItem(int id, int icon, String title)
    {
        this.id = id;
        this.icon = icon;
        this.title = title;
    }
}
