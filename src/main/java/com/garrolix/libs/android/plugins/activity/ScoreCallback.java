/*
 * Handles the reward ad started by onWatchRewardAdClick, and every outcome closes its loading
 * dialog. Failure shows an error toast. Success shows a toast and asks ScoreManager to claim the
 * reward.
 */
package com.garrolix.libs.android.plugins.activity;

import ads.PayCallback;

import score.ScoreManager;

import user.UserInfo;

import com.garrolix.libs.android.plugins.R;

class ScoreCallback extends PayCallback {
    final AdAppCompatActivity activity;

    ScoreCallback(AdAppCompatActivity activity) {
        this.activity = activity;
    }

    private static void ignoreResult(boolean success, UserInfo user) {
        // intentionally empty
    }

    @Override
    public void onCancel(int code) {
        this.activity.dismissProgress();
    }

    @Override
    public void onFailure(int code) {
        this.activity.dismissProgress();
        this.activity.toastError(R.string.lib_plugins_ggjzsbqshcs);
    }

    @Override
    public void onSuccess(int code) {
        this.activity.dismissProgress();
        this.activity.toastSuccess(R.string.lib_plugins_gxwcrwhdljl);
        // The claim's result is discarded, so a failed claim produces no message.
        ScoreManager.getInstance().claimAdReward(this.activity.getAppInstance(), (success, user) -> {
            ignoreResult(success, (UserInfo) user);
        });
    }
}
