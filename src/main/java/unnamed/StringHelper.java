/*
 * Joins a text and a separator only when CommonUtils reports the text as non-empty.
 */
package unnamed;

public final class StringHelper
{
    /**
     * The text followed by the separator, or "" for an empty text.
     */
    public static String appendSeparator(String text, String separator)
    {
        return CommonUtils.isEmpty(text) ? "" : text + separator;
    }
}
