package app.stations;

/** Marks the screen that EqualizerView reports band changes to (EqualizerActivity). */
public interface BandListener {
}
