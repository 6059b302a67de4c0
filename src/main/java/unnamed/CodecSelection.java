/*
 * Derives one codec flag from three booleans. codecFlags is 1 when any of them is true and 0
 * otherwise, and variant does not change the result.
 */
package unnamed;

import android.media.MediaCodecInfo;

public final class CodecSelection
{
    /**
     * The constructor never assigns this field, so it stays null until it is set from outside.
     */
    public MediaCodecInfo[] codecInfos;
    public final int codecFlags;
    
    public CodecSelection(final boolean includeSecure, final boolean includeTunneling, final boolean includeAll, final int variant) {
		if (variant != 1) {
			byte flags;
			if (includeSecure || includeTunneling || includeAll) {
				flags = 1;
			}
			else {
				flags = 0;
			}
			this.codecFlags = flags;
		}
        else {
			byte flags;
			if (includeSecure || includeTunneling || includeAll) {
				flags = 1;
			}
			else {
				flags = 0;
			}
            this.codecFlags = flags;
        }
    }
}
