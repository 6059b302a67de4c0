package com.obvonor.tools;

import android.app.Application;

/**
 * The application class of the old tools version. The app's application is TCApp (on
 * AppContainer, which extends this), so BaseActivity.getApp() is an App.
 */
public abstract class App extends Application
{
}
