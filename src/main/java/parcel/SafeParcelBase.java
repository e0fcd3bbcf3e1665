package parcel;

import android.os.Parcelable;

/**
 * A Parcelable written as numbered fields, which ParcelCreator reads back.
 */
public abstract class SafeParcelBase implements Parcelable {
    @Override
    public final int describeContents() {
        // 0 means no file descriptors are in the contents; being final, subclasses cannot change
        // it.
        return 0;
    }
}
