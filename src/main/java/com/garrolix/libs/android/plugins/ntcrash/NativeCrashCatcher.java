package com.garrolix.libs.android.plugins.ntcrash;

/**
 * Keeps the name of the last activity started, for crash reports.
 */
public final class NativeCrashCatcher
{
    public static String lastActivityName = null;

    public static void setLastActivityName(String name)
    {
        lastActivityName = name;
    }
}
