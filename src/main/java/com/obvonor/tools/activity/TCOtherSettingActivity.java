/*
 * Shows a settings screen for file naming, hidden-file search, personalized recommendations,
 * storage location and app language, all backed by PreferenceStore. onCreateActivity binds the
 * views, attaches the change listeners, forces in-app storage on with its switch disabled, and
 * shows the personalized row only when remote config asks for it. onResume schedules a delayed
 * task and calls refreshSettings, which sets each switch from its stored preference with the
 * listener detached, so these updates do not fire the handlers. The static helpers apply a switch
 * change: turning an option on writes the preference at once, while turning it off first asks for
 * confirmation.
 */
package com.obvonor.tools.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.LocaleList;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.alibaba.fastjson.JSONObject;
import com.obvonor.tools.TCApp;
import com.obvonor.txtcutter.R;

import java.util.ArrayList;

import unnamed.AppLocaleManager;
import unnamed.AppLocales;
import unnamed.AppLocalesImpl;
import unnamed.BaseActivity;
import unnamed.CacheFiles;
import unnamed.CommonUtils;
import unnamed.ConfirmListener;
import unnamed.LanguageItem;
import unnamed.LocaleApi;
import unnamed.PreferenceStore;
import unnamed.SettingCheckedListener;
import unnamed.SettingClickListener;
import unnamed.SettingRunnable;

public class TCOtherSettingActivity extends BaseActivity
{
    public static final int DEFAULT_STATE;

    public ViewGroup adContainer, clearCacheRow;
    public TextView savePathText, filenameExampleText;
    public SwitchCompat timestampSwitch, deepSearchHiddenSwitch;
    public View personalizedDivider;
    public ViewGroup personalizedRow;
    public SwitchCompat personalizedSwitch, inAppStorageSwitch;

    public ViewGroup languagesRow;
    public TextView languagesTipsText;

    static
    {
        DEFAULT_STATE = 0;
    }

    /**
     * Turning the option off leaves the preference untouched and defers to the confirm dialog,
     * whose two listeners carry codes 0 and 1. Turning it on writes TRUE and posts a
     * SettingRunnable one second later.
     */
    public static void setTimestampEnabled(TCOtherSettingActivity activity, boolean enabled)
    {
        if (!enabled)
        {
            activity.showConfirmDialog(R.string.ts, R.string.qdsjcts, R.string.qd, new ConfirmListener(activity, 0), R.string.qx,
                    new ConfirmListener(activity, 1));
            return;
        }
        PreferenceStore.getPrefs(activity).putPref(Boolean.TRUE, "PREF_KEY_FILE_NAME_TIMESTAMP", true);
        activity.filenameExampleText.postDelayed(new SettingRunnable(activity, 2), 1000L);
    }

    /**
     * Same pattern as setTimestampEnabled with dialog codes 2 and 3. `enabled` is always true
     * where it is written.
     */
    public static void setPersonalizedEnabled(TCOtherSettingActivity activity, boolean enabled)
    {
        if (!enabled)
        {
            activity.showConfirmDialog(R.string.ts, R.string.lib_plugins_gxhtjts, R.string.qd, new ConfirmListener(activity, 2), R.string.qx,
                    new ConfirmListener(activity, 3));
            return;
        }
        PreferenceStore.getPrefs(activity).putPref(enabled, "PREF_KEY_PERSONALIZED_RECOMMENDATION", true);
        activity.personalizedSwitch.postDelayed(new SettingRunnable(activity, 2), 1000L);
    }

    @Override
    public final void onCreateActivity(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_tc_other_setting);

        // UI -- begin ------------------------------------------------------------
        setupActionBar();
        setTitle(R.string.qtsz);

        adContainer = findViewById(R.id.ll_ad);

        clearCacheRow = findViewById(R.id.rl_clear_cache);
        savePathText = findViewById(R.id.tv_save_path);
        filenameExampleText = findViewById(R.id.tv_filename_eg);
        timestampSwitch = findViewById(R.id.sc_timestamp);
        deepSearchHiddenSwitch = findViewById(R.id.sc_deep_search_hidden);


        personalizedDivider = findViewById(R.id.v_personalized);
        personalizedRow = findViewById(R.id.rl_personalized);
        personalizedSwitch = findViewById(R.id.sc_personalized);

        inAppStorageSwitch = findViewById(R.id.sc_inapp_storage);

        languagesRow = findViewById(R.id.rl_languages);
        languagesTipsText = findViewById(R.id.tv_languages_tips);


        languagesRow.setOnClickListener(new SettingClickListener(this, 0));
        clearCacheRow.setOnClickListener(new SettingClickListener(this, 1));
        timestampSwitch.setOnCheckedChangeListener(new SettingCheckedListener(this, 0));
        deepSearchHiddenSwitch.setOnCheckedChangeListener(new SettingCheckedListener(this, 1));
        personalizedSwitch.setOnCheckedChangeListener(new SettingCheckedListener(this, 2));
        inAppStorageSwitch.setOnCheckedChangeListener(new SettingCheckedListener(this, 3));
        // UI -- end ------------------------------------------------------------

