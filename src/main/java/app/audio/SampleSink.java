/*
 * Declares the calls that read one sample from an extractor input, report each sample's payload
 * size and time, and flush to a position.
 */
package app.audio;

import R0.q_2;

import t0.C_2;
import t0.r_2;
import t0.u_2;
import t0.y_2;

public interface SampleSink {
  boolean readSample(q_2 extractorInput, long decodePosition)
      throws C_2, t0.a_2, t0.d_2, r_2, u_2, y_2;

  void onSamples(int payloadSize, long timeUs);

  void onFlush(long positionUs);
}
