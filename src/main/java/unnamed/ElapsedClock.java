package unnamed;

import android.os.SystemClock;

public abstract class ElapsedClock {
    public static final ClockSource CLOCK;

    static {
        ClockSource clockSource;
        // Probe for nanosecond elapsed time; fall back to the millisecond clock if it is unavailable.
        try {
            SystemClock.elapsedRealtimeNanos();
            clockSource = new ClockSource(0);
        }
        catch (Throwable throwable) {
            SystemClock.elapsedRealtime();
            clockSource = new ClockSource(1);
        }
        CLOCK = clockSource;
    }
}
