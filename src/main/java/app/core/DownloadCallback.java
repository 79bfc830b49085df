package app.core;

import com.evleria.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import playback.PlaybackState;

/**
 * Receives the station-data download started by DbDownloader: a 2xx answer is written to
 * filesDir/dbdown-v2.zip and unpacked by DatabaseDownloadTask(0); a failed call or any other status
 * takes DatabaseDownloadTask's failure path. Both run on the main thread.
 */
public final class DownloadCallback implements Callback {
    public final int kind;
    public final MainActivity activity;

    public DownloadCallback(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        activity.runOnUiThread(new DatabaseDownloadTask(activity, 1));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try (Response r = response) {
            if (!r.isSuccessful()) {
                activity.runOnUiThread(new DatabaseDownloadTask(activity, 1));
                return;
            }
            try (InputStream in = r.body().byteStream();
                 FileOutputStream out = new FileOutputStream(new File(PlaybackState.filesDir, "dbdown-v2.zip"))) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            }
            activity.runOnUiThread(new DatabaseDownloadTask(activity, 0));
        } catch (IOException e) {
            activity.runOnUiThread(new DatabaseDownloadTask(activity, 1));
        }
    }
}
