/*
 * A click listener for the home screen that calls the activity's handler chosen by a kind number.
 */
package unnamed;

import android.view.View;

import com.obvonor.tools.activity.TCMainActivity;

/**
 * Clicks of the home screen's account row. 12: open the account centre.
 */
public final class AccountClickListener implements View.OnClickListener
{
    public final int kind;
    public final TCMainActivity activity;

    public AccountClickListener(int kind, TCMainActivity activity)
    {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // Only kind 12 does anything; any other kind is ignored.
        switch (kind)
        {
            case 12:
                activity.onAccountCenter();
                break;
        }
    }
}