        // action -- begin ------------------------------------------------------------
        inAppStorageSwitch.setEnabled(false);
        inAppStorageSwitch.setChecked(true);
        PreferenceStore.getPrefs(this).putPref(Boolean.TRUE, "PREF_KEY_USE_IN_APP_STORAGE", true);

        // The personalized row is hidden by default. A missing personalized_switch config key
        // reads as false, so the row stays hidden.
        personalizedDivider.setVisibility(View.GONE);
        personalizedRow.setVisibility(View.GONE);
        JSONObject settings = app.config;
        boolean personalized_switch = settings.getBooleanValue("personalized_switch");
        if (personalized_switch)
        {
            personalizedDivider.setVisibility(View.VISIBLE);
            personalizedRow.setVisibility(View.VISIBLE);
        }
        // action -- end ------------------------------------------------------------
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        return true;
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // The one-second delay runs the task after the screen has settled; refreshSettings below
        // runs at once.
        adContainer.postDelayed(new SettingRunnable(this, 0), 1000L);
        refreshSettings();
    }


    public final void refreshSettings()
    {
        // Both preferences default to true when they have never been set.
        boolean addTimestamp = PreferenceStore.getPrefs(this).getBooleanPref("PREF_KEY_FILE_NAME_TIMESTAMP", true);
        boolean include_hidden_files = PreferenceStore.getPrefs(this).getBooleanPref("PREF_KEY_INCLUDE_HIDDEN_FILES", true);
        // The example file name, with or without the numeric suffix, is formatted into the
        // R.string.lr template.
        String filenameExample = getString(R.string.lr, (addTimestamp ? "file_205742.mp3" : "file.mp3"));
        filenameExampleText.setText(filenameExample);

        // The listener is detached before setChecked and attached again after it, so syncing from
        // preferences does not run the change handler; the same is done for each switch below.
        timestampSwitch.setOnCheckedChangeListener(null);
        timestampSwitch.setChecked(addTimestamp);
        timestampSwitch.setOnCheckedChangeListener(new SettingCheckedListener(this, 0));

        deepSearchHiddenSwitch.setOnCheckedChangeListener(null);
        deepSearchHiddenSwitch.setChecked(include_hidden_files);
        deepSearchHiddenSwitch.setOnCheckedChangeListener(new SettingCheckedListener(this, 1));

        final boolean personalized = PreferenceStore.getPrefs(app).getBooleanPref("PREF_KEY_PERSONALIZED_RECOMMENDATION", true);
        personalizedSwitch.setOnCheckedChangeListener(null);
        personalizedSwitch.setChecked(personalized);
        personalizedSwitch.setOnCheckedChangeListener(new SettingCheckedListener(this, 2));

        boolean inAppStorage = CacheFiles.isInAppStorage(app);

        inAppStorageSwitch.setOnCheckedChangeListener(null);
        inAppStorageSwitch.setChecked(inAppStorage);
        inAppStorageSwitch.setOnCheckedChangeListener(new SettingCheckedListener(this, 3));

        if (inAppStorage)
        {
            savePathText.setText(R.string.yynbcc);
        }
        else
        {
            String savePath = CacheFiles.getSavePath(this);
            // The external storage root is removed from the path, so "/storage/emulated/0/Txt"
            // would display as "/Txt" after the prefix string.
            savePathText.setText(getString(R.string.sjcc) + savePath.replace(Environment.getExternalStorageDirectory().getAbsolutePath(), ""));
        }


        AppLocales appLocales;
        // On API 33 and above the app locales come from the system LocaleManager. On older
        // versions they come from the stored locales. A missing manager or null stored value falls
        // back to EMPTY.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            Object localeManager = AppLocaleManager.getLocaleManager();
            if (localeManager != null)
            {
                LocaleList localeList = LocaleApi.getApplicationLocales(localeManager);
                appLocales = new AppLocales(new AppLocalesImpl(localeList));
            }
            else
            {
                appLocales = AppLocales.EMPTY;
            }
        }
        else
        {
            appLocales = AppLocaleManager.storedLocales;
            if (appLocales == null)
            {
                appLocales = AppLocales.EMPTY;
            }
        }
        String language = null;
        // EMPTY leaves language null, and a blank language shows the default tips string.
        if (!AppLocales.EMPTY.equals(appLocales))
        {
            // toLanguageTags joins every locale with commas, such as "en-US,fr". A list of two or
            // more locales cannot equal a single item tag, so nothing matches in the loop below.
            language = appLocales.impl.localeList.toLanguageTags();
        }

        ArrayList<LanguageItem> languages = ((TCApp) app).getLanguages();

        if (CommonUtils.isBlank(language))
        {
            languagesTipsText.setText(R.string.lib_plugins_gsxt);
        }
        else
        {
            // The loop does not break, so the last matching item wins. With no match the tips text
            // keeps its previous value.
            for (LanguageItem item : languages)
            {
                if (language.equalsIgnoreCase(item.tag))
                {
                    languagesTipsText.setText(item.displayName);
                }
            }
        }

    }

}
