/*
 * Radio-group listener whose action is chosen by kind; kinds other than 5 are ignored.
 */
package unnamed;

import android.widget.RadioGroup;

import com.garrolix.libs.android.plugins.login.activity.UnifyScoreMallCartActivity;
import com.obvonor.txtcutter.R;

/**
 * Checked changes told apart by kind. 5: the exchange page's pay method (points or purchase).
 */
public final class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener
{
    public final int kind;
    public final Object target;

    public CheckedChangeListener(Object target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        switch (kind)
        {
            case 5:
            {
                UnifyScoreMallCartActivity activity = (UnifyScoreMallCartActivity) target;
                // Only the rb_exchange button turns exchange mode on; any other checked id means
                // purchase.
                activity.exchangeMode = checkedId == R.id.rb_exchange;
                // Redraws the page so it shows the new mode at once.
                activity.refreshView();
                break;
            }
        }
    }
}
