/*
 * Static wrappers that cast the given object to LocaleManager and read or replace the app's locale
 * list; passing any other object throws ClassCastException.
 */
package unnamed;

import android.app.LocaleManager;
import android.os.LocaleList;

/**
 * Calls of the platform LocaleManager (API 33+), given as the Object AppLocaleManager hands out.
 */
public final class LocaleApi
{
    public static LocaleList getApplicationLocales(Object localeManager)
    {
        return ((LocaleManager) localeManager).getApplicationLocales();
    }

    public static void setApplicationLocales(Object localeManager, LocaleList locales)
    {
        ((LocaleManager) localeManager).setApplicationLocales(locales);
    }
}
