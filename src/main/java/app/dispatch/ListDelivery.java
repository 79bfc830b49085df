/*
 * Converts a list of media entries to bundles and sends them to a session binder as a full item
 * set. The set goes to the remote session's callback along with the stored start code and time
 * value. The entries are encoded again, in list order, each time deliverTo runs.
 */
package app.dispatch;

import android.os.RemoteException;

import java.util.List;

import collect.ArrayBackedList;
import collect.FixedList;
import collect.ListBuilder;
import media.BundledList;
import media.MediaEntry;

public final class ListDelivery implements RemoteTask {
    public final RemoteSession task;
    public final List items;
    public final int code;
    public final long timestamp;

    public ListDelivery(RemoteSession task, List items, int code, long timestamp) {
        this.task = task;
        this.items = items;
        this.code = code;
        this.timestamp = timestamp;
    }

    @Override
    public final void deliverTo(SessionBinder callback, int token) throws RemoteException {
        ControllerCallback destination = this.task.callback;
        ListBuilder builder = FixedList.builder();
        int index = 0;
        // Each entry is encoded with toBundle(true), one bundle per entry in order. An empty list
        // still sends an empty bundle list.
        while (true) {
            List list = this.items;
            if (index >= list.size()) {
                break;
            }
            builder.add(((MediaEntry) list.get(index)).toBundle(true));
            index++;
        }
        ArrayBackedList encoded = builder.build();
        callback.setItemsWithStartIndex(destination, token, new BundledList(encoded), this.code, this.timestamp);
    }
}
