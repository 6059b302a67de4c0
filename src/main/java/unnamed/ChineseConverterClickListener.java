/*
 * Dispatches a click to one of four handlers on the Chinese converter activity, chosen by the kind
 * fixed at construction. The activity reference is kept, so the listener calls the same activity
 * instance that created it.
 */
package unnamed;

import android.view.View;

import com.obvonor.tools.activity.TCChineseCovnertActivity;

public final class ChineseConverterClickListener implements View.OnClickListener
{
    public final int kind;
    public final TCChineseCovnertActivity activity;

    public ChineseConverterClickListener(final TCChineseCovnertActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            // Although the default branch comes first, it only catches kinds other than 0, 1 and
            // 2; for example, kind 3 or -1 calls onFileClicked.
            default: {
                this.activity.onFileClicked(view);
                break;
            }
            case 0: {
                this.activity.onSimpleClicked(view);
                break;
            }
            case 1: {
                this.activity.onTraditionalClicked(view);
                break;
            }
            case 2: {
                this.activity.onCopyClicked(view);
                break;
            }
        }
    }
}
