/*
 * Shows a list of files, passed in through a text file, in a drag-reorderable list. onSafeCreate
 * reads the delimiter, both charset names and a path from the launching Intent. It reads the text
 * file at that path and deletes it, finishing early with a toast when the path, the file or its
 * content is missing. It then builds the RecyclerView with MallAdapter and attaches a DragHelper
 * driven by SortItemTouchCallback. Next it hands the file text to a TaskRunnable2 on
 * BackgroundExecutor while a progress dialog is up. The OK listener, OutputRecorder and the
 * delayed ConcatSortActivityTask runs all get this activity.
 */
package com.obvonor.tools.activity;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvonor.txtcutter.R;

import java.io.File;
import java.util.ArrayList;

import unnamed.ActivityClickListener;
import unnamed.BackgroundExecutor;
import unnamed.BaseToolActivity;
import unnamed.CommonUtils;
import unnamed.CompatGestureDetector;
import unnamed.ConcatSortActivityTask;
import unnamed.DragGestureListener;
import unnamed.DragHelper;
import unnamed.DragRecoverAnimation;
import unnamed.DragTouchListener;
import unnamed.FileUtils;
import unnamed.MallAdapter;
import unnamed.OutputRecorder;
import unnamed.SortItemTouchCallback;
import unnamed.SpaceItemDecoration;
import unnamed.TaskRunnable2;

public class TCTxtConcatSortActivity extends BaseToolActivity {

    public static final int DEFAULT_CODE = 0;

    public ViewGroup rootLayout;
    public ViewGroup adContainer = null;
    public RecyclerView filesList = null;
    public Button okButton = null;

    public MallAdapter filesAdapter = null;

    public OutputRecorder fileHelper = null;

    public final ArrayList fileItems = new ArrayList<>();
    /**
     * The delimiter and both charset names come straight from the Intent extras and stay null when
     * an extra is absent.
     */
    public String delimiter = null;
    public String inputCharsetName = null;
    public String outputCharsetName = null;

