/*
 * Lets the user order several text files and merge them into one. onCreateActivity reads the
 * delimiter, the charset names and a JSON file list from the intent, sets up a drag-enabled list
 * and parses the files on a worker thread. loadFiles sorts the files by name, wraps them in rows
 * and posts them with ad rows mixed in. Saving asks for a file name, resolves the output path and
 * charsets, and runs TxtMergeService in the background, which answers through onSaveSuccess or
 * onSaveFailed. The merge follows the adapter's current order with ad rows removed.
 */
package com.obvonor.tools.activity;

import android.content.Intent;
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

import com.obvonor.tools.App;
import com.obvonor.tools.R;
import com.obvonor.tools.listener.TxtMergeListener;
import com.obvonor.tools.model.MergeFileItem;
import com.obvonor.tools.service.TxtMergeService;
import com.obvonor.tools.service.impl.TxtMergeServiceImpl;
import com.obvonor.tools.utils.ItemDragCallback;
import com.obvonor.tools.utils.PathUtils;
import com.garrolix.libs.android.common.adapter.CommonViewHolder;
import com.garrolix.libs.android.common.adapter.MultiTypeAdapter;
import com.garrolix.libs.android.common.adapter.SpaceItemDecoration;
import com.garrolix.libs.android.common.dialog.InputDialog;
import com.garrolix.libs.android.common.model.UriFile;
import com.garrolix.libs.android.common.utils.UriUtils;

