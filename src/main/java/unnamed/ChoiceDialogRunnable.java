/*
 * Builds the dialog's item list from labels and, on a tap, calls the listener at the tapped index,
 * passing the dialog and that index on.
 */
package unnamed;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

/**
 * Shows a list dialog; item i runs listener i.
 */
public final class ChoiceDialogRunnable implements Runnable
{
    public final int kind;
    public final ScoreBaseActivity activity;
    public final ArrayList labels;
    public final ArrayList listeners;

    public ChoiceDialogRunnable(int kind, ScoreBaseActivity activity, ArrayList labels, ArrayList listeners)
    {
        this.kind = kind;
        this.activity = activity;
        this.labels = labels;
        this.listeners = listeners;
    }

    @Override
    public void run()
    {
        // labels must hold only Strings and have the same length and order as listeners; a tap on
        // item 2 runs listeners.get(2).
        String[] items = (String[]) labels.toArray(new String[0]);
        new AlertDialog.Builder(activity).setItems(items, (dialog, which) ->
                ((DialogInterface.OnClickListener) listeners.get(which)).onClick(dialog, which)).show();
    }
}
