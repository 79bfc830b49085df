/*
 * Forwards a stored playlist index to a player operation chosen by mode, after resolving that
 * index through the session stub for the calling controller and handler. dispatchResult covers
 * operations without a payload (remove or seek), and dispatchList covers operations that carry a
 * list of entries (add or replace). The index is resolved only when a dispatch method runs, not at
 * construction.
 */
package app.dispatch;

import java.util.List;

import media.MediaEntry;

public final class ActionForwarder implements PlayerTask, PlayerListTask {
    // Selects which player operation the resolved index is forwarded to.
    public final int mode;
    public final SessionStub source;
    public final int index;

    public ActionForwarder(SessionStub source, int index, int mode) {
        this.mode = mode;
        this.source = source;
        this.index = index;
    }

    @Override
    public void dispatchResult(PlayerAdapter handler, Controller request) {
        // Only mode 0 removes; every other mode seeks when sent through this path, including modes
        // 1 and 2.
        switch (mode) {
            case 0:
                handler.removeItemAt(source.resolveIndex(request, handler, index));
                break;
            default:
                handler.seekToItem(source.resolveIndex(request, handler, index));
                break;
        }
    }

    @Override
    public void dispatchList(PlayerAdapter handler, Controller request, List list) {
        switch (mode) {
            case 1:
                handler.addItemsAt(source.resolveIndex(request, handler, index), list);
                break;
            case 2:
                SessionStub sourceRef = source;
                // getClass() throws NullPointerException if source is null, before the list is
                // read or any index is resolved.
                sourceRef.getClass();
                int size = list.size();
                int start = index;
                // One entry replaces a single item. Otherwise the resolved start and the resolved
                // start + 1 bound a replaced range, and the whole list goes in; for example, index
                // 3 with three entries resolves 3 and 4 as the bounds.
                if (size == 1) {
                    handler.replaceItemAt(sourceRef.resolveIndex(request, handler, start), (MediaEntry) list.get(0));
                } else {
                    handler.replaceItemRange(sourceRef.resolveIndex(request, handler, start), sourceRef.resolveIndex(request, handler, start + 1), list);
                }
                break;
            // Modes other than 1 and 2 insert the list exactly as mode 1 does.
            default:
                handler.addItemsAt(source.resolveIndex(request, handler, index), list);
                break;
        }
    }
}
