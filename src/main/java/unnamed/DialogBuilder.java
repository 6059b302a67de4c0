/*
 * Adds nothing to AppDialogBuilder; the context goes straight to its constructor.
 */
package unnamed;

import android.content.Context;

/**
 * The other screens' name for AppDialogBuilder.
 */
public class DialogBuilder extends AppDialogBuilder
{
    public DialogBuilder(Context context)
    {
        super(context);
    }
}
