/*
 * Forwards each broadcast it receives to the screen's showNetworkDisconnectedDialog; this class
 * reads neither the intent nor kind.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On a connectivity change the screen shows the network-lost dialog while neither mobile nor Wi-Fi
 * is connected.
 */
public final class ConnectivityReceiver extends BroadcastReceiver
{
    public final int kind;
    /**
     * The screen that shows the dialog, held for as long as the receiver lives.
     */
    public final ScoreBaseActivity activity;

    public ConnectivityReceiver(int kind, ScoreBaseActivity activity)
    {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        activity.showNetworkDisconnectedDialog();
    }
}
