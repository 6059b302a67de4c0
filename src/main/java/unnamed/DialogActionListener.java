/*
 * Runs one of several dialog-click actions, chosen by actionType, on the stored target activity
 * using the stored payload. The two constructors only fill the three final fields, so each
 * listener always performs the same action. The payload's runtime type must match the chosen case:
 * each case casts it, and a mismatch throws ClassCastException at click time. The record-deletion
 * case also reads the clicked button index to choose between removing the file and removing only
 * its database row.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.obvonor.tools.TCApp;
import com.obvonor.tools.activity.TCMainActivity;
import com.obvonor.tools.activity.TCRecordActivity;
import com.obvonor.tools.activity.TCTxtInsertActivity;
import com.obvonor.tools.activity.TCTxtReplaceActivity;
import com.obvonor.tools.activity.TCWelcomeActivity;
import com.obvonor.txtcutter.R;

import java.io.File;
import java.nio.charset.Charset;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    /**
     * Selects the switch case in onClick; 7 and any value other than 0 to 6 or 8 makes a click do
     * nothing.
     */
    public final int actionType;
    public final DialogActivity target;
    public final Object payload;

    /**
     * Review-prompt listener: the action type is fixed at 8, and the ReviewCallback argument is
     * not stored.
     */
    public DialogActionListener(TCMainActivity target, PreferenceStore payload, ReviewCallback source) {
        this.actionType = 8;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.actionType) {
            case 0:
                BaseActivity checkInActivity = (BaseActivity) this.target;
                UserScore state = (UserScore) this.payload;
                // Checks in only if the user has not checked in yet; a repeat click shows a toast
                // instead of checking in twice.
                if (!state.checkedIn) {
                    checkInActivity.checkIn();
                } else {
                    checkInActivity.showToast(R.string.lib_plugins_jtywcqd);
                }
                return;
            case 1:
                BaseActivity retryActivity = (BaseActivity) this.target;
                Runnable retryRunnable = (Runnable) this.payload;
                // The retry is wrapped in a DeferredRunnable and handed to postDeferred rather
                // than being run inside the click handler.
                retryActivity.postDeferred(new DeferredRunnable(retryActivity, retryRunnable, 1));
                return;
            case 2:
                TCWelcomeActivity welcomeActivity = (TCWelcomeActivity) this.target;
                String apiUrl = (String) this.payload;
                welcomeActivity.handleConfigUrl(apiUrl);
                return;
            case 3:
                String[] permissions = (String[]) this.payload;
                // 1001 is the request code, which the permission result handling has to match.
                CommonHelper.requestPermissions(this.target, permissions, 1001);
                return;
            case 4:
                TCRecordActivity recordActivity = (TCRecordActivity) this.target;
                FileRecord record = (FileRecord) this.payload;
                // Button 0 removes the database row, deletes the file and rescans its folder.
                // Button 1 removes only the row. Any other button does nothing.
                if (which == 0) {
                    SQLiteDatabase database = ((TCApp) recordActivity.app).database;
                    if (record != null && record.id != null) {
                        database.execSQL("delete from t_record where id =?", new Object[]{record.id});
                    }
                    File file = new File(record.path);
                    if (file.exists()) {
                        file.delete();
                    }
                    Context context = recordActivity.getApplicationContext();
                    File parentFile = file.getParentFile();
                    if (parentFile != null && parentFile.exists()) {
                        // An empty parent directory is not scanned at all.
                        if(parentFile.isDirectory() && (parentFile.list() == null || parentFile.list().length <= 0)) {
                        } else {
                            try {
                                // For a folder holding two files, three scan broadcasts go out
                                // (the folder, then each file), and scanFile receives both paths.
                                // A parent that is not a directory is scanned by its own path.
                                Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(parentFile));
                                context.sendBroadcast(scanIntent);
                                String[] paths = parentFile.isDirectory() ? null : new String[]{parentFile.getAbsolutePath()};
                                if(parentFile.isDirectory()) {
                                    File[] subFiles = parentFile.listFiles();
                                    if(subFiles == null || subFiles.length <= 0) {
                                        paths = null;
                                    }
                                    else {
                                        paths = new String[subFiles.length];
                                        for(int index = 0; index < subFiles.length; ++index) {
                                            paths[index] = subFiles[index].getAbsolutePath();
                                            Intent fileIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(subFiles[index]));
                                            context.sendBroadcast(fileIntent);
                                        }
                                    }
                                }
                                // The scan-completion callback is empty, so scan results are
                                // ignored.
                                MediaScannerConnection.scanFile(context, paths, null, (path, uri) -> {
                                });
                            }
                            catch(Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Reloads the record list so the deleted entry disappears from view.
                    recordActivity.recordManager.reload();
                    recordActivity.showMessage(R.string.ysc);
                    return;
                }
                if (which == 1) {
                    SQLiteDatabase database = ((TCApp) recordActivity.app).database;
                    if (record != null && record.id != null) {
                        database.execSQL("delete from t_record where id =?", new Object[]{record.id});
                    }
                    recordActivity.recordManager.reload();
                    recordActivity.showMessage(R.string.ysc);
                    return;
                }
                return;
            case 5:
                TCTxtInsertActivity insertActivity = (TCTxtInsertActivity) this.target;
                Charset[] insertCharsets = (Charset[]) this.payload;
                // The clicked index selects the charset directly, so the dialog's items must be in
                // the same order as the payload array. An index out of range throws.
                insertActivity.originCharset = insertCharsets[which];
                insertActivity.refreshLabels();
                return;
            case 6:
                TCTxtReplaceActivity replaceActivity = (TCTxtReplaceActivity) this.target;
                Charset[] replaceCharsets = (Charset[]) this.payload;
                replaceActivity.originCharset = replaceCharsets[which];
                replaceActivity.refreshLabels();
                return;
            case 8:
                TCMainActivity mainActivity = (TCMainActivity) this.target;
                PreferenceStore prefs = (PreferenceStore) this.payload;
                // Logs that the review prompt was dismissed, then stores the review-count flag in
                // preferences.
                Analytics.getInstance().logEvent(mainActivity, "plg_alt_nevl");
                prefs.putPref(1, "PLG_TRY_APP_REVIEW_COUNT", true);
                return;
        }
    }

    /**
     * General constructor; actionType must be one of the switch cases for a click to have any
     * effect.
     */
    public DialogActionListener(DialogActivity target, Object payload, int actionType) {
        this.actionType = actionType;
        this.target = target;
        this.payload = payload;
    }
}
