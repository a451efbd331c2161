/*
 * Serialises fields into an Android Parcel in a tagged layout: each field starts with an int
 * holding its id in the low 16 bits and its byte size in the high 16 bits. Fixed-size values write
 * that header and then their bytes. Variable-size values write a header whose size bits are all
 * ones, then a placeholder length, then the content, and finally patch the placeholder. A whole
 * object is bracketed by beginObjectHeader and finishObjectHeader, called in that order with the
 * position the first one returned.
 */
package parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public abstract class SafeParcelWriter {

    // Writes a presence marker and length, then the parcelable content; the length is patched after writing.
    private static void writeLengthPrefixed(Parcel parcel, Parcelable parcelable, int flags) {
        // The int written here is only a slot that is later overwritten with the content length. A
        // non-null element is therefore stored as its byte length followed by its bytes, while a
        // null element is a single 0.
        int headerPos = parcel.dataPosition();

        parcel.writeInt(1);
        int contentPos = parcel.dataPosition();
        parcelable.writeToParcel(parcel, flags);

        int endPos = parcel.dataPosition();
        // Rewinds to the slot, stores the length, then returns to the end so later writes append.
        // Example: a slot at 40 with content from 44 to 60 stores 16.
        parcel.setDataPosition(headerPos);
        parcel.writeInt(endPos - contentPos);
        parcel.setDataPosition(endPos);
    }

    public static int beginObjectHeader(Parcel parcel) {
        // Opens the enclosing object with a fixed id; the returned position is the content start
        // that finishObjectHeader needs to back-patch the total length.
        return writeObjectStart(parcel, 20293);
    }

    public static void finishObjectHeader(Parcel parcel, int start) {
        writeObjectEnd(parcel, start);
    }

    public static void writeBoolean(Parcel parcel, int pos, boolean boolId) {
        // Booleans are stored as a 4-byte int, 1 or 0.
        writeHeaderWithSize(parcel, pos, 4);
        parcel.writeInt(boolId ? 1 : 0);
    }

    public static void writeBooleanObject(Parcel parcel, int pos, Boolean boolObj, boolean afterMarker) {
        // For a null value, afterMarker chooses between writing a zero-size header, which records
        // the field as present but empty, and writing nothing, which leaves the field out of the
        // parcel. Every nullable writer below follows the same rule.
        if (boolObj == null) {
            if (afterMarker) {
                writeHeaderWithSize(parcel, pos, 0);
            }
        } else {
            writeHeaderWithSize(parcel, pos, 4);
            parcel.writeInt(boolObj ? 1 : 0);
        }
    }

    public static void writeBundle(Parcel parcel, int pos, Bundle bundle, boolean afterMarker) {
        if (bundle == null) {
            if (afterMarker) {
                writeHeaderWithSize(parcel, pos, 0);
            }
        } else {
            // Bundle, array, string, binder and parcelable contents have no fixed size, so they
            // use the back-patched length framing.
            int startPos = writeObjectStart(parcel, pos);
            parcel.writeBundle(bundle);
            writeObjectEnd(parcel, startPos);
        }
    }

    public static void writeByteArray(Parcel parcel, int pos, byte[] bytes, boolean afterMarker) {
        if (bytes == null) {
            if (afterMarker) {
                writeHeaderWithSize(parcel, pos, 0);
            }
        } else {
            int startPos = writeObjectStart(parcel, pos);
            parcel.writeByteArray(bytes);
            writeObjectEnd(parcel, startPos);
        }
    }

    public static void writeDouble(Parcel parcel, int pos, double domId) {
        writeHeaderWithSize(parcel, pos, 8);
        parcel.writeDouble(domId);
    }

    public static void writeDoubleObject(Parcel parcel, int pos, Double domObj, boolean afterMarker) {
        if (domObj == null) {
            if (afterMarker) {
                writeHeaderWithSize(parcel, pos, 0);
            }
        } else {
            writeHeaderWithSize(parcel, pos, 8);
            parcel.writeDouble(domObj);
        }
    }

    public static void writeFloat(Parcel parcel, int pos, float floatId) {
        writeHeaderWithSize(parcel, pos, 4);
        parcel.writeFloat(floatId);
    }

    public static void writeFloatObject(Parcel parcel, int pos, Float floatObj, boolean afterMarker) {
        if (floatObj == null) {
            if (afterMarker) {
                writeHeaderWithSize(parcel, pos, 0);
            }
        } else {
            writeHeaderWithSize(parcel, pos, 4);
            parcel.writeFloat(floatObj);
        }
    }

    public static void writeIBinder(Parcel parcel, int pos, IBinder binder, boolean afterMarker) {
        if (binder == null) {
            if (afterMarker) {
                writeHeaderWithSize(parcel, pos, 0);
            }
        } else {
            int startPos = writeObjectStart(parcel, pos);
            parcel.writeStrongBinder(binder);
            writeObjectEnd(parcel, startPos);
        }
    }

    public static void writeInt(Parcel parcel, int pos, int intId) {
        writeHeaderWithSize(parcel, pos, 4);
        parcel.writeInt(intId);
    }

    public static void writeIntArray(Parcel parcel, int pos, int[] ints, boolean afterMarker) {
        if (ints == null) {
            if (afterMarker) {
                writeHeaderWithSize(parcel, pos, 0);
            }
        } else {
            int startPos = writeObjectStart(parcel, pos);
            parcel.writeIntArray(ints);
            writeObjectEnd(parcel, startPos);
        }
    }

    public static void writeIntegerObject(Parcel parcel, int pos, Integer intObj, boolean afterMarker) {
        if (intObj == null) {
            if (afterMarker) {
                writeHeaderWithSize(parcel, pos, 0);
            }
        } else {
            writeHeaderWithSize(parcel, pos, 4);
            parcel.writeInt(intObj);
        }
    }

    public static void writeLong(Parcel parcel, int pos, long longId) {
        writeHeaderWithSize(parcel, pos, 8);
        parcel.writeLong(longId);
    }

    public static void writeLongArray(Parcel parcel, int pos, long[] longs, boolean afterMarker) {
        if (longs == null) {
            if (afterMarker) {
                writeHeaderWithSize(parcel, pos, 0);
            }
        } else {
            int startPos = writeObjectStart(parcel, pos);
            parcel.writeLongArray(longs);
            writeObjectEnd(parcel, startPos);
        }
    }

    public static void writeLongObject(Parcel parcel, int pos, Long longObj, boolean afterMarker) {
        if (longObj == null) {
            if (afterMarker) {
                writeHeaderWithSize(parcel, pos, 0);
            }
        } else {
            writeHeaderWithSize(parcel, pos, 8);
            parcel.writeLong(longObj);
        }
    }

    public static void writeParcelable(Parcel parcel, int pos, Parcelable parcelable, int flags, boolean afterMarker) {
        if (parcelable == null) {
            if (afterMarker) {
                writeHeaderWithSize(parcel, pos, 0);
            }
        } else {
            int startPos = writeObjectStart(parcel, pos);
            parcelable.writeToParcel(parcel, flags);
            writeObjectEnd(parcel, startPos);
        }
    }

    public static void writeString(Parcel parcel, int pos, String str, boolean afterMarker) {
        if (str == null) {
            if (afterMarker) {
                writeHeaderWithSize(parcel, pos, 0);
            }
        } else {
            int startPos = writeObjectStart(parcel, pos);
            parcel.writeString(str);
            writeObjectEnd(parcel, startPos);
        }
    }

    public static void writeStringArray(Parcel parcel, int pos, String[] strArr, boolean afterMarker) {
        if (strArr == null) {
            if (afterMarker) {
                writeHeaderWithSize(parcel, pos, 0);
            }
        } else {
            int startPos = writeObjectStart(parcel, pos);
            parcel.writeStringArray(strArr);
            writeObjectEnd(parcel, startPos);
        }
    }

    public static void writeStringList(Parcel parcel, int pos, List str, boolean afterMarker) {
        if (str == null) {
            if (afterMarker) {
                writeHeaderWithSize(parcel, pos, 0);
            }
        } else {
            int startPos = writeObjectStart(parcel, pos);
            parcel.writeStringList(str);
            writeObjectEnd(parcel, startPos);
        }
    }

    public static void writeParcelableArray(Parcel parcel, int pos, Parcelable[] arr, int flags, boolean afterMarker) {
        if (arr == null) {
            if (afterMarker) {
                writeHeaderWithSize(parcel, pos, 0);
            }
        } else {
            int startPos = writeObjectStart(parcel, pos);
            // The layout is the element count, then for each element either a length-prefixed body
            // or a 0 for null.
            int size = arr.length;
            parcel.writeInt(size);
            for (int i = 0; i < size; i++) {
                Parcelable parcelable = arr[i];
                if (parcelable == null) {
                    parcel.writeInt(0);
                } else {
                    writeLengthPrefixed(parcel, parcelable, flags);
                }
            }
            writeObjectEnd(parcel, startPos);
        }
    }

    public static void writeParcelableList(Parcel parcel, int pos, List parcels, boolean afterMarker) {
        if (parcels == null) {
            if (afterMarker) {
                writeHeaderWithSize(parcel, pos, 0);
            }
        } else {
            int startPos = writeObjectStart(parcel, pos);
            int size = parcels.size();
            parcel.writeInt(size);
            for (int i = 0; i < size; i++) {
                // Each element must be a Parcelable; anything else fails this cast.
                Parcelable parcelable = (Parcelable) parcels.get(i);
                if (parcelable == null) {
                    parcel.writeInt(0);
                } else {
                    // Elements are written with flags 0, whereas writeParcelableArray passes the
                    // caller's flags.
                    writeLengthPrefixed(parcel, parcelable, 0);
                }
            }
            writeObjectEnd(parcel, startPos);
        }
    }

    // Header with the 0xffff size marker; a placeholder length follows and is patched by writeObjectEnd.
    private static int writeObjectStart(Parcel parcel, int pos) {
        // pos | 0xffff0000 sets all 16 size bits, which marks that the real length is in the
        // following int. The method returns the position just after that placeholder, where the
        // content begins.
        parcel.writeInt(pos | 0xffff0000);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    private static void writeObjectEnd(Parcel parcel, int end) {
        int currentPos = parcel.dataPosition();
        // end - 4 is the placeholder written by writeObjectStart, and the stored length excludes
        // the header and placeholder. Example: content from 8 to 20 writes 12 at position 4, and
        // the position goes back to 20.
        parcel.setDataPosition(end - 4);
        parcel.writeInt(currentPos - end);
        parcel.setDataPosition(currentPos);
    }

    private static void writeHeaderWithSize(Parcel parcel, int pos, int sizeInBytes) {
        // The size occupies the high 16 bits, so pos must fit in the low 16. The size is 4 for
        // int, float and boolean, 8 for long and double, and 0 for a null marker.
        parcel.writeInt(pos | (sizeInBytes << 16));
    }
}
