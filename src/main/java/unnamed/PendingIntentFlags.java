package unnamed;

import android.os.Build;

public abstract class PendingIntentFlags {

    // 33554432 is PendingIntent.FLAG_MUTABLE, available from API 31
    public static final int SAFE_FLAGS = Build.VERSION.SDK_INT >= 31 ? 33554432 : 0;

}
