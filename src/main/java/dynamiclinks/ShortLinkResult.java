/*
 * Parcelable result of a short link request, holding the short link, the preview link and a list
 * of warnings. writeToParcel writes them as fields 1 to 3 inside a header.
 */
package dynamiclinks;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import creators.ParcelCreator;

import java.util.ArrayList;
import java.util.List;

import parcel.SafeParcelBase;

import serialization.ParcelWriter;

public final class ShortLinkResult extends SafeParcelBase {
    public static final Parcelable.Creator<ShortLinkResult> CREATOR = new ParcelCreator(3);
    public final Uri previewLink;
    public final Uri shortLink;
    public final List warnings;

    public ShortLinkResult(Uri shortLink, Uri uri, ArrayList arrayList) {
        this.shortLink = shortLink;
        this.previewLink = uri;
        // A null list becomes an empty one, so warnings is never null and field 3 is always
        // written as a list.
        this.warnings = arrayList == null ? new ArrayList() : arrayList;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i2) {
        int headerStart = ParcelWriter.beginHeader(20293, parcel);
        ParcelWriter.writeParcelable(parcel, 1, this.shortLink, i2, false);
        ParcelWriter.writeParcelable(parcel, 2, this.previewLink, i2, false);
        ParcelWriter.writeList(parcel, 3, this.warnings, false);
        ParcelWriter.finishHeader(headerStart, parcel);
    }
}
