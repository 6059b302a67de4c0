/*
 * show builds the EditText, the dialog and both button listeners, shows the dialog, and returns it
 * so that the caller can dismiss it.
 */
package com.garrolix.libs.android.common.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.obvonor.txtcutter.R;

/**
 * A dialog with one text box, filled with a proposed text; OK hands the typed text to the
 * callback, cancel calls onCancel.
 */
public final class InputDialog
{
    /**
     * The screens name the OK step onConfirm or onInput; onConfirm hands on to onInput.
     */
    public abstract static class Callback
    {
        /**
         * The default onConfirm forwards to onInput, so a subclass may override either one;
         * overriding onConfirm without calling super skips onInput.
         */
        public void onConfirm(String text)
        {
            onInput(text);
        }

        public void onInput(String text)
        {
        }

        public void onCancel()
        {
        }
    }

    public static AlertDialog show(Activity activity, int title, String text, final Callback callback)
    {
        final EditText editText = new EditText(activity);
        editText.setSingleLine(true);
        editText.setText(text);
        // The cursor goes to the end of the proposed text; a null text has no length, so no
        // selection is set.
        if (text != null)
        {
            editText.setSelection(text.length());
        }
        // Only the two buttons reach the callback, so closing the dialog with back or a tap
        // outside calls neither onConfirm nor onCancel. The text is read when OK is pressed, not
        // when the dialog is built.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(editText)
                .setPositiveButton(R.string.qd, (DialogInterface d, int which) -> callback.onConfirm(editText.getText().toString()))
                .setNegativeButton(R.string.qx, (DialogInterface d, int which) -> callback.onCancel())
                .create();
        dialog.show();
        return dialog;
    }
}
