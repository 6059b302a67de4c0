/*
 * Value wrapper over AppLocalesImpl; its equality and hash code come entirely from the wrapped
 * list's language tags.
 */
package unnamed;

import android.os.LocaleList;

/**
 * The app's own languages (per-app locales); EMPTY means "follow the system".
 */
public final class AppLocales
{
    public static final AppLocales EMPTY = new AppLocales(new AppLocalesImpl(null));

    public final AppLocalesImpl impl;

    public AppLocales(AppLocalesImpl impl)
    {
        this.impl = impl;
    }

    /**
     * The languages of comma-separated tags ("zh-CN,en"); blank tags give EMPTY.
     */
    public static AppLocales forLanguageTags(String tags)
    {
        // Blank tags return the shared EMPTY instance, whose impl holds a null list; it still
        // equals an impl holding an empty list, because both yield an empty tag string.
        if (CommonUtils.isBlank(tags))
        {
            return EMPTY;
        }
        return new AppLocales(new AppLocalesImpl(LocaleList.forLanguageTags(tags)));
    }

    @Override
    public boolean equals(Object other)
    {
        return other instanceof AppLocales && impl.equals(((AppLocales) other).impl);
    }

    @Override
    public int hashCode()
    {
        return impl.hashCode();
    }
}
