/*
 * Decodes Android Parcel data into one of twenty-three cast-related value types, chosen by the int
 * given to the constructor. Each branch of createFromParcel follows the same steps. It reads an
 * object header whose result marks where the object ends. It then reads one int header per field
 * and dispatches on the low 16 bits of that header, keeping each value in a local with its
 * default. Headers with tags it does not handle are skipped. It then calls finishObjectHeader and
 * builds the result. newArray applies the same type-to-class mapping, and the immutable type field
 * is the only state either method reads.
 */
package cast.parcel;

import castmedia.MediaQueueEntry;
import castutil.DeviceDetails;
import castutil.PatternHolder;

import parcels.ParcelReader;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaError;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaTrack;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parcelable creator that builds one of several cast types, selected by {@code type}.
 * Locals holding read values are named after the parcel field tag they come from.
 */
public final class TypedParcelCreator implements Parcelable.Creator {
    /**
     * Selects the target class for both createFromParcel and newArray. Values 0 to 21 each pick
     * one class, and any other value, including negatives, falls through to the CastDevice branch
     * in both methods. It is final, so an instance decodes one type for its whole life.
     */
    public final int type;

    /**
     * Accepts any int without checking it. For example, a value of 22 or -1 makes this instance
     * read and allocate CastDevice objects, because both switches send out-of-range values to
     * their default branch.
     */
    public TypedParcelCreator(int type) {
        this.type = type;
    }

