/*
 * Encodes a list of media entries as bundles and sends it to the remote session's callback through
 * one of two binder calls, chosen by mode. Mode 0 sets the items with the reset argument true.
 * Every other mode appends the bundled entries to the existing items. Both paths encode entries
 * the same way: one toBundle(true) bundle per entry, in list order.
 */
package app.dispatch;

import android.os.RemoteException;

import java.util.List;

import collect.ArrayBackedList;
import collect.FixedList;
import collect.ListBuilder;
import media.BundledList;
import media.MediaEntry;

public final class ListDeliveryMode implements RemoteTask {
    public final int mode;
    public final RemoteSession task;
    public final List items;

    public ListDeliveryMode(RemoteSession task, List items, int mode) {
        this.mode = mode;
        this.task = task;
        this.items = items;
    }

    @Override
    public final void deliverTo(SessionBinder callback, int token) throws RemoteException {
        switch (mode) {
            case 0: {
                ControllerCallback destination = task.callback;
                ListBuilder builder = FixedList.builder();
                int index = 0;
                while (true) {
                    List list = items;
                    if (index >= list.size()) {
                        break;
                    }
                    builder.add(((MediaEntry) list.get(index)).toBundle(true));
                    index++;
                }
                ArrayBackedList encoded = builder.build();
                // The reset argument is fixed at true, so this path always asks for a reset
                // together with the new list.
                callback.setItemsWithReset(destination, token, new BundledList(encoded), true);
                break;
            }
            default: {
                ControllerCallback destination = task.callback;
                ListBuilder builder = FixedList.builder();
                int index = 0;
                while (true) {
                    List list = items;
                    if (index >= list.size()) {
                        break;
                    }
                    builder.add(((MediaEntry) list.get(index)).toBundle(true));
                    index++;
                }
                ArrayBackedList encoded = builder.build();
                // An empty items list still results in an addItems call, which carries an empty
                // bundle list.
                callback.addItems(destination, token, new BundledList(encoded));
                break;
            }
        }
    }
}
