/*
 * Lets the user order a set of text files and merge them into one new .txt file. The file list
 * arrives as JSON in the intent, along with a delimiter and charset names. loadFiles parses the
 * list on a background thread, sorts it by name and hands the UI thread rows with ad slots
 * interleaved. The user can drag rows to reorder them. On export, the name is checked, the output
 * path and charsets are resolved, and the VIP and score gates are checked. TxtMerger then runs in
 * the background over the file rows in their current order and reports back through the
 * MergeCallback methods.
 */
package com.obvonor.tools.activity;

import android.Manifest;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.base.android.app.utils.SizeUtils;
import common.base.android.app.utils.StrUtils;
import common.base.android.app.utils.ThreadUtils;

import com.obvonor.tools.FileHelper;
import com.obvonor.tools.callback.MergeCallback;
import com.obvonor.tools.helper.ItemMoveCallback;
import com.obvonor.tools.helper.PathUtils;
import com.obvonor.tools.merge.TxtMerger;
import com.obvonor.tools.merge.impl.TxtMergerImpl;
import com.obvonor.tools.model.ListItem;
import com.obvonor.txtcutter.R;
import com.garrolix.libs.android.common.adapter.ItemViewHolder;
import com.garrolix.libs.android.common.adapter.SpaceItemDecoration;
import com.garrolix.libs.android.common.adapter.TypeAdapter;
import com.garrolix.libs.android.common.dialog.InputDialog;
import com.garrolix.libs.android.common.file.FileInfo;
import com.garrolix.libs.android.common.utils.UriUtils;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class TCTxtMergeSortActivity extends BaseActivity implements MergeCallback {

    /**
     * Banner host. It is also the view that receives the delayed posts for the interstitial and
     * the banner.
     */
    private ViewGroup adContainer;
    /**
     * Passed to showFinishView once a merge completes.
     */
    private ViewGroup bannerContainer;
    private RecyclerView recyclerView;
    private Button startButton;

    /**
     * Holds file rows (type 1) and ad rows (type 5). Its data is what the merge reads, in its
     * current order.
     */
    private TypeAdapter<ListItem> adapter;

    private TxtMerger merger;

    /**
     * Set by loadFiles on a background thread, then sorted by name in place.
     */
    private FileInfo[] files;
    /**
     * Raw intent extras. They are null when an extra is absent. Empty charset names leave the
     * matching Charset null in exportFile.
     */
    private String delimiter;
    private String inCharset;
    private String outCharset;

    public TCTxtMergeSortActivity() {
        adContainer = null;
        bannerContainer = null;
        recyclerView = null;
        startButton = null;

        adapter = null;

        merger = null;

        files = null;
        delimiter = null;
        inCharset = null;
        outCharset = null;
    }

    @Override
    public void onCreateActivity(@Nullable Bundle savedInstanceState) {
        setContentView(2131492899);
        initToolbar();

        setTitle(2131690654);

        adContainer = findView(2131296519);
        bannerContainer = findView(R.id.tc_top_banner_container);
        recyclerView = findView(R.id.tc_recycler_view);
        startButton = findView(R.id.tc_b_start);

        delimiter = getIntent().getStringExtra("KEY_DELIMITER");
        inCharset = getIntent().getStringExtra("KEY_IN_CHARSET");
        outCharset = getIntent().getStringExtra("KEY_OUT_CHARSET");
        String filesJson = getIntent().getStringExtra("KEY_FILES");

        // Without the JSON list there is nothing to merge. The return stops the rest of setup from
        // running after finish().
        if (StrUtils.isEmpty(filesJson)) {
            showToast(2131690711);
            finish();
            return;
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(getResources().getDimensionPixelSize(2131165400));
        recyclerView.addItemDecoration(itemDecoration);

        // Binds by row type. Type 1 shows a file's name, size and tinted icon. Type 5 hands the
        // row's own view to loadNativeAd. Any other type is left as inflated.
        adapter = new TypeAdapter<ListItem>() {
            @Override
            public void onBindItem(@NonNull ItemViewHolder holder, ListItem model, int position, int type) {
                switch (type) {
                    case 1: {

                        Uri uri = model.getFile().getUri();
                        // For document URIs, the name is derived from the document ID rather than
                        // the full URI string.
                        String path = model.getFile().getUri().toString();
                        if (UriUtils.isDocumentUri(getApp(), uri)) {
                            path = DocumentsContract.getDocumentId(uri);
                        }

                        holder.setText(R.id.tv_file_name, PathUtils.getDisplayName(getApp(), path));
                        holder.setText(R.id.tv_file_size, SizeUtils.formatSize(model.getFile().getSize()));

                        ImageView imageView = holder.findView(R.id.iv_icon);
                        imageView.setColorFilter(getResources().getColor(2131099700));
                    }
                    break;
                    case 5: {
                        loadNativeAd((ViewGroup) holder.itemView);
                    }
                    break;
                }
            }
        };

        // These type numbers must match the ones used by insertSeparators (5) and getFileItems
        // (1).
        adapter.registerLayout(1, 2131492900);
        adapter.registerLayout(5, 2131492894);
        recyclerView.setAdapter(adapter);

        // Drag-to-move works on the adapter; getFileItems reads adapter data in its current
        // order, and that list is what the merger gets.
        ItemTouchHelper.Callback callback = new ItemMoveCallback(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        // Parsing runs off the UI thread. loadFiles calls hideLoading to end the loading state
        // started by showLoading below.
        prepareLoad();
        ThreadUtils.runInBackground(() -> loadFiles(filesJson));

        startButton.setOnClickListener(this::onExportClicked);

        // Only used once export is confirmed, so it can be created after loading has started.
        merger = new TxtMergerImpl(getApp(), this);

        showLoading(2131689511);

        // Same ad scheduling as the main screen: an immediate interstitial on one branch, a 30000
        // ms delay on the other.
        if (isAdFree()) {
            showInterstitialAd();
        } else {
            adContainer.postDelayed(this::showInterstitial, 30 * 1000);
        }
    }

    private void showInterstitial() {
        showInterstitialAd(150 * 1000L);
    }

    private void onExportClicked(View v) {
        exportFile();
    }

    /**
     * Runs in the background. At least two files are required; with zero or one it shows a toast
     * and closes the screen.
     */
    private void loadFiles(String filesJson) {
        List<FileInfo> files = FileInfo.parseList(filesJson);

        this.files = files.toArray(new FileInfo[0]);
        if (this.files == null || this.files.length < 2) {
            showToast(2131690711);
            finish();
            return;
        }

        // String.compareTo orders by char value, so it is case-sensitive: "B.txt" sorts before
        // "a.txt" because 'B' (66) is less than 'a' (97).
        Arrays.sort(this.files, (o1, o2) -> o1.getName().compareTo(o2.getName()));

        final List<ListItem> items = new ArrayList<ListItem>();
        for (FileInfo file : this.files) {
            items.add(new ListItem(file));
        }

        hideLoading();

        // The adapter is only touched on the UI thread.
        runOnUi(() -> updateList(items));
    }

    private void updateList(List<ListItem> items) {
        adapter.setData(insertSeparators(items));
        adapter.notifyDataSetChanged();
    }

    /**
     * Inserts an ad row before every fourth file. Five files f0..f4 become f0, f1, f2, ad, f3, f4,
     * because i = 3 gives (3 + 1) % 4 == 0. With fewer than four files, no ad row is added.
     */
    private List<ListItem> insertSeparators(List<ListItem> items) {
        List<ListItem> mergedList = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            ListItem item = items.get(i);
            if ((i + 1) % 4 == 0) {
                mergedList.add(new ListItem(5));
            }
            mergedList.add(item);
        }
        return mergedList;
    }

    /**
     * When write permission is missing, it requests the permission with a message string and
     * returns without exporting.
     */
    private void exportFile() {
        if (lacksPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(2131690647));
            return;
        }

        // The suggested name is a prefix, "_", the time as HHmmss, then ".txt"; at 14:05:09 the
        // time part is 140509.
        InputDialog.show(this,
                2131689575,
                getString(2131689574) + "_" + StrUtils.formatDate(new Date(), "HHmmss") + ".txt",
                new InputDialog.Callback() {
                    @Override
                    public void onConfirm(String fileName) {
                        if (StrUtils.isEmpty(fileName)) {
                            showToast(2131690574);
                            return;
                        }

                        // Lowercasing and trimming apply only to the test. "Report.TXT" is kept as
                        // typed, and "notes" becomes "notes.txt".
                        if (!fileName.toLowerCase().trim().endsWith(".txt")) {
                            fileName = fileName + ".txt";
                        }
                        // Only the directory is taken from FileHelper.getOutputFile. The output
                        // file is rebuilt from that directory and the typed name.
                        String exportFilePath = FileHelper.getOutputFile(getApp(), new File(fileName).getName(), null).getParentFile().getAbsolutePath();
                        File txtOutputFile = new File(exportFilePath + "/" + fileName);
                        // An existing file is never overwritten; the user is shown its path and
                        // the export stops.
                        if (txtOutputFile.exists()) {
                            String msg = getString(2131690657, PathUtils.getDisplayPath(getApp(), txtOutputFile));
                            showMessage(msg);
                            return;
                        }

                        if (!txtOutputFile.getParentFile().exists()) {
                            txtOutputFile.getParentFile().mkdirs();
                        }

                        Charset myInCharset = null, myOutCharset = null;
                        if (StrUtils.isNotEmpty(inCharset)) {
                            // An invalid or unsupported input charset name makes Charset.forName
                            // throw, which cancels the export with a toast.
                            try {
                                myInCharset = Charset.forName(inCharset);
                            } catch (Exception e) {
                                e.printStackTrace();
                                showToast(2131690695);
                                return;
                            }
                        }

                        // A bad output charset name only shows a toast. The export goes on with
                        // myOutCharset still null.
                        if (StrUtils.isNotEmpty(outCharset)) {
                            try {
                                myOutCharset = Charset.forName(outCharset);
                            } catch (Exception e) {
                                e.printStackTrace();
                                showToast(2131690694);
                            }
                        }

                        // Gate order: the VIP feature check first, then score. A guest without
                        // enough score gets the login dialog; other users get the score dialog.
                        if (!isFeatureAllowed("txt_merge_vip")) {
                            showVipDialog();
                            return;
                        }

                        if (lacksScore("txt_merge_score")) {
                            if (getApp().isGuest()) {
                                showLoginDialog();
                                return;
                            } else {
                                showScoreDialog("txt_merge_score");
                                return;
                            }
                        }

                        {
                            showInterstitialAd();
                            // Lambdas may only capture effectively final locals. myInCharset and
                            // myOutCharset are assigned more than once, so they are copied here
                            // first.
                            Charset charset1 = myInCharset;
                            Charset charset2 = myOutCharset;
                            runInBackground(() -> mergeFile(txtOutputFile, charset1, charset2));
                        }
                    }

                    @Override
                    public void onCancel() {
                    }

                    // Runs in the background and reads the adapter at that moment, so any drag
                    // reordering done before confirming is kept.
                    private void mergeFile(File outputFile, Charset myInCharset, Charset myOutCharset) {
                        merger.merge(getFileItems(), outputFile, myInCharset, myOutCharset, delimiter);
                    }

                }
        );
    }

    /**
     * Drops ad rows, leaving the type-1 file rows in the adapter's current order.
     */
    private List<ListItem> getFileItems() {
        List<ListItem> items = adapter.getData();
        List<ListItem> list = new ArrayList<>();
        for (ListItem item : items) {
            if (item.getType() == 1) {
                list.add(item);
            }
        }
        return list;
    }

    private void onBackClicked(View v) {
        finish();
    }

    @Override
    public void onMergeFailed(String message) {
        showAlert(getString(2131690629), message, getString(2131690566));
    }

    /**
     * Score is consumed only here, after a successful merge. The finish view's action closes this
     * screen.
     */
    @Override
    public void onMergeFinished(String fileName) {
        consumeScore("txt_merge_score", getString(2131690638));
        showFinishView(bannerContainer, getString(2131690639), getString(2131690406), this::onBackClicked);
    }

    /**
     * Each time the screen resumes, the banner is reloaded 1000 ms later.
     */
    @Override
    public void onResume() {
        super.onResume();

        adContainer.postDelayed(() -> loadBanner(), 1000);
    }

    private void loadBanner() {
        loadBannerAd(adContainer);
    }
}
