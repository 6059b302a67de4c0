/*
 * Forwards to SystemUtils.getVersionName with the same context and returns its result unchanged.
 */
package com.garrolix.libs.android.common.utils;

import android.content.Context;

import unnamed.SystemUtils;

/**
 * App facts of the about screen: unnamed.SystemUtils.
 */
public final class AppUtils
{
    public static String getVersionName(Context context)
    {
        return SystemUtils.getVersionName(context);
    }
}
