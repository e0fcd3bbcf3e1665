package serialization;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Writes an object as numbered fields: a header (magic, then the byte size of what follows), then
 * each field as its id, its byte size and its value. A reader skips the ids it does not know.
 */
public final class ParcelWriter {
    private ParcelWriter() {
    }

    /** Writes the header and returns where its size goes. */
    public static int beginHeader(int magic, Parcel parcel) {
        parcel.writeInt(magic);
        // The header size counts every byte written after its slot.
        return beginSize(parcel);
    }

    public static void finishHeader(int start, Parcel parcel) {
        finishSize(start, parcel);
    }

    /** Leaves out a null value unless writeNull says otherwise. */
    public static void writeString(Parcel parcel, int id, String value, boolean writeNull) {
        // A skipped value writes no id, so a reader finds the field absent.
        if (value == null && !writeNull) {
            return;
        }
        parcel.writeInt(id);
        int start = beginSize(parcel);
        parcel.writeString(value);
        finishSize(start, parcel);
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
        if (value == null && !writeNull) {
            return;
        }
        parcel.writeInt(id);
        int start = beginSize(parcel);
        parcel.writeParcelable(value, flags);
        finishSize(start, parcel);
    }

    public static void writeList(Parcel parcel, int id, List value, boolean writeNull) {
        if (value == null && !writeNull) {
            return;
        }
        parcel.writeInt(id);
        int start = beginSize(parcel);
        parcel.writeList(value);
        finishSize(start, parcel);
    }

    private static int beginSize(Parcel parcel) {
        // A zero placeholder reserves the size slot; finishSize overwrites it.
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    private static void finishSize(int start, Parcel parcel) {
        int end = parcel.dataPosition();
        // Goes back four bytes to the slot; the size leaves out the slot itself, so a 12-byte
        // value writes 12.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        // Restores the position so later writes follow the value.
        parcel.setDataPosition(end);
    }
}
