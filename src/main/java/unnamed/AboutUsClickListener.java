/*
 * A click listener on the about screen that opens one of two legal pages in AdWebViewActivity. The
 * page URL is the app's server URL joined with a fixed path and a language suffix chosen from the
 * screen's current locale. The page title is a string resource.
 */
package unnamed;

import android.view.View;

import com.obvonor.tools.activity.TCAboutUsActivity;
import com.obvonor.txtcutter.R;
import com.garrolix.libs.android.plugins.activity.AdWebViewActivity;

/**
 * Links of the about screen. 0: terms of service, 1: privacy policy; the Chinese page for a
 * Chinese locale, else the English one.
 */
public final class AboutUsClickListener implements View.OnClickListener
{
    public final TCAboutUsActivity activity;
    public final int kind;

    public AboutUsClickListener(TCAboutUsActivity activity, int kind)
    {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view)
    {
        // locale.toString() gives for example "zh_CN" or "zh_TW", and both start with "zh";
        // "en_US" or "fr_FR" fall back to "en".
        String lang = activity.getResources().getConfiguration().locale.toString().startsWith("zh") ? "zh" : "en";
        // A kind other than 0 or 1 makes the click do nothing.
        switch (kind)
        {
            case 0:
                // For lang "zh" the path ends in terms_of_service_zh.html, and UrlUtils.join puts
                // it after the server URL.
                AdWebViewActivity.start(activity, UrlUtils.join(activity.app.getServerUrl(), "/static/jmfgs/terms/terms_of_service_" + lang + ".html"), activity.getString(R.string.yhxy));
                break;
            case 1:
                // Same pattern as the terms page, with the privacy path and title.
                AdWebViewActivity.start(activity, UrlUtils.join(activity.app.getServerUrl(), "/static/jmfgs/privacy/privacy_" + lang + ".html"), activity.getString(R.string.yssm));
                break;
        }
    }
}
