/*
 * Parcelable holding one app id string. writeToParcel opens a header, writes the id as field 2,
 * and closes the header from the position beginHeader returned.
 */
package dynamiclinks;

import android.os.Parcel;
import android.os.Parcelable;

import creators.ParcelCreator;

import parcel.SafeParcelBase;

import serialization.ParcelWriter;

public final class AppIdParcelable extends SafeParcelBase {
    public static final Parcelable.Creator<AppIdParcelable> CREATOR = new ParcelCreator(4);
    public final String appId;

    public AppIdParcelable(String str) {
        this.appId = str;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i2) {
        int headerStart = ParcelWriter.beginHeader(20293, parcel);
        ParcelWriter.writeString(parcel, 2, this.appId, false);
        ParcelWriter.finishHeader(headerStart, parcel);
    }
}
