// Stand-in for androidx.media3.exoplayer.hls.HlsMediaSource (media3-exoplayer-hls, not served here). It plays what
// it can without an HLS stack: it reads the .m3u8 playlist through the app's DataSource.Factory, follows the first
// variant of a master playlist, and plays the first media segment through a ProgressiveMediaSource (MPEG-TS, ADTS,
// MP3 and the other formats DefaultExtractorsFactory reads). No segment reloads, no adaptive switching.
package androidx.media3.exoplayer.hls;

import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.UriUtil;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSourceUtil;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.source.CompositeMediaSource;
import androidx.media3.exoplayer.source.MediaPeriod;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.upstream.Allocator;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Extends CompositeMediaSource and wraps one child source, whereas media3's HlsMediaSource extends
 * BaseMediaSource and builds its periods from the playlist itself.
 */
public final class HlsMediaSource extends CompositeMediaSource<Void> {

    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public HlsMediaSource createMediaSource(MediaItem mediaItem) {
            return new HlsMediaSource(mediaItem, dataSourceFactory);
        }
    }

    private final MediaItem mediaItem;
    private final DataSource.Factory dataSourceFactory;
    @Nullable private MediaSource segmentSource;
    @Nullable private IOException playlistError;

    private HlsMediaSource(MediaItem mediaItem, DataSource.Factory dataSourceFactory) {
        this.mediaItem = mediaItem;
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public MediaItem getMediaItem() {
        return mediaItem;
    }

    /** Runs on the player's playback thread, so the playlist is read there. */
    @Override
    protected void prepareSourceInternal(@Nullable TransferListener mediaTransferListener) {
        super.prepareSourceInternal(mediaTransferListener);
        try {
            // Only the one segment resolved here is played, so playback ends when that segment
            // ends, whereas media3 goes on through the playlist.
            Uri segment = firstSegment(mediaItem.localConfiguration.uri, 0);
            segmentSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(mediaItem.buildUpon().setUri(segment).setMimeType(null).build());
            prepareChildSource(null, segmentSource);
        } catch (IOException e) {
            playlistError = e;
        }
    }

    private Uri firstSegment(Uri playlistUri, int depth) throws IOException {
        DataSource dataSource = dataSourceFactory.createDataSource();
        String playlist;
        try {
            dataSource.open(new DataSpec(playlistUri));
            playlist = new String(DataSourceUtil.readToEnd(dataSource), StandardCharsets.UTF_8);
        } finally {
            DataSourceUtil.closeQuietly(dataSource);
        }
        if (!playlist.trim().startsWith("#EXTM3U")) {
            throw new IOException("Not an HLS playlist: " + playlistUri);
        }
        boolean variantNext = false;
        for (String rawLine : playlist.split("\\r?\\n")) {
            String line = rawLine.trim();
            if (line.startsWith("#EXT-X-STREAM-INF")) {
                variantNext = true;
            } else if (!line.isEmpty() && !line.startsWith("#")) {
                Uri uri = UriUtil.resolveToUri(playlistUri.toString(), line);
                // A master playlist lists variant playlists; the first one is followed (one level only).
                return variantNext && depth == 0 ? firstSegment(uri, 1) : uri;
            }
        }
        throw new IOException("No media segment in playlist: " + playlistUri);
    }

    @Override
    public void maybeThrowSourceInfoRefreshError() throws IOException {
        if (playlistError != null) {
            throw playlistError;
        }
        super.maybeThrowSourceInfoRefreshError();
    }

    @Override
    protected void onChildSourceInfoRefreshed(Void childSourceId, MediaSource mediaSource, Timeline newTimeline) {
        refreshSourceInfo(newTimeline);
    }

    @Override
    public MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs) {
        return segmentSource.createPeriod(id, allocator, startPositionUs);
    }

    @Override
    public void releasePeriod(MediaPeriod mediaPeriod) {
        segmentSource.releasePeriod(mediaPeriod);
    }

    @Override
    protected void releaseSourceInternal() {
        super.releaseSourceInternal();
        segmentSource = null;
        playlistError = null;
    }
}
