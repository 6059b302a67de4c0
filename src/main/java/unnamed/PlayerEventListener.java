/*
 * Receives sample data, which may be rejected with SampleException, plus notices that a stream has
 * started and ended.
 */
package unnamed;

public interface PlayerEventListener {
    void onSampleReceived(int i, SampleData sample) throws SampleException;
    void onStreamStarted(TrackGroupArray trackIds, TrackSelection trackSelection, MediaMetadata playSpeed);
    void onEndOfStream();
}
