/*
 * Holds a list of entries for two uses. As a listener event it reports the list through
 * onListChanged. As a session call it appends the list to the session's items for the requesting
 * controller. The kind field selects between switch branches that both make the same addItems
 * call.
 */
package app.dispatch;

import java.util.List;

import media.PlayerListener;
import util.ListenerEvent;

public final class ListAction implements SessionCall, ListenerEvent {
    public final int kind;
    public final List items;

    public ListAction(int kind, List items) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public void applyTo(Object target) {
        List list = this.items;
        ((PlayerListener) target).onListChanged(list);
    }

    @Override
    public Object execute(SessionImpl executor, Controller request, int index) {
        switch (this.kind) {
            case 0:
                return executor.addItems(request, this.items);
            default:
                return executor.addItems(request, this.items);
        }
    }
}
