/*
 * Dialog subclass that only holds references to its owner screen, ad container and progress text,
 * all null until the code building it assigns them.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The loading dialog of a screen, with its progress text and an ad slot.
 */
public final class LoadingDialog extends Dialog
{
    public ScoreBaseActivity owner = null;
    public ViewGroup adContainer = null;
    public TextView progressText = null;

    public LoadingDialog(Context context, int theme)
    {
        super(context, theme);
    }
}
