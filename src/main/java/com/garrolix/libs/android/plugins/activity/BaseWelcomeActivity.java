/*
 * Runs a subclass's view setup and then its presenter, in that order, from onInitView.
 */
package com.garrolix.libs.android.plugins.activity;

import android.os.Bundle;

import com.garrolix.libs.android.plugins.presenter.WelcomePresenter;

import unnamed.ScoreBaseActivity;

/**
 * Base of a splash screen with a presenter (WelcomeActivity): the screen builds its views in
 * onCreateActivity, then its presenter starts the app. Like TCWelcomeActivity it sits right on
 * ScoreBaseActivity, so the app need not be started to show it.
 */
public abstract class BaseWelcomeActivity extends ScoreBaseActivity
{
    public WelcomePresenter presenter = null;

    @Override
    public void onInitView(Bundle state)
    {
        // The views come first so the presenter's start can already reach the ad container.
        // createPresenter runs on every onInitView and replaces any earlier presenter.
        onCreateActivity(state);
        presenter = createPresenter();
        presenter.start();
    }

    protected void onCreateActivity(Bundle savedInstanceState)
    {
    }

    public abstract WelcomePresenter createPresenter();
}
