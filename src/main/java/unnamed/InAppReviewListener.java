/*
 * Turns the review flow's result into a monthly marker. When onComplete hears that the flow
 * launched, it stores TRUE under a key ending in the current year and month in yyyyMM form, so
 * each month has its own key.
 */
package unnamed;

import java.util.Date;

/**
 * End of the platform review flow: once it has run, the app asks no more this month.
 */
public final class InAppReviewListener
{
    public final PreferenceStore prefs;

    public InAppReviewListener(PreferenceStore prefs, ReviewCallback callback)
    {
        this.prefs = prefs;
    }

    public void onComplete(boolean launched)
    {
        if (launched)
        {
            // Nothing is stored when the flow did not launch, so the app may ask again in the same
            // month.
            prefs.putPref(Boolean.TRUE, "PLG_HAS_APP_REVIEWD_" + CommonUtils.formatDate("yyyyMM", new Date()), true);
        }
    }
}
