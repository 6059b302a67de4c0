/*
 * Answers seek queries from per-track tables of times and byte positions, held in two sparse
 * arrays keyed by track id. getSeekPoints looks up the tables for trackId and falls back to the
 * first stored track if that track has none. It returns the entry picked by ArraySearch.floorIndex
 * as both the before and the after point. Queries before the first time, and queries against an
 * empty table, map to time 0 at the fallback position. Duration is fixed at construction, and
 * seeking is always reported as possible.
 */
package unnamed;

import android.util.SparseArray;

public final class SparseSeekMap implements SeekIndex
{
    public final SparseArray timesUs;
    public final SparseArray positionsBytes;
    public final long durationUs;
    public final long fallbackPosition;
    public final int trackId;
    
    public SparseSeekMap(final SparseArray timesUs, final SparseArray positionsBytes, final long durationUs, final long fallbackPosition, final int trackId) {
        this.timesUs = timesUs;
        this.positionsBytes = positionsBytes;
        this.durationUs = durationUs;
        this.fallbackPosition = fallbackPosition;
        this.trackId = trackId;
    }
    
    @Override
    public final SeekPointPair getSeekPoints(final long timeUs) {
        final SparseArray timesUs = this.timesUs;
        final int trackId = this.trackId;
        long[] times = (long[]) timesUs.get(trackId);
        final SparseArray positionsBytes = this.positionsBytes;
        long[] positions = (long[]) positionsBytes.get(trackId);
        if (times == null || positions == null) {
            times = (long[]) timesUs.get(trackId);
            positions = (long[]) positionsBytes.get(trackId);
            if (times == null || positions == null) {
                // no entry for this track: use the first one
                times = (long[]) timesUs.valueAt(0);
                positions = (long[]) positionsBytes.valueAt(0);
            }
        }
        // An example of a query that skips this branch: times[0] is 200 and timeUs is 100. An
        // empty time table also skips it.
        if (times.length != 0 && timeUs >= times[0]) {
            // The positions array must be at least as long as the times array, because the chosen
            // index is used for both.
            final int index = ArraySearch.floorIndex(times, timeUs, true);
            final SeekPosition point = new SeekPosition(times[index], positions[index]);
            return new SeekPointPair(point, point);
        }
        // When there is no usable table entry, the seek goes to time 0 at the byte position
        // supplied at construction.
        final SeekPosition point = new SeekPosition(0L, this.fallbackPosition);
        return new SeekPointPair(point, point);
    }
    
    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }
    
    @Override
    public final boolean isSeekable() {
        return true;
    }
}
