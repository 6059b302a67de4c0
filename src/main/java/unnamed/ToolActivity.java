/*
 * Gives the split screen two final aliases over BaseActivity: one answers whether the interstitial
 * needs no wait, the other shows a worker's progress text.
 */
package unnamed;

/**
 * Base of the split screen.
 */
public abstract class ToolActivity extends BaseActivity
{
    /**
     * Whether the screen's interstitial needs no wait (the split screen's name for isAdDisabled).
     */
    public final boolean hasStoragePermission()
    {
        return isAdDisabled();
    }

    /**
     * A worker's progress text, shown in the loading dialog.
     */
    public final void showMessage(String text)
    {
        showProgress(text);
    }
}
