/*
 * Receives a clicked station together with the name of its list.
 */
package app.list;

import app.radio.Station;

public interface ItemSelectionListener {
    void onItemSelected(Station item, String parentName);
}
