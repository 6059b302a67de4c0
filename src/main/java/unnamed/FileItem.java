/*
 * Adds a display title and a checked flag to FileRecord; the int constructor also sets the
 * inherited itemType.
 */
package unnamed;

/**
 * A record as the lists show it: the record, its title, its row type (0 a record) and whether it
 * is checked.
 */
public class FileItem extends FileRecord
{
    public String title = null;
    public boolean checked = false;

    public FileItem()
    {
    }

    public FileItem(int itemType)
    {
        this.itemType = itemType;
    }
}
