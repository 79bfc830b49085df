/*
 * Wraps one media entry for two uses. As a listener event it reports an item transition for that
 * entry, with the constant 2 as the first argument. As a session call it appends the entry to the
 * session's items as a one-element list. All three switch branches take the same append path.
 */
package app.dispatch;

import collect.FixedList;
import media.MediaEntry;
import media.PlayerListener;
import util.ListenerEvent;

public final class QueryAction implements SessionCall, ListenerEvent {
    public final int kind;
    public final MediaEntry key;

    public QueryAction(int kind, MediaEntry key) {
        this.kind = kind;
        this.key = key;
    }

    @Override
    public void applyTo(Object target) {
        ((PlayerListener) target).onItemTransition(2, this.key);
    }

    @Override
    public Object execute(SessionImpl executor, Controller request, int index) {
        switch (this.kind) {
            case 0:
                return executor.addItems(request, FixedList.of(this.key));
            case 1:
                return executor.addItems(request, FixedList.of(this.key));
            default:
                return executor.addItems(request, FixedList.of(this.key));
        }
    }
}
