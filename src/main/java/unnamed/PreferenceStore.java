/*
 * Wraps one arbitrary object in a public field, and each instance method casts that object to the
 * type it needs. The preference methods expect a SharedPreferences, which only getPrefs supplies.
 * The two dialog callbacks expect the pay activity, and saveMergedFile expects the text-merge
 * activity. Keys and values pass through Bunker before they are stored, and the typed getters
 * build on getRawPref. Calling a method on an instance that holds another type throws
 * ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Path;
import android.view.accessibility.AccessibilityNodeInfo;

import com.obvonor.tools.TCApp;
import com.obvonor.tools.activity.TCTxtConcatSortActivity;
import com.obvonor.txtcutter.R;
import com.garrolix.libs.android.plugins.pay.activity.UnifyPayVipActivity;
import com.garrolix.libs.android.plugins.utils.Bunker;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class PreferenceStore implements SaveHost, ScheduleCallbacks {
    /**
     * Set by a constructor or by getPrefs and cast by every instance method, so it must match the
     * method being called.
     */
    public Object wrapped;
    /**
     * Cached by getPrefs on its first call and returned unchanged by every later call.
     */
    public static PreferenceStore prefsInstance;
    /**
     * Lazily created by getInstance with the no-argument constructor, so its wrapped object stays
     * null.
     */
    public static PreferenceStore instance;

   // The kind selects which object this instance wraps.
   public PreferenceStore(int kind) {
      // Kind 9 gives a Path, kind 25 the empty list; any unlisted kind gives a concurrent map.
      switch (kind) {
         case 9:
            this.wrapped = new Path();
            return;
         case 25:
            this.wrapped = Collections.EMPTY_LIST;
            return;
         default:
            this.wrapped = new ConcurrentHashMap<>();
            return;
      }
   }

   /**
    * Keeps a clone, so later writes to the caller's array do not reach this instance; a null array
    * throws NullPointerException.
    */
   public  PreferenceStore(int[] is) {
      this.wrapped = is.clone();
   }
   
   
   public static synchronized PreferenceStore getInstance() {
      if (instance == null) {
         instance = new PreferenceStore();
      }

      return instance;
   }
   
   /**
    * The first call creates a store backed by the private preferences file named after the package
    * plus ".enc.dic"; later calls ignore the context they are given.
    */
   public static PreferenceStore getPrefs(Context context) {
      PreferenceStore store = prefsInstance;
      if (store == null) {
         Context appContext = context.getApplicationContext();
         PreferenceStore wrapper = new PreferenceStore();
         // The store uses the application context, so no Activity is held by the static field.
         wrapper.wrapped = appContext.getSharedPreferences(appContext.getPackageName() + ".enc.dic", Context.MODE_PRIVATE);
         prefsInstance = wrapper;
         store = wrapper;
      }

      return store;
   }
   
   /**
    * An empty key does nothing. The key goes through Bunker.f0002 exactly as in putPref, so the
    * entry removed is the one putPref wrote; apply writes in the background, while commit blocks
    * and its result is discarded.
    */
   public void removePref(String key, boolean applyAsync) {
      if (!CommonUtils.isEmpty(key)) {
         SharedPreferences prefs = (SharedPreferences) this.wrapped;
         SharedPreferences.Editor editor = prefs.edit();
         byte[] arr = key.getBytes(CommonUtils.DEFAULT_CHARSET);
         key = Bunker.f0002(arr);
         editor.remove(key);
         if (applyAsync) {
            editor.apply();
         } else {
            editor.commit();
         }
      }
   }
   
   /**
    * CollectionInfo.obtain takes hierarchical before selectionMode, the reverse of this method's
    * parameter order.
    */
   public static PreferenceStore ofCollection(int rowCount, int columnCount, int selectionMode, boolean hierarchical) {
      AccessibilityNodeInfo.CollectionInfo info = AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, hierarchical, selectionMode);
      PreferenceStore store = new PreferenceStore(info);
      return store;
   }

   // Packs eight 4-bit values into one int, lowest nibble first.
   public static int packNibbles(int n0, int n1, int n2, int n3, int n4, int n5, int n6, int n7) {
      // Inputs are not masked, so a value above 15 spills into the next nibble;
      // packNibbles(1,2,3,4,5,6,7,8) gives 0x87654321.
      return n0 | n1 << 4 | (n3 << 4 | n2) << 8 | ((n7 << 4 | n6) << 8 | (n5 << 4 | n4)) << 16;
   }
   
   
   
   /**
    * Ignores both arguments and only hides the activity's loading indicator.
    */
   @Override
   public void onVipDialog(String key, HashMap data) {
      ((UnifyPayVipActivity) this.wrapped).hideLoading();
   }
   /**
    * Takes the title from a string resource, posts a WarningDialog to the activity, then hides
    * loading.
    */
   @Override
   public void showWarning(int statusCode, String code, String message) {
      UnifyPayVipActivity parent = (UnifyPayVipActivity) this.wrapped;
      String titleText = parent.getString(R.string.ion_ios_warning);
      WarningDialog dlg = new WarningDialog(parent, titleText, message, 1, 0);
      parent.post(dlg);
      parent.hideLoading();
   }

   /**
    * A blank name only shows a toast. "notes" becomes "notes.txt", while "A.TXT " is kept as is
    * because the check lowercases and trims it. An existing target raises an alert and is never
    * overwritten.
    */
   @Override
   public void saveMergedFile(String fileName) {
      final TCTxtConcatSortActivity parent = (TCTxtConcatSortActivity) this.wrapped;

      String name = fileName;
      if (CommonUtils.isBlank(fileName)) {
         parent.showToast(R.string.qsrhbwjm);
      } else {
         if (!fileName.toLowerCase().trim().endsWith(".txt")) {
            name = fileName + ".txt";
         }

         // Only the last path segment chooses the base folder, but the target joins the full name,
         // so any subfolders in it are created below.
         String parentPath = CacheFiles.newFile(parent.app, (new File(name)).getName(), null).getParentFile().getAbsolutePath();
         File target = new File(JoinUtils.join(parentPath, "/", name));
         if (target.exists()) {
            parent.showAlert(R.string.ts, parent.getString(R.string.wjycz, new Object[]{PathUtils.toDisplayPath(parent.app, target.getAbsolutePath())}));
         } else {
            if (!target.getParentFile().exists()) {
               target.getParentFile().mkdirs();
            }

            Charset outputCharset = null;
            Charset inputCharset;
            // A blank charset name leaves the charset null. A charset name that cannot be resolved
            // stops the save.
            if (CommonUtils.isNotEmpty(parent.inputCharsetName)) {
               try {
                  inputCharset = Charset.forName(parent.inputCharsetName);
               } catch (Exception e) {
                  e.printStackTrace();
                  parent.showToast(R.string.zbdyswjzfbm);
                  return;
               }
            } else {
               inputCharset = null;
            }

            if (CommonUtils.isNotEmpty(parent.outputCharsetName)) {
               try {
                  outputCharset = Charset.forName(parent.outputCharsetName);
               } catch (Exception e) {
                  e.printStackTrace();
                  parent.showToast(R.string.zbdscwjzfbm);
                  return;
               }
            }

            // Without the feature, onVipRequired runs. When a score is needed, a VIP merges at
            // once and anyone else is asked for the score. Otherwise an interstitial is shown and
            // a MergeTask, with this store as its host, runs on a worker thread.
            if (parent.hasFeature("txt_merge_vip")) {
               if (parent.needsScore("txt_merge_score")) {
                  if (((TCApp)parent.app).isVip()) {
                     parent.onMergeNow();
                  } else {
                     parent.requestScore("txt_merge_score");
                  }
               } else {
                  parent.showInterstitialAd(false, false);
                  MergeTask task = new MergeTask(this, target, inputCharset, outputCharset, 0);
                  
                  parent.runOnWorker(task);
               }
            } else {
               parent.onVipRequired();
            }

         }
      }
   }
   
   /**
    * A missing or empty value returns the default; any other text except "true" in any case parses
    * to false.
    */
   public Boolean getBooleanPref(String key, Boolean defaultVal) {
      String prefVal = this.getRawPref(key);

      if (CommonUtils.isEmpty(new String[]{prefVal})) {
         return defaultVal;
      }
      return Boolean.parseBoolean(prefVal);
   }
   
   
   /**
    * Stored text that is not a whole number makes parseLong throw NumberFormatException.
    */
   public Long getLongPref(String key, Long defaultVal) {
      String prefVal = this.getRawPref(key);

      if (CommonUtils.isEmpty(new String[]{prefVal})) {
         return defaultVal;
      }
      return Long.parseLong(prefVal);
   }
   
   public String getStringPref(String key, String defaultVal) {

      String prefVal = this.getRawPref(key);
      if (CommonUtils.isEmpty(new String[]{prefVal})) {
         return defaultVal;
      } else {
         return prefVal;
      }
   }
   
   /**
    * The key is transformed as in putPref before lookup. A stored value is trimmed, passed through
    * Bunker.f0006 and turned back into a String, and an empty key or absent value gives null.
    */
   public String getRawPref(String key) {

      if (CommonUtils.isEmpty(key)) {
         return null;
      } else {
         SharedPreferences prefs = (SharedPreferences) this.wrapped;
         byte[] keyBytes = key.getBytes(CommonUtils.DEFAULT_CHARSET);
         key = Bunker.f0002(keyBytes);
         String rawValue = prefs.getString(key, null);
         if (!CommonUtils.isEmpty(new String[]{rawValue})) {
            return CommonUtils.newString(Bunker.f0006(rawValue.trim()));
         } else {
            return null;
         }
      }
   }
   
   /**
    * A null value deletes the entry. Otherwise the value's toString form is stored, so
    * putPref(42L, ...) reads back as 42 through getLongPref.
    */
   public void putPref(Object value, String key, boolean applyAsync) {
      if (!CommonUtils.isEmpty(key)) {
         if (value == null) {
            this.removePref(key, applyAsync);
         } else {
            Charset charset = CommonUtils.DEFAULT_CHARSET;
            byte[] keyBytes = key.getBytes(charset);
            key = Bunker.f0002(keyBytes);
            byte[] valueBytes = value.toString().getBytes(charset);
            String encoded = Bunker.f0002(valueBytes);
            SharedPreferences prefs = (SharedPreferences) this.wrapped;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, encoded);
            if (applyAsync) {
               editor.apply();
            } else {
               editor.commit();
            }
         }
      }
   }
   
   /**
    * Stores the given object as is; ofCollection wraps its CollectionInfo this way.
    */
   public PreferenceStore(Object value) {
      this.wrapped = value;
   }
   
   /**
    * Leaves wrapped null; getPrefs fills it in after construction.
    */
   public PreferenceStore() {
   }
}
