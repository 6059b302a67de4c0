/*
 * Keeps a static instance, set in onCreate. On the first init it opens the SQLCipher database with
 * its two tables and restores a saved account, and applyConfig raises showVipHint from the server
 * config. init is synchronized and runs only once, so it may be called from a worker thread and
 * more than once; isInitialized reports whether it has run.
 */
package com.obvonor.tools;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import java.util.ArrayList;

import unnamed.AppContainer;
import unnamed.LanguageItem;
import unnamed.PreferenceStore;

/**
 * The application: the record database and the sign-in kept across starts, on top of the
 * config and flags of AppContainer.
 */
public class TCApp extends AppContainer
{
    public static TCApp instance = null;

    public SQLiteDatabase database = null;
    public boolean showVipHint = false;

    @Override
    public void onCreate()
    {
        super.onCreate();
        instance = this;
    }

    /**
     * Opens the record database (once) and the account saved by the last sign-in.
     */
    public synchronized void init()
    {
        // database doubles as the done flag, so a second call returns at once.
        if (database != null)
        {
            return;
        }
        // The parent folder is made first, since SQLite cannot create the file in a folder that
        // does not exist.
        getDatabasePath("txt_tools.db").getParentFile().mkdirs();
        database = SQLiteDatabase.openOrCreateDatabase(getDatabasePath("txt_tools.db").getAbsolutePath(), null);
        database.execSQL("create table if not exists t_record(id integer primary key autoincrement, file_path text, success_date integer)");
        database.execSQL("create table if not exists t_message(id integer primary key autoincrement, tag text, content text, create_time integer)");
        String account = PreferenceStore.getPrefs(this).getRawPref("ACCOUNT");
        // A missing or empty saved account skips setAccount, so no account is restored.
        if (account != null && !account.isEmpty())
        {
            setAccount(JSON.parseObject(account));
        }
    }

    /**
     * Takes the server's config; the pickers' VIP tip shows when the config offers VIP.
     */
    @Override
    public void applyConfig(JSONObject data)
    {
        super.applyConfig(data);
        // fastjson's getBooleanValue reads a missing key as false, so the hint stays off unless
        // the config sets it.
        showVipHint = config.getBooleanValue("show_vip_mark");
    }

    /**
     * The languages the app offers in its settings.
     */
    public ArrayList<LanguageItem> getLanguages()
    {
        ArrayList<LanguageItem> languages = new ArrayList<>();
        languages.add(new LanguageItem("zh-CN", "简体中文"));
        languages.add(new LanguageItem("zh-TW", "繁體中文"));
        languages.add(new LanguageItem("en", "English"));
        return languages;
    }

    public boolean isInitialized()
    {
        return database != null;
    }
}
