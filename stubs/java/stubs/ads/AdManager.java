/*
 * Stand-in for the ad networks (banner, native, interstitial, reward video), which cannot be had
 * here: a banner or native slot gets a plain "广告" placeholder view, an interstitial shows
 * nothing, and no reward video is ever ready, so no points are granted through ads.
 */
package stubs.ads;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public final class AdManager
{
    public static void showBanner(ViewGroup container)
    {
        if (container == null || container.getChildCount() > 0)
        {
            return;
        }
        TextView ad = new TextView(container.getContext());
        ad.setText("广告");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.DKGRAY);
        ad.setBackgroundColor(0xFFE0E0E0);
        container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 48 * (int) container.getResources().getDisplayMetrics().density));
    }

    public static void showInterstitial()
    {
    }
}
