/*
 * Builds an ACTION_SEND intent of type text/plain that carries the text, and always wraps it in a
 * chooser titled with R.string.fx.
 */
package com.garrolix.libs.android.common.utils;

import android.content.Context;
import android.content.Intent;

import com.obvonor.txtcutter.R;

/**
 * Shares a text through the system's share sheet.
 */
public final class ShareUtils
{
    public static void shareText(Context context, String text)
    {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // No FLAG_ACTIVITY_NEW_TASK is added, so the context is expected to be an Activity.
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.fx)));
    }
}
