package com.garrolix.libs.android.common.utils;

import android.content.Context;

import unnamed.Logger;

/**
 * App facts of the about screen: unnamed.Logger.
 */
public final class AppUtils
{
    public static String getVersionName(Context context)
    {
        return Logger.getVersionName(context);
    }
}
