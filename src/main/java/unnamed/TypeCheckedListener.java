/*
 * Keeps the split screen's six mode blocks in step with its radio group. On each change, the block
 * whose radio id matches checkedId is shown and the other five are hidden. Only kind 2 reacts; any
 * other kind ignores the change.
 */
package unnamed;

import android.view.View;
import android.widget.RadioGroup;

import com.obvonor.tools.activity.TCTxtSplitActivity;
import com.obvonor.txtcutter.R;

/**
 * The split screen's mode radios (kind 2): only the input block of the checked mode is shown.
 */
public final class TypeCheckedListener implements RadioGroup.OnCheckedChangeListener
{
    public final TCTxtSplitActivity activity;
    public final int kind;

    public TypeCheckedListener(TCTxtSplitActivity activity, int kind)
    {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        switch (kind)
        {
            case 2:
                // GONE rather than INVISIBLE lets the shown block take the freed space. An
                // unmatched checkedId, such as -1 when the group is cleared, hides all six.
                activity.fileSizeLayout.setVisibility(checkedId == R.id.rb_file_size ? View.VISIBLE : View.GONE);
                activity.chapterLayout.setVisibility(checkedId == R.id.rb_chapter ? View.VISIBLE : View.GONE);
                activity.fileCountLayout.setVisibility(checkedId == R.id.rb_file_count ? View.VISIBLE : View.GONE);
                activity.charCountLayout.setVisibility(checkedId == R.id.rb_char_count ? View.VISIBLE : View.GONE);
                activity.delimiterLayout.setVisibility(checkedId == R.id.rb_delimiter ? View.VISIBLE : View.GONE);
                activity.regexLayout.setVisibility(checkedId == R.id.rb_regex ? View.VISIBLE : View.GONE);
                break;
        }
    }
}
