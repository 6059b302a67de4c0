/*
 * Handles two settings-row taps chosen by kind. The language row builds a list with one extra
 * leading entry and maps the tapped index back to the app's language list. The cache row moves the
 * recursive deletion of both cache directories to a worker thread and shows a toast when it is
 * done.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.obvonor.tools.TCApp;
import com.obvonor.tools.activity.TCOtherSettingActivity;
import com.obvonor.txtcutter.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Rows of the settings screen. 0: choose the app's language ("跟随系统" first), 1: clear the
 * cache folders.
 */
public final class SettingClickListener implements View.OnClickListener
{
    public final TCOtherSettingActivity activity;
    public final int kind;

    public SettingClickListener(TCOtherSettingActivity activity, int kind)
    {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view)
    {
        switch (kind)
        {
            case 0:
            {
                ArrayList<LanguageItem> languages = ((TCApp) activity.app).getLanguages();
                // The array has one slot more than the languages: index 0 is the follow-system
                // entry, and language i sits at i + 1.
                String[] names = new String[languages.size() + 1];
                names[0] = activity.getString(R.string.lib_plugins_gsxt);
                for (int i = 0; i < languages.size(); i++)
                {
                    names[i + 1] = languages.get(i).displayName;
                }
                new AlertDialog.Builder(activity).setTitle(R.string.yy).setItems(names, (dialog, which) -> {
                    // which 0 passes "" instead of a tag; any other index is shifted back by one,
                    // so tapping entry 3 selects languages.get(2).
                    AppLocaleManager.setApplicationLocales(which == 0 ? "" : languages.get(which - 1).tag);
                    activity.refreshSettings();
                }).show();
                break;
            }
            case 1:
            {
                activity.runOnWorker(() -> {
                    clear(activity.getCacheDir());
                    clear(activity.getExternalCacheDir());
                    activity.showToast(R.string.hcyqc);
                });
                break;
            }
        }
    }

    /**
     * Deletes everything inside dir, keeping dir itself.
     */
    static void clear(File dir)
    {
        // A null dir, such as an absent external cache, and a failed listing both give null and
        // end this level quietly.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null)
        {
            return;
        }
        for (File file : files)
        {
            if (file.isDirectory())
            {
                // Children are cleared first because File.delete does not remove a non-empty
                // directory.
                clear(file);
            }
            file.delete();
        }
    }
}
