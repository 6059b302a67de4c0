package unnamed;

import java.io.File;
import java.util.Comparator;

/**
 * Orders of file lists, by kind. 19: by name (String.compareTo, so "B.txt" before "a.txt").
 */
public final class FileComparator implements Comparator
{
    public final int kind;

    public FileComparator(int kind)
    {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b)
    {
        switch (kind)
        {
            case 19:
            default:
                return ((File) a).getName().compareTo(((File) b).getName());
        }
    }
}
