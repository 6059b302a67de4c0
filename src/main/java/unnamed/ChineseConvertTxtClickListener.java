/*
 * Routes taps on the text-conversion screen to one of three activity methods, chosen by the kind
 * fixed at construction; the tapped view is passed through unchanged.
 */
package unnamed;

import android.view.View;

import com.obvonor.tools.activity.TCChineseCovnertTxtActivity;

public final class ChineseConvertTxtClickListener implements View.OnClickListener
{
    public final TCChineseCovnertTxtActivity activity;
    public final int kind;

    public ChineseConvertTxtClickListener(TCChineseCovnertTxtActivity activity, int kind)
    {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view)
    {
        // Kinds 0 and 1 pick the two conversion buttons; every other value, negative ones
        // included, falls to onFileClicked.
        switch (kind)
        {
            case 0:
                activity.onSimpleClicked(view);
                break;
            case 1:
                activity.onTraditionalClicked(view);
                break;
            default:
                activity.onFileClicked(view);
                break;
        }
    }
}
