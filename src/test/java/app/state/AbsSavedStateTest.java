/*
 * Checks that AbsSavedState.EMPTY_STATE survives a parcel round trip as the same instance. It also
 * checks that an EMPTY_STATE parent is stored as null and a null parent is refused. The CREATOR
 * must throw when the parcel carries a real parent state.
 */
package app.state;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AbsSavedStateTest {
    @Test
    public void emptyStateComesBackThroughAParcel() {
        Parcel parcel = Parcel.obtain();
        AbsSavedState.EMPTY_STATE.writeToParcel(parcel, 0);
        // The read position is rewound to zero after writing and again before the second read, or
        // each reader would start past the written data.
        parcel.setDataPosition(0);
        assertSame(AbsSavedState.EMPTY_STATE, AbsSavedState.CREATOR.createFromParcel(parcel));
        parcel.setDataPosition(0);
        assertSame(AbsSavedState.EMPTY_STATE, new AbsSavedState(parcel, null) { }.superState);
        parcel.recycle();
    }

    @Test
    public void emptyParentIsUnwrappedAndNullRejected() {
        assertNull(new AbsSavedState(AbsSavedState.EMPTY_STATE) { }.superState);
        try {
            new AbsSavedState((Bundle) null) { };
            throw new AssertionError("a null parent state is accepted");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test(expected = IllegalStateException.class)
    public void creatorRejectsAParentState() {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(new Bundle(), 0);
        parcel.setDataPosition(0);
        AbsSavedState.CREATOR.createFromParcel(parcel);
    }
}
