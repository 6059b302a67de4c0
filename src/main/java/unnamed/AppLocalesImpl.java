/*
 * Compares and hashes locale lists by their joined language-tag string. Two lists with the same
 * tags in the same order are therefore equal, and a null list equals an empty one.
 */
package unnamed;

import android.os.LocaleList;

/**
 * The platform list behind AppLocales; an empty list counts as none.
 */
public final class AppLocalesImpl
{
    public final LocaleList localeList;

    public AppLocalesImpl(LocaleList localeList)
    {
        this.localeList = localeList;
    }

    @Override
    public boolean equals(Object other)
    {
        if (!(other instanceof AppLocalesImpl))
        {
            return false;
        }
        return tags(localeList).equals(tags(((AppLocalesImpl) other).localeList));
    }

    @Override
    public int hashCode()
    {
        return tags(localeList).hashCode();
    }

    static String tags(LocaleList list)
    {
        // Null maps to the empty string, so equals and hashCode never dereference a null list.
        return list == null ? "" : list.toLanguageTags();
    }
}
