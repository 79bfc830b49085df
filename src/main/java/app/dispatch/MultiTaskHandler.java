/*
 * Collects many small, unrelated behaviours in one class, with kind selecting the behaviour inside
 * each interface method. apply maps objects: node class names, track group lists, keyed entry
 * parts, transport contexts read from the database, and track sets turned into bundles. execute
 * answers session calls; provideExecutor returns scheduled executors from a registrar; accept
 * drives a player, invalidates a selector or shuts down an executor. The kind numbers are shared
 * across methods, and kind 12 builds a kind 14 instance to extract groups. A static helper decodes
 * images and wraps decoding failures in a single exception type.
 */
package app.dispatch;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;

import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

import callback.SessionCallback;
import collect.ArrayBackedList;
import collect.FixedList;
import collect.ListCursor;
import collect.ListTransforms;
import decoder.ImageDecodeException;
import deferred.Deferred;
import deferred.DeferredHandler;
import eventstore.DatabaseFunction;
import keyed.KeyedEntry;
import legacy.ImageDecoding;
import loader.Transform;
import media.GroupEntry;
import media.MalformedDataException;
import priority.PriorityMapping;
import provision.InstanceFactory;
import registry.DependencyContainer;
import source.SourceNode;
import support.GenericBuilder;
import tasks.FailureListener;
import tracks.SelectorHolder;
import tracks.TrackInfoSource;
import tracks.TrackSet;
import transport.TransportContext;
import util.ValueConsumer;

public final class MultiTaskHandler implements SessionCall, ValueConsumer, Transform, FailureListener, DatabaseFunction, DeferredHandler, InstanceFactory {
    // Selects which of the bundled behaviours this instance performs.
    public final int kind;

    public MultiTaskHandler(int kind) {
        this.kind = kind;
    }

    /**
     * Decodes the first length bytes via ImageDecoding, passing -1 as the third argument.
     * Malformed data throws with both sizes in the message, for example "data.length = 10, input
     * length = 8". An IOException is wrapped without a message.
     */
    public static Bitmap decodeImage(int length, byte[] data) throws ImageDecodeException {
        Bitmap bitmap;
        try {
            bitmap = ImageDecoding.decodeBitmap(data, length, -1);
        }
        catch(MalformedDataException e) {
            StringBuilder message = new StringBuilder();
            message.append("Could not decode image data with BitmapFactory. (data.length = ");
            message.append(data.length);
            message.append(", input length = ");
            message.append(length);
            message.append(")");
            throw new ImageDecodeException(message.toString(), e);
        }
        catch(IOException e) {
            throw new ImageDecodeException(e);
        }
        return bitmap;
    }

    @Override
    public Object apply(Object target) {
        switch(this.kind) {
            case 11: {
                SourceNode node = (SourceNode) target;
                node.getClass();
                // Returns only the simple class name, with no package. The earlier getClass()
                // throws NullPointerException for a null node.
                return node.getClass().getSimpleName();
            }
            case 12: {
                ArrayBackedList groups = ((TrackInfoSource) target).getTrackSet().groups;
                // Applies kind 14 to each group to extract its group field, then copies the
                // transformed view into a fixed list.
                return FixedList.copyOf(ListTransforms.transform(new MultiTaskHandler(14), groups));
            }
            case 14: {
                return ((GroupEntry) target).group;
            }
            case 19: {
                return ((KeyedEntry) target).key;
            }
            case 20: {
                return ((KeyedEntry) target).value;
            }
            case 21: {
                // The join with events means only contexts with at least one event are returned,
                // and distinct removes the duplicates the join would create.
                Cursor cursor = ((SQLiteDatabase) target).rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
                ArrayList contexts;
                try {
                    contexts = new ArrayList();
                    while(cursor.moveToNext()) {
                        GenericBuilder builder = TransportContext.builder();
                        builder.setBackendName(cursor.getString(1));
                        // The stored priority int is mapped back through PriorityMapping. Extras
                        // are stored as Base64 text and decoded with flag 0, and a null column
                        // stays null.
                        builder.priority = PriorityMapping.fromValue(cursor.getInt(2));
                        String encodedExtras = cursor.getString(3);
                        byte[] extras = encodedExtras == null ? null : Base64.decode(encodedExtras, 0);
                        builder.extras = extras;
                        contexts.add(builder.build());
                    }
                }
                finally {
                    // The cursor is closed in finally, so it is released even if reading a row
                    // throws.
                    cursor.close();
                }
                return contexts;
            }
            default: {
                // Every kind not listed above serializes a TrackSet, storing each group's bundle
                // in order under FIELD_GROUPS.
                TrackSet trackSet = (TrackSet) target;
                trackSet.getClass();
                Bundle bundle = new Bundle();
                String key = TrackSet.FIELD_GROUPS;
                ArrayBackedList groups = trackSet.groups;
                ArrayList list = new ArrayList<>(groups.length);
                ListCursor entries = groups.listIterator(0);
                while (entries.hasNext()) {
                    list.add(((GroupEntry) entries.next()).toBundle());
                }
                bundle.putParcelableArrayList(key, list);
                return bundle;
            }
        }
    }

    @Override
    public Object execute(SessionImpl executor, Controller request, int index) {
        switch(this.kind) {
            case 0: {
                executor.getClass();
                throw new ClassCastException();
            }
            case 3: {
                executor.getClass();
                throw new ClassCastException();
            }
            case 5: {
                executor.getClass();
                throw new ClassCastException();
            }
            default: {
                // For kinds other than 0, 3 and 5, the request is marked active and the result is
                // built from a SessionResult with code -6. The getClass() call throws
                // NullPointerException if the session callback is null.
                SessionCallback sessionCallback = executor.sessionCallback;
                executor.markActive(request);
                sessionCallback.getClass();
                return com.google.android.gms.internal.measurement.C1_2.m(new SessionResult(-6));
            }
        }
    }

    @Override
    public void onFailure(Exception error) {
    }

    @Override
    public void onAvailable(Deferred deferred) {
    }

    @Override
    public Object provideExecutor(DependencyContainer container) {
        // Kind 27, kind 28 and every other kind each read a different registrar field, and the
        // value is cast to ScheduledExecutorService.
        switch(this.kind) {
            case 27: {
                return (ScheduledExecutorService) ExecutorsRegistrar.a.get();
            }
            case 28: {
                return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
            }
            default: {
                return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
            }
        }
    }

    @Override
    public void accept(Object target) {
        switch(this.kind) {
            case 1: {
                ((PlayerAdapter) target).play();
                break;
            }
            case 2: {
                ((PlayerAdapter) target).pause();
                break;
            }
            case 4: {
                ((PlayerAdapter) target).stop();
                break;
            }
            case 13: {
                SelectorHolder holder = (SelectorHolder) target;
                holder.invalidationListener.invalidate();
                break;
            }
            default: {
                ((ExecutorService) target).shutdown();
                break;
            }
        }
    }
}
