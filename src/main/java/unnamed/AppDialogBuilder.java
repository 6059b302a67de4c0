/*
 * AlertDialog.Builder subclass that only forwards the context and adds no behaviour of its own.
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * The app's dialog builder (list and message dialogs in the app's theme).
 */
public class AppDialogBuilder extends AlertDialog.Builder
{
    public AppDialogBuilder(Context context)
    {
        super(context);
    }
}
