package com.obvonor.tools.activity;

import library.FileLibraryHelper;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import com.obvonor.tools.R;
import com.obvonor.tools.TCApp;
import com.garrolix.libs.android.common.activity.FileLibraryActivity;
import com.garrolix.libs.android.plugins.activity.AdAppCompatActivity;
import com.garrolix.libs.android.plugins.activity.AdFileLibraryActivity;
import com.garrolix.libs.android.plugins.pay.activity.UnifyPayVipActivity;

import stats.EventTracker;

import permission.PermissionHost;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Base activity that handles file picking (request code 101), single-permission requests (1001),
 * the shared menu actions, and the redirect to the welcome screen while the app is not
 * initialized.
 */
public abstract class BaseAppCompatActivity extends AdAppCompatActivity implements PermissionHost {

    /**
     * Opens this app's system details page so a denied permission can be granted by hand. NEW_TASK
     * is set on the intent. If the page cannot be started, an alert is shown instead of throwing.
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e2) {
            e2.printStackTrace();
            showAlert(2131952637, 2131952594, 2131952606);
        }
    }

    /**
     * Returns display labels in the same order and length as the input. A null charset gives a
     * null label. Names are matched upper-cased and trimmed, and known ones get a language hint,
     * e.g. "GBK(简繁中文-推荐)".
     */
    public static String[] getCharsetNames(Context context, Charset[] charsets) {
        String[] names = new String[charsets.length];
        for (int i = 0; i < charsets.length; i++) {
            if (charsets[i] == null) {
                names[i] = null;
            } else {
                switch (charsets[i].name().toUpperCase().trim()) {
                    case "UTF-8":
                        names[i] = charsets[i].name() + "(" + context.getString(2131953387) + ")";
                        break;
                    case "GB18030":
                        names[i] = charsets[i].name() + "(简繁中文)";
                        break;
                    case "GB2312":
                        names[i] = charsets[i].name() + "(简体中文)";
                        break;
                    case "GBK":
                        names[i] = charsets[i].name() + "(简繁中文-推荐)";
                        break;
                    case "BIG5":
                        names[i] = charsets[i].name() + "(繁體中文)";
                        break;
                    case "ISO-8859-1":
                        names[i] = charsets[i].name() + "(Latin)";
                        break;
                    default:
                        names[i] = charsets[i].name();
                        break;
                }
            }
        }
        return names;
    }

    /**
     * Returns all available charsets ordered by compareCharsets. When requireNullCharset is set,
     * the array has one extra null slot that sorts first, e.g. 5 available gives 6 entries with
     * index 0 null.
     */
    public static Charset[] getSortedCharsets(boolean requireNullCharset) {
        // The leading null slot only exists when requested
        int i = requireNullCharset ? 1 : 0;
        Charset[] charsets = new Charset[requireNullCharset ? Charset.availableCharsets().size() + 1 : Charset.availableCharsets().size()];
        // Without the null slot, the loop overwrites this entry with the first charset.
        charsets[0] = null;
        for (Charset charset : Charset.availableCharsets().values()) {
            charsets[i] = charset;
            i++;
        }
        // Resulting order: null, UTF-8, GBK, UTF-16, UTF-16BE, UTF-16LE, BIG5, GB18030,
        // ISO-8859-1, then every other charset by name, ignoring case.
        Arrays.sort(charsets, (o1, o2) -> compareCharsets(o1, o2));
        return charsets;
    }

    /**
     * The order of the checks sets the priority, because the first matching name wins. Moving a
     * block changes where that charset appears in the sorted list.
     */
    private static int compareCharsets(Charset charset1, Charset charset2) {
        if (charset1 == null) {
            return -1;
        }
        if (charset2 == null) {
            return 1;
        }

        if (charset1.name().equalsIgnoreCase("UTF-8")) {
            return -1;
        }
        if (charset2.name().equalsIgnoreCase("UTF-8")) {
            return 1;
        }

        if (charset1.name().equalsIgnoreCase("GBK")) {
            return -1;
        }
        if (charset2.name().equalsIgnoreCase("GBK")) {
            return 1;
        }

        if (charset1.name().equalsIgnoreCase("UTF-16")) {
            return -1;
        }
        if (charset2.name().equalsIgnoreCase("UTF-16")) {
            return 1;
        }
        if (charset1.name().equalsIgnoreCase("UTF-16BE")) {
            return -1;
        }
        if (charset2.name().equalsIgnoreCase("UTF-16BE")) {
            return 1;
        }
        if (charset1.name().equalsIgnoreCase("UTF-16LE")) {
            return -1;
        }
        if (charset2.name().equalsIgnoreCase("UTF-16LE")) {
            return 1;
        }

        if (charset1.name().equalsIgnoreCase("BIG5")) {
            return -1;
        }
        if (charset2.name().equalsIgnoreCase("BIG5")) {
            return 1;
        }

        if (charset1.name().equalsIgnoreCase("GB18030")) {
            return -1;
        }
        if (charset2.name().equalsIgnoreCase("GB18030")) {
            return 1;
        }

        if (charset1.name().equalsIgnoreCase("ISO-8859-1")) {
            return -1;
        }
        if (charset2.name().equalsIgnoreCase("ISO-8859-1")) {
            return 1;
        }

        return charset1.name().compareToIgnoreCase(charset2.name());
    }

