/*
 * Combines a mode, an index and two untyped objects into one task whose meaning depends on the
 * interface method invoked. As a listener event it reports a discontinuity, then an old and a new
 * playback position. As a remote task it either inserts a bundled list at the index (mode 0) or
 * replaces one item, using add-then-remove for controllers on older interfaces. As a controller
 * task it builds a media entry from a legacy queue description and appends it to the session. As a
 * critical section it schedules upload work. The constructors only set fields, so callers must
 * pair the types and mode with the method that will run.
 */
package app.dispatch;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import collect.ArrayBackedList;
import collect.FixedList;
import collect.ListBuilder;
import collect.ListCursor;
import future.DirectExecutor;
import future.ResultListener;
import future.SettableResult;
import guard.CriticalSection;
import legacy.LegacyDescription;
import media.BundledList;
import media.ClipBuilder;
import media.ClipSettings;
import media.LiveBuilder;
import media.LiveSettings;
import media.MediaEntry;
import media.Metadata;
import media.MetadataBuilder;
import media.PlaybackPosition;
import media.PlayerListener;
import media.RequestInfo;
import support.GenericBuilder;
import transport.TransportContext;
import upload.Uploader;
import util.ListenerEvent;
import util.Logger;

public final class MediaSessionAdapter implements RemoteTask, ControllerTask, CriticalSection, ListenerEvent {
    public final int mode;
    public final int index;
    public final Object first;
    public final Object second;

    /**
     * Fixes mode at 5, which deliverTo handles like any non-zero mode. The PlaybackPosition
     * arguments match the casts in applyTo.
     */
    public MediaSessionAdapter(int index, PlaybackPosition first, PlaybackPosition second) {
        this.mode = 5;
        this.index = index;
        this.first = first;
        this.second = second;
    }

    @Override
    public void applyTo(Object target) {
        PlaybackPosition firstValue = (PlaybackPosition) first;
        PlaybackPosition secondValue = (PlaybackPosition) second;
        PlayerListener receiver = (PlayerListener) target;
        int position = this.index;
        // The same index goes to both listener calls, with the discontinuity reported before the
        // position change.
        receiver.onDiscontinuity(position);
        receiver.onPositionChange(position, firstValue, secondValue);
    }

    @Override
    public void deliverTo(SessionBinder callback, int token) throws RemoteException {
        switch (mode) {
            case 0: {
                RemoteSession holder = (RemoteSession) first;
                List list = (List) second;
                ControllerCallback destination = holder.callback;
                ListBuilder builder = FixedList.builder();
                for (int position = 0; position < list.size(); position++) {
                    // Entries are encoded in list order, so the inserted block keeps the caller's
                    // order starting at the index.
                    builder.add(((MediaEntry) list.get(position)).toBundle(true));
                }
                ArrayBackedList encoded = builder.build();
                BundledList wrapped = new BundledList(encoded);
                callback.addItemsAt(destination, token, index, wrapped);
                break;
            }
            default: {
                RemoteSession holder = (RemoteSession) first;
                MediaEntry request = (MediaEntry) second;
                ControllerCallback destination = holder.callback;
                ConnectionState provider = holder.connection;
                // getClass() throws NullPointerException if the connection state is missing,
                // before its interface version is read.
                provider.getClass();
                int count = provider.info.interfaceVersion;
                int start = this.index;
                // Older controller interfaces have no single replace call, so emulate it with add + remove.
                if (count >= 2) {
                    callback.replaceItem(destination, token, start, request.toBundle(true));
                } else {
                    // Adding before removing keeps the new item in place. With start 2, the new
                    // item is added at 3, right after the old one; removing the old item at 2 then
                    // shifts the new item down to 2.
                    callback.addItemAt(destination, token, start + 1, request.toBundle(true));
                    callback.removeItemAt(destination, token, start);
                }
                break;
            }
        }
    }

