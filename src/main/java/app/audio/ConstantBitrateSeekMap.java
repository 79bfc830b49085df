/*
 * Maps playback times to byte positions for a stream split into equal blocks of info.c bytes that
 * start at dataStartPosition, so a seek needs only arithmetic. The constructor fixes the block
 * count and the duration up front. i turns a time into a clamped block index and returns that
 * block's start position and time. When the target falls after that block's start, i pairs it with
 * the next block.
 */
package app.audio;

import R0.C_2;
import R0.D_2;
import R0.E_2;

import com.google.android.gms.internal.ads.o3_2;

import java.math.RoundingMode;

import r0.v_2;

public final class ConstantBitrateSeekMap implements D_2 {
  public final o3_2 info;
  public final long dataStartPosition;
  public final long blockCount;

  public final int bitrate;
  public final long durationUs;

  public ConstantBitrateSeekMap(
      o3_2 info, int bitrate, long dataStartPosition, long dataEndPosition) {
    this.info = info;
    this.bitrate = bitrate;
    this.dataStartPosition = dataStartPosition;
    // Integer division drops a trailing partial block: 10000 bytes with info.c of 418 gives 23
    // blocks, covering 9614 bytes.
    this.blockCount = (dataEndPosition - dataStartPosition) / info.c;
    this.durationUs = blockToTimeUs(blockCount);
  }

  public long blockToTimeUs(long block) {
    return v_2.V(block * bitrate, 1000000L, info.b, RoundingMode.DOWN);
  }

  // Every position can be seeked to.
  @Override
  public boolean f() {
    return true;
  }

  // Seek points around the given time in microseconds.
  @Override
  public C_2 i(long timeUs) {
    // bitrate * 1000000L is a long product, so large bitrates don't overflow int here.
    var block = (timeUs * info.b) / (bitrate * 1000000L);
    block = v_2.j(block, 0, blockCount - 1);

    var seekPosition = dataStartPosition + block * info.c;
    var seekTimeUs = blockToTimeUs(block);

    var firstSeekPoint = new E_2(seekTimeUs, seekPosition);

    // The last block has no successor, so it and an exact hit both return the same point twice.
    if (seekTimeUs < timeUs && block != blockCount - 1) {
      var secondSeekPosition = dataStartPosition + ((block + 1) * info.c);
      var secondSeekTimeUs = blockToTimeUs(block + 1);

      var secondSeekPoint = new E_2(secondSeekTimeUs, secondSeekPosition);

      return new C_2(firstSeekPoint, secondSeekPoint);
    } else {
      return new C_2(firstSeekPoint, firstSeekPoint);
    }
  }

  // Duration in microseconds.
  @Override
  public long k() {
    return durationUs;
  }
}
