// Cases of TaskRunnable2 that nothing in the program constructs; kept out of the build (see README).
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.view.Surface;
import androidx.media3.ui.PlayerView;

import com.garrolix.libs.android.plugins.login.activity.UnifyKefuActivity;
import com.garrolix.libs.android.plugins.pay.activity.UnifyDonateActivity;
import com.garrolix.libs.android.plugins.pay.activity.UnifyOrderActivity;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.obvonor.txtcutter.R;
import com.garrolix.libs.android.common.widgets.IconTextView;
import java.util.ArrayList;
import java.util.List;

            /**
             * Every case casts target and argument to the types its number implies. The pair is
             * fixed when the TaskRunnable2 is built, as case 28 shows with id 29.
             */
            case 0:
                ((ItemConsumer) this.target).accept(((SelectionResult) this.argument));
                return;
            case 1: {
                NetworkMonitor networkMonitor = (NetworkMonitor) this.target;
                Context context = (Context) this.argument;
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                // The receiver is registered on the caller's context, so each CONNECTIVITY_CHANGE
                // broadcast reaches a ConnectivityReceiver built with 4 and this monitor.
                context.registerReceiver(new ConnectivityReceiver(4, networkMonitor), intentFilter);
                return;
            }
            case 2: {
                ConnectivityReceiver connectivityReceiver = (ConnectivityReceiver) this.target;
                Context context = (Context) this.argument;
                // The receiver built in case 1 carries the NetworkMonitor as its target, which
                // this branch reads back.
                NetworkMonitor networkMonitor = (NetworkMonitor) connectivityReceiver.target;
                // The SDK level is read once and used both for subtype 20 and for the telephony
                // check below.
                int sdkInt = Build.VERSION.SDK_INT;
                // Stays 0 when there is no ConnectivityManager, when a SecurityException is
                // thrown, or for subtype 20 below API 29.
                int networkType = 0;
                // Worked example: a connected Wi-Fi network gives 2 and is stored at the end. A
                // connected mobile network with subtype 13 gives 5 and then goes through the API
                // 31 telephony branch.
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                if (connectivityManager != null) {
                    // Without the network-state permission, getActiveNetworkInfo throws the
                    // SecurityException caught below.
                    try {
                        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                            int connectionType = activeNetworkInfo.getType();
                            // The three mobile types are mapped by subtype, not by type.
                            if (connectionType == ConnectivityManager.TYPE_MOBILE || connectionType == ConnectivityManager.TYPE_MOBILE_DUN || connectionType == ConnectivityManager.TYPE_MOBILE_HIPRI) {
                                // mobile connections are classified by their subtype
                                switch (activeNetworkInfo.getSubtype()) {
                                    // Subtypes 1 and 2 (GPRS, EDGE) map to 3. 13 (LTE) maps to 5,
                                    // 18 (IWLAN) to 2 and 20 (NR) to 9. Unlisted subtypes map to
                                    // 6.
                                    case 1:
                                    case 2:
                                        networkType = 3;
                                        break;
                                    // Every subtype from 3 to 17 maps to 4 except 13, which has
                                    // its own case, and 16, which falls to the default 6.
                                    case 3:
                                    case 4:
                                    case 5:
                                    case 6:
                                    case 7:
                                    case 8:
                                    case 9:
                                    case 10:
                                    case 11:
                                    case 12:
                                    case 14:
                                    case 15:
                                    case 17:
                                        networkType = 4;
                                        break;
                                    case 13:
                                        networkType = 5;
                                        break;
                                    case 18:
                                        networkType = 2;
                                        break;
                                    case 20:
                                        // Below API 29 the break leaves networkType at 0 instead
                                        // of 9.
                                        if (sdkInt < Build.VERSION_CODES.Q) {
                                            break;
                                        } else {
                                            networkType = 9;
                                            break;
                                        }
                                    default:
                                        networkType = 6;
                                        break;
                                }
                            } else {
                                // Wi-Fi maps to 2, WiMAX to 5 and Ethernet to 7. Any other type maps
                                // to 8.
                                networkType = connectionType != ConnectivityManager.TYPE_WIFI ? connectionType != ConnectivityManager.TYPE_WIMAX ? connectionType != ConnectivityManager.TYPE_ETHERNET ? 8 : 7 : 5 : 2;
                            }
                        } else {
                            // No active network, or one that is not connected, yields 1.
                            networkType = 1;
                        }
                    } catch (SecurityException unused) {
                    }
                }
                // registerTelephonyCallback exists only from API 31. On success this branch
                // returns without calling setNetworkType. Only a RuntimeException from registering
                // or unregistering falls back to 5.
                if (sdkInt >= Build.VERSION_CODES.S && networkType == 5) {
                    // On API 31 and above, a reading of 5 is not stored here. Instead a
                    // NetworkTypeCallback holding the monitor is registered with the monitor's
                    // executor and at once unregistered.
                    try {
                        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                        NetworkTypeCallback callback = new NetworkTypeCallback(0, networkMonitor);
                        telephonyManager.registerTelephonyCallback(networkMonitor.executor, callback);
                        telephonyManager.unregisterTelephonyCallback(callback);
                        return;
                    } catch (RuntimeException e) {
                        networkMonitor.setNetworkType(5);
                        return;
                    }
                }
                // Every other reading, 0 included, is stored as computed.
                networkMonitor.setNetworkType(networkType);
                return;
            }
            case 4:
                PlayerView.a((PlayerView) this.target, (Bitmap) this.argument);
                return;
            case 5:
                ((ResultHandler) this.target).onResult((ResultData) this.argument);
                return;
            case 7:
                ((FontCallback) this.target).onFontRetrieved((Typeface) this.argument);
                return;
            case 8: {
                TextureState textureState = (TextureState) this.target;
                SurfaceTexture surfaceTexture = (SurfaceTexture) this.argument;
                // The old pair is captured before the fields are overwritten, so it can still be
                // released once the players have switched.
                SurfaceTexture oldSurfaceTexture = textureState.surfaceTexture;
                Surface oldSurface = textureState.surface;
                // The new surface is attached to every player before the old texture and surface
                // are released, so no player keeps a released surface.
                Surface surface = new Surface(surfaceTexture);
                textureState.surfaceTexture = surfaceTexture;
                textureState.surface = surface;
                // Iteration works on a snapshot of the copy-on-write list, so entries added or
                // removed meanwhile do not break the loop.
                for (PlayerEntry playerEntry : (CopyOnWriteArrayList<PlayerEntry>) textureState.entries) {
                    playerEntry.core.setVideoSurface(surface);
                }
                // Each old value is released only when present, so a state that held no texture or
                // surface skips that release.
                if (oldSurfaceTexture != null) {
                    oldSurfaceTexture.release();
                }
                if (oldSurface != null) {
                    oldSurface.release();
                    return;
                }
                return;
            }
            case 15: {
                UnifyDonateActivity donateActivity = (UnifyDonateActivity) this.target;
                String text = (String) this.argument;
                // The argument replaces the tips text as a whole. The view is touched directly, so
                // this must run on the UI thread.
                donateActivity.tipsView.setText(text);
                return;
            }
            case 16: {
                UnifyDonateActivity donateActivity = (UnifyDonateActivity) this.target;
                // The raw list's entries are cast to VipItem one at a time; an element of another
                // type throws ClassCastException.
                List vipItems = (List) this.argument;
                // Removing all views first keeps repeated calls from stacking duplicate rows.
                donateActivity.itemsLayout.removeAllViews();
                donateActivity.getResources().getColor(R.color.lib_plugins_text_vip_active);
                int color = donateActivity.getResources().getColor(R.color.lib_plugins_text_vip_deactive);
                // The icon size is used for both width and height in DisplayOptions, so each image
                // request is square.
                int dimensionPixelSize = donateActivity.getResources().getDimensionPixelSize(R.dimen.lib_plugins_noad_icon);
                int dimensionPixelOffset = donateActivity.getResources().getDimensionPixelOffset(R.dimen.lib_plugins_vip_item_divider);
                VipItem firstItem = null;
                View firstView = null;
                for (int i = 0; i < vipItems.size(); i++) {
                    VipItem vipItem = (VipItem) vipItems.get(i);
                    // Inflated with attachToRoot false because the row is added explicitly below,
                    // followed by its divider.
                    ViewGroup viewGroup = (ViewGroup) donateActivity.getLayoutInflater().inflate(R.layout.lib_plugins_activity_unify_pay_vip_item, donateActivity.itemsLayout, false);
                    ImageView imageView = (ImageView) viewGroup.findViewById(R.id.iv_icon);
                    IconTextView iconTextView = (IconTextView) viewGroup.findViewById(R.id.itv_icon);
                    TextView textView = (TextView) viewGroup.findViewById(R.id.tv_info);
                    TextView discountView = (TextView) viewGroup.findViewById(R.id.tv_discount);
                    iconTextView.setTextColor(Color.WHITE);
                    textView.setTextColor(color);
                    textView.setText(vipItem.info);
                    // Without an image URL nothing is loaded, and the ImageView keeps whatever its
                    // layout gives it.
                    if (CommonUtils.isNotEmpty(vipItem.imageUrl)) {
                        ImageLoader.load(vipItem.imageUrl, imageView, new DisplayOptions(dimensionPixelSize, dimensionPixelSize));
                    }
                    Integer discount = vipItem.discount;
                    // A missing discount, or one of 100 or more, hides the badge.
                    if (discount == null || discount.intValue() >= 100) {
                        discountView.setVisibility(View.GONE);
                    } else {
                        // A discount below 100 is shown. For example, 80 fills the placeholder of
                        // lib_plugins_dsz with 80.
                        discountView.setText(donateActivity.getString(R.string.lib_plugins_dsz, vipItem.discount));
                    }
                    // The ClickHandler is built with 3, the activity, the row and its item. This
                    // is the same row-and-item pair that selectItem takes for the first entry
                    // below.
                    viewGroup.setOnClickListener(new ClickHandler(3, donateActivity, viewGroup, vipItem));
                    donateActivity.itemsLayout.addView(viewGroup);
                    // The divider is a plain View whose only content is its background color and
                    // fixed height.
                    View divider = new View(donateActivity);
                    // Every item, the last included, gets a divider of this height.
                    divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dimensionPixelOffset));
                    divider.setBackgroundResource(R.color.lib_plugins_divider);
                    donateActivity.itemsLayout.addView(divider);
                    if (firstView == null) {
                        firstView = viewGroup;
                        firstItem = vipItem;
                    }
                }
                // The first item is preselected. With an empty list both values passed are null.
                donateActivity.selectItem(firstView, firstItem);
                return;
            }
            case 17: {
                AuthSession authSession = (AuthSession) this.target;
                String message = (String) this.argument;
                // The session's activity is cast to UnifyKefuActivity, so a session opened from
                // another activity type throws ClassCastException.
                EnvironmentCheck.show((UnifyKefuActivity) authSession.activity, message);
                return;
            }
            case 18: {
                UnifyOrderActivity orderActivity = (UnifyOrderActivity) this.target;
                ArrayList orders = (ArrayList) this.argument;
                ItemBinder itemBinder = orderActivity.listAdapter;
                // The adapter keeps the argument list itself rather than a copy, and
                // notifyDataSetChanged redraws every row from it.
                itemBinder.items = orders;
                itemBinder.notifyDataSetChanged();
                return;
            }
            case 25: {
                PlayerTask playerTask = (PlayerTask) this.target;
                SessionInfo sessionInfo = (SessionInfo) this.argument;
                PlayerEntry playerEntry = (PlayerEntry) playerTask.entry;
                PlayerCore playerCore = playerEntry.core;
                // The session info is stored on the core before event 25 is sent, so handlers of
                // that event read the same value from the core.
                playerCore.sessionInfo = sessionInfo;
                playerCore.eventBus.sendEvent(25, new PlayerEvent(sessionInfo));
                return;
            }
            case 26: {
                PlayerTask playerTask = (PlayerTask) this.target;
                SyncLock syncLock = (SyncLock) this.argument;
                // only acquires and releases the lock's monitor
                synchronized (syncLock) {
                }
                // The entry is read only after the empty block above, so any thread holding
                // syncLock's monitor has left it first.
                PlayerEntry playerEntry = (PlayerEntry) playerTask.entry;
                PlayerEventCollector eventCollector = playerEntry.core.player;
                // The state is built from the collector's current config, then dispatched with
                // code 1020 together with a PlayerRunnable holding that state and the syncLock.
                PlaybackState buildState = eventCollector.buildState((PlayerConfig) eventCollector.configHolder.config);
                eventCollector.dispatch(buildState, 1020, new PlayerRunnable(buildState, syncLock, 5));
                return;
            }
            case 27: {
                PlayerTask playerTask = (PlayerTask) this.target;
                ComponentInfo componentInfo = (ComponentInfo) this.argument;
                PlayerEntry playerEntry = (PlayerEntry) playerTask.entry;
                // The component info is not handled here; Dispatcher passes it to the core's
                // listener.
                Dispatcher.dispatch(playerEntry.core.listener, componentInfo);
                return;
            }
            case 28: {
                WakeLockTask wakeLockTask = (WakeLockTask) this.target;
                AtomicBoolean releaseFlag = (AtomicBoolean) this.argument;
                WakeLockManager wakeLockManager = (WakeLockManager) wakeLockTask.manager;
                // A cleared flag does nothing. A set flag hands the release to a new thread that
                // runs the default branch.
                if (releaseFlag.get()) {
                    // Id 29 matches no listed case, which routes the new TaskRunnable2 to the
                    // default branch on a thread with this fixed name.
                    new Thread(new TaskRunnable2(29, wakeLockManager, releaseFlag), "ExoPlayer:WakeLockManager").start();
                    return;
                }
                return;
            }
            default: {
                WakeLockManager wakeLockManager = (WakeLockManager) this.target;
                AtomicBoolean releaseFlag = (AtomicBoolean) this.argument;
                // The flag is read again under the manager's monitor, so a flag cleared after case
                // 28 checked it prevents the release.
                synchronized (wakeLockManager) {
                    if (releaseFlag.get()) {
                        // A manager whose wakeLock field is null skips the release but still holds
                        // its monitor for the check.
                        PowerManager.WakeLock wakeLock = wakeLockManager.wakeLock;
                        if (wakeLock != null) {
                            wakeLock.release();
                        }
                    }
                }
                return;
            }