    @Override
    public void runFor(Controller controller) {
        LegacyStub owner = (LegacyStub) first;
        LegacyDescription mediaItem = (LegacyDescription) second;
        // TextUtils.isEmpty is true for both null and empty IDs. In either case a warning is
        // logged and nothing is added or reported back.
        if (TextUtils.isEmpty(mediaItem.mediaId)) {
            Logger.warn("MediaSessionLegacyStub", "onAddQueueItem(): Media ID shouldn't be empty");
            return;
        }
        int flags = CompatConversions.defaultValue;
        String mediaId = mediaItem.mediaId;
        ClipBuilder metadata = new ClipBuilder();
        ListCursor emptyCollection = FixedList.EMPTY_CURSOR;
        ArrayBackedList emptyImmutable = ArrayBackedList.EMPTY;
        List emptyList = Collections.EMPTY_LIST;
        LiveBuilder ratingSpec = new LiveBuilder();
        RequestInfo defaultRating = RequestInfo.EMPTY;
        String safeMediaId = mediaId == null ? "" : mediaId;
        GenericBuilder builder = new GenericBuilder(14);
        // The request info builder receives only the description's media URI.
        builder.uri = mediaItem.mediaUri;
        RequestInfo rating = new RequestInfo(builder);
        CharSequence sequence = mediaItem.title;
        MetadataBuilder metadataBuilder = new MetadataBuilder();
        metadataBuilder.subtitle = mediaItem.subtitle;
        metadataBuilder.description = mediaItem.description;
        metadataBuilder.artworkUri = mediaItem.iconUri;
        Bundle bundle = null;
        metadataBuilder.userRating = CompatConversions.toRating(null);
        Bitmap bitmap = mediaItem.iconBitmap;
        int folderType = 3;
        if (bitmap != null) {
            byte[] artworkData;
            try (ByteArrayOutputStream stream = new ByteArrayOutputStream()) {
                // The icon is compressed to PNG bytes. If closing the stream throws IOException,
                // the artwork data is null, the error is logged, and setArtwork still runs.
                bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
                artworkData = stream.toByteArray();
            } catch (IOException e) {
                Logger.warnError("LegacyConversions", "Failed to convert iconBitmap to artworkData", e);
                artworkData = null;
            }
            metadataBuilder.setArtwork(artworkData, 3);
        }
        Bundle sourceBundle = mediaItem.extras;
        if (sourceBundle != null) {
            // Works on a copy of the extras so that the key removals below leave the description's
            // own bundle unchanged.
            bundle = new Bundle(sourceBundle);
        }
        if (bundle != null && bundle.containsKey("android.media.extra.BT_FOLDER_TYPE")) {
            long btFolderType = bundle.getLong("android.media.extra.BT_FOLDER_TYPE");
            // Maps the folder type value: 1, 2, 4, 5 and 6 map to themselves, 3 keeps the initial
            // 3, and 0 or any other value (for example 7) maps to 0.
            if (btFolderType != 0L) {
                if (btFolderType == 1L) {
                    folderType = 1;
                } else if (btFolderType == 2L) {
                    folderType = 2;
                } else if (btFolderType != 3L) {
                    if (btFolderType == 4L) {
                        folderType = 4;
                    } else if (btFolderType == 5L) {
                        folderType = 5;
                    } else if (btFolderType == 6L) {
                        folderType = 6;
                    } else {
                        folderType = 0;
                    }
                }
            } else {
                folderType = 0;
            }
            metadataBuilder.folderType = folderType;
            // Each recognized key is removed after it is read, so only unrecognized extras remain
            // when the extras field is set below.
            bundle.remove("android.media.extra.BT_FOLDER_TYPE");
        }
        metadataBuilder.browsable = false;
        if (bundle != null && bundle.containsKey("androidx.media3.session.EXTRAS_KEY_MEDIA_TYPE_COMPAT")) {
            // The stored long is narrowed to int by the cast.
            metadataBuilder.mediaType = (int) bundle.getLong("androidx.media3.session.EXTRAS_KEY_MEDIA_TYPE_COMPAT");
            bundle.remove("androidx.media3.session.EXTRAS_KEY_MEDIA_TYPE_COMPAT");
        }
        if (bundle != null && bundle.containsKey("androidx.media.utils.extras.CUSTOM_BROWSER_ACTION_ID_LIST")) {
            ArrayList<String> stringArrayList = bundle.getStringArrayList("androidx.media.utils.extras.CUSTOM_BROWSER_ACTION_ID_LIST");
            // getClass() throws NullPointerException if the key is present but maps to a null
            // list.
            stringArrayList.getClass();
            metadataBuilder.commands = FixedList.copyOf(FixedList.copyOf(stringArrayList));
        }
        if (bundle != null && bundle.containsKey("androidx.media3.mediadescriptioncompat.title")) {
            // If an override title is present, it becomes the title and the description's own
            // title becomes the display title.
            metadataBuilder.title = bundle.getCharSequence("androidx.media3.mediadescriptioncompat.title");
            metadataBuilder.displayTitle = sequence;
            bundle.remove("androidx.media3.mediadescriptioncompat.title");
        } else {
            metadataBuilder.title = sequence;
        }
        // A bundle left empty after the removals does not become extras.
        if (bundle != null && !bundle.isEmpty()) {
            metadataBuilder.extras = bundle;
        }
        metadataBuilder.playable = true;
        Metadata playbackProps = new Metadata(metadataBuilder);
        // The entry combines the media ID, default clip and live settings, a null third value, the
        // built metadata and the URI-only request info.
        MediaEntry request = new MediaEntry(safeMediaId,  new ClipSettings(metadata), null, new LiveSettings(ratingSpec), playbackProps, rating);
        SettableResult pending = owner.session.addItems(controller, FixedList.of(request));
        // The completion callback is given the owner, the controller and the stored index.
        QueueInsertCallback listener = new QueueInsertCallback(owner, controller, this.index);
        pending.addListener(new ResultListener(0, pending, listener), DirectExecutor.INSTANCE);
    }

    @Override
    public Object runLocked() {
        Uploader service = (Uploader) this.first;
        TransportContext event = (TransportContext) this.second;
        // Schedules the transport context with the stored index plus one; for example, index 2
        // passes 3, along with false.
        service.workScheduler.schedule(event, this.index + 1, false);
        return null;
    }

    /**
     * Takes its arguments in a different order from the constructor below, but both set the same
     * four fields. The argument order at the call site decides which value becomes the index and
     * which become the objects.
     */
    public MediaSessionAdapter(Object first, int index, Object second, int mode) {
        this.mode = mode;
        this.first = first;
        this.index = index;
        this.second = second;
    }

    public MediaSessionAdapter(Object first, Object second, int index, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.index = index;
    }
}