import core.base.android.app.utils.FileSizeUtils;
import core.base.android.app.utils.StringUtils;
import core.base.android.app.utils.ThreadUtils;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class TxtMergeSortActivity extends BaseActivity implements TxtMergeListener {

  private ViewGroup adContainer = null;
  private ViewGroup messageContainer = null;
  private RecyclerView listView = null;
  private Button saveButton = null;

  private MultiTypeAdapter<MergeFileItem> adapter = null;
  private TxtMergeService exporter = null;

  /**
   * Holds the parsed files sorted by name. It stays null until loadFiles runs.
   */
  private UriFile[] sortedFiles = null;

  /**
   * These come from intent extras and may be null. A null or empty charset name leaves the
   * matching Charset null when merging.
   */
  private String delimiter = null;
  private String inCharset = null;
  private String outCharset = null;


  /**
   * Inserts an ad row before every fourth file, counting from one. Six files f1 to f6 become f1,
   * f2, f3, ad, f4, f5, f6; the input list is not modified.
   */
  private List<MergeFileItem> insertAdRows(List<MergeFileItem> data) {
    List<MergeFileItem> rows = new ArrayList<>();
    for (int i = 0; i < data.size(); i++) {
      MergeFileItem row = data.get(i);
      if ((i + 1) % 4 == 0) {
        MergeFileItem adrow = new MergeFileItem(MergeFileItem.AD_VIEW);
        rows.add(adrow);
      }
      rows.add(row);
    }
    return (rows);
  }

  /**
   * Recovers the files in their current list order by dropping ad rows, so any reordering of the
   * adapter's data changes the merge order.
   */
  private List<MergeFileItem> getFileItems() {
    List<MergeFileItem> list = adapter.getData();
    List<MergeFileItem> fileItems = new ArrayList<>();
    for (MergeFileItem row : list) {
      if (row.getType() == MergeFileItem.FILE_VIEW) {
        fileItems.add(row);
      }
    }
    return fileItems;
  }

  /**
   * The whole list is rebuilt each time, so ad positions are recomputed from the file positions
   * rather than kept from earlier.
   */
  private void refreshList(List<MergeFileItem> data) {
    adapter.setData(insertAdRows(data));
    adapter.notifyDataSetChanged();
  }

  /**
   * Runs on the worker thread started in onCreateActivity, and the list update is posted back with
   * runOnUi.
   */
  private void loadFiles(String filesJson) {
    UriFile[] manyFiles = (UriFile[]) UriFile.parseList(filesJson).toArray(new UriFile[0]);
    sortedFiles = manyFiles;

    // Fewer than two files leaves nothing to merge, so a list with a single file closes the
    // screen.
    if (sortedFiles == null || sortedFiles.length < 2) {
      showToast(R.string.cwdjl);
      finish();
      return;
    }

    // String.compareTo is case-sensitive, so "B.txt" sorts before "a.txt" because uppercase
    // letters come first.
    Arrays.sort(sortedFiles, (file01, file02) -> file01.getName().compareTo(file02.getName()));

    List<MergeFileItem> filesRow = new ArrayList<>();

    for (UriFile file : sortedFiles) {
      filesRow.add(new MergeFileItem(file));
    }

    // This closes the progress dialog opened in onCreateActivity just before loading started.
    hideProgressDialog();
    runOnUi(() -> refreshList(filesRow));
  }

  private void onSaveClick(View view) {
    showSaveDialog();
  }

  private void showDelayedAd() {
    startInterstitialAdTimer(150000L);
  }

  private void openRecords(View view) {
    startActivity(new Intent(this, TCRecordActivity.class));
    finish();
  }

  private void showBannerAd() {
    loadBannerAd(adContainer);
  }

  private void showSaveDialog() {
    // The default name joins a resource string, an underscore, the current time as HHmmss and
    // ".txt". For example, 14:30:05 gives "_143005.txt" after the prefix.
    InputDialog.show(this, R.string.txtfj, getString(R.string.txthb) + "_" + StringUtils.formatDate(new Date(), "HHmmss") + ".txt", new InputDialog.Callback() {

      private void doSave(File outFile, Charset inCharset, Charset outCharset) {
        exporter.mergeFiles(getFileItems(), outFile, inCharset, outCharset, delimiter);
      }

      @Override
      public void onInput(String text) {

        //判断返回的文件名是否为空
        if (StringUtils.isEmpty(text)) {
          showToast(R.string.qsrwjm);
          return;
        }

        // The check lower-cases and trims, so "notes.TXT" is kept as typed while "notes" becomes
        // "notes.txt".
        if (!text.toLowerCase().trim().endsWith(".txt")) {
          text = text + ".txt";
        }

        App app = getApp();
        // Only the parent directory of the helper's file is kept. The final path appends the typed
        // text, which may include sub-folders that mkdirs below creates.
        String rootPath = com.obvonor.tools.FileHelper.getOutputFile(app, new File(text).getName(), null).getParentFile().getAbsolutePath();

        //生成文件full路径
        File outFile = new File(rootPath + "/" + text);
        // An existing file stops the save with a message instead of being overwritten.
        if (outFile.exists()) {
          showToastMessage(getString(R.string.ml_s58, PathUtils.formatFilePath(getApp(), outFile)));
          return;
        }

        //判断生成文件的父目录是否存在
        if (!outFile.getParentFile().exists()) {
          outFile.getParentFile().mkdirs();
        }


        Charset inCharset_ = null;
        Charset outCharset_ = null;

        // A name that Charset.forName rejects stops the save with a message.
        if (StringUtils.isNotEmpty(inCharset)) {
          try {
            inCharset_ = Charset.forName(inCharset);
          } catch (Exception e) {
            e.printStackTrace();
            showToast(R.string.fjszsrbmshb);
            return;
          }
        }

        if (StringUtils.isNotEmpty(outCharset)) {
          try {
            outCharset_ = Charset.forName(outCharset);
          } catch (Exception e) {
            e.printStackTrace();
            showToast(R.string.fjszcbmshb);
          }
        }

        // Final copies let the background lambda capture the resolved charsets. Inside this
        // callback they shadow the String fields of the same names.
        final Charset inCharset = inCharset_;
        final Charset outCharset = outCharset_;

        showInterstitialAd();
        // The merge runs off the UI thread. Its outcome comes back through the TxtMergeListener
        // callbacks implemented by this activity.
        runInBackground(() -> doSave(outFile, inCharset, outCharset));

      }

      @Override
      public void onCancel() {

      }

    });
  }

  @Override
  public void onSaveSuccess(String filePath) {
    // The snackbar action opens the record list and closes this screen.
    showSnackbar(messageContainer, getString(R.string.wjcgbc, PathUtils.formatPath(getApp(), filePath)), getString(R.string.cls), view -> openRecords(view));
  }

  @Override
  public void onResume() {
    super.onResume();
    adContainer.postDelayed(() -> showBannerAd(), 1000);
  }

  @Override
  public void onCreateActivity(@Nullable Bundle savedInstanceState) {
    setContentView(R.layout.txt_merge_sort);
    initToolbar();
    setTitle(R.string.wbwjfj);

    adContainer = findView(R.id.ad_container);
    messageContainer = findView(R.id.message_container);
    listView = findView(R.id.txt_merge_sort_list);
    saveButton = findView(R.id.save_button);

    delimiter = getIntent().getStringExtra("KEY_DELIMITER");
    inCharset = getIntent().getStringExtra("KEY_IN_CHARSET");
    outCharset = getIntent().getStringExtra("KEY_OUT_CHARSET");

    String filesJson = getIntent().getStringExtra("KEY_FILES");
    if (StringUtils.isEmpty(filesJson)) {
      showToast(R.string.cwdjl);
      finish();
      return;
    }

    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    listView.setLayoutManager(layoutManager);

    SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(
        getResources().getDimensionPixelSize(R.dimen.think_dp_8));
    listView.addItemDecoration(spaceItemDecoration);

    // Binds two row types. Ad rows get a native ad loaded into the row view, and file rows show a
    // formatted path, a size and an accent-tinted icon.
    adapter = new MultiTypeAdapter<MergeFileItem>() {

      @Override
      public void onBindData(@NonNull CommonViewHolder holder, MergeFileItem itemData, int position, int itemViewType) {
        switch (itemViewType) {
          case MergeFileItem.AD_VIEW: {
            loadNativeAd((ViewGroup) holder.itemView);
            break;
          }
          case MergeFileItem.FILE_VIEW: {
            Uri fileUri = itemData.getFile().getUri();
            String uriPath = itemData.getFile().getUri().toString();
            // For document URIs, the document id is shown instead of the full URI string.
            if (UriUtils.isDocumentUri(getApp(), fileUri)) {
              uriPath = DocumentsContract.getDocumentId(fileUri);
            }

            holder.setText(R.id.item_title, PathUtils.formatPath(getApp(), uriPath));
            holder.setText(R.id.item_size, FileSizeUtils.format(itemData.getFile().getSize()));

            ImageView item_type_icon = (ImageView) holder.getView(R.id.item_type_icon);
            int colorAccent = getResources().getColor(R.color.colorAccent);
            item_type_icon.setColorFilter(colorAccent);
            break;
          }
        }
      }

    };

    adapter.addItemType(MergeFileItem.FILE_VIEW, R.layout.txt_merge_sort_row);
    adapter.addItemType(MergeFileItem.AD_VIEW, R.layout.ad_row);
    listView.setAdapter(adapter);

    // The drag callback is given the adapter itself, so drags act on the same data that
    // getFileItems reads at save time.
    ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemDragCallback(adapter));
    itemTouchHelper.attachToRecyclerView(listView);


    showProgressDialog();
    // Parsing runs on a worker thread. The adapter must already be attached, because loadFiles
    // ends by replacing its data.
    ThreadUtils.execute(() -> loadFiles(filesJson));

    saveButton.setOnClickListener(view -> onSaveClick(view));

    // The exporter is created with this activity as listener, which is how onSaveSuccess and
    // onSaveFailed are reached.
    exporter = new TxtMergeServiceImpl(getApp(), this);

    showTip(R.string.wbwjfj_tip);

    if (isAdReady()) {
      showInterstitialAd();
    } else {
      adContainer.postDelayed(() -> showDelayedAd(), 30000);
    }
  }

  @Override
  public void onSaveFailed(String errorMsg) {
    showAlert(getString(R.string.bcsb), errorMsg, getString(R.string.show));
  }
}