    /**
     * Request code 1001 must match the check in onRequestPermissionsResult. The dialog arguments
     * are ignored.
     */
    private static void requestPermission(com.garrolix.libs.android.common.activity.BaseAppCompatActivity activity, String permission, DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, 1001);
    }

    /**
     * Explains why the permission is needed. Only the positive button goes on to ask the system
     * for it.
     */
    public static void showPermissionRationale(com.garrolix.libs.android.common.activity.BaseAppCompatActivity activity, String permission, String permissionName) {
        activity.showConfirmText(activity.getString(2131952624),
                activity.getString(2131952651, permissionName),
                activity.getString(2131952612),
                (dialog, which) -> requestPermission(activity, permission, dialog, which),
                activity.getString(2131952614));
    }

    // Returns true when the permission is NOT granted
    public static boolean hasPermission(Context context, String permission) {
        // Below API 23 this uses ContextCompat; from 23 on it uses PermissionChecker, which also
        // takes app-op state into account.
        return !(Build.VERSION.SDK_INT < 23
                ? ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
                : PermissionChecker.checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_GRANTED);
    }

    @Override
    public void showScoreOptionsDialog() {
        openAccountCenter();
    }

    @Override
    public TCApp getAppInstance() {
        return (TCApp) super.getAppInstance();
    }

    public boolean isSpecialEdition() {
        // Checks the string form of the app id, e.g. an id of 12001 ends in "001" and returns
        // true.
        return String.valueOf(getAppInstance().getAppId()).endsWith("001");
    }

    /**
     * Hook for subclasses. After a cancel or a missing result it is called with false and a null
     * list.
     */
    public void onFilesPicked(boolean selected, List fileLibraryVos) {
    }

    public void openFilePicker(String[] types, int maxCount) {
        // Request code 101 is what onActivityResult matches to deliver the picked files.
        AdFileLibraryActivity.pickFiles(this, FileLibraryHelper.getLibraryPath(getAppInstance()), types, maxCount, 101);
    }

    @Override
    public void openAccountCenter() {
        startActivity(new Intent(this, TCAccountCenterActivity.class));
        EventTracker.getInstance().trackEvent(getAppInstance(), "point_116");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the picker result is handled here; all other codes go to super.
        if (requestCode == 101) {
            // A non-OK result or null data is reported as a cancel.
            if (resultCode == RESULT_OK && data != null) {
                List fileList = FileLibraryActivity.getPickedFiles(data);
                onFilesPicked(true, fileList);
            } else {
                onFilesPicked(false, null);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_de_pay_vip) {
            startActivity(new Intent(this, UnifyPayVipActivity.class));
        } else if (id == R.id.action_account_center) {
            openAccountCenter();
        } else {
            return super.onOptionsItemSelected(item);
        }
        // Returning true marks the item as consumed so no other handler runs.
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result is read, since each 1001 request asks for a single permission.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1001) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                showConfirm(2131952633, 2131952602, 2131952612,
                        (dialog, which) -> openAppSettings(dialog, which), 2131952606);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The welcome activity is excluded so it does not relaunch itself endlessly. finish()
        // keeps the uninitialized screen out of the back stack.
        if (!getAppInstance().isInitialized() && !this.getClass().equals(TCWelcomeActivity.class)) {
            startActivity(new Intent(this, TCWelcomeActivity.class));
            finish();
        }
    }

    @Override
    public boolean checkPermission(String permission) {
        // Returns exactly what hasPermission returns for this activity.
        return hasPermission(this, permission);
    }
}
