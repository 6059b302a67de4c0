/*
 * Stand-in for the in-house preference codec Bunker, whose real encoding is hidden: it only
 * round-trips stored text through Base64, and hands f0017's work to the executor.
 */
package com.garrolix.libs.android.plugins.utils;

import android.util.Base64;

import java.util.concurrent.Executor;

public final class Bunker
{
    public static String f0002(byte[] bytes)
    {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static byte[] f0006(String text)
    {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    public static void f0017(Executor executor, Runnable runnable)
    {
        executor.execute(runnable);
    }
}
