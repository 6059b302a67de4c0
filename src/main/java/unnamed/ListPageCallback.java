/*
 * Turns a list screen's server result into rows. For kinds 8 and 9 it builds the page's row
 * objects, and addPage appends ad and "more" rows, then posts a UI step that swaps the old "more"
 * row for them, stores nextPage and runs a TaskRunnable2 of kind 21 or 22 with the items. Other
 * kinds hand the result to a TaskRunnable2 of kind 23 on the UI thread. The loading indicator is
 * hidden first in every case, failure included.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.garrolix.libs.android.plugins.login.activity.UnifyScoreBatchActivity;
import com.garrolix.libs.android.plugins.login.activity.UnifyScoreListActivity;

import java.util.ArrayList;
import java.util.function.Supplier;

/**
 * Takes a plug-in list screen's server answer (on the worker thread) into the screen, by kind:
 * 8 a page of score batches, 9 a page of the score log, 10 the mall's goods. A failure (result
 * the server's message or null) shows the message.
 */
public final class ListPageCallback
{
    public final int kind;
    public final Object target;

    public ListPageCallback(int kind, Object target)
    {
        this.kind = kind;
        this.target = target;
    }

    public void onResult(Object result, boolean ok)
    {
        BaseActivity activity = (BaseActivity) target;
        activity.hideLoading();
        if (!ok)
        {
            // A failure whose result is not a String, such as null, hides the loading indicator
            // and shows nothing.
            if (result instanceof String)
            {
                activity.showToast((String) result);
            }
            return;
        }
        switch (kind)
        {
            case 8:
            {
                UnifyScoreBatchActivity batchActivity = (UnifyScoreBatchActivity) activity;
                JSONObject page = (JSONObject) result;
                // The header row shows the total the server counts now.
                if (batchActivity.app.userScore != null)
                {
                    batchActivity.app.userScore.score = page.getIntValue("score");
                }
                ArrayList rows = new ArrayList();
                // Only the first page, numbered 1 or lower, gets the header row of type 3, so
                // later pages do not repeat it.
                if (page.getIntValue("page") <= 1)
                {
                    rows.add(row(new ScoreBatchItem(), 3));
                }
                rows.addAll(page.getJSONArray("list").toJavaList(ScoreBatchItem.class));
                // Batch pages are shown with kind 21, score log pages in case 9 with kind 22.
                addPage(batchActivity, batchActivity.items, rows, page, 21, ScoreBatchItem::new);
                return;
            }
            case 9:
            {
                UnifyScoreListActivity listActivity = (UnifyScoreListActivity) activity;
                JSONObject page = (JSONObject) result;
                ArrayList rows = new ArrayList(page.getJSONArray("list").toJavaList(ScoreItem.class));
                addPage(listActivity, listActivity.items, rows, page, 22, ScoreItem::new);
                return;
            }
            default:
            {
                activity.runOnUi(new TaskRunnable2(23, activity, result));
            }
        }
    }

    /**
     * Sets the row's type and returns the same object so it can be added inline.
     */
    static ItemModel row(ItemModel row, int itemType)
    {
        row.itemType = itemType;
        return row;
    }

    /**
     * On the UI thread: the page's rows (an ad row after them for non-VIP users, and a "more" row
     * while the server has more; both of the list's row class) replace the old "more" row at the
     * end of the screen's list, and the next page number is kept.
     */
    static void addPage(BaseActivity activity, ArrayList items, ArrayList rows, JSONObject page, int showKind, Supplier<ItemModel> newRow)
    {
        boolean hasMore = page.getBooleanValue("hasMore");
        // The ad row is added only when rows is not empty; on a first page of batches, the header
        // row alone is enough.
        if (!activity.isSubscribed() && rows.size() > 0)
        {
            rows.add(row(newRow.get(), 1));
        }
        if (hasMore)
        {
            rows.add(row(newRow.get(), 2));
        }
        // For example, page 2 with hasMore true gives nextPage 3; without more it is null, which
        // stops ItemClickListener from loading further.
        Integer nextPage = hasMore ? page.getIntValue("page") + 1 : null;
        // Rows are built on the calling thread, but items, nextPage and the refresh are touched
        // only inside this posted step.
        activity.runOnUi(() -> {
            // Removing a trailing type 2 row first keeps at most one "more" row, always last; for
            // example, [A, B, more] plus [C, more] becomes [A, B, C, more].
            if (items.size() > 0 && ((ItemModel) items.get(items.size() - 1)).itemType == 2)
            {
                items.remove(items.size() - 1);
            }
            items.addAll(rows);
            // Any activity that is not a batch screen is cast to the score list screen here.
            if (activity instanceof UnifyScoreBatchActivity)
            {
                ((UnifyScoreBatchActivity) activity).nextPage = nextPage;
            }
            else
            {
                ((UnifyScoreListActivity) activity).nextPage = nextPage;
            }
            new TaskRunnable2(showKind, activity, items).run();
        });
    }
}
