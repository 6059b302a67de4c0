/*
 * A reusable description of one media period: its tag, manifest, window index, duration, offset
 * within the window, placeholder flag and ad playback state. set overwrites all of these in place,
 * so one instance can be refilled by each lookup. The ad queries read groups from adPlaybackState.
 * Every group's start time is taken as zero, so the position-based searches only depend on whether
 * a position is negative and whether it lies before the duration. equals and hashCode both cover
 * all seven fields.
 */
package unnamed;

import java.util.Objects;

public final class PeriodInfo {
    public Object tag;
    public Object manifest;
    public int windowIndex;
    public long durationUs;
    public long positionInWindowUs;
    public boolean isPlaceholder;

    /**
     * Starts as AdPlaybackState.NONE, so the ad queries have a state to read before set is first
     * called.
     */
    public AdPlaybackState adPlaybackState = AdPlaybackState.NONE;

    static {
        KeyHelper.toKeys(0, 1, 2, 3, 4);

        TimeUtils.ensureIndex(5);
        TimeUtils.ensureIndex(6);
    }

    /**
     * Returns -9223372036854775807 (Long.MIN_VALUE + 1) when the group's count is -1; otherwise
     * returns the stored duration at that ad index.
     */
    public final long getAdDurationUs(int adGroupIndex, int adIndexInAdGroup) {
        AdPlaybackState adPlaybackState = this.adPlaybackState;
        AdGroup adGroup = adPlaybackState.getAdGroup(adGroupIndex);
        if (adGroup.count != -1) {
            return adGroup.durationsUs[adIndexInAdGroup];
        }
        return -9223372036854775807L;
    }

    /**
     * Returns -1 for Long.MIN_VALUE, and for positions at or past a known duration. Because group
     * time is zero, the loop breaks only for a negative position, on the first group whose count
     * is -1 or that still has an ad left to play. Example: position -5, duration 1000, group 0
     * with count 2 and next ad index 0 gives 0. A non-negative position scans every group without
     * breaking and gives -1.
     */
    public final int getAdGroupIndexForPositionUs(long positionUs) {
        AdPlaybackState adPlaybackState = this.adPlaybackState;
        long durationUs = this.durationUs;
        int adGroupCount = adPlaybackState.adGroupCount;
        if (positionUs != Long.MIN_VALUE) {
            if (durationUs == -9223372036854775807L || positionUs < durationUs) {
                int index;
                for (index = 0; index < adGroupCount; ++index) {
                    adPlaybackState.getAdGroup(index).getClass();
                    adPlaybackState.getAdGroup(index).getClass();
                    // every ad group is treated as starting at time 0
                    if (0L > positionUs) {
                        AdGroup adGroup = adPlaybackState.getAdGroup(index);
                        int count = adGroup.count;
                        if (count == -1 || adGroup.getNextAdIndexToPlay(-1) < count) {
                            break;
                        }
                    }
                }
                if (index < adGroupCount) {
                    return durationUs == -9223372036854775807L || 0L <= durationUs ? index : -1;
                }
                return -1;
            }
            return -1;
        }
        return -1;
    }

    /**
     * Starts from the last group. A non-negative position, or Long.MIN_VALUE, stops at that group.
     * Any other negative position walks the index down to -1 and returns -1.
     */
    public final int getAdGroupIndexAfterPositionUs(long positionUs) {
        AdPlaybackState adPlaybackState = this.adPlaybackState;
        int adGroupCount = adPlaybackState.adGroupCount;
        int index = adGroupCount - 1;
        if (index == adGroupCount - 1) {
            adPlaybackState.getAdGroup(index).getClass();
        }
        for (; index >= 0 && positionUs != Long.MIN_VALUE; --index) {
            adPlaybackState.getAdGroup(index).getClass();
            if (positionUs >= 0L) {
                break;
            }
        }
        if (index >= 0) {
            AdGroup adGroup = adPlaybackState.getAdGroup(index);
            int count = adGroup.count;
            if (count != -1) {
                // A group with a known count is returned only if some ad is in state 0 or 1.
                // Example: states {2, 1} return the group's index, while {2, 2} give -1.
                for (int adIndex = 0; adIndex < count; ++adIndex) {
                    int adState = adGroup.states[adIndex];
                    if (adState == 0 || adState == 1) {
                        return index;
                    }
                }
                return -1;
            }
            return index;
        }
        return -1;
    }

    /**
     * Always returns 0; the group lookup runs but its result is not used.
     */
    public final long getAdGroupTimeUs(int adGroupIndex) {
        this.adPlaybackState.getAdGroup(adGroupIndex).getClass();
        return 0L;
    }

    public final int getAdCountInGroup(int adGroupIndex) {
        return this.adPlaybackState.getAdGroup(adGroupIndex).count;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || !PeriodInfo.class.equals(other.getClass())) {
            return false;
        }
        PeriodInfo otherPeriod = (PeriodInfo) other;
        return Objects.equals(this.tag, otherPeriod.tag) && Objects.equals(
                this.manifest,
                otherPeriod.manifest) && this.windowIndex == otherPeriod.windowIndex &&
                this.durationUs == otherPeriod.durationUs && this.positionInWindowUs == otherPeriod.positionInWindowUs &&
                this.isPlaceholder == otherPeriod.isPlaceholder && Objects.equals(
                this.adPlaybackState,
                otherPeriod.adPlaybackState);
    }

    /**
     * Always returns false, whatever the index.
     */
    public final boolean isLivePostrollPlaceholder(int adGroupIndex) {
        AdPlaybackState adPlaybackState = this.adPlaybackState;
        int adGroupCount = adPlaybackState.adGroupCount;
        if (adGroupIndex == adGroupCount - 1 && adGroupIndex == --adGroupCount) {
            adPlaybackState.getAdGroup(adGroupIndex).getClass();
        }
        return false;
    }

    /**
     * getClass never returns null, so this is false for any group that getAdGroup returns.
     */
    public final boolean isAdGroupEmpty(int adGroupIndex) {
        return this.adPlaybackState.getAdGroup(adGroupIndex).getClass() == null;
    }

    public final void set(Object id, Object periodManifest, int windowIndex, long durationUs,
                          long positionInWindowUs, AdPlaybackState adPlaybackState, boolean isPlaceholder) {
        this.tag = id;
        this.manifest = periodManifest;
        this.windowIndex = windowIndex;
        this.durationUs = durationUs;
        this.positionInWindowUs = positionInWindowUs;
        this.adPlaybackState = adPlaybackState;
        this.isPlaceholder = isPlaceholder;
    }

    @Override
    public final int hashCode() {
        int manifestHash = 0;
        Object tag = this.tag;
        // Follows the usual 31-multiplier chain, seeded by the tag hash plus 0xD9 (217, which is 7
        // × 31). Each long field is folded by XOR-ing its high and low 32 bits. The
        // adPlaybackState hash is added at the end rather than multiplied into the chain.
        int result = (tag == null ? 0 : tag.hashCode()) + 0xD9;
        Object manifest = this.manifest;
        if (manifest != null) {
            manifestHash = manifest.hashCode();
        }
        return this.adPlaybackState.hashCode() + (((((((result * 0x1F + manifestHash) * 0x1F + this.windowIndex) * 0x1F +
                ((int) (this.durationUs ^ (this.durationUs >>> 0x20)))) * 0x1F +
                ((int) (this.positionInWindowUs ^ (this.positionInWindowUs >>> 0x20)))) * 0x1F +
                (this.isPlaceholder ? 1 : 0)) * 0x1F));
    }
}
