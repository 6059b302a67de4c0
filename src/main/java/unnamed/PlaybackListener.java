/*
 * Receives pause, resume, stop and skip calls, state saving into a Bundle, and timestamped event
 * and progress reports.
 */
package unnamed;

import android.os.Bundle;

public interface PlaybackListener {

    void onPause();

    void onResume();

    void onStop();

    void onSaveState(Bundle outState);

    void onSkip();

    void onEvent(int what, EventData eventData, long timestamp, int sequenceNumber);

    void onProgress(int progressState, int progress, int total, long timestamp);
}
