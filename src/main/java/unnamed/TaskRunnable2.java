/*
 * Turns an integer type code into one UI or background action on a target and an argument:
 * archiving record files, rebuilding list adapters with extra header or slot rows, routing a
 * launch intent, updating status text, building VIP option rows, and placing a cart order. run()
 * casts the target and argument to whatever its case needs. Some cases chain into others: case 10
 * passes a new type-11 instance to postToUi, and case 6 sends a ZipTask to BackgroundExecutor
 * inside a type-24 TaskRunnable. The fields are final, so an instance always performs the action
 * it was built for.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obvonor.tools.activity.TCRecordActivity;
import com.obvonor.tools.activity.TCTxtConcatSortActivity;
import com.obvonor.tools.activity.TCWelcomeActivity;
import com.obvonor.tools.activity.TCWelcomeReadTxtActvity;
import com.obvonor.txtcutter.R;
import com.garrolix.libs.android.common.widgets.IconTextView;
import com.garrolix.libs.android.plugins.login.activity.UnifyScoreBatchActivity;
import com.garrolix.libs.android.plugins.login.activity.UnifyScoreListActivity;
import com.garrolix.libs.android.plugins.login.activity.UnifyScoreMallActivity;
import com.garrolix.libs.android.plugins.login.activity.UnifyScoreMallCartActivity;
import com.garrolix.libs.android.plugins.pay.activity.UnifyPayVipActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

// Runs one of several deferred actions, selected by type, on a target and an argument.
public final class TaskRunnable2 implements Runnable {

    /**
     * Chooses the case in run(). Only 6, 9 to 14 and 19 to 24 are handled.
     */
    public final int type;
    public final Object target;
    public final Object argument;

    public TaskRunnable2(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // A target or argument of the wrong type throws ClassCastException. A type with no case
        // does nothing.
        switch (this.type) {
            // Zips the existing regular files among the given items into one archive in the
            // background. If none qualify, it hides the progress dialog and shows an alert.
            case 6: {
                ArchiveTask archiveTask = (ArchiveTask) this.target;
                ArrayList<FileItem> fileItems = (ArrayList<FileItem>) this.argument;
                TCRecordActivity recordActivity = archiveTask.activity;
                Analytics.getInstance().log(archiveTask.context, "point_123");
                File externalFilesDir = archiveTask.context.getExternalFilesDir("archive");
                String absolutePath = externalFilesDir.getAbsolutePath();
                // The path is the external "archive" folder, then a subfolder named by the
                // app_name string, then the current time formatted yyyy_MM_dd_HH_mm_ss with a .zip
                // suffix.
                String zipPath = absolutePath + "/" + archiveTask.context.getString(R.string.app_name) + "/" + CommonUtils.formatDate("yyyy_MM_dd_HH_mm_ss", new Date()) + ".zip";
                File file = new File(zipPath);
                // Creates the app-name subfolder when it is missing, so the zip output has a
                // directory to go in.
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                ZipTask zipTask = new ZipTask();
                zipTask.files = new ArrayList();
                zipTask.outFile = null;
                zipTask.progress = 0;
                zipTask.total = 0;
                Iterator<FileItem> iterator = fileItems.iterator();
                int fileCount = 0;
                while (iterator.hasNext()) {
                    FileItem next = iterator.next();
                    File itemFile = new File(next.path);
                    // Paths that no longer exist and directories are skipped. Because the inner
                    // exists() check repeats the outer one, fileCount always equals the number of
                    // files added to zipTask.files.
                    if (itemFile.exists() && !itemFile.isDirectory()) {
                        if (itemFile.exists()) {
                            ((ArrayList) zipTask.files).add(itemFile);
                        }
                        fileCount++;
                    }
                }
                // With no usable file nothing is zipped, and zipTask is dropped with outFile still
                // null.
                if (fileCount <= 0) {
                    recordActivity.hideProgressDialog();
                    recordActivity.showAlert(R.string.ts, R.string.myxydbdwj, R.string.qd);
                } else {
                    zipTask.outFile = file;
                    // Two separate ZipCallback instances, both built from the same archive task,
                    // serve as the progress callback and the completion callback.
                    zipTask.progressCallback = new ZipCallback(archiveTask);
                    zipTask.callback = new ZipCallback(archiveTask);
                    // The zipping runs on the shared four-thread pool, not on the thread that ran
                    // this case.
                    BackgroundExecutor.execute(new TaskRunnable(24, zipTask));
                }
                return;
            }
            // Builds the record rows. A header row (itemType 1) titled with the yyyy-MM-dd day
            // comes before each run of records on the same day, and an empty slot row (itemType 2)
            // is added before every third record.
            case 9: {
                TCRecordActivity recordActivity = (TCRecordActivity) this.target;
                ArrayList records = (ArrayList) this.argument;
                FileAdapter fileAdapter = recordActivity.recordAdapter;
                ArrayList rows = new ArrayList();
                int index = 0;
                String lastDate = "";
                while (index < records.size()) {
                    FileItem fileItem = (FileItem) records.get(index);
                    String formatDate = CommonUtils.formatDate("yyyy-MM-dd", fileItem.date);
                    // A header is added only when the day differs from the previous header's day,
                    // so records must arrive grouped by day to get one header per day.
                    if (!formatDate.equalsIgnoreCase(lastDate)) {
                        FileItem dateRow = new FileItem(0);
                        dateRow.checked = false;
                        dateRow.title = formatDate;
                        dateRow.itemType = 1;
                        rows.add(dateRow);
                        lastDate = formatDate;
                    }
                    index++;
                    // index is incremented before the test, so slots go before records 3, 6, 9 and
                    // so on. With five records on one day the rows are header, r1, r2, slot, r3,
                    // r4, r5.
                    if (index % 3 == 0) {
                        FileItem slotRow = new FileItem(0);
                        slotRow.title = null;
                        slotRow.checked = false;
                        slotRow.itemType = 2;
                        rows.add(slotRow);
                    }
                    rows.add(fileItem);
                }
                // The adapter's list is replaced wholesale and then notified, so every row is
                // redrawn.
                fileAdapter.items = rows;
                recordActivity.recordAdapter.notifyDataSetChanged();
                return;
            }
            case 10: {
                // Turns a JSON array of path strings into Files. It needs at least two of them,
                // sorts them with FileComparator mode 19, and wraps each as a ListItem with
                // itemType 1.
                TCTxtConcatSortActivity sortActivity = (TCTxtConcatSortActivity) this.target;
                String json = (String) this.argument;
                List<String> parseArray = JSON.parseArray(json, String.class);
                ArrayList<File> fileItems = sortActivity.fileItems;
                // The activity's own list is cleared and refilled in place, so
                // sortActivity.fileItems keeps the sorted order for later use.
                fileItems.clear();
                for (String path : parseArray) {
                    fileItems.add(new File(path));
                }
                if (fileItems == null || fileItems.size() < 2) {
                    // With fewer than two paths the user gets a toast and the activity closes.
                    sortActivity.showToast(R.string.zsxzlgwj);
                    sortActivity.finish();
                } else {
                    Collections.sort(fileItems, new FileComparator(19));
                    ArrayList listItems = new ArrayList();
                    for (File file : fileItems) {
                        ListItem listItem = new ListItem();
                        listItem.itemType = 1;
                        listItem.file = file;
                        listItems.add(listItem);
                    }
                    sortActivity.hideProgressDialog();
                    // Adding slot rows and refreshing the adapter happens in case 11, which is
                    // passed to postToUi.
                    sortActivity.postToUi(new TaskRunnable2(11, sortActivity, listItems));
                }
                return;
            }
            case 11: {
                // Adds an empty slot item (itemType 5) before every fourth list item. count is
                // incremented first, so with nine items the slots come before items 4 and 8.
                TCTxtConcatSortActivity sortActivity = (TCTxtConcatSortActivity) this.target;
                ArrayList listItems = (ArrayList) this.argument;
                MallAdapter txtAdapter = sortActivity.filesAdapter;
                ArrayList rows = new ArrayList();
                Iterator iterator = listItems.iterator();
                int count = 0;
                while (iterator.hasNext()) {
                    ListItem listItem = (ListItem) iterator.next();
                    count++;
                    if (count % 4 == 0) {
                        ListItem slotItem = new ListItem();
                        slotItem.file = null;
                        slotItem.itemType = 5;
                        rows.add(slotItem);
                    }
                    rows.add(listItem);
                }
                // Replaces the adapter's items and then notifies it so the list redraws.
                txtAdapter.items = rows;
                sortActivity.filesAdapter.notifyDataSetChanged();
                return;
            }
            case 12: {
                // Routes the launch intent. An action that CommonUtils.isEmpty reports empty opens
                // the main screen. Otherwise importUri gets the intent's MIME type together with a
                // Uri chosen by action.
                TCWelcomeActivity welcomeActivity = (TCWelcomeActivity) this.target;
                Intent intent = (Intent) this.argument;
                String action = intent.getAction();
                String mimeType = intent.getType();
                if (CommonUtils.isEmpty(action)) {
                    welcomeActivity.startMainActivity();
                    return;
                }
                // Actions are matched case-insensitively. SEND takes the EXTRA_STREAM parcelable,
                // VIEW takes getData(), and any other action passes a null Uri.
                welcomeActivity.importUri("android.intent.action.SEND".equalsIgnoreCase(action) ? (Uri) intent.getParcelableExtra("android.intent.extra.STREAM") : "android.intent.action.VIEW".equalsIgnoreCase(action) ? intent.getData() : null, mimeType);
                return;
            }
            case 13: {
                TCWelcomeActivity welcomeActivity = (TCWelcomeActivity) this.target;
                String fileName = (String) this.argument;
                // Makes the status view visible before filling the zzdkwj format string with the
                // file name.
                welcomeActivity.statusView.setVisibility(View.VISIBLE);
                welcomeActivity.statusView.setText(welcomeActivity.getString(R.string.zzdkwj, fileName));
                return;
            }
            case 14: {
                ReadTxtTask readTxtTask = (ReadTxtTask) this.target;
                String fileName = (String) this.argument;
                // Shows the same status text as case 13, but on the read-text activity reached
                // through the task, and leaves its visibility unchanged.
                TCWelcomeReadTxtActvity readTxtActivity = readTxtTask.activity;
                readTxtActivity.statusView.setText(readTxtActivity.getString(R.string.zzdkwj, fileName));
                return;
            }
            case 19: {
                // Rebuilds the VIP option rows from scratch. Each item gets an inflated row with
                // its info text, an optional image and a discount badge, plus a click handler and
                // a divider. The first row is selected at the end.
                UnifyPayVipActivity payVipActivity = (UnifyPayVipActivity) this.target;
                List vipItems = (List) this.argument;
                // Clears the old rows first, so repeated calls do not stack duplicates.
                payVipActivity.itemsLayout.removeAllViews();
                // The colour and the two dimensions are read once and reused for every row.
                int color = payVipActivity.getResources().getColor(R.color.lib_plugins_text_vip_deactive);
                int dimensionPixelOffset = payVipActivity.getResources().getDimensionPixelOffset(R.dimen.lib_plugins_vip_item_divider);
                int dimensionPixelSize = payVipActivity.getResources().getDimensionPixelSize(R.dimen.lib_plugins_noad_icon);
                VipItem firstItem = null;
                View firstView = null;
                for (int i = 0; i < vipItems.size(); i++) {
                    VipItem vipItem = (VipItem) vipItems.get(i);
                    // Inflating with attachToRoot false takes layout params from itemsLayout, and
                    // the row is then added explicitly below.
                    ViewGroup viewGroup = (ViewGroup) payVipActivity.getLayoutInflater().inflate(R.layout.lib_plugins_activity_unify_pay_vip_item, payVipActivity.itemsLayout, false);
                    ImageView imageView = viewGroup.findViewById(R.id.iv_icon);
                    IconTextView iconTextView = viewGroup.findViewById(R.id.itv_icon);
                    TextView textView = viewGroup.findViewById(R.id.tv_info);
                    TextView discountView = viewGroup.findViewById(R.id.tv_discount);
                    iconTextView.setTextColor(Color.WHITE);
                    textView.setTextColor(color);
                    textView.setText(vipItem.info);
                    if (CommonUtils.isNotEmpty(vipItem.imageUrl)) {
                        // The image loads only when an image URL is present, as a square sized by
                        // the noad icon dimension.
                        ImageLoader.load(vipItem.imageUrl, imageView, new DisplayOptions(dimensionPixelSize, dimensionPixelSize));
                    }
                    Integer discount = vipItem.discount;
                    // A missing discount, or one of 100 or more, hides the badge.
                    if (discount == null || discount.intValue() >= 100) {
                        discountView.setVisibility(View.GONE);
                    } else {
                        discountView.setText(payVipActivity.getString(R.string.lib_plugins_dsz, vipItem.discount));
                    }
                    // The click handler (mode 4) gets the activity, the row and its item, so a tap
                    // can select that row.
                    viewGroup.setOnClickListener(new ClickHandler(4, payVipActivity, viewGroup, vipItem));
                    payVipActivity.itemsLayout.addView(viewGroup);
                    // A divider follows every row, including the last one. It is full width and as
                    // tall as the vip_item_divider dimension.
                    View divider = new View(payVipActivity);
                    divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dimensionPixelOffset));
                    divider.setBackgroundResource(R.color.lib_plugins_divider);
                    payVipActivity.itemsLayout.addView(divider);
                    // Only the first row is kept, so the default selection is the top item. With
                    // an empty list, selectItem receives null for both the view and the item.
                    if (firstView == null) {
                        firstView = viewGroup;
                        firstItem = vipItem;
                    }
                }
                payVipActivity.selectItem(firstView, firstItem);
                return;
            }
            case 20: {
                UnifyPayVipActivity payVipActivity = (UnifyPayVipActivity) this.target;
                String text = (String) this.argument;
                // Shows the given text in the tips view.
                payVipActivity.tipsView.setText(text);
                return;
            }
            case 21: {
                // Replaces the batch activity adapter's items with the given list and refreshes
                // it.
                UnifyScoreBatchActivity scoreBatchActivity = (UnifyScoreBatchActivity) this.target;
                ArrayList items = (ArrayList) this.argument;
                ItemBinder itemBinder = scoreBatchActivity.listAdapter;
                itemBinder.items = items;
                itemBinder.notifyDataSetChanged();
                return;
            }
            case 22: {
                // Does the same as case 21 for the score list activity's adapter.
                UnifyScoreListActivity scoreListActivity = (UnifyScoreListActivity) this.target;
                ArrayList items = (ArrayList) this.argument;
                ItemBinder itemBinder = scoreListActivity.listAdapter;
                itemBinder.items = items;
                itemBinder.notifyDataSetChanged();
                return;
            }
            case 23: {
                // Replaces the mall goods adapter's items with the given list and refreshes it.
                UnifyScoreMallActivity scoreMallActivity = (UnifyScoreMallActivity) this.target;
                List goods = (List) this.argument;
                MallAdapter mallAdapter = scoreMallActivity.goodsAdapter;
                mallAdapter.items = goods;
                mallAdapter.notifyDataSetChanged();
                return;
            }
            case 24: {
                UnifyScoreMallCartActivity cartActivity = (UnifyScoreMallCartActivity) this.target;
                CartItem cartItem = (CartItem) this.argument;
                // Places an order for the given cart item through the shared CartManager instance.
                // The result goes to a CartCallback built with the activity, the item and false.
                CartManager cartManager = CartManager.getInstance();
                CartCallback callback = new CartCallback(cartActivity, cartItem, false);
                cartManager.placeOrder(cartActivity, cartItem, callback);
                return;
            }
        }
    }
}
