package com.garrolix.libs.android.plugins.ntcrash;

/**
 * The crash catcher's hook for the last activity started; no crash reports are made here, so
 * the name is not kept.
 */
public final class NativeCrashCatcher
{
    public static void setLastActivityName(String name)
    {
    }
}
