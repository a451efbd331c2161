/*
 * Rebuilds a SafeParcelable from raw bytes, given directly or read from an Intent's byte-array
 * extra, by replaying them through a pooled Parcel and the supplied creator.
 */
package parcel;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

public abstract class ParcelUnmarshaller {

    public static SafeParcelable createFromBytes(byte[] data, Parcelable.Creator creator) {
        Preconditions.checkNotNull(creator);
        Parcel obtain = Parcel.obtain();
        obtain.unmarshall(data, 0, data.length);
        // unmarshall leaves the position at the end of the data, so it is rewound before the
        // creator reads.
        obtain.setDataPosition(0);
        SafeParcelable safeParcelable = (SafeParcelable) creator.createFromParcel(obtain);
        obtain.recycle();
        return safeParcelable;
    }

    public static SafeParcelable createFromIntentExtra(Intent intent, String intentExtraKey, Parcelable.Creator creator) {
        byte[] byteArrayExtra = intent.getByteArrayExtra(intentExtraKey);
        // A missing extra yields null instead of an object.
        if (byteArrayExtra == null) {
            return null;
        }
        return createFromBytes(byteArrayExtra, creator);
    }
}
