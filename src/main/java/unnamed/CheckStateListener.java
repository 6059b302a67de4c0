/*
 * Checkbox listener that only shows the overwrite warning; it changes no state of its own.
 */
package unnamed;

import android.widget.CompoundButton;

import com.obvonor.tools.activity.TCTxtInsertActivity;
import com.obvonor.tools.activity.TCTxtReplaceActivity;
import com.obvonor.txtcutter.R;

/**
 * The "overwrite the original" boxes: 2 insert, 3 replace. Ticking one warns that the source
 * file will be overwritten; the task reads the box itself when OK is pressed.
 */
public final class CheckStateListener implements CompoundButton.OnCheckedChangeListener
{
    /**
     * Must be the activity type that matches kind, since the casts below pick it by kind.
     */
    public final Object target;
    public final int kind;

    public CheckStateListener(Object target, int kind)
    {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // Kinds other than 2 and 3 match no case and do nothing.
        switch (kind)
        {
            case 2:
                // Only ticking warns; unticking is silent.
                if (isChecked)
                {
                    ((TCTxtInsertActivity) target).showToast(R.string.fgywjts);
                }
                break;
            case 3:
                if (isChecked)
                {
                    ((TCTxtReplaceActivity) target).showToast(R.string.fgywjts);
                }
                break;
        }
    }
}
