/*
 * A single call, start, which begins the app's start-up from a splash screen.
 */
package com.garrolix.libs.android.plugins.presenter;

/**
 * The start of the app behind a splash screen (BaseWelcomeActivity starts it once the screen is
 * built).
 */
public interface WelcomePresenter
{
    void start();
}
