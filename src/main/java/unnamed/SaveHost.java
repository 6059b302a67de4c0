/*
 * Lets the name dialog pass the entered file name back to its screen.
 */
package unnamed;

/**
 * Takes the name typed in the merge's name dialog.
 */
public interface SaveHost
{
    void saveMergedFile(String fileName);
}
