/*
 * What a WelcomePresenter needs from its screen. DefaultWelcomePresenter also casts it to
 * BaseWelcomeActivity.
 */
package com.garrolix.libs.android.plugins.view;

import android.view.ViewGroup;

/**
 * A splash screen as its presenter sees it: the terms and privacy addresses, the slot of the
 * splash ad, and the way into the app.
 */
public interface WelcomeView
{
    String getPrivacyUrl();

    String getTermsUrl();

    ViewGroup getAdContainer();

    void onEnterApp();
}
