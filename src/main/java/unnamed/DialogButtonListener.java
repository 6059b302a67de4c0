/*
 * The holder is cast to ScoreBaseActivity on every click, so only such screens may be passed.
 * Kinds 1, 3 and 8 all open the VIP page, while kind 9 and any unlisted kind fall to
 * showScoreRedeemDialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Buttons of ScoreBaseActivity's prompts. 0 sign in, 1 buy points, 2 reward video, 3 redeem code,
 * 4 leave the app, 5 the app's settings page, 7 retry the network, 8 become VIP, 9 ways to get
 * points.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener
{
    public final DialogActivity holder;
    public final int kind;

    public DialogButtonListener(DialogActivity holder, int kind)
    {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        ScoreBaseActivity activity = (ScoreBaseActivity) holder;
        switch (kind)
        {
            case 0:
                AppState.startLogin(activity);
                return;
            case 1:
            case 3:
            case 8:
                AppState.showVipPage(activity);
                return;
            case 2:
                android.widget.Toast.makeText(activity, "广告加载失败请稍后重试", android.widget.Toast.LENGTH_SHORT).show();
                return;
            case 4:
                // finishAffinity closes this screen and the screens below it in the same task that
                // share its affinity.
                activity.finishAffinity();
                return;
            case 5:
                // The data URI made of "package:" and this app's package name opens this app's own
                // details page in the system settings.
                activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName())));
                return;
            case 7:
                activity.showNetworkDisconnectedDialog();
                return;
            default:
                activity.showScoreRedeemDialog();
        }
    }
}
