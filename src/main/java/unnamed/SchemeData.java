/*
 * A Parcelable value holding a UUID, an optional license server url, a mime type and a byte array.
 * The public constructor rejects a null uuid or mime type and normalizes the mime type. The Parcel
 * constructor reads fields in the order writeToParcel writes them. Equality compares all four
 * fields, and hashCode caches its result.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Objects;
import java.util.UUID;

public final class SchemeData
implements Parcelable {
    public final UUID uuid;
    public final String licenseServerUrl;
    public final String mimeType;
    public final byte[] data;
    /**
     * Caches the hash, with 0 meaning not yet computed; a hash that really comes to 0 is
     * recomputed on every call.
     */
    public int hashCodeValue;
    public static final Parcelable.Creator<SchemeData> CREATOR = new ParcelableCreator(7);

    public SchemeData(UUID uuid, String licenseServerUrl, String mimeType, byte[] data) {
        if (uuid == null) {
            throw new NullPointerException();
        }
        this.uuid = uuid;
        this.licenseServerUrl = licenseServerUrl;
        if (mimeType == null) {
            throw new NullPointerException();
        }
        this.mimeType = MimeTypeUtils.normalize(mimeType);
        this.data = data;
    }

    public SchemeData(Parcel parcel) {
        // Reads the most significant long first, matching the write order in writeToParcel.
        this.uuid = new UUID(parcel.readLong(), parcel.readLong());
        this.licenseServerUrl = parcel.readString();
        String string = parcel.readString();
        String constant = Constants.DEFAULT_STRING;
        // The value read from the parcel is stored as is, without the normalization the public
        // constructor applies.
        this.mimeType = string;
        this.data = parcel.createByteArray();
    }

    @Override
    public final boolean equals(Object object) {
        if (!(object instanceof SchemeData)) {
            return false;
        }
        if (object == this) {
            return true;
        }
        object = (SchemeData)object;
        // The data arrays are compared by content. A null url or null data on both sides counts as
        // equal.
        return Objects.equals(this.licenseServerUrl, ((SchemeData)object).licenseServerUrl) && Objects.equals(this.mimeType, ((SchemeData)object).mimeType) && Objects.equals(this.uuid, ((SchemeData)object).uuid) && Arrays.equals(this.data, ((SchemeData)object).data);
    }

    @Override
    public final int hashCode() {
        if (this.hashCodeValue == 0) {
            int n = this.uuid.hashCode() * 31;
            String string = this.licenseServerUrl;
            // Combines the uuid, the url (0 when null) and the mime type with factor 31, then adds
            // the content hash of data.
            int n2 = ObjectUtils.hashStep((n + (string == null ? 0 : string.hashCode())) * 31, 31, this.mimeType);
            this.hashCodeValue = Arrays.hashCode(this.data) + n2;
        }
        return this.hashCodeValue;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int n) {
        parcel.writeLong(this.uuid.getMostSignificantBits());
        parcel.writeLong(this.uuid.getLeastSignificantBits());
        parcel.writeString(this.licenseServerUrl);
        parcel.writeString(this.mimeType);
        parcel.writeByteArray(this.data);
    }
}
