package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.LocaleList;
import android.widget.Toast;

import com.obvonor.tools.TCApp;
import com.obvonor.txtcutter.R;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs one of several fixed jobs chosen by taskId; any id other than 0 to 4 shows a long toast.
 */
public final class BackgroundTask implements Runnable
{
    public final int taskId;
    public final Context context;
    @Override
    public final void run()
    {
        int taskId=this.taskId;
        Context context=this.context;
        switch(taskId)
        {
            case 0:
            {
                // Hand the stored app locales to the framework once, then mark the sync as done
                int sdkInt=Build.VERSION.SDK_INT;
                // The framework application-locale API needs API 33, so older devices skip
                // straight to marking the sync as done.
                if(sdkInt>=33)
                {
                    ComponentName componentName=new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    // The enabled state of this component is the persisted "already handed over"
                    // marker: 1 means enabled, so the hand-over runs at most once per install.
                    if(context.getPackageManager().getComponentEnabledSetting(componentName)!=1)
                    {
                        AppLocaleList appLocales;
                        if(sdkInt>=33)
                        {
                            Object localeManager=AppLocaleManager.getLocaleManager();
                            if(localeManager!=null)
                            {
                                LocaleList localeList=LocaleApi.getApplicationLocales(localeManager);
                                appLocales=new AppLocaleList(new PlatformLocaleList(localeList));
                            }
                            else
                            {
                                appLocales=AppLocaleList.EMPTY;
                            }
                        }
                        else
                        {
                            appLocales=AppLocaleManager.requestedLocales;
                            if(appLocales==null)
                            {
                                appLocales=AppLocaleList.EMPTY;
                            }
                        }
                        // Stored tags are pushed only when the framework holds no locales, so a
                        // choice already made through the system settings is kept.
                        if(appLocales.impl.locales.isEmpty())
                        {
                            String languagesString=LanguagePrefs.getLanguageTags(context);
                            Object systemService=context.getSystemService("locale");
                            if(systemService!=null)
                            {
                                LocaleApi.setApplicationLocales(systemService,LocaleTagConverter.forLanguageTags(languagesString));
                            }
                        }
                        // Enabled state 1 with flag 1 (keep the app running) records that the
                        // hand-over is done; this happens even when nothing was pushed.
                        context.getPackageManager().setComponentEnabledSetting(componentName,1,1);
                    }
                }
                // Set on every SDK level, including when the hand-over was skipped.
                AppLocaleManager.localesSynced= true;
                
            }
            break;
            case 1:
            AppLocaleManager.syncLocales(context);
            break;
            case 2:
            // Move the old folders into the current ones and update the stored paths
            try
            {
                // Each legacy folder is moved before its stored paths are rewritten, so the
                // database never points at a folder that has not been moved yet. The first
                // exception stops all later moves.
                String cacheFolderPath=CacheFiles.getFolderPath(context);
                String txtSpliterFolderPath=context.getFilesDir().getAbsolutePath()+"/Txt_Spliter";
                File src=new File(txtSpliterFolderPath);
                File dst=new File(cacheFolderPath);
                CacheFiles.moveFolder(src,dst);
                FileSyncHelper.replacePath(TCApp.instance.database,txtSpliterFolderPath,cacheFolderPath);
                txtSpliterFolderPath=context.getFilesDir().getAbsolutePath()+"/Txt_Splitter";
                src=new File(txtSpliterFolderPath);
                dst=new File(cacheFolderPath);
                CacheFiles.moveFolder(src,dst);
                FileSyncHelper.replacePath(TCApp.instance.database,txtSpliterFolderPath,cacheFolderPath);
                txtSpliterFolderPath=context.getFilesDir().getAbsolutePath()+"/文本分割器";
                src=new File(txtSpliterFolderPath);
                dst=new File(cacheFolderPath);
                CacheFiles.moveFolder(src,dst);
                FileSyncHelper.replacePath(TCApp.instance.database,txtSpliterFolderPath,cacheFolderPath);
                // From here on the destination becomes Downloads/txt_splitter, so the three legacy
                // Download folders merge there and not into the cache folder.
                cacheFolderPath=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()+"/txt_splitter";
                txtSpliterFolderPath=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()+"/Txt_Spliter";
                src=new File(txtSpliterFolderPath);
                dst=new File(cacheFolderPath);
                CacheFiles.moveFolder(src,dst);
                FileSyncHelper.replacePath(TCApp.instance.database,txtSpliterFolderPath,cacheFolderPath);
                txtSpliterFolderPath=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()+"/Txt_Splitter";
                src=new File(txtSpliterFolderPath);
                dst=new File(cacheFolderPath);
                CacheFiles.moveFolder(src,dst);
                FileSyncHelper.replacePath(TCApp.instance.database,txtSpliterFolderPath,cacheFolderPath);
                txtSpliterFolderPath=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()+"/文本分割器";
                src=new File(txtSpliterFolderPath);
                dst=new File(cacheFolderPath);
                CacheFiles.moveFolder(src,dst);
                FileSyncHelper.replacePath(TCApp.instance.database,txtSpliterFolderPath,cacheFolderPath);
                
            }
            catch(Exception e)
            {
                e.printStackTrace();
                
            }
            break;
            case 3:
            {
                // The core size is 0 and the maximum is 1, with an unbounded queue: one worker
                // thread is started for the submitted task, and with a keep-alive of 0 it ends
                // once idle.
                final int max_jobs=1;
                LinkedBlockingQueue<Runnable> blockingQueueImpl=new LinkedBlockingQueue<Runnable>();
                ThreadPoolExecutor threadPoolExecutor=new ThreadPoolExecutor(max_jobs-1,max_jobs,0,TimeUnit.MILLISECONDS,blockingQueueImpl);
                threadPoolExecutor.execute(new BackgroundTask(context,4));
                
            }
            break;
            case 4:Dialogs.show(context,new IntCallback(2),Dialogs.defaultStyle,false);break;
            default:
            // The duration argument 1 is Toast.LENGTH_LONG.
            Toast.makeText(context,R.string.lib_plugins_zswfdkwxtcxts,1).show();
            break;
            
        }
        
    }
    public BackgroundTask(Context context,int taskId)
    {
        this.taskId=taskId;
        this.context=context;
        
    }
    
}