    /**
     * Gets its result in three stages: field decoding into locals, header finishing, then
     * construction or field assignment. Nested objects such as MediaInfo, QueueItem or
     * ContentInfo2 are decoded by the CREATOR passed to ParcelReader.readParcelable or
     * readTypedList, so this method itself only sees the finished nested object. Returns Object,
     * and the cast to the concrete class is left to the caller.
     */
    @Override
    public final Object createFromParcel(Parcel source) {
        // The case numbers here must stay in step with the ones in newArray. Otherwise an array of
        // one class could be filled with objects of another, and storing them would fail with
        // ArrayStoreException.
        switch (this.type) {
            case 0: {
                // Must run before any field is read. The int it returns is used only as the
                // position where this object's fields stop, and it is later handed back to
                // finishObjectHeader.
                int end = ParcelReader.readObjectHeader(source);
                // Every local starts at null, 0 or false, and that value reaches the constructor
                // whenever the parcel lacks the matching tag. So a parcel with no fields at all
                // still yields an AdBreakInfo, with all twelve arguments left at these defaults.
                String field2 = null;
                String field3 = null;
                long field4 = 0;
                String field5 = null;
                String field6 = null;
                String field7 = null;
                String field8 = null;
                String field9 = null;
                String field10 = null;
                long field11 = 0;
                String field12 = null;
                ContentInfo2 field13 = null;
                // Fields may appear in any order, because each iteration looks only at its own
                // header. The loop stops once the read position reaches or passes end. If a tag
                // appears twice, the later value overwrites the earlier one.
                while (source.dataPosition() < end) {
                    // The whole header int is passed to every reader call below, so the reader,
                    // and not this loop, decides how far the value after it extends.
                    int header = source.readInt();
                    // Casting to char keeps only the low 16 bits. For example, a header of
                    // 0x00080005 becomes 5 and is read as field5, and the upper 16 bits play no
                    // part in choosing the case.
                    switch ((char) header) {
                        case 2:
                            field2 = ParcelReader.readString(source, header);
                            break;
                        case 3:
                            field3 = ParcelReader.readString(source, header);
                            break;
                        case 4:
                            field4 = ParcelReader.readLong(source, header);
                            break;
                        case 5:
                            field5 = ParcelReader.readString(source, header);
                            break;
                        case 6:
                            field6 = ParcelReader.readString(source, header);
                            break;
                        case 7:
                            field7 = ParcelReader.readString(source, header);
                            break;
                        case 8:
                            field8 = ParcelReader.readString(source, header);
                            break;
                        case 9:
                            field9 = ParcelReader.readString(source, header);
                            break;
                        case 10:
                            field10 = ParcelReader.readString(source, header);
                            break;
                        case 11:
                            field11 = ParcelReader.readLong(source, header);
                            break;
                        case 12:
                            field12 = ParcelReader.readString(source, header);
                            break;
                        case 13:
                            field13 = (ContentInfo2) ParcelReader.readParcelable(source, header, ContentInfo2.CREATOR);
                            break;
                        default:
                            // Any tag outside 2 to 13, such as 1 or 14, is skipped rather than
                            // rejected. This lets a parcel carrying extra fields still decode, and
                            // the loop resumes at the next header.
                            ParcelReader.skipUnknownField(source, header);
                            break;
                    }
                }
                // Runs only after the loop has stopped at end. This keeps the finishing step
                // paired with the header read at the start of the branch, before any object is
                // built.
                ParcelReader.finishObjectHeader(source, end);
                // Argument order follows the tag numbers: tag 2 goes first and tag 13 (a nested
                // ContentInfo2, or null when absent) goes last. Reordering the locals would
                // silently swap same-typed String values.
                return new AdBreakInfo(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13);
            }
            // Unlike the other branches, this one uses tag 1 as well as tag 2. Both values are
            // strings that default to null.
            case 1: {
                int end = ParcelReader.readObjectHeader(source);
                String field1 = null;
                String field2 = null;
                while (source.dataPosition() < end) {
                    int header = source.readInt();
                    char c = (char) header;
                    // The if/else chain behaves like a switch. Tag 1 and tag 2 are read as
                    // strings, and any other tag reaches the c != 2 test and is skipped. So a
                    // header with low bits 7 lands in skipUnknownField.
                    if (c == 1) {
                        field1 = ParcelReader.readString(source, header);
                    } else if (c != 2) {
                        ParcelReader.skipUnknownField(source, header);
                    } else {
                        field2 = ParcelReader.readString(source, header);
                    }
                }
                ParcelReader.finishObjectHeader(source, end);
                // Either argument may be null when its tag was missing from the parcel.
                return new StringPair(field1, field2);
            }
            // Reads three floats under tags 2, 3 and 4. Each one stays 0.0f when absent, so an
            // empty parcel yields FloatTriple(0, 0, 0).
            case 2: {
                int end = ParcelReader.readObjectHeader(source);
                float field2 = 0.0f;
                float field3 = 0.0f;
                float field4 = 0.0f;
                while (source.dataPosition() < end) {
                    int header = source.readInt();
                    char c = (char) header;
                    if (c == 2) {
                        field2 = ParcelReader.readFloat(source, header);
                    } else if (c == 3) {
                        field3 = ParcelReader.readFloat(source, header);
                    } else if (c != 4) {
                        ParcelReader.skipUnknownField(source, header);
                    } else {
                        field4 = ParcelReader.readFloat(source, header);
                    }
                }
                ParcelReader.finishObjectHeader(source, end);
                // Values are passed in tag order 2, 3, 4.
                return new FloatTriple(field2, field3, field4);
            }
            // Builds a pair of FloatTriple values. Each one is read as a nested parcelable under
            // tag 2 or tag 3, and stays null when its tag is missing.
            case 3: {
                int end = ParcelReader.readObjectHeader(source);
                FloatTriple field2 = null;
                FloatTriple field3 = null;
                while (source.dataPosition() < end) {
                    int header = source.readInt();
                    char c = (char) header;
                    if (c == 2) {
                        // The nested object is decoded by FloatTriple.CREATOR, which supplies its
                        // own field loop. The cast is needed because readParcelable is given the
                        // creator and its return is treated as Object here.
                        field2 = (FloatTriple) ParcelReader.readParcelable(source, header, FloatTriple.CREATOR);
                    } else if (c != 3) {
                        ParcelReader.skipUnknownField(source, header);
                    } else {
                        field3 = (FloatTriple) ParcelReader.readParcelable(source, header, FloatTriple.CREATOR);
                    }
                }
                ParcelReader.finishObjectHeader(source, end);
                // Either side may be null, for example when the parcel holds only tag 2.
                return new FloatTriplePair(field2, field3);
            }
            // Tags 2 and 4 are longs and tag 3 is a string. Tags 5, 7 and 8 are booleans that
            // default to false, and tag 6 is a string array that stays null when absent.
            case 4: {
                int end = ParcelReader.readObjectHeader(source);
                long field2 = 0;
                String field3 = null;
                long field4 = 0;
                boolean field5 = false;
                String[] field6 = null;
                boolean field7 = false;
                boolean field8 = false;
                while (source.dataPosition() < end) {
                    int header = source.readInt();
                    switch ((char) header) {
                        case 2:
                            field2 = ParcelReader.readLong(source, header);
                            break;
                        case 3:
                            field3 = ParcelReader.readString(source, header);
                            break;
                        case 4:
                            field4 = ParcelReader.readLong(source, header);
                            break;
                        case 5:
                            field5 = ParcelReader.readBoolean(source, header);
                            break;
                        case 6:
                            // The array is returned by the reader and is passed on as is. A
                            // missing tag leaves it null rather than empty.
                            field6 = ParcelReader.readStringArray(source, header);
                            break;
                        case 7:
                            field7 = ParcelReader.readBoolean(source, header);
                            break;
                        case 8:
                            field8 = ParcelReader.readBoolean(source, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(source, header);
                            break;
                    }
                }
                ParcelReader.finishObjectHeader(source, end);
                // Seven values go in, in tag order 2 through 8. TrackInfo.CREATOR is also used by
                // the MediaInfo branch for its tag 10 list.
                return new TrackInfo(field2, field3, field4, field5, field6, field7, field8);
            }
            // Tags 2 and 4 are booleans, tag 3 is a string, and tag 5 is a nested StringPair,
            // whose fields come from tags 1 and 2 of its own parcel data.
            case 5: {
                int end = ParcelReader.readObjectHeader(source);
                boolean field2 = false;
                String field3 = null;
                boolean field4 = false;
                StringPair field5 = null;
                while (source.dataPosition() < end) {
                    int header = source.readInt();
                    char c = (char) header;
                    if (c == 2) {
                        field2 = ParcelReader.readBoolean(source, header);
                    } else if (c == 3) {
                        field3 = ParcelReader.readString(source, header);
                    } else if (c == 4) {
                        field4 = ParcelReader.readBoolean(source, header);
                    } else if (c != 5) {
                        ParcelReader.skipUnknownField(source, header);
                    } else {
                        // Reached only for tag 5, because every other tag was caught by an earlier
                        // test or skipped by c != 5.
                        field5 = (StringPair) ParcelReader.readParcelable(source, header, StringPair.CREATOR);
                    }
                }
                ParcelReader.finishObjectHeader(source, end);
                // The nested StringPair is null when tag 5 is absent, and the booleans are false.
                return new MediaCommandState(field2, field3, field4, field5);
            }
            // Builds the Cast SDK MediaError. Tag 4 holds an optional Integer rather than a plain
            // int, and tag 6 holds JSON text that is parsed after the loop.
            case 6: {
                int end = ParcelReader.readObjectHeader(source);
                String field2 = null;
                long field3 = 0;
                // Kept as a boxed Integer so that "absent" can be told apart from zero. It stays
                // null both when tag 4 never appears and when tag 4 carries a zero size.
                Integer field4 = null;
                String field5 = null;
                String field6 = null;
                while (source.dataPosition() < end) {
                    int header = source.readInt();
                    char c = (char) header;
                    // The nested negative tests are equivalent to a switch on tags 2 to 6. The
                    // innermost else handles tag 6, and anything outside 2 to 6 reaches
                    // skipUnknownField.
                    if (c != 2) {
                        if (c != 3) {
                            if (c != 4) {
                                if (c != 5) {
                                    if (c != 6) {
                                        ParcelReader.skipUnknownField(source, header);
                                    } else {
                                        field6 = ParcelReader.readString(source, header);
                                    }
                                } else {
                                    field5 = ParcelReader.readString(source, header);
                                }
                            } else {
                                // Reads the size carried with this header instead of calling a
                                // typed reader, so the empty case can be told apart before any
                                // value is read.
                                int size = ParcelReader.readSize(source, header);
                                // A size of 0 marks a null Integer. For example, a tag 4 header
                                // with size 0 leaves field4 null and reads no further bytes.
                                if (size != 0) {
                                    // Passes the expected width of four bytes along with the size
                                    // to validateSize before the raw int is read with
                                    // Parcel.readInt, which reads exactly four bytes.
                                    ParcelReader.validateSize(source, size, 4);
                                    field4 = Integer.valueOf(source.readInt());
                                } else {
                                    field4 = null;
                                }
                            }
                        } else {
                            field3 = ParcelReader.readLong(source, header);
                        }
                    } else {
                        field2 = ParcelReader.readString(source, header);
                    }
                }
                ParcelReader.finishObjectHeader(source, end);
                Pattern pattern = PatternHolder.pattern;
                JSONObject customData;
                // Turns the tag 6 string into a JSONObject. A missing string gives null.
                if (field6 != null) {
                    try {
                        customData = new JSONObject(field6);
                    } catch (JSONException unused) {
                        // Text that is not valid JSON, such as "abc", also gives null rather than
                        // an exception. So a bad payload still produces a MediaError, just without
                        // custom data.
                        customData = null;
                    }
                } else {
                    customData = null;
                }
                // The parsed JSONObject takes the place of the raw tag 6 string. The string itself
                // is not passed on.
                return new MediaError(field2, field3, field4, field5, customData);
            }
            // Builds the Cast SDK MediaInfo from tags 2 to 18. Several tags are nested objects or
            // lists decoded by other creators: a QueueContainer, a MediaTrack list, AudioSettings,
            // TrackInfo and AdBreakInfo lists, and a ContentInfo2.
            case 7: {
                int end = ParcelReader.readObjectHeader(source);
                String field2 = null;
                int field3 = 0;
                String field4 = null;
                QueueContainer field5 = null;
                long field6 = 0;
                // Raw ArrayList locals receive whatever readTypedList builds with the given
                // creator. The element type is fixed only by that creator, not by the declaration.
                ArrayList field7 = null;
                AudioSettings field8 = null;
                String field9 = null;
                ArrayList field10 = null;
                ArrayList field11 = null;
                String field12 = null;
                ContentInfo2 field13 = null;
                long field14 = 0;
                String field15 = null;
                String field16 = null;
                String field17 = null;
                String field18 = null;
                while (source.dataPosition() < end) {
                    int header = source.readInt();
                    // Uses continue where the other branches use break. Since the switch is the
                    // last statement in the loop body, both go straight to the next loop test.
                    switch ((char) header) {
                        case 2:
                            field2 = ParcelReader.readString(source, header);
                            continue;
                        case 3:
                            field3 = ParcelReader.readInt(source, header);
                            continue;
                        case 4:
                            field4 = ParcelReader.readString(source, header);
                            continue;
                        case 5:
                            field5 = (QueueContainer) ParcelReader.readParcelable(source, header, QueueContainer.CREATOR);
                            continue;
                        case 6:
                            field6 = ParcelReader.readLong(source, header);
                            continue;
                        case 7:
                            // Each element of the tag 7 list is built by MediaTrack.CREATOR. A
                            // missing tag leaves the list null, not empty.
                            field7 = ParcelReader.readTypedList(source, header, MediaTrack.CREATOR);
                            continue;
                        case 8:
                            field8 = (AudioSettings) ParcelReader.readParcelable(source, header, AudioSettings.CREATOR);
                            continue;
                        case 9:
                            field9 = ParcelReader.readString(source, header);
                            continue;
                        case 10:
                            field10 = ParcelReader.readTypedList(source, header, TrackInfo.CREATOR);
                            continue;
                        case 11:
                            field11 = ParcelReader.readTypedList(source, header, AdBreakInfo.CREATOR);
                            continue;
                        case 12:
                            field12 = ParcelReader.readString(source, header);
                            continue;
                        case 13:
                            field13 = (ContentInfo2) ParcelReader.readParcelable(source, header, ContentInfo2.CREATOR);
                            continue;
                        case 14:
                            field14 = ParcelReader.readLong(source, header);
                            continue;
                        case 15:
                            field15 = ParcelReader.readString(source, header);
                            continue;
                        case 16:
                            field16 = ParcelReader.readString(source, header);
                            continue;
                        case 17:
                            field17 = ParcelReader.readString(source, header);
                            continue;
                        case 18:
                            field18 = ParcelReader.readString(source, header);
                            continue;
                        default:
                            ParcelReader.skipUnknownField(source, header);
                            continue;
                    }
                }
                ParcelReader.finishObjectHeader(source, end);
                // Seventeen values are passed in tag order 2 to 18. Several neighbours share a
                // type, for example tags 15 to 18 are all strings, so the order must match the
                // constructor exactly.
                return new MediaInfo(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13, field14, field15, field16, field17, field18);
            }
            // Tags 2 and 3 are longs and tags 4 and 5 are booleans. An empty parcel gives
            // PlaybackRange(0, 0, false, false).
            case 8: {
                int end = ParcelReader.readObjectHeader(source);
                long field2 = 0;
                long field3 = 0;
                boolean field4 = false;
                boolean field5 = false;
                while (source.dataPosition() < end) {
                    int header = source.readInt();
                    char c = (char) header;
                    if (c == 2) {
                        field2 = ParcelReader.readLong(source, header);
                    } else if (c == 3) {
                        field3 = ParcelReader.readLong(source, header);
                    } else if (c == 4) {
                        field4 = ParcelReader.readBoolean(source, header);
                    } else if (c != 5) {
                        ParcelReader.skipUnknownField(source, header);
                    } else {
                        field5 = ParcelReader.readBoolean(source, header);
                    }
                }
                ParcelReader.finishObjectHeader(source, end);
                // Values are passed in tag order 2 through 5.
                return new PlaybackRange(field2, field3, field4, field5);
            }
            // Tags 2, 3 and 6 are longs, and tags 4 and 5 are strings that stay null when absent.
            case 9: {
                int end = ParcelReader.readObjectHeader(source);
                long field2 = 0;
                long field3 = 0;
                String field4 = null;
                String field5 = null;
                long field6 = 0;
                while (source.dataPosition() < end) {
                    int header = source.readInt();
                    char c = (char) header;
                    if (c == 2) {
                        field2 = ParcelReader.readLong(source, header);
                    } else if (c == 3) {
                        field3 = ParcelReader.readLong(source, header);
                    } else if (c == 4) {
                        field4 = ParcelReader.readString(source, header);
                    } else if (c == 5) {
                        field5 = ParcelReader.readString(source, header);
                    } else if (c != 6) {
                        ParcelReader.skipUnknownField(source, header);
                    } else {
                        field6 = ParcelReader.readLong(source, header);
                    }
                }
                ParcelReader.finishObjectHeader(source, end);
                // Values are passed in tag order. AdBreakStatus.CREATOR is also used by the
                // StreamStatus branch for its tag 19.
                return new AdBreakStatus(field2, field3, field4, field5, field6);
            }
            // Builds MediaStatusData from tags 2 to 13. It nests a MediaInfo and a StatusUpdate,
            // and tag 8 holds JSON text that is parsed after the loop.
            case 10: {
                int end = ParcelReader.readObjectHeader(source);
                MediaInfo field2 = null;
                StatusUpdate field3 = null;
                // A boxed Boolean, so a missing tag 4 stays null instead of becoming false. This
                // lets the receiver tell "not sent" from "false".
                Boolean field4 = null;
                long field5 = 0;
                double field6 = 0;
                long[] field7 = null;
                String field8 = null;
                String field9 = null;
                String field10 = null;
                String field11 = null;
                String field12 = null;
                long field13 = 0;
                while (source.dataPosition() < end) {
                    int header = source.readInt();
                    switch ((char) header) {
                        case 2:
                            // The nested MediaInfo goes through MediaInfo.CREATOR, which may in
                            // turn decode its own nested lists before control returns to this
                            // loop.
                            field2 = (MediaInfo) ParcelReader.readParcelable(source, header, MediaInfo.CREATOR);
                            break;
                        case 3:
                            field3 = (StatusUpdate) ParcelReader.readParcelable(source, header, StatusUpdate.CREATOR);
                            break;
                        case 4:
                            field4 = ParcelReader.readBooleanObject(source, header);
                            break;
                        case 5:
                            field5 = ParcelReader.readLong(source, header);
                            break;
                        case 6:
                            field6 = ParcelReader.readDouble(source, header);
                            break;
                        case 7:
                            // The long array stays null when tag 7 is absent.
                            field7 = ParcelReader.readLongArray(source, header);
                            break;
                        case 8:
                            field8 = ParcelReader.readString(source, header);
                            break;
                        case 9:
                            field9 = ParcelReader.readString(source, header);
                            break;
                        case 10:
                            field10 = ParcelReader.readString(source, header);
                            break;
                        case 11:
                            field11 = ParcelReader.readString(source, header);
                            break;
                        case 12:
                            field12 = ParcelReader.readString(source, header);
                            break;
                        case 13:
                            field13 = ParcelReader.readLong(source, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(source, header);
                            break;
                    }
                }
                ParcelReader.finishObjectHeader(source, end);
                Object defaultStatus = MediaStatusData.DEFAULT;
                Pattern pattern = PatternHolder.pattern;
                JSONObject customData;
                // Parses the tag 8 string into a JSONObject. A null string or invalid JSON both
                // yield null custom data, so decoding never fails on this field.
                if (field8 != null) {
                    try {
                        customData = new JSONObject(field8);
                    } catch (JSONException unused) {
                        customData = null;
                    }
                } else {
                    customData = null;
                }
                // The parsed JSON takes the place of the tag 8 string in the seventh position. The
                // other values keep their tag order, so tag 9 is passed eighth.
                return new MediaStatusData(field2, field3, field4, field5, field6, field7, customData, field9, field10, field11, field12, field13);
            }
            // Builds QueueContainer from a list of MediaQueueEntry (tag 2), a Bundle (tag 3) and
            // an int (tag 4).
            case 11: {
                int end = ParcelReader.readObjectHeader(source);
                ArrayList field2 = null;
                Bundle field3 = null;
                int field4 = 0;
                while (source.dataPosition() < end) {
                    int header = source.readInt();
                    char c = (char) header;
                    if (c == 2) {
                        field2 = ParcelReader.readTypedList(source, header, MediaQueueEntry.CREATOR);
                    } else if (c == 3) {
                        // The Bundle is read through ParcelReader and is null when tag 3 is
                        // missing.
                        field3 = ParcelReader.readBundle(source, header);
                    } else if (c != 4) {
                        ParcelReader.skipUnknownField(source, header);
                    } else {
                        field4 = ParcelReader.readInt(source, header);
                    }
                }
                ParcelReader.finishObjectHeader(source, end);
                // The list and the Bundle can be null, and the int defaults to 0.
                return new QueueContainer(field2, field3, field4);
            }
            // Builds ProgressInfo by assigning its fields, since this branch calls no
            // argument-taking constructor. Tag 4 is a list decoded by QueueContainer.CREATOR and
            // tag 5 a list decoded by MediaQueueEntry.CREATOR.
            case 12: {
                int end = ParcelReader.readObjectHeader(source);
                int field2 = 0;
                String field3 = null;
                ArrayList field4 = null;
                ArrayList field5 = null;
                double field6 = 0.0d;
                while (source.dataPosition() < end) {
                    int header = source.readInt();
                    char c = (char) header;
                    if (c == 2) {
                        field2 = ParcelReader.readInt(source, header);
                    } else if (c == 3) {
                        field3 = ParcelReader.readString(source, header);
                    } else if (c == 4) {
                        field4 = ParcelReader.readTypedList(source, header, QueueContainer.CREATOR);
                    } else if (c == 5) {
                        field5 = ParcelReader.readTypedList(source, header, MediaQueueEntry.CREATOR);
                    } else if (c != 6) {
                        ParcelReader.skipUnknownField(source, header);
                    } else {
                        field6 = ParcelReader.readDouble(source, header);
                    }
                }
                ParcelReader.finishObjectHeader(source, end);
                // Fields are assigned only after finishObjectHeader, so a partly read object is
                // never returned from this branch. Each field receives its local directly, with
                // absent tags leaving 0, null or 0.0.
                ProgressInfo progressInfo = new ProgressInfo();
                progressInfo.type = field2;
                progressInfo.title = field3;
                progressInfo.containers = field4;
                progressInfo.entries = field5;
                progressInfo.duration = field6;
                return progressInfo;
            }
            // Builds StatusUpdate through field assignment. Tag 6 is a nested ProgressInfo and tag
            // 8 is a list of QueueItem, and each of these goes through that class's own CREATOR.
            case 13: {
                int end = ParcelReader.readObjectHeader(source);
                String field2 = null;
                String field3 = null;
                int field4 = 0;
                String field5 = null;
                ProgressInfo field6 = null;
                int field7 = 0;
                ArrayList field8 = null;
                int field9 = 0;
                long field10 = 0;
                boolean field11 = false;
                while (source.dataPosition() < end) {
                    int header = source.readInt();
                    switch ((char) header) {
                        case 2:
                            field2 = ParcelReader.readString(source, header);
                            break;
                        case 3:
                            field3 = ParcelReader.readString(source, header);
                            break;
                        case 4:
                            field4 = ParcelReader.readInt(source, header);
                            break;
                        case 5:
                            field5 = ParcelReader.readString(source, header);
                            break;
                        case 6:
                            // Null when tag 6 is absent. The cast matches the ProgressInfo objects
                            // that ProgressInfo.CREATOR produces.
                            field6 = (ProgressInfo) ParcelReader.readParcelable(source, header, ProgressInfo.CREATOR);
                            break;
                        case 7:
                            field7 = ParcelReader.readInt(source, header);
                            break;
                        case 8:
                            field8 = ParcelReader.readTypedList(source, header, QueueItem.CREATOR);
                            break;
                        case 9:
                            field9 = ParcelReader.readInt(source, header);
                            break;
                        case 10:
                            field10 = ParcelReader.readLong(source, header);
                            break;
                        case 11:
                            field11 = ParcelReader.readBoolean(source, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(source, header);
                            break;
                    }
                }
                ParcelReader.finishObjectHeader(source, end);
                // The object is built with its no-argument constructor, and each tag lands in the
                // field assigned below. For example, tag 9 goes to startIndex and tag 10 to
                // startTime.
                StatusUpdate statusUpdate = new StatusUpdate();
                statusUpdate.id = field2;
                statusUpdate.label = field3;
                statusUpdate.type = field4;
                statusUpdate.name = field5;
                statusUpdate.progressInfo = field6;
                statusUpdate.mode = field7;
                statusUpdate.items = field8;
                statusUpdate.startIndex = field9;
                statusUpdate.startTime = field10;
                statusUpdate.enabled = field11;
                return statusUpdate;
            }
            // Builds QueueItem from a nested MediaInfo (tag 2), an int, a boolean, three doubles,
            // a long array and a string (tags 3 to 9).
            case 14: {
                int end = ParcelReader.readObjectHeader(source);
                MediaInfo field2 = null;
                int field3 = 0;
                boolean field4 = false;
                double field5 = 0.0d;
                double field6 = 0;
                double field7 = 0;
                long[] field8 = null;
                String field9 = null;
                while (source.dataPosition() < end) {
                    int header = source.readInt();
                    switch ((char) header) {
                        case 2:
                            field2 = (MediaInfo) ParcelReader.readParcelable(source, header, MediaInfo.CREATOR);
                            break;
                        case 3:
                            field3 = ParcelReader.readInt(source, header);
                            break;
                        case 4:
                            field4 = ParcelReader.readBoolean(source, header);
                            break;
                        case 5:
                            field5 = ParcelReader.readDouble(source, header);
                            break;
                        case 6:
                            field6 = ParcelReader.readDouble(source, header);
                            break;
                        case 7:
                            field7 = ParcelReader.readDouble(source, header);
                            break;
                        case 8:
                            field8 = ParcelReader.readLongArray(source, header);
                            break;
                        case 9:
                            field9 = ParcelReader.readString(source, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(source, header);
                            break;
                    }
                }
                ParcelReader.finishObjectHeader(source, end);
                // Three doubles sit next to each other at tags 5 to 7, so passing them in tag
                // order is the only thing that keeps them in the right places.
                return new QueueItem(field2, field3, field4, field5, field6, field7, field8, field9);
            }
            // Builds StreamStatus from tags 2 to 22. Tag 2 is a MediaInfo, tag 17 a QueueItem
            // list, and tags 19 to 22 are nested AdBreakStatus, VersionInfo, PlaybackRange and
            // StatusUpdate objects, each decoded by its own CREATOR.
            case 15: {
                int end = ParcelReader.readObjectHeader(source);
                MediaInfo field2 = null;
                long field3 = 0;
                int field4 = 0;
                double field5 = 0;
                int field6 = 0;
                int field7 = 0;
                long field8 = 0;
                long field9 = 0;
                double field10 = 0;
                boolean field11 = false;
                long[] field12 = null;
                int field13 = 0;
                int field14 = 0;
                String field15 = null;
                int field16 = 0;
                ArrayList field17 = null;
                boolean field18 = false;
                AdBreakStatus field19 = null;
                VersionInfo field20 = null;
                PlaybackRange field21 = null;
                StatusUpdate field22 = null;
                // With twenty-one possible tags, values of the same type recur throughout: ints at
                // 4, 6, 7, 13, 14 and 16 and longs at 3, 8 and 9. A tag that is misnumbered here
                // would store a value in the wrong local without any error.
                while (source.dataPosition() < end) {
                    int header = source.readInt();
                    switch ((char) header) {
                        case 2:
                            field2 = (MediaInfo) ParcelReader.readParcelable(source, header, MediaInfo.CREATOR);
                            break;
                        case 3:
                            field3 = ParcelReader.readLong(source, header);
                            break;
                        case 4:
                            field4 = ParcelReader.readInt(source, header);
                            break;
                        case 5:
                            field5 = ParcelReader.readDouble(source, header);
                            break;
                        case 6:
                            field6 = ParcelReader.readInt(source, header);
                            break;
                        case 7:
                            field7 = ParcelReader.readInt(source, header);
                            break;
                        case 8:
                            field8 = ParcelReader.readLong(source, header);
                            break;
                        case 9:
                            field9 = ParcelReader.readLong(source, header);
                            break;
                        case 10:
                            field10 = ParcelReader.readDouble(source, header);
                            break;
                        case 11:
                            field11 = ParcelReader.readBoolean(source, header);
                            break;
                        case 12:
                            field12 = ParcelReader.readLongArray(source, header);
                            break;
                        case 13:
                            field13 = ParcelReader.readInt(source, header);
                            break;
                        case 14:
                            field14 = ParcelReader.readInt(source, header);
                            break;
                        case 15:
                            field15 = ParcelReader.readString(source, header);
                            break;
                        case 16:
                            field16 = ParcelReader.readInt(source, header);
                            break;
                        case 17:
                            field17 = ParcelReader.readTypedList(source, header, QueueItem.CREATOR);
                            break;
                        case 18:
                            field18 = ParcelReader.readBoolean(source, header);
                            break;
                        case 19:
                            field19 = (AdBreakStatus) ParcelReader.readParcelable(source, header, AdBreakStatus.CREATOR);
                            break;
                        case 20:
                            field20 = (VersionInfo) ParcelReader.readParcelable(source, header, VersionInfo.CREATOR);
                            break;
                        case 21:
                            field21 = (PlaybackRange) ParcelReader.readParcelable(source, header, PlaybackRange.CREATOR);
                            break;
                        case 22:
                            field22 = (StatusUpdate) ParcelReader.readParcelable(source, header, StatusUpdate.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(source, header);
                            break;
                    }
                }
                ParcelReader.finishObjectHeader(source, end);
                // Passes all twenty-one locals in tag order 2 to 22. Any nested object whose tag
                // was absent is passed as null.
                return new StreamStatus(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13, field14, field15, field16, field17, field18, field19, field20, field21, field22);
            }
            // Builds the Cast SDK MediaTrack. Tag 9 is a string list and tag 10 holds JSON text
            // that is parsed after the loop.
            case 16: {
                int end = ParcelReader.readObjectHeader(source);
                long field2 = 0;
                int field3 = 0;
                String field4 = null;
                String field5 = null;
                String field6 = null;
                String field7 = null;
                int field8 = 0;
                ArrayList field9 = null;
                String field10 = null;
                while (source.dataPosition() < end) {
                    int header = source.readInt();
                    switch ((char) header) {
                        case 2:
                            field2 = ParcelReader.readLong(source, header);
                            break;
                        case 3:
                            field3 = ParcelReader.readInt(source, header);
                            break;
                        case 4:
                            field4 = ParcelReader.readString(source, header);
                            break;
                        case 5:
                            field5 = ParcelReader.readString(source, header);
                            break;
                        case 6:
                            field6 = ParcelReader.readString(source, header);
                            break;
                        case 7:
                            field7 = ParcelReader.readString(source, header);
                            break;
                        case 8:
                            field8 = ParcelReader.readInt(source, header);
                            break;
                        case 9:
                            // Reads a list of strings rather than a typed parcelable list. It is
                            // null when tag 9 is missing.
                            field9 = ParcelReader.readStringList(source, header);
                            break;
                        case 10:
                            field10 = ParcelReader.readString(source, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(source, header);
                            break;
                    }
                }
                ParcelReader.finishObjectHeader(source, end);
                Pattern pattern = PatternHolder.pattern;
                JSONObject customData;
                // Same rule as the other JSON fields: a null string or unparseable text such as
                // "[" gives null, and a well-formed object string gives a JSONObject.
                if (field10 != null) {
                    try {
                        customData = new JSONObject(field10);
                    } catch (JSONException unused) {
                        customData = null;
                    }
                } else {
                    customData = null;
                }
                // The parsed JSON takes the place of the tag 10 string as the last argument.
                return new MediaTrack(field2, field3, field4, field5, field6, field7, field8, field9, customData);
            }
            // Builds ApplicationMetadata. Tag 7 is a Uri decoded by Uri.CREATOR, and tags 10 and
            // 11 are nullable Booleans.
            case 17: {
                int end = ParcelReader.readObjectHeader(source);
                String field2 = null;
                String field3 = null;
                // There is no field4 local. This is why the constructor call below takes nine
                // values and skips from field3 to field5.
                ArrayList field5 = null;
                String field6 = null;
                Uri field7 = null;
                String field8 = null;
                String field9 = null;
                Boolean field10 = null;
                Boolean field11 = null;
                while (source.dataPosition() < end) {
                    int header = source.readInt();
                    switch ((char) header) {
                        case 2:
                            field2 = ParcelReader.readString(source, header);
                            break;
                        case 3:
                            field3 = ParcelReader.readString(source, header);
                            break;
                        case 4:
                            // read to advance the parcel; the value is not used
                            ParcelReader.readTypedList(source, header, MediaQueueEntry.CREATOR);
                            break;
                        case 5:
                            field5 = ParcelReader.readStringList(source, header);
                            break;
                        case 6:
                            field6 = ParcelReader.readString(source, header);
                            break;
                        case 7:
                            field7 = (Uri) ParcelReader.readParcelable(source, header, Uri.CREATOR);
                            break;
                        case 8:
                            field8 = ParcelReader.readString(source, header);
                            break;
                        case 9:
                            field9 = ParcelReader.readString(source, header);
                            break;
                        case 10:
                            field10 = ParcelReader.readBooleanObject(source, header);
                            break;
                        case 11:
                            field11 = ParcelReader.readBooleanObject(source, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(source, header);
                            break;
                    }
                }
                ParcelReader.finishObjectHeader(source, end);
                // Nine values go in. Tag 4 has no place among them, and the two Booleans stay null
                // when absent.
                return new ApplicationMetadata(field2, field3, field5, field6, field7, field8, field9, field10, field11);
            }
            // Builds ReceiverSession from a nested MediaStatusData (tag 2) and a JSON string (tag
            // 3) that is parsed after the loop.
            case 18: {
                int end = ParcelReader.readObjectHeader(source);
                MediaStatusData field2 = null;
                String field3 = null;
                while (source.dataPosition() < end) {
                    int header = source.readInt();
                    char c = (char) header;
                    if (c == 2) {
                        field2 = (MediaStatusData) ParcelReader.readParcelable(source, header, MediaStatusData.CREATOR);
                    } else if (c != 3) {
                        ParcelReader.skipUnknownField(source, header);
                    } else {
                        field3 = ParcelReader.readString(source, header);
                    }
                }
                ParcelReader.finishObjectHeader(source, end);
                Pattern pattern = PatternHolder.pattern;
                // Starts at null, and the empty catch leaves it that way. So invalid JSON gives
                // the same result as a missing tag 3.
                JSONObject customData = null;
                if (field3 != null) {
                    try {
                        customData = new JSONObject(field3);
                    } catch (JSONException unused) {
                    }
                }
                // Only the parsed form of tag 3 is kept. The raw string is not passed to the
                // constructor.
                return new ReceiverSession(field2, customData);
            }
            // Builds AudioSettings from a float (tag 2), ints at tags 3 to 9, 11 and 12, and
            // strings at tags 10 and 13.
            case 19: {
                int end = ParcelReader.readObjectHeader(source);
                float field2 = 0.0f;
                int field3 = 0;
                int field4 = 0;
                int field5 = 0;
                int field6 = 0;
                int field7 = 0;
                int field8 = 0;
                int field9 = 0;
                String field10 = null;
                int field11 = 0;
                int field12 = 0;
                String field13 = null;
                while (source.dataPosition() < end) {
                    int header = source.readInt();
                    switch ((char) header) {
                        case 2:
                            field2 = ParcelReader.readFloat(source, header);
                            break;
                        case 3:
                            field3 = ParcelReader.readInt(source, header);
                            break;
                        case 4:
                            field4 = ParcelReader.readInt(source, header);
                            break;
                        case 5:
                            field5 = ParcelReader.readInt(source, header);
                            break;
                        case 6:
                            field6 = ParcelReader.readInt(source, header);
                            break;
                        case 7:
                            field7 = ParcelReader.readInt(source, header);
                            break;
                        case 8:
                            field8 = ParcelReader.readInt(source, header);
                            break;
                        case 9:
                            field9 = ParcelReader.readInt(source, header);
                            break;
                        case 10:
                            field10 = ParcelReader.readString(source, header);
                            break;
                        case 11:
                            field11 = ParcelReader.readInt(source, header);
                            break;
                        case 12:
                            field12 = ParcelReader.readInt(source, header);
                            break;
                        case 13:
                            field13 = ParcelReader.readString(source, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(source, header);
                            break;
                    }
                }
                ParcelReader.finishObjectHeader(source, end);
                // Twelve values go in, in tag order. Each int stays 0 and each string stays null
                // when its tag is absent.
                return new AudioSettings(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13);
            }
            // Tags 2 and 3 are strings, and either may be null.
            case 20: {
                int end = ParcelReader.readObjectHeader(source);
                String field2 = null;
                String field3 = null;
                while (source.dataPosition() < end) {
                    int header = source.readInt();
                    char c = (char) header;
                    if (c == 2) {
                        field2 = ParcelReader.readString(source, header);
                    } else if (c != 3) {
                        ParcelReader.skipUnknownField(source, header);
                    } else {
                        field3 = ParcelReader.readString(source, header);
                    }
                }
                ParcelReader.finishObjectHeader(source, end);
                // ContentInfo2.CREATOR is used by the AdBreakInfo and MediaInfo branches for their
                // tag 13.
                return new ContentInfo2(field2, field3);
            }
            // Reads three ints from tags 2 to 4, each defaulting to 0.
            case 21: {
                int end = ParcelReader.readObjectHeader(source);
                int field2 = 0;
                int field3 = 0;
                int field4 = 0;
                while (source.dataPosition() < end) {
                    int header = source.readInt();
                    char c = (char) header;
                    if (c == 2) {
                        field2 = ParcelReader.readInt(source, header);
                    } else if (c == 3) {
                        field3 = ParcelReader.readInt(source, header);
                    } else if (c != 4) {
                        ParcelReader.skipUnknownField(source, header);
                    } else {
                        field4 = ParcelReader.readInt(source, header);
                    }
                }
                ParcelReader.finishObjectHeader(source, end);
                // Values are passed in tag order. VersionInfo.CREATOR is used by StreamStatus for
                // its tag 20.
                return new VersionInfo(field2, field3, field4);
            }
            // Handles every type value outside 0 to 21 and builds the Cast SDK CastDevice from
            // tags 2 to 19.
            default: {
                int end = ParcelReader.readObjectHeader(source);
                String field2 = null;
                String field3 = null;
                String field4 = null;
                String field5 = null;
                String field6 = null;
                int field7 = 0;
                ArrayList field8 = null;
                int field9 = 0;
                // The only default here that is not zero, false or null. A parcel without tag 10
                // passes -1 in that position, not 0.
                int field10 = -1;
                String field11 = null;
                String field12 = null;
                int field13 = 0;
                String field14 = null;
                // The byte array from tag 15 is passed on as it was read and stays null when
                // absent.
                byte[] field15 = null;
                String field16 = null;
                boolean field17 = false;
                DeviceDetails field18 = null;
                Integer field19 = null;
                while (source.dataPosition() < end) {
                    int header = source.readInt();
                    switch ((char) header) {
                        case 2:
                            field2 = ParcelReader.readString(source, header);
                            break;
                        case 3:
                            field3 = ParcelReader.readString(source, header);
                            break;
                        case 4:
                            field4 = ParcelReader.readString(source, header);
                            break;
                        case 5:
                            field5 = ParcelReader.readString(source, header);
                            break;
                        case 6:
                            field6 = ParcelReader.readString(source, header);
                            break;
                        case 7:
                            field7 = ParcelReader.readInt(source, header);
                            break;
                        case 8:
                            field8 = ParcelReader.readTypedList(source, header, MediaQueueEntry.CREATOR);
                            break;
                        case 9:
                            field9 = ParcelReader.readInt(source, header);
                            break;
                        case 10:
                            field10 = ParcelReader.readInt(source, header);
                            break;
                        case 11:
                            field11 = ParcelReader.readString(source, header);
                            break;
                        case 12:
                            field12 = ParcelReader.readString(source, header);
                            break;
                        case 13:
                            field13 = ParcelReader.readInt(source, header);
                            break;
                        case 14:
                            field14 = ParcelReader.readString(source, header);
                            break;
                        case 15:
                            field15 = ParcelReader.readByteArray(source, header);
                            break;
                        case 16:
                            field16 = ParcelReader.readString(source, header);
                            break;
                        case 17:
                            field17 = ParcelReader.readBoolean(source, header);
                            break;
                        case 18:
                            // Decoded by DeviceDetails.CREATOR, and null when tag 18 is missing.
                            field18 = (DeviceDetails) ParcelReader.readParcelable(source, header, DeviceDetails.CREATOR);
                            break;
                        case 19: {
                            // Tag 19 uses the same nullable-Integer handling as tag 4 in the
                            // MediaError branch. A zero size yields null, and any other size is
                            // checked against four bytes before one int is read.
                            int size = ParcelReader.readSize(source, header);
                            if (size != 0) {
                                ParcelReader.validateSize(source, size, 4);
                                // Boxed so that "absent" stays distinct from a device value of 0.
                                field19 = Integer.valueOf(source.readInt());
                            } else {
                                field19 = null;
                            }
                            break;
                        }
                        default:
                            ParcelReader.skipUnknownField(source, header);
                            break;
                    }
                }
                ParcelReader.finishObjectHeader(source, end);
                // Eighteen values go in, in tag order 2 to 19. Many are strings at neighbouring
                // tags, so this order must match the CastDevice constructor exactly.
                return new CastDevice(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13, field14, field15, field16, field17, field18, field19);
            }
        }
    }

    /**
     * Allocates an empty array of the class that createFromParcel builds for the same type. Every
     * slot starts as null, and a negative size makes the allocation throw
     * NegativeArraySizeException.
     */
    @Override
    public final Object[] newArray(int size) {
        // Uses the same case numbers as createFromParcel. For example, type 13 gives
        // StatusUpdate[] here and a StatusUpdate there.
        switch (this.type) {
            case 0:
                return new AdBreakInfo[size];
            case 1:
                return new StringPair[size];
            case 2:
                return new FloatTriple[size];
            case 3:
                return new FloatTriplePair[size];
            case 4:
                return new TrackInfo[size];
            case 5:
                return new MediaCommandState[size];
            case 6:
                return new MediaError[size];
            case 7:
                return new MediaInfo[size];
            case 8:
                return new PlaybackRange[size];
            case 9:
                return new AdBreakStatus[size];
            case 10:
                return new MediaStatusData[size];
            case 11:
                return new QueueContainer[size];
            case 12:
                return new ProgressInfo[size];
            case 13:
                return new StatusUpdate[size];
            case 14:
                return new QueueItem[size];
            case 15:
                return new StreamStatus[size];
            case 16:
                return new MediaTrack[size];
            case 17:
                return new ApplicationMetadata[size];
            case 18:
                return new ReceiverSession[size];
            case 19:
                return new AudioSettings[size];
            case 20:
                return new ContentInfo2[size];
            case 21:
                return new VersionInfo[size];
            // Matches the default branch of createFromParcel, so any out-of-range type allocates
            // CastDevice arrays.
            default:
                return new CastDevice[size];
        }
    }
}
