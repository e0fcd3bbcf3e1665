package creators;

import android.os.Parcel;
import android.os.Parcelable;

import app.state.AbsSavedState;

/**
 * One Parcelable.Creator for several types; kind says which: 2 AbsSavedState.
 */
public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            default:
                // Only the empty state is written through the base class, and it has no parent.
                if (parcel.readParcelable(null) != null) {
                    throw new IllegalStateException("superState must be null");
                }
                return AbsSavedState.EMPTY_STATE;
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (this.kind) {
            default:
                return new AbsSavedState[size];
        }
    }
}
