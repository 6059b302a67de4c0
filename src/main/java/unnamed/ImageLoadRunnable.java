/*
 * Runs one of many unrelated small jobs on whatever thread executes it, picked by the integer kind
 * fixed at construction, with target cast to the type that job expects. Most branches make a
 * single call on the target, such as finishing an activity, dismissing a dialog or re-enabling a
 * view. A few are longer: a batch stats upload with retries, downloading and caching a share image
 * before notifying a handler, resizing a loading window, and one-time lazy setup guarded by locks,
 * a condition variable or a latch. Each kind must be paired with a target of the matching type, or
 * the cast in run fails with ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.ConditionVariable;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import com.obvonor.txtcutter.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runnable whose work is chosen by {@code kind}; {@code target} is the object it acts on.
 */
public final class ImageLoadRunnable implements Runnable
{
    /**
     * Selects the branch in run; any value without its own case, including values outside 0 to 28,
     * falls to the billing timeout branch under default.
     */
    public final int kind;
    /**
     * Object the chosen branch casts and acts on; its required type depends entirely on kind.
     */
    public final Object target;

    public ImageLoadRunnable( TaskOwner owner, PendingTask task )
    {
        kind = 14;
        target = task;
    }

    /**
     * General constructor: the caller must match target's type to the branch that kind selects.
     */
    public ImageLoadRunnable( int kind, Object target )
    {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Selects the billing timeout branch (kind 21) with the billing connection as target.
     */
    public ImageLoadRunnable( BillingConnection billing, PurchaseCallbacks callbacks, BillingParams params )
    {
        kind = 21;
        target = billing;
    }

    @Override
    public final void run()
    {
        switch ( kind )
        {
            // Treats target as a service connection: resets the billing state to 0, logs event 24
            // with the request code and the timeout outcome, then hands that outcome to the
            // waiting caller.
            default:
                BillingServiceConnection serviceConnection = (BillingServiceConnection) target;
                BillingConnection billingConnection = serviceConnection.billing;
                billingConnection.setState( 0 );
                BillingOutcome outcome = BillingOutcomes.TIMEOUT_RESULT;
                billingConnection.logEvent( 24, serviceConnection.requestCode, outcome );
                serviceConnection.deliver( outcome );
                return;
            case 21:
                BillingConnection billing = (BillingConnection) target;
                BillingOutcome timeoutResult = BillingOutcomes.TIMEOUT_RESULT;
                // Unlike the default branch this logs a failure with code 4, leaves the connection
                // state as it is, and dispatches the same timeout outcome to the purchase
                // callbacks.
                billing.logFailure( 24, 4, timeoutResult );
                PurchaseCallbacks.dispatch( timeoutResult );
                return;
            case 20:
                VsyncListener vsyncListener = (VsyncListener) target;
                // Hands the listener back to its choreographer so it receives the next vsync
                // callback.
                vsyncListener.choreographer.postVsyncCallback( vsyncListener );
                return;
            case 19:
                ((FrameCounter) target).pendingFrames--;
                return;
            case 18:
                ((PlaybackSession) target).listener.onStateChanged();
                return;
            case 17:
                CloseController closer = (CloseController) target;
                // Finishes the activity only when the controller's flag is set; otherwise nothing
                // happens.
                if ( closer.finishActivity )
                {
                    closer.activity.finish();
                    return;
                }
                return;
            case 16:
                ((UpdateTask) target).update();
                return;
            case 15:
                AuthConfig authConfig = (AuthConfig) target;
                Thread.currentThread();
                authConfig.reload();
                return;
            case 14:
                throw null;
            case 13:
                ServiceStub serviceStub = (ServiceStub) target;
                // Reports a status of 4, with no further data, to the stub's listener.
                serviceStub.listener.onResult( new StatusResult( 4, null, null ) );
                return;
            case 12:
                ApiClient apiClient = ((ClientConnection) ((ReadTxtTask) target).connection).client;
                // The disconnect reason is the client's runtime class name followed by a fixed
                // sign-out message.
                apiClient.disconnect( apiClient.getClass().getName().concat(" disconnecting because it was signed out.") );
                return;
            case 11:
                ((ClientConnection) target).handleConnection();
                return;
            case 10:
                ((Activity) target).finish();
                return;
            case 9:
                StatReporter reporter = (StatReporter) target;
                try
                {
                    HashMap params = reporter.buildReportParams();
                    // A null parameter map means there is nothing to report, and the branch
                    // returns without any request.
                    if ( params != null )
                    {
                        ReadTxtTask.logInfo( "openSDK_LOG.ReportManager", "-->doReportVia, params: " + params );
                        int retryCount = SdkConfig.getInstance( AppContextHolder.context, null ).getInt( "Common_HttpRetryCount" );
                        // A configured count of 0 becomes 2, so the report gets up to two
                        // attempts.
                        if ( retryCount == 0 )
                        {
                            retryCount = 2;
                        }
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        int attempts = 0;
                        int resultCode = 0;
                        long requestLength = 0L;
                        long responseLength = 0L;
                        boolean uploadSuccess = false;
                        // Loops until success, a non-OK HTTP status, or the attempt count reaching
                        // retryCount; with retryCount 2, a first timeout sets attempts to 1 and
                        // retries, and a second sets it to 2 and stops with resultCode -8.
                        while ( true )
                        {
                            int nextAttempt = attempts + 1;
                            requestLength = 0L;
                            responseLength = 0L;
                            try
                            {
                                // Every attempt posts the same params and records the request and
                                // response sizes that the final report uses.
                                RequestResult response = ((HttpRequester) DelegateHolder.getInstance().delegate)
                                        .request( "https://appsupport.qq.com/cgi-bin/appstage/mstats_batch_report", params );
                                ReadTxtTask.logInfo( "openSDK_LOG.ReportManager", "-->reportVia: statusCode " + response.getStatusCode() );
                                JSONObject json = ShareUtils.parseJson( response.getBody() );
                                long requestSize = response.getRequestLength();
                                long responseSize = response.getResponseLength();
                                if ( response.getStatusCode() != HttpURLConnection.HTTP_OK )
                                {
                                    // a failed HTTP status ends the report without retrying
                                    resultCode = response.getStatusCode();
                                    requestLength = requestSize;
                                    responseLength = responseSize;
                                    break;
                                }
                                int ret;
                                try
                                {
                                    // A body without a readable ret value counts as -4.
                                    ret = json.getInt( "ret" );
                                }
                                catch ( JSONException e )
                                {
                                    ret = -4;
                                }
                                // Success needs either ret 0 or a non-zero response length; either
                                // one stops the loop with uploadSuccess true.
                                if ( ret == 0 || responseSize != 0L )
                                {
                                    requestLength = requestSize;
                                    responseLength = responseSize;
                                    uploadSuccess = true;
                                    break;
                                }
                                // Neither success nor HTTP failure: the attempt is counted and the
                                // loop retries while attempts remain.
                                attempts = nextAttempt;
                                requestLength = requestSize;
                            }
                            catch ( SocketTimeoutException e )
                            {
                                // A timeout restarts the timing base, so the value reported later
                                // is the moment of the last timeout rather than the loop start.
                                elapsedRealtime = SystemClock.elapsedRealtime();
                                resultCode = -8;
                                attempts = nextAttempt;
                            }
                            catch ( JSONException e )
                            {
                                resultCode = -4;
                                attempts = nextAttempt;
                            }
                            catch ( IOException e )
                            {
                                resultCode = FileUtils.toErrorCode( e );
                                attempts = nextAttempt;
                            }
                            catch ( Exception e )
                            {
                                resultCode = -6;
                                // Any other exception uses up the remaining attempts, so the check
                                // below ends the loop at once.
                                attempts = retryCount;
                            }
                            if ( attempts >= retryCount )
                            {
                                break;
                            }
                        }
                        // Runs after success and failure alike; pending events are cleared either
                        // way, so this call does not resend events from a failed upload.
                        StatReporter.reportHttpResult( "mapp_apptrace_sdk", elapsedRealtime, requestLength, responseLength, resultCode, null );
                        ((List) reporter.pendingEvents).clear();
                        StringBuilder sb = new StringBuilder( "-->doReportVia, uploadSuccess: " );
                        sb.append( uploadSuccess );
                        sb.append( " resultCode: " ).append( resultCode );
                        ReadTxtTask.logInfo( "openSDK_LOG.ReportManager", sb.toString() );
                        return;
                    }
                }
                catch ( Throwable th )
                {
                    // Any throwable from building the params, the request or the reporting is
                    // logged here rather than thrown to the executor.
                    ReadTxtTask.getLogger().log( 1, "openSDK_LOG.ReportManager", "-->doReportVia, exception in serial executor.", th );
                }
                return;
            case 8:
                ((View) target).setEnabled( true );
                return;
            case 7:
                ((ActivityRef) target).activity.finish();
                return;
            case 6:
                ReadTxtTask.logInfo( "AsynLoadImg", "saveFileRunnable:" );
                ShareParams p = (ShareParams) target;
                // The cache name comes from a digest of the image URL, so the same URL always maps
                // to the same file.
                String imageName = MathUtils.concat( "share_qq_", ShareUtils.digest( (String) p.imageUrl ), ".jpg" );
                String filePath = TimelineFlags.join( new StringBuilder(), ShareParams.cacheDir, imageName );
                File dir = new File( filePath );
                MainThreadHandler mainThreadHandler = (MainThreadHandler) p.handler;

                OutputStream stream = null;
                Bitmap bmp = null;
                // The message is sent once on each path: arg1 0 with the file path in obj on
                // success, arg1 1 with obj not set on failure.
                Message message = mainThreadHandler.obtainMessage();
                // A file already in the cache skips the download and reports success straight
                // away.
                if ( dir.exists() )
                {
                    message.arg1 = 0;
                    message.obj = filePath;
                    ReadTxtTask.logInfo( "AsynLoadImg", "file exists: time:" + ( System.currentTimeMillis() - p.startTime ) );
                    mainThreadHandler.sendMessage( message );
                }
                else
                {
                    String urlString = (String) p.imageUrl;
                    ReadTxtTask.logInfo( "AsynLoadImg", "getbitmap:" + urlString );
                    try
                    {
                        URL url = new URL( urlString );
                        HttpURLConnection httpurlconnection = (HttpURLConnection) url.openConnection();
                        httpurlconnection.setDoInput( true );
                        httpurlconnection.connect();
                        InputStream inputstream = httpurlconnection.getInputStream();
                        // decodeStream returns null for data it cannot decode, which takes the
                        // failure branch below.
                        Bitmap bitmap = BitmapFactory.decodeStream( inputstream );
                        inputstream.close();
                        ReadTxtTask.logInfo( "AsynLoadImg", "image download finished." + urlString );
                        bmp = bitmap;
                    }
                    catch ( OutOfMemoryError oom )
                    {
                        oom.printStackTrace();
                        ReadTxtTask.logInfo( "AsynLoadImg", "getbitmap bmp fail---" );
                        bmp = null;
                    }
                    catch ( IOException ioe )
                    {
                        ioe.printStackTrace();
                        ReadTxtTask.logInfo( "AsynLoadImg", "getbitmap bmp fail---" );
                        bmp = null;
                    }
                    if ( null != bmp )
                    {
                        String filedir = ShareParams.cacheDir;
                        BufferedOutputStream bos = null;
                        try
                        {
                            File dirFile = new File( filedir );
                            if ( !dirFile.exists() )
                            {
                                // mkdir creates only the last directory level, so the parent of
                                // the cache directory must already exist.
                                dirFile.mkdir();
                            }
                            String filename = filedir + imageName;

                            ReadTxtTask.logInfo( "AsynLoadImg", "saveFile:" + imageName );

                            // directory is created; now create the file
                            File file = new File( filename );
                            stream = bos = new BufferedOutputStream( new FileOutputStream( file ) );

                            // Saved as JPEG at quality 80 whatever the source format was.
                            bmp.compress( Bitmap.CompressFormat.JPEG, 80, bos );
                            bos.flush();
                            message.arg1 = 0;
                            message.obj = filePath;
                        }
                        catch ( IOException io )
                        {
                            io.printStackTrace();
                            ReadTxtTask.logError( "AsynLoadImg", "saveFile bmp fail---", io );
                            message.arg1 = 1;
                        }
                        finally
                        {
                            // Closes the stream only if it was opened; a failure to close is
                            // printed and does not change the result already stored in the
                            // message.
                            if ( null != stream )
                            {
                                try
                                {
                                    bos.close();
                                }
                                catch ( IOException ioe )
                                {
                                    ioe.printStackTrace();
                                }
                            }
                        }
                    }
                    else
                    {
                        ReadTxtTask.logInfo( "AsynLoadImg", "saveFileRunnable:get bmp fail---" );
                        message.arg1 = 1;
                    }
                    ReadTxtTask.logInfo( "AsynLoadImg", "file not exists: download time:" + ( System.currentTimeMillis() - p.startTime ) );
                    mainThreadHandler.sendMessage( message );
                }
                return;
            case 5:
                try
                {
                    // Any exception from the player task goes to the crash reporter instead of
                    // escaping to the executing thread.
                    PlayerTask.execute( (PlayerTask) target );
                    return;
                }
                catch ( Exception e )
                {
                    CrashReporter.report( e );
                    return;
                }
            case 4:
                WebPage page = (WebPage) ((WebHolder) target).page;
                // Without a web view the page load is skipped.
                if ( page.webView != null )
                {
                    page.webView.loadUrl( page.url );
                    return;
                }
                return;
            case 3:
                try
                {
                    ((Dialog) target).dismiss();
                    return;
                }
                catch ( Exception e )
                {
                    // Dismiss failures are logged and swallowed so the calling thread keeps
                    // running.
                    ReadTxtTask.logError( "openSDK_LOG.DialogUtils", "dismiss dialog exception", e );
                    return;
                }
            case 2:
                ViewPager viewPager = (ViewPager) target;
                // Marks scrolling as idle before populate so the pager lays out its pages in a
                // settled state.
                viewPager.setScrollState( ViewPager.SCROLL_STATE_IDLE );
                viewPager.populate();
                return;
            case 1:
                ((ScrollController) target).scrollTo( 0 );
                return;
            case 0:
                Selector selector = ((SelectionHost) target).selector;
                // Always selects the second option, at index 1, so the entries array must hold at
                // least two items.
                selector.select( ((Option[]) selector.state.options.entries)[1] );
                return;
            case 22:
                LoadingPanel panel = (LoadingPanel) target;
                Activity activity = (Activity) panel.activity;
                View contentView = (View) panel.loadingView;
                // Without a loading view there is nothing to resize.
                if ( contentView != null )
                {
                    // In picture-in-picture mode the loading view is removed instead of resized.
                    if ( activity.isInPictureInPictureMode() )
                    {
                        panel.removeLoadingView();
                        return;
                    }
                    try
                    {
                        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) contentView.getLayoutParams();
                        if ( layoutParams != null )
                        {
                            // Height is the smaller of the dimension resource and 60% of the
                            // screen height; with a 2000 px screen and a 900 px resource it is
                            // min(900, 1200) = 900.
                            layoutParams.height = Math.min( activity.getResources().getDimensionPixelSize( R.dimen.sdk_hsdp_loading_ui_height ),
                                    (int) ( DisplayUtils.getScreenHeight( activity ) * 0.6f ) );
                            // Wide screens get a fixed width of 640 dp. Narrower ones match the
                            // parent.
                            if ( activity.getResources().getConfiguration().screenWidthDp > 640 )
                            {
                                layoutParams.width = DisplayUtils.dpToPx( activity, 640 );
                            }
                            else
                            {
                                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                            }
                            ((WindowManager) panel.windowManager).updateViewLayout( contentView, layoutParams );
                            Log.i( "HsdpLoadingPanel", "updateLoadingView: updated window size." );
                            return;
                        }
                        return;
                    }
                    catch ( RuntimeException e5 )
                    {
                        // Runtime errors from the window manager, for example for a detached view,
                        // are logged and swallowed.
                        Log.e( "HsdpLoadingPanel", "updateLoadingView: error updating window size.", e5 );
                        return;
                    }
                }
                return;
            case 23:
                WebViewCallback callback = (WebViewCallback) target;
                // The timeout reaches the callback as error code 4.
                WebViewError error = new WebViewError( 4, "Web view timed out." );
                callback.onError( error );
                return;
            case 24:
                try
                {
                    ((BillingConnection) ((DelegateHolder) target).delegate).stateListener.onServiceDisconnected();
                }
                catch ( Throwable t )
                {
                    // A listener exception is logged as a warning instead of propagating.
                    BillingLog.warn( "BillingClient", "Exception calling onBillingServiceDisconnected.", t );
                }
                return;
            case 25:
                GuardedWorker worker = (GuardedWorker) target;
                Object lock = worker.lock;
                // The running flag, read and set under the lock, lets only one execution do the
                // work at a time; a call that finds it set returns at once.
                synchronized ( lock )
                {
                    if ( worker.running )
                    {
                        return;
                    }
                    worker.running = true;
                }

                try
                {
                    worker.work();
                }
                catch ( Exception ex )
                {
                    // Work exceptions are reported with code 2023 and -1 instead of propagating,
                    // so the flag below is still cleared.
                    worker.errorReporter.report( 2023, -1L, ex );
                }
                lock = ((GuardedWorker) target).lock;
                synchronized ( lock )
                {
                    worker.running = false;
                }
                return;
            case 26:
                ConditionVariable open;
                ShieldLoader loader = (ShieldLoader) target;
                // Double-checked: the unlocked test skips locking once enabled is decided, and the
                // second test under the lock keeps two threads from both creating the client.
                if ( loader.enabled == null )
                {
                    open = ShieldLoader.readySignal;
                    synchronized ( open )
                    {
                        if ( loader.enabled == null )
                        {
                            boolean flagEnabled;
                            try
                            {
                                // A flag that cannot be read counts as disabled.
                                flagEnabled = (boolean) Flags.SHIELD_ENABLED.get();
                            }
                            catch ( IllegalStateException ise )
                            {
                                flagEnabled = false;
                            }
                            boolean enabled = false;
                            if ( flagEnabled )
                            {
                                try
                                {
                                    // The created client is stored in a static field shared by all
                                    // loaders, while enabled is kept per loader.
                                    ShieldLoader.shieldClient = ShieldClient.create( ((ShieldLoader) target).host.context, "ADSHIELD" );
                                    enabled = true;
                                }
                                catch ( Throwable t )
                                {
                                    // stays disabled when the client cannot be created
                                }
                            }
                            ((ShieldLoader) target).enabled = enabled;
                            // Opens the signal only after enabled is set, so threads waiting on it
                            // see a decided value.
                            ShieldLoader.readySignal.open();
                            return;
                        }
                        return;
                    }
                }
                return;
            case 27:
                ((Poller) target).poll();
                return;
            case 28:
                ReflectiveMethodLoader methodLoader = (ReflectiveMethodLoader) target;
                try
                {
                    DexSource source = methodLoader.source;
                    // Class and method names are stored encrypted, decrypted with the source key
                    // and read as UTF-8 before lookup.
                    byte[] className = StringCipher.decrypt( methodLoader.encryptedClassName, source.key );
                    Class loadedClass = source.classLoader.loadClass( new String( className, "UTF-8" ) );
                    if ( loadedClass != null )
                    {
                        byte[] methodName = StringCipher.decrypt( methodLoader.encryptedMethodName, source.key );
                        // Lookup uses the stored parameter types, so only a public method with
                        // exactly that signature is found.
                        methodLoader.method = loadedClass.getMethod( new String( methodName, "UTF-8" ), methodLoader.parameterTypes );
                    }
                }
                catch ( CipherException | UnsupportedEncodingException | ClassNotFoundException | NoSuchMethodException | NullPointerException e10 )
                {
                    // the method stays unresolved
                }
                finally
                {
                    // Counted down on success and failure alike, so threads awaiting the latch are
                    // released either way and must check whether method was set.
                    methodLoader.latch.countDown();
                }
                return;
        }
    }
}
