/*
 * Forwards a row click to an ItemSelectionListener. It passes the station and parent name captured
 * at bind time, so a click always reports the station that was bound.
 */
package app.list;

import android.view.View;

import app.radio.Station;

public final class MediaItemClickListener implements View.OnClickListener {
    public final ItemSelectionListener callback;
    public final Station item;
    public final String path;

    public MediaItemClickListener(ItemSelectionListener itemSelectionListener, Station station, String parentName) {
        this.callback = itemSelectionListener;
        this.item = station;
        this.path = parentName;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.callback.onItemSelected(item, path);
    }
}