    @Override
    public final void onSafeCreate(Bundle bundle) {
        setContentView(R.layout.activity_txt_merge_sort);
        initToolbar();

        setTitle(R.string.wjpx);

        adContainer = findViewById(R.id.ll_ad);
        rootLayout = findViewById(R.id.rl_root);
        filesList = findViewById(R.id.rv_files);
        okButton = findViewById(R.id.btn_ok);

        delimiter = getIntent().getStringExtra("KEY_DELIMITER");
        inputCharsetName = getIntent().getStringExtra("KEY_IN_CHARSET");
        outputCharsetName = getIntent().getStringExtra("KEY_OUT_CHARSET");

        // The extra holds the path of a text file, not the file list itself; the list text is read
        // from that file below.
        String filesPath = getIntent().getStringExtra("KEY_FILES_PATH");
        // Each early exit shows the same zsxzlgwj toast and finishes; returning right after finish
        // stops the rest of setup from using missing data.
        if (CommonUtils.isEmpty(filesPath)) {
            showToastRes(R.string.zsxzlgwj);
            finish();
            return;
        }
        File filesTxt = new File(filesPath);
        if (!filesTxt.exists()) {
            showToastRes(R.string.zsxzlgwj);
            finish();
            return;
        }

        String filesJson = FileUtils.readText(filesTxt);
        // An empty read still deletes the file, so it is removed on both the empty path and the
        // successful path below.
        if (CommonUtils.isEmpty(filesJson)) {
            filesTxt.delete();
            showToastRes(R.string.zsxzlgwj);
            finish();
            return;
        }
        filesTxt.delete();

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        filesList.setLayoutManager(manager);

        // Gap between rows, in pixels, taken from the merge_item_space dimension.
        int space = getResources().getDimensionPixelSize(R.dimen.merge_item_space);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(space);
        filesList.addItemDecoration(itemDecoration);

        // Item type 1 uses the sort row layout and type 5 the list ad layout; no other type gets a
        // layout here.
        filesAdapter = new MallAdapter(this, 1);
        filesAdapter.addItemType(1, R.layout.activity_txt_merge_sort_item);
        filesAdapter.addItemType(5, R.layout.activity_tc_list_ad_item);
        filesList.setAdapter(filesAdapter);

        // The callback is given filesAdapter so drag moves act on the same adapter the list shows;
        // it starts with no dragged holder and its speed cache set to -1.
        SortItemTouchCallback dragCallback = new SortItemTouchCallback('\0', 0);
        dragCallback.cachedMaxScrollSpeed = -1;
        dragCallback.draggingHolder = null;
        dragCallback.adapter = filesAdapter;

        DragHelper dragTouchHelper = new DragHelper(dragCallback);

        // 将拖拽排序助手绑定到列表，先解除与旧列表的绑定
        RecyclerView oldRecyclerView = dragTouchHelper.recyclerView;
        // Binding is skipped when the helper is already on filesList. Otherwise the old list loses
        // the decoration, touch listener and attach listener. Pending recover animations are
        // cancelled and cleared, and the tracker, gesture listener and detector are dropped, so
        // callbacks never come from two lists.
        if (oldRecyclerView != filesList) {
            DragTouchListener touchListener = dragTouchHelper.itemTouchListener;
            if (oldRecyclerView != null) {
                oldRecyclerView.removeItemDecoration(dragTouchHelper);
                dragTouchHelper.recyclerView.removeOnItemTouchListener(touchListener);
                dragTouchHelper.recyclerView.removeOnChildAttachStateChangeListener(dragTouchHelper);
                ArrayList recoverAnimations = dragTouchHelper.recoverAnimations;
                for (int i = recoverAnimations.size() - 1; i >= 0; i--) {
                    DragRecoverAnimation animation = (DragRecoverAnimation) recoverAnimations.get(0);
                    animation.valueAnimator.cancel();
                    RecyclerView.ViewHolder holder = animation.viewHolder;
                    SortItemTouchCallback.clearView(holder);
                }
                recoverAnimations.clear();
                dragTouchHelper.overdrawChild = null;
                // After recycle the platform may hand the tracker to other code, so the field is
                // nulled and must not be touched again.
                VelocityTracker tracker = dragTouchHelper.velocityTracker;
                if (tracker != null) {
                    tracker.recycle();
                    dragTouchHelper.velocityTracker = null;
                }
                DragGestureListener gestureListener = dragTouchHelper.gestureListener;
                if (gestureListener != null) {
                    gestureListener.shouldReactToLongPress = false;
                    dragTouchHelper.gestureListener = null;
                }
                if (dragTouchHelper.gestureDetector != null) {
                    dragTouchHelper.gestureDetector = null;
                }
            }
            dragTouchHelper.recyclerView = filesList;
            // Both swipe velocities come from item_touch_helper dimensions in the new list's
            // resources, and the touch slop is the device-scaled value from ViewConfiguration.
            if (filesList != null) {
                Resources resources = filesList.getResources();
                dragTouchHelper.swipeEscapeVelocity = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_velocity);
                dragTouchHelper.maxSwipeVelocity = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_max_velocity);
                dragTouchHelper.touchSlop = ViewConfiguration.get(dragTouchHelper.recyclerView.getContext()).getScaledTouchSlop();
                dragTouchHelper.recyclerView.addItemDecoration(dragTouchHelper);
                dragTouchHelper.recyclerView.addOnItemTouchListener(touchListener);
                dragTouchHelper.recyclerView.addOnChildAttachStateChangeListener(dragTouchHelper);
                // The gesture listener is created first because the detector is built around it.
                dragTouchHelper.gestureListener = new DragGestureListener(dragTouchHelper);
                Context context = dragTouchHelper.recyclerView.getContext();
                DragGestureListener gestureListener = dragTouchHelper.gestureListener;
                dragTouchHelper.gestureDetector = new CompatGestureDetector(context, gestureListener);
            }
        }

        // The progress dialog is shown before the background task is submitted, so it is already
        // up when filesJson starts being processed off the UI thread.
        showProgressDialog(R.string.lib_common_jzz);
        BackgroundExecutor.execute(new TaskRunnable2(10, this, filesJson));

        okButton.setOnClickListener(new ActivityClickListener(13, this));

        fileHelper = new OutputRecorder(app);
        fileHelper.screen = this;

        showTip(R.string.catzjxpx);

        // Ad-free users return here, so ConcatSortActivityTask code 1 is queued after 30 seconds
        // only for others; all setup above has already run either way.
        if (isAdFree()) {
            showInterstitialAd(false, false);
            return;
        }

        adContainer.postDelayed(new ConcatSortActivityTask(this, 1), 30000L);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Posted on every resume, one second later, with code 0.
        adContainer.postDelayed(new ConcatSortActivityTask(this, 0), 1000L);

    }

    /**
     * A one-button alert titled with ts, with the qd button and no click listener passed.
     */
    public final void showMessage(String message) {
        showAlert(getString(R.string.ts),
                message, getString(R.string.qd), null);
    }
}
