/*
 * Base for saved view state that chains a parent Parcelable in superState, using the EMPTY_STATE
 * sentinel to stand for having no parent.
 */
package app.state;

import creators.ParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class AbsSavedState implements Parcelable {
    public static final Parcelable.Creator<AbsSavedState> CREATOR = new ParcelCreator(2);
    public static final EmptyState EMPTY_STATE = new EmptyState();

    public final Parcelable superState;

    public AbsSavedState() {
        this.superState = null;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.superState, i);
    }

    public AbsSavedState(Parcelable parcelable) {
        if (parcelable == null) {
            throw new IllegalArgumentException("superState must not be null");
        }
        // Passing EMPTY_STATE stores null, so superState is null exactly when there is no parent.
        this.superState = parcelable == EMPTY_STATE ? null : parcelable;
    }

    public AbsSavedState(Parcel parcel, ClassLoader classLoader) {
        Parcelable parcelable = parcel.readParcelable(classLoader);
        // A null read from the parcel becomes EMPTY_STATE, the reverse of the mapping in the
        // Parcelable constructor.
        this.superState = parcelable == null ? EMPTY_STATE : parcelable;
    }
}
