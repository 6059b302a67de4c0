/*
 * Routes list item taps according to kind, which is fixed at construction together with the screen
 * it acts on (target). For kind 1, the tapped home grid entry's id selects a tool screen class,
 * and that screen is started from the main activity. Id 9998 opens the tutorial link instead. For
 * kinds 3 and 4, only a tap on a row of itemType 2 counts: it copies the screen's nextPage into
 * page and calls loadScores, so the following page is fetched. Any other kind does nothing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garrolix.libs.android.plugins.login.activity.UnifyScoreBatchActivity;
import com.garrolix.libs.android.plugins.login.activity.UnifyScoreListActivity;
import com.garrolix.libs.android.plugins.ad.activity.AppRecommendActivity;
import com.obvonor.tools.activity.TCChineseCovnertActivity;
import com.obvonor.tools.activity.TCMainActivity;
import com.obvonor.tools.activity.TCTxtConcatActivity;
import com.obvonor.tools.activity.TCTxtInsertActivity;
import com.obvonor.tools.activity.TCTxtReplaceActivity;
import com.obvonor.tools.activity.TCTxtSplitActivity;

/**
 * Item clicks of lists. 1: a home grid entry opens its tool. 3 / 4: the "more" row of my points /
 * the score log.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener
{
    /**
     * Selects the branch in onItemClick; target must be of the activity type that branch casts to,
     * or the cast throws.
     */
    public final int kind;
    public final Object target;

    public ItemClickListener(int kind, Object target)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        switch (kind)
        {
            case 1:
            {
                TCMainActivity activity = (TCMainActivity) target;
                // The entry is read from the activity's own menuAdapter at the tapped position,
                // not from parent, so that adapter must be the one backing the grid.
                MenuEntry entry = activity.menuAdapter.getItem(position);
                Class screen = null;
                switch (entry.id)
                {
                    case 1:
                        screen = TCTxtSplitActivity.class;
                        break;
                    case 2:
                        screen = TCTxtConcatActivity.class;
                        break;
                    case 3:
                        screen = TCTxtReplaceActivity.class;
                        break;
                    case 4:
                        screen = TCTxtInsertActivity.class;
                        break;
                    case 5:
                        screen = TCChineseCovnertActivity.class;
                        break;
                    // 9998 returns at once because it opens a link rather than a screen class.
                    case 9998:
                        EnvironmentCheck.openUrl(activity, activity.app.tutorialFiles);
                        return;
                    case 9999:
                        screen = AppRecommendActivity.class;
                        break;
                }
                // An id that no case names leaves screen null, so the tap starts nothing; for
                // example, an entry with id 6 is ignored.
                if (screen != null)
                {
                    activity.startActivity(new Intent(activity, screen));
                }
                return;
            }
            case 3:
            case 4:
            {
                // My points (3) / score log (4): the "more" row loads the next page.
                ItemModel item = (ItemModel) parent.getItemAtPosition(position);
                // A null row or any type other than 2, for example an ad row of type 1 or a header
                // of type 3, is not a "more" row and is ignored.
                if (item == null || item.itemType != 2)
                {
                    return;
                }
                // A target that is not a batch screen is taken to be the score list screen; any
                // other type throws ClassCastException here.
                if (target instanceof UnifyScoreBatchActivity)
                {
                    UnifyScoreBatchActivity activity = (UnifyScoreBatchActivity) target;
                    // nextPage is null once the last page has been loaded, so a tap after that
                    // loads nothing.
                    if (activity.nextPage != null)
                    {
                        activity.page = activity.nextPage;
                        activity.loadScores();
                    }
                }
                else
                {
                    UnifyScoreListActivity activity = (UnifyScoreListActivity) target;
                    if (activity.nextPage != null)
                    {
                        activity.page = activity.nextPage;
                        activity.loadScores();
                    }
                }
                return;
            }
        }
    }
}
