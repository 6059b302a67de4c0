/*
 * Copies plain text to the system clipboard and reports success as a boolean instead of throwing.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public final class ClipboardUtils
{
    /**
     * Puts text on the clipboard; false when there is no clipboard service or it refuses.
     */
    public static boolean copyText(Context context, String text)
    {
        try
        {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard == null)
            {
                return false;
            }
            // The clip's label is the fixed word "text"; only its content carries the argument.
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
            return true;
        }
        catch (Exception e)
        {
            // Any exception is printed and turned into false.
            e.printStackTrace();
            return false;
        }
    }
}
