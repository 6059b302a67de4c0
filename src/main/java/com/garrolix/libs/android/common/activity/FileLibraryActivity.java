/*
 * The starting intent supplies the mode, types, limit and root; load then fills rows from
 * currentDir and FileAdapter draws them. Taps reach onItemClick, which walks folders (changing
 * currentDir and calling load again), opens a file, or edits picked; finishWithPicked puts picked
 * into the result intent. rows, picked, mode and maxCount are shared state that the adapter reads
 * on every draw, so each change to them is followed by notifyDataSetChanged, either directly or
 * through load.
 */
package com.garrolix.libs.android.common.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.obvonor.txtcutter.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import unnamed.BaseActivity;
import unnamed.CommonUtils;
import unnamed.FileUtils;
import unnamed.PreferenceStore;

/**
 * In-house file library: lists the folders and files under ROOT_PATH (files filtered by the
 * extensions KEY_TYPES, hidden ones while PREF_KEY_INCLUDE_HIDDEN_FILES is on). KEY_MODE 1 picks
 * up to KEY_MAX files (0 or less: any number; 1: a tap returns the file) and returns their paths
 * (getPickedFiles); KEY_MODE 2 browses, a tap on a file opens it in another app.
 */
public class FileLibraryActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener
{
    /**
     * Intent extra names. MODE_PICK and MODE_BROWSE are the values KEY_MODE takes; any other value
     * acts like picking, except that the OK button and the check boxes stay hidden.
     */
    public static final String ROOT_PATH = "ROOT_PATH";
    public static final String NEED_EXTERNAL_STORAGE_PERMISSION = "NEED_EXTERNAL_STORAGE_PERMISSION";
    public static final String KEY_MODE = "KEY_MODE";
    public static final String KEY_TYPES = "KEY_TYPES";
    public static final String KEY_MAX = "KEY_MAX";
    public static final String KEY_FILES = "KEY_FILES";
    public static final int MODE_PICK = 1;
    public static final int MODE_BROWSE = 2;

    /**
     * The parent row appears only below rootDir, and back stops at rootDir, so neither move goes
     * above the root.
     */
    public File rootDir = null;
    public File currentDir = null;
    public String[] types = null;
    public int mode = MODE_PICK;
    public int maxCount = 1;
    /**
     * rows holds null for the parent row, then folders, then matching files. picked holds absolute
     * paths in tap order and is never cleared by load, so one pick can span several folders.
     */
    public final ArrayList<File> rows = new ArrayList<>();
    public final ArrayList<String> picked = new ArrayList<>();

    public TextView pathView = null;
    public TextView emptyView = null;
    public ListView listView = null;
    public Button okButton = null;
    public FileAdapter adapter = null;

