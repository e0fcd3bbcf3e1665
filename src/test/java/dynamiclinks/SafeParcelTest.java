/*
 * Writes ShortLinkResult and AppIdParcelable to a Parcel and reads them back through their
 * CREATORs. The checks cover that the fields survive the round trip and that each reader consumes
 * exactly the bytes its object wrote.
 */
package dynamiclinks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SafeParcelTest {
    private static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // A sentinel written after the object. Reading 77 back proves that createFromParcel
        // stopped exactly at the object's end.
        parcel.writeInt(77);
        parcel.setDataPosition(0);
        T back = creator.createFromParcel(parcel);
        assertEquals("the reader stops where the object ends", 77, parcel.readInt());
        parcel.recycle();
        return back;
    }

    @Test
    public void shortLinkResultComesBackField() {
        ArrayList warnings = new ArrayList(List.of(new AppIdParcelable("warning")));
        ShortLinkResult back = roundTrip(new ShortLinkResult(Uri.parse("https://s.test/a"), Uri.parse("https://s.test/p"),
                warnings), ShortLinkResult.CREATOR);
        assertEquals(Uri.parse("https://s.test/a"), back.shortLink);
        assertEquals(Uri.parse("https://s.test/p"), back.previewLink);
        assertEquals("warning", ((AppIdParcelable) back.warnings.get(0)).appId);

        // Null links come back as null, but null warnings come back as an empty list.
        ShortLinkResult empty = roundTrip(new ShortLinkResult(null, null, null), ShortLinkResult.CREATOR);
        assertNull(empty.shortLink);
        assertTrue(empty.warnings.isEmpty());
    }

    @Test
    public void appIdComesBackAndNullIsLeftOut() {
        assertEquals("app", roundTrip(new AppIdParcelable("app"), AppIdParcelable.CREATOR).appId);
        // A null appId round-trips as null.
        assertNull(roundTrip(new AppIdParcelable(null), AppIdParcelable.CREATOR).appId);
    }
}
