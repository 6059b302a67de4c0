/*
 * Trims both ends of a line by scanning inward from each side with isBlank.
 */
package unnamed;

public final class LineUtils
{
    /**
     * The line without its terminator and without leading and trailing blanks, full-width spaces
     * and byte order marks included.
     */
    public static String trimLine(String line)
    {
        int start = 0;
        int end = line.length();
        while (start < end && isBlank(line.charAt(start)))
        {
            start++;
        }
        // end > start stops the second scan where the first one stopped, so an all-blank line
        // yields an empty string.
        while (end > start && isBlank(line.charAt(end - 1)))
        {
            end--;
        }
        return line.substring(start, end);
    }

    static boolean isBlank(char c)
    {
        // isSpaceChar adds no-break spaces such as U+00A0, which isWhitespace excludes; U+FEFF
        // covers a byte order mark.
        return Character.isWhitespace(c) || Character.isSpaceChar(c) || c == '\uFEFF';
    }
}
