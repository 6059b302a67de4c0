/*
 * Immutable description of one home tile: the id that decides where a tap goes, a new flag, and
 * resource ids for icon, title, tip and background.
 */
package unnamed;

/**
 * One tile of the home grid.
 */
public final class MenuEntry
{
    public final int id;
    public final boolean isNew;
    public final int icon;
    public final int title;
    public final int tip;
    public final int background;

    public MenuEntry(int id, boolean isNew, int icon, int title, int tip, int background)
    {
        this.id = id;
        this.isNew = isNew;
        this.icon = icon;
        this.title = title;
        this.tip = tip;
        this.background = background;
    }
}
