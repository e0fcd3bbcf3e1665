/*
 * Rebuilds parcelled objects with one creator per kind. Kinds 3 and 4 first read a header that
 * gives the byte length of the fields. They then walk id, length and value records, keeping the
 * ids they know and jumping past the others. Any other kind reads only the base class's empty
 * state.
 */
package creators;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.state.AbsSavedState;

import dynamiclinks.AppIdParcelable;
import dynamiclinks.ShortLinkResult;

import java.util.ArrayList;

/**
 * One Parcelable.Creator for several types; kind says which: 2 AbsSavedState, 3 ShortLinkResult,
 * 4 AppIdParcelable. Kinds 3 and 4 read the numbered fields that ParcelWriter writes.
 */
public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 3: {
                Uri shortLink = null;
                Uri previewLink = null;
                ArrayList warnings = null;
                // end is the first byte past this object's fields; a field that never appears
                // stays null.
                int end = readHeader(parcel);
                while (parcel.dataPosition() < end) {
                    int id = parcel.readInt();
                    // The length counts from just after itself, so next is where this field's
                    // value ends; seeking there skips unknown ids and any bytes a known reader
                    // left unread.
                    int next = parcel.readInt() + parcel.dataPosition();
                    if (id == 1) {
                        shortLink = parcel.readParcelable(Uri.class.getClassLoader());
                    } else if (id == 2) {
                        previewLink = parcel.readParcelable(Uri.class.getClassLoader());
                    } else if (id == 3) {
                        warnings = parcel.readArrayList(ParcelCreator.class.getClassLoader());
                    }
                    parcel.setDataPosition(next);
                }
                return new ShortLinkResult(shortLink, previewLink, warnings);
            }
            case 4: {
                String appId = null;
                int end = readHeader(parcel);
                while (parcel.dataPosition() < end) {
                    int id = parcel.readInt();
                    // Only id 2 is kept: an id 1 record with length 8 is passed over by jumping
                    // eight bytes past its length word.
                    int next = parcel.readInt() + parcel.dataPosition();
                    if (id == 2) {
                        appId = parcel.readString();
                    }
                    parcel.setDataPosition(next);
                }
                return new AppIdParcelable(appId);
            }
            default:
                // Only the empty state is written through the base class, and it has no parent.
                if (parcel.readParcelable(null) != null) {
                    throw new IllegalStateException("superState must be null");
                }
                return AbsSavedState.EMPTY_STATE;
        }
    }

    /** Reads the header and returns where the object's fields end. */
    private static int readHeader(Parcel parcel) {
        parcel.readInt(); // the magic
        int size = parcel.readInt();
        // The size counts from just after itself: if reading it leaves the position at 8 and it
        // holds 20, the fields end at 28.
        return parcel.dataPosition() + size;
    }

    @Override
    public Object[] newArray(int size) {
        // Follows the same kind choice as createFromParcel, so an unknown kind gets AbsSavedState
        // arrays.
        switch (this.kind) {
            case 3:
                return new ShortLinkResult[size];
            case 4:
                return new AppIdParcelable[size];
            default:
                return new AbsSavedState[size];
        }
    }
}
