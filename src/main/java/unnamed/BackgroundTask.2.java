// Cases of BackgroundTask that nothing in the program constructs; kept out of the build (see README).
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.LocaleList;
import android.widget.Toast;
import com.obvonor.txtcutter.R;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

            case 3:
            {
                // The core size is 0 and the maximum is 1, with an unbounded queue: one worker
                // thread is started for the submitted task, and with a keep-alive of 0 it ends
                // once idle.
                final int max_jobs=1;
                LinkedBlockingQueue<Runnable> blockingQueueImpl=new LinkedBlockingQueue<Runnable>();
                ThreadPoolExecutor threadPoolExecutor=new ThreadPoolExecutor(max_jobs-1,max_jobs,0,TimeUnit.MILLISECONDS,blockingQueueImpl);
                // The task queued is case 4 of a new BackgroundTask, so that case runs on the
                // pool's worker rather than on the caller's thread.
                threadPoolExecutor.execute(new BackgroundTask(context,4));
                
            }
            break;
            /**
             * Case 4 is the job case 3 queues: a dialog with an IntCallback of kind 2 and the
             * default style.
             */
            case 4:Dialogs.show(context,new IntCallback(2),Dialogs.defaultStyle,false);break;
            /**
             * Any code without its own case, including negative ones, shows the long toast;
             * placing default before case 0 does not change which case matches.
             */
            default:
            Toast.makeText(context,R.string.lib_plugins_zswfdkwxtcxts,Toast.LENGTH_LONG).show();
            break;
            case 0:
            {
                // Hand the stored app locales to the framework once, then mark the sync as done
                int sdkInt=Build.VERSION.SDK_INT;
                // The framework application-locale API needs API 33, so older devices skip
                // straight to marking the sync as done.
                if(sdkInt>=Build.VERSION_CODES.TIRAMISU)
                {
                    // getComponentEnabledSetting throws IllegalArgumentException if no component
                    // of this name is declared in the package.
                    ComponentName componentName=new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    // The enabled state of this component is the persisted "already handed over"
                    // marker, so the hand-over runs at most once per install.
                    if(context.getPackageManager().getComponentEnabledSetting(componentName)!=PackageManager.COMPONENT_ENABLED_STATE_ENABLED)
                    {
                        AppLocaleList appLocales;
                        if(sdkInt>=Build.VERSION_CODES.TIRAMISU)
                        {
                            Object localeManager=AppLocaleManager.getLocaleManager();
                            if(localeManager!=null)
                            {
                                // The platform's current app locales are wrapped so the empty
                                // check below can read them.
                                LocaleList localeList=LocaleApi.getApplicationLocales(localeManager);
                                appLocales=new AppLocaleList(new PlatformLocaleList(localeList));
                            }
                            else
                            {
                                // Without a LocaleManager the locales count as empty, so the
                                // stored tags are pushed whenever the locale service can be found.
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
                            // The tags come from LanguagePrefs, and the locale service is looked
                            // up through the context rather than getLocaleManager, so this step
                            // does not depend on AppContainer.instance.
                            String languagesString=LanguagePrefs.getLanguageTags(context);
                            Object systemService=context.getSystemService("locale");
                            if(systemService!=null)
                            {
                                LocaleApi.setApplicationLocales(systemService,LocaleTagConverter.forLanguageTags(languagesString));
                            }
                        }
                        // Enabling the component (keeping the app running) records that the
                        // hand-over is done; this happens even when nothing was pushed.
                        context.getPackageManager().setComponentEnabledSetting(componentName,PackageManager.COMPONENT_ENABLED_STATE_ENABLED,PackageManager.DONT_KILL_APP);
                    }
                }
                // Set on every SDK level, including when the hand-over was skipped.
                AppLocaleManager.localesSynced= true;
                
            }
            break;
            case 1:
            /**
             * Case 1 hands the sync to AppLocaleManager.syncLocales with the same context.
             */
            AppLocaleManager.syncLocales(context);
            break;
