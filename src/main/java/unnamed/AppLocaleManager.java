/*
 * Applies per-app language tags. setApplicationLocales first records the parsed tags in
 * storedLocales. It then hands them to the platform LocaleManager when getLocaleManager returns
 * one, and otherwise to AppCompatDelegate. getLocaleManager returns null below API 33, and also
 * while AppContainer.instance is not yet set.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.LocaleList;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

/**
 * The app's languages (per-app locales). From API 33 the platform keeps them; before that
 * appcompat applies and keeps them (AppLocalesMetadataHolderService, autoStoreLocales) and
 * storedLocales holds the choice of this run.
 */
public final class AppLocaleManager
{
    public static AppLocales storedLocales = null;

    /**
     * The platform LocaleManager (API 33+), else null.
     */
    public static Object getLocaleManager()
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || AppContainer.instance == null)
        {
            return null;
        }
        return AppContainer.instance.getSystemService(Context.LOCALE_SERVICE);
    }

    /**
     * Applies the chosen language tags ("" = follow the system).
     */
    public static void setApplicationLocales(String tags)
    {
        // storedLocales is updated on both paths, before the hand-off.
        storedLocales = AppLocales.forLanguageTags(tags);
        Object localeManager = getLocaleManager();
        if (localeManager != null)
        {
            LocaleApi.setApplicationLocales(localeManager, LocaleList.forLanguageTags(tags));
        }
        else
        {
            AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(tags));
        }
    }
}
