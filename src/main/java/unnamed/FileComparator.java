/*
 * Compares Files by getName with String.compareTo, so equal names in different folders tie at 0,
 * and an argument that is not a File throws ClassCastException.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by name (String.compareTo, so "B.txt" before "a.txt"); callers pass kind 19.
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
        return ((File) a).getName().compareTo(((File) b).getName());
    }
}