    /**
     * The paths a picker returned.
     */
    public static List<String> getPickedFiles(Intent data)
    {
        // An intent without KEY_FILES gives an empty list rather than null.
        ArrayList<String> files = data.getStringArrayListExtra(KEY_FILES);
        return files == null ? new ArrayList<String>() : files;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState)
    {
        setContentView(R.layout.lib_common_activity_file_library);
        setupActionBar();
        Intent intent = getIntent();
        // The defaults are picking, any type and one file; with no ROOT_PATH, the app's private
        // files folder is the root.
        mode = intent.getIntExtra(KEY_MODE, MODE_PICK);
        types = intent.getStringArrayExtra(KEY_TYPES);
        maxCount = intent.getIntExtra(KEY_MAX, 1);
        String root = intent.getStringExtra(ROOT_PATH);
        rootDir = new File(root == null ? getFilesDir().getAbsolutePath() : root);
        currentDir = rootDir;
        setTitle(mode == MODE_BROWSE ? R.string.lib_common_wjk : R.string.lib_common_qxz);

        pathView = findViewById(R.id.tv_path);
        emptyView = findViewById(R.id.tv_empty);
        listView = findViewById(R.id.lv_files);
        okButton = findViewById(R.id.btn_ok);
        adapter = new FileAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        okButton.setOnClickListener(this);
        // OK is only needed when several files can be picked; with maxCount 1, a tap returns at
        // once.
        okButton.setVisibility(mode == MODE_PICK && maxCount != 1 ? View.VISIBLE : View.GONE);

        // Permission is asked for only when the caller says the root needs it and read access is
        // not yet held.
        if (intent.getBooleanExtra(NEED_EXTERNAL_STORAGE_PERMISSION, false)
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1001);
        }
        // The request is asynchronous, so the list loads straight away with whatever access exists
        // and loads again once the user answers.
        load();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reloads after any permission result, granted or not, without looking at the request
        // code, so the list reflects the access now held.
        load();
    }

    /**
     * Lists currentDir: a row back to the parent (null) below the root, the folders, then the
     * files, each by name.
     */
    public void load()
    {
        // The null row is the parent entry, which onItemClick and FileAdapter treat as "..".
        rows.clear();
        if (!currentDir.equals(rootDir))
        {
            rows.add(null);
        }
        // Hidden entries show unless the preference has been turned off; the default true applies
        // when it was never set.
        boolean includeHidden = PreferenceStore.getPrefs(this).getBooleanPref("PREF_KEY_INCLUDE_HIDDEN_FILES", true);
        // listFiles returns null when the folder cannot be read, which leaves just the parent row
        // and the empty view.
        File[] files = currentDir.listFiles();
        ArrayList<File> folders = new ArrayList<>();
        ArrayList<File> matching = new ArrayList<>();
        if (files != null)
        {
            for (File file : files)
            {
                if (file.isHidden() && !includeHidden)
                {
                    continue;
                }
                // Folders are never filtered by type, so matching files deeper down stay
                // reachable; hidden folders still follow the hidden-file rule.
                if (file.isDirectory())
                {
                    folders.add(file);
                }
                else if (matches(file.getName()))
                {
                    matching.add(file);
                }
            }
        }
        // Names are compared case-insensitively and folders come before files. For example, b.txt,
        // A.txt and folder c give c, A.txt, b.txt.
        Comparator<File> byName = (a, b) -> a.getName().compareToIgnoreCase(b.getName());
        Collections.sort(folders, byName);
        Collections.sort(matching, byName);
        rows.addAll(folders);
        rows.addAll(matching);
        pathView.setText(currentDir.getAbsolutePath());
        // The parent row does not count, so an empty subfolder still shows the empty view under
        // "..".
        emptyView.setVisibility(folders.isEmpty() && matching.isEmpty() ? View.VISIBLE : View.GONE);
        // The OK label is refreshed on every load so that its count matches picked, which survives
        // folder changes.
        refreshOk();
        adapter.notifyDataSetChanged();
    }

    /**
     * Tests the name case-insensitively against each suffix in types, skipping null entries; a
     * null or empty types accepts every file. For example, types {".txt"} and name Notes.TXT give
     * notes.txt, which ends with .txt, so the result is true. Locale.ENGLISH keeps the lowercasing
     * independent of the device language.
     */
    public boolean matches(String name)
    {
        if (types == null || types.length == 0)
        {
            return true;
        }
        String lower = name.toLowerCase(Locale.ENGLISH);
        for (String type : types)
        {
            if (type != null && lower.endsWith(type.toLowerCase(Locale.ENGLISH)))
            {
                return true;
            }
        }
        return false;
    }

    public void refreshOk()
    {
        // The label gains the count: with two files picked, it is the base text followed by (2).
        // With nothing picked, the button is disabled, so an empty result cannot be returned
        // through it.
        okButton.setText(picked.isEmpty() ? getString(R.string.lib_common_qd) : getString(R.string.lib_common_qd) + "(" + picked.size() + ")");
        okButton.setEnabled(!picked.isEmpty());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // position indexes rows directly because the adapter's count and items both come from
        // rows.
        File file = rows.get(position);
        if (file == null)
        {
            currentDir = currentDir.getParentFile();
            load();
        }
        else if (file.isDirectory())
        {
            currentDir = file;
            load();
        }
        else if (mode == MODE_BROWSE)
        {
            open(file);
        }
        else if (maxCount == 1)
        {
            // For a single pick, the tapped path replaces any earlier one and the screen returns
            // at once.
            picked.clear();
            picked.add(file.getAbsolutePath());
            finishWithPicked();
        }
        else if (picked.contains(file.getAbsolutePath()))
        {
            // Unpicking is tested before the limit so that a full selection can still be changed.
            // With maxCount 3 and three files picked, tapping a picked file removes it, while
            // tapping a new one shows the limit toast.
            picked.remove(file.getAbsolutePath());
            refreshOk();
            adapter.notifyDataSetChanged();
        }
        else if (maxCount > 0 && picked.size() >= maxCount)
        {
            // A maxCount of 0 or less never reaches this toast, which is what makes the pick
            // unlimited.
            showToast(getString(R.string.lib_common_zdxz, maxCount));
        }
        else
        {
            picked.add(file.getAbsolutePath());
            refreshOk();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.btn_ok)
        {
            finishWithPicked();
        }
    }

    public void finishWithPicked()
    {
        Intent data = new Intent();
        // A copy of picked goes into the intent, so the result no longer depends on the picked
        // field.
        data.putStringArrayListExtra(KEY_FILES, new ArrayList<>(picked));
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Opens a file in an app that shows its type.
     */
    public void open(File file)
    {
        try
        {
            // getUriForFile throws IllegalArgumentException for a file outside the provider's
            // configured paths, and a missing handler raises ActivityNotFoundException; both end
            // in a toast showing the message.
            Uri uri = FileProvider.getUriForFile(this, getString(R.string.file_provider_authorities), file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, file.getName().toLowerCase(Locale.ENGLISH).endsWith(".txt") ? "text/plain" : "*/*");
            // The read grant lets the receiving app open the content Uri without holding storage
            // access of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, file.getName()));
        }
        catch (ActivityNotFoundException | IllegalArgumentException e)
        {
            e.printStackTrace();
            showToast(e.getMessage());
        }
    }

    /**
     * Back goes up a folder until the root, then closes the screen.
     */
    @Override
    public void onBackPressed()
    {
        // getParentFile is null at the file system root, and that case falls through to closing
        // the screen.
        if (!currentDir.equals(rootDir) && currentDir.getParentFile() != null)
        {
            currentDir = currentDir.getParentFile();
            load();
            return;
        }
        super.onBackPressed();
    }

    /**
     * The rows: name, size and date (or the parent row), and a check mark while picking several.
     */
    public static final class FileAdapter extends BaseAdapter
    {
        /**
         * Reads rows, picked, mode and maxCount from the activity on every call, so
         * notifyDataSetChanged is all a change needs.
         */
        public final FileLibraryActivity activity;

        public FileAdapter(FileLibraryActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public int getCount()
        {
            return activity.rows.size();
        }

        @Override
        public File getItem(int position)
        {
            return activity.rows.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // Positions double as ids, so an id names a different file after a reload.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Recycled rows keep their old contents, so every view below is set on each call,
            // including the check state.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(activity).inflate(R.layout.lib_common_activity_file_library_item, parent, false);
            TextView name = view.findViewById(R.id.tv_name);
            TextView info = view.findViewById(R.id.tv_info);
            CheckBox check = view.findViewById(R.id.cb_check);
            File file = getItem(position);
            // Check boxes appear only on files in multi-pick mode, which is exactly when
            // onItemClick toggles picked.
            boolean checkable = file != null && !file.isDirectory() && activity.mode == MODE_PICK && activity.maxCount != 1;
            check.setVisibility(checkable ? View.VISIBLE : View.GONE);
            // checkable is tested first, so the null parent row is never dereferenced.
            check.setChecked(checkable && activity.picked.contains(file.getAbsolutePath()));
            if (file == null)
            {
                name.setText("..");
                info.setText(R.string.lib_common_fhsyj);
            }
            else if (file.isDirectory())
            {
                // Folders show only their date, while files also show the size from
                // FileUtils.formatSize.
                name.setText(file.getName() + "/");
                info.setText(CommonUtils.formatDate("yyyy-MM-dd HH:mm", new java.util.Date(file.lastModified())));
            }
            else
            {
                name.setText(file.getName());
                info.setText(FileUtils.formatSize(file.length()) + "  " + CommonUtils.formatDate("yyyy-MM-dd HH:mm", new java.util.Date(file.lastModified())));
            }
            return view;
        }
    }
}