// case 3: AlbumLoader of the album picker; the app picks files with FileLibraryActivity, so nothing constructs it.
            case 3: {
                // Queries MediaStore for external files, groups the rows into folders, and posts
                // the folder list to the picker activity. The context drives the resolver and the
                // strings; the activity receives the result.
                AlbumLoader albumLoader = (AlbumLoader) this.target;
                String[] extensions = (String[]) this.argument;
                AlbumPickerActivity albumPickerActivity = albumLoader.activity;
                Context context = albumLoader.context;
                ContentResolver contentResolver = context.getContentResolver();
                Uri contentUri = MediaStore.Files.getContentUri("external");
                String selection;
                String[] selectionArgs;
                // Null or empty extensions mean no filter: every external file is queried.
                if (extensions != null && extensions.length > 0) {
                    // One argument is made per extension, matching the one "?" in each appended
                    // clause.
                    selectionArgs = new String[extensions.length];
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i < extensions.length; i++) {
                        // Each extension becomes a suffix pattern, so "TXT" gives "%txt".
                        selectionArgs[i] = "%" + extensions[i].toLowerCase();
                        stringBuffer.append("_display_name like ? or ");
                    }
                    // The text is cut at the last "or" before COLLATE NOCASE is added. For two
                    // extensions: "_display_name like ? or _display_name like ?  COLLATE NOCASE".
                    selection = MathUtils.concat(stringBuffer.substring(0, stringBuffer.lastIndexOf("or")), " COLLATE NOCASE");
                } else {
                    selection = null;
                    selectionArgs = null;
                }
                System.currentTimeMillis();
                // Rows come newest first, so the aggregate folder's cover is taken from the newest
                // matching item.
                Cursor query = contentResolver.query(contentUri, null, selection, selectionArgs, "date_modified desc");
                System.currentTimeMillis();
                // The map finds an existing folder by key, while the list keeps the order in which
                // folders are shown.
                HashMap foldersByKey = new HashMap();
                ArrayList folders = new ArrayList();
                // Folder at index 0 collects every item; the folders found per bucket follow it in
                // first-seen order.
                AlbumFolder albumFolder = new AlbumFolder();
                // The aggregate folder gets a cover only from the very first row, and only when
                // that row is an image, audio or video. Otherwise its cover stays null.
                albumFolder.name = context.getString(R.string.lib_common_qb);
                folders.add(albumFolder);
                if (query != null) {
                    // getColumnIndex returns -1 for an absent column; only the two bucket columns
                    // are checked for that.
                    int idIndex = query.getColumnIndex("_id");
                    int mediaTypeIndex = query.getColumnIndex("media_type");
                    int dataIndex = query.getColumnIndex("_data");
                    int mimeTypeIndex = query.getColumnIndex("mime_type");
                    int displayNameIndex = query.getColumnIndex("_display_name");
                    int sizeIndex = query.getColumnIndex("_size");
                    int bucketIdIndex = query.getColumnIndex("bucket_id");
                    int bucketNameIndex = query.getColumnIndex("bucket_display_name");
                    int dateModifiedIndex = query.getColumnIndex("date_modified");
                    System.currentTimeMillis();
                    // Each row becomes one MediaItem added to both the aggregate folder and its
                    // own folder, so the aggregate holds every row.
                    while (query.moveToNext()) {
                        Long id = Long.valueOf(query.getLong(idIndex));
                        String path = query.getString(dataIndex);
                        query.getString(mimeTypeIndex);
                        String displayName = query.getString(displayNameIndex);
                        long size = query.getLong(sizeIndex);
                        query.getLong(dateModifiedIndex);
                        // The item URI is the files content URI with the row id appended as a
                        // segment; row id 42 appends "42".
                        Uri uri = Uri.withAppendedPath(contentUri, String.valueOf(id));
                        int mediaType = query.getInt(mediaTypeIndex);
                        // A missing bucket column gives null here, which sends the folder key to
                        // the path-based fallback.
                        Integer bucketId = bucketIdIndex >= 0 ? Integer.valueOf(query.getInt(bucketIdIndex)) : null;
                        String bucketName = bucketNameIndex >= 0 ? query.getString(bucketNameIndex) : null;
                        // Key is "name_id" when both bucket values exist, e.g. "Camera_12".
                        // Otherwise it is the parent path: "/sdcard/a/b.txt" gives "/sdcard/a".
                        String folderKey = (bucketName == null || bucketId == null) ? path.substring(0, path.lastIndexOf("/")) : bucketName + "_" + bucketId;
                        // An empty bucket name falls back to the parent directory's name, "a" for
                        // "/sdcard/a/b.txt".
                        String folderName = CommonUtils.isEmpty(bucketName) && CommonUtils.isNotEmpty(path)
                                ? new File(path).getParentFile().getName()
                                : bucketName;
                        AlbumFolder folder = (AlbumFolder) foldersByKey.get(folderKey);
                        // A folder is created by its first row, so its cover is that row's URI,
                        // which is the newest file in it given the descending date order.
                        if (folder == null) {
                            folder = new AlbumFolder();
                            folder.cover = uri;
                            folder.name = folderName;
                            folders.add(folder);
                            if (mediaType == 1) {
                                folder.cover = uri;
                            }
                            foldersByKey.put(folderKey, folder);
                        }
                        MediaItem mediaItem = new MediaItem();
                        mediaItem.displayName = displayName;
                        mediaItem.uri = uri;
                        mediaItem.size = size;
                        mediaItem.kind = 2;
                        // media_type 2 and 3 (audio, video) get kinds 3 and 4 and a prepared
                        // thumbnail. Type 1 (image) gets kind 2 plus its dimensions. Other types
                        // keep kind 2.
                        if (mediaType == 2) {
                            mediaItem.kind = 3;
                            // Only the first item added to the aggregate folder sets its cover.
                            if (albumFolder.items.isEmpty()) {
                                mediaItem.prepareThumbnail();
                                albumFolder.cover = mediaItem.uri;
                            }
                        } else if (mediaType == 3) {
                            mediaItem.kind = 4;
                            if (albumFolder.items.isEmpty()) {
                                mediaItem.prepareThumbnail();
                                albumFolder.cover = mediaItem.uri;
                            }
                        } else if (mediaType == 1) {
                            mediaItem.kind = 2;
                            mediaItem.isImage = true;
                            mediaItem.thumbnailUri = uri;
                            if (albumFolder.items.isEmpty()) {
                                albumFolder.cover = uri;
                            }
                            // Image dimensions are read from the file path through
                            // ImageLoader.getImageSize, one lookup per image row.
                            DisplayOptions imageSize = ImageLoader.getImageSize(path);
                            mediaItem.width = imageSize.width;
                            mediaItem.height = imageSize.height;
                        }
                        // Items are appended in cursor order, so both lists run newest first.
                        albumFolder.items.add(mediaItem);
                        folder.items.add(mediaItem);
                    }
                    query.close();
                }
                System.currentTimeMillis();
                // Folder list reaches the activity through postToUi.
                albumPickerActivity.postToUi(new AlbumUpdateTask(albumPickerActivity, folders, 1));
                // The progress dialog is hidden on this thread right after the update task is
                // posted, including when the query returned no cursor.
                albumPickerActivity.hideProgressDialog();
                return;
            }
import com.garrolix.libs.android.common.imagepicker.activity.AlbumPickerActivity;
