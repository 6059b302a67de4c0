// Cases of DialogActionListener that nothing in the program constructs; kept out of the build (see README).
import com.garrolix.libs.android.plugins.login.activity.UnifyKefuActivity;
import com.garrolix.libs.android.plugins.login.activity.UnifyPushMessageActivity;
import net.zetetic.database.sqlcipher.SQLiteDatabase;

            case 7:
                /**
                 * Each case casts target and payload to the types it needs; a mismatch throws
                 * ClassCastException before anything is saved.
                 */
                UnifyKefuActivity kefuActivity = (UnifyKefuActivity) this.target;
                DenyCallback denyCallback = (DenyCallback) this.payload;
                // The denial flag is saved before the callback runs, so the callback already sees
                // it.
                PreferenceStore.getPrefs(kefuActivity.app).putPref(Boolean.TRUE, "NOTIFICATION_PERMISSION_DENY", true);
                denyCallback.run();
                return;
            /**
             * Example: with button 0 and an item id of 5, row 5 is deleted and the item leaves the
             * list; with id 0 only the list changes.
             */
            default:
                // Any actionType not listed above lands here and expects a push-message target and
                // payload.
                UnifyPushMessageActivity pushMessageActivity = (UnifyPushMessageActivity) this.target;
                MessageItem item = (MessageItem) this.payload;
                if (which == 0) {
                    // messageStore.database is cast to the SQLCipher database, so the store must
                    // hold one; the id goes to the delete as a bound argument.
                    MessageStore messageStore = AppContainer.instance.messageStore;
                    // Ids of 0 or below have no database row, so only the in-memory list is
                    // updated.
                    if (item.id > 0L) {
                        ((SQLiteDatabase) messageStore.database).execSQL("delete from t_message where id=?", new Object[]{item.id});
                    }
                    // The list and adapter change only for button 0, after the row delete, and
                    // then the shared container refreshes.
                    pushMessageActivity.messages.remove(item);
                    // notifyDataSetChanged redraws every row, not only the one removed.
                    pushMessageActivity.adapter.notifyDataSetChanged();
                    AppContainer.instance.refresh();
                }
