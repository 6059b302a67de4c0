/*
 * Holds a row's id, path and date, each null until a loader such as FileSyncHelper fills it.
 */
package unnamed;

import java.util.Date;

/**
 * One row of t_record: a file a tool wrote (path) and when (date); a row of a FileAdapter list
 * (itemType).
 */
public class FileRecord extends ItemModel
{
    public Long id = null;
    public String path = null;
    public Date date = null;
}
