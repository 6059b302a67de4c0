/*
 * Immutable pair of a language tag and its display name, both fixed at construction.
 */
package unnamed;

/**
 * A language the app offers: its tag ("zh-CN") and the name shown for it.
 */
public final class LanguageItem
{
    public final String tag;
    public final String displayName;

    public LanguageItem(String tag, String displayName)
    {
        this.tag = tag;
        this.displayName = displayName;
    }
}
