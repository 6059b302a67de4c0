/*
 * Base activity for the app's screens, covering runtime permissions, menu routing and start-up
 * redirection. A permission is checked with hasPermission, explained through
 * showPermissionRationale, and requested with code 1001. onRequestPermissionsResult then picks up
 * that same code and, on denial, offers to open the app's system settings page. Two menu items and
 * showScoreOptionsDialog lead to the pay or account-center screens. onResume sends every screen
 * except the welcome screen back to the welcome screen until the application reports it is
 * initialized.
 */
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

public abstract class BaseAppCompatActivity extends AdAppCompatActivity implements PermissionHost {

    private void openAppSettings(DialogInterface dialog, int which) {
        try {
            // Opens this package's details page in system settings; if starting it throws, an
            // alert is shown instead.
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

    private static void requestPermission(com.garrolix.libs.android.common.activity.BaseAppCompatActivity activity, String permission, DialogInterface dialog, int which) {
        // Requests one permission under code 1001, which is the code onRequestPermissionsResult
        // checks for.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, 1001);
    }

    public static void showPermissionRationale(com.garrolix.libs.android.common.activity.BaseAppCompatActivity activity, String permission, String permissionName) {
        // Shows a confirm dialog with permissionName formatted into its message; only its positive
        // button goes on to request the permission.
        activity.showConfirmText(activity.getString(2131952624),
                activity.getString(2131952651, permissionName),
                activity.getString(2131952612),
                (dialog, which) -> requestPermission(activity, permission, dialog, which),
                activity.getString(2131952614));
    }

    // Returns true when the permission is NOT granted
    public static boolean hasPermission(Context context, String permission) {
        // Below M the check uses ContextCompat, otherwise PermissionChecker; either result is
        // negated.
        return !(Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                ? ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
                : PermissionChecker.checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_GRANTED);
    }

    @Override
    public void showScoreOptionsDialog() {
        // Score options are replaced by the account center screen.
        openAccountCenter();
    }

    @Override
    public TCApp getAppInstance() {
        return (TCApp) super.getAppInstance();
    }

    public boolean isSpecialEdition() {
        // Compares the decimal text of the app id, so an id of 12001 gives true and 12010 gives
        // false.
        return String.valueOf(getAppInstance().getAppId()).endsWith("001");
    }

    @Override
    public void openAccountCenter() {
        startActivity(new Intent(this, TCAccountCenterActivity.class));
        // The event is tracked after the screen has been started.
        EventTracker.getInstance().trackEvent(getAppInstance(), "point_116");
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_de_pay_vip) {
            startActivity(new Intent(this, UnifyPayVipActivity.class));
        } else if (id == R.id.action_account_center) {
            openAccountCenter();
        } else {
            // Other ids go to the parent; the two handled ids return true as consumed.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1001) {
            // Only the first result is read, because requestPermission always asks for a single
            // permission.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                showConfirm(2131952633, 2131952602, 2131952612,
                        (dialog, which) -> openAppSettings(dialog, which), 2131952606);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The exact-class test stops the welcome screen from redirecting to itself over and over.
        if (!getAppInstance().isInitialized() && !this.getClass().equals(TCWelcomeActivity.class)) {
            startActivity(new Intent(this, TCWelcomeActivity.class));
            finish();
        }
    }

    @Override
    public boolean checkPermission(String permission) {
        // Delegates to hasPermission, so this returns true when the permission is missing.
        return hasPermission(this, permission);
    }
}
