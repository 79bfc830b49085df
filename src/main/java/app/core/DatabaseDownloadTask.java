package app.core;

import android.os.Bundle;
import android.widget.Toast;

import com.evleria.MainActivity;

import app.radio.AppServices;
import app.state.PlaybackState;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Mode 0 unpacks dbdown-v2.zip into PlaybackState.dataDir and then starts DbImporter. Any other
 * mode reports a failed download and moves on.
 */
public final class DatabaseDownloadTask implements Runnable {
    public final MainActivity activity;
    public final int mode;

    public DatabaseDownloadTask(MainActivity mainActivity, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            default:
                // Failure path: a toast, a baza_down_not_ok event with neuspesan "1", then
                // openNextScreen.
                Toast.makeText(this.activity.getApplicationContext(), AppServices.getTranslationDatabase().get("neuspesno_preuzimanje_podataka"), 1).show();
                Bundle bundle = new Bundle();
                bundle.putString("neuspesan", "1");
                AppServices.getAnalytics().logEvent("baza_down_not_ok", bundle);
                this.activity.openNextScreen();
                break;
            case 0:
                String path = PlaybackState.dataDir.concat("/dbdown-v2.zip");
                String targetDir = PlaybackState.dataDir;
                try {
                    FileInputStream fileInputStream = new FileInputStream(path);
                    ZipInputStream zipInputStream = new ZipInputStream(fileInputStream);
                    byte[] bytes = new byte[1024];
                    while (true) {
                        ZipEntry nextEntry = zipInputStream.getNextEntry();
                        if (nextEntry == null) {
                            zipInputStream.close();
                            // DbImporter starts only after every entry has been written and the
                            // stream closed.
                            g6.v_2.j(g6.v_2.a(n6.d_2.F), new DbImporter(this.activity, null));
                            return;
                        }
                        // Directory entries are created with mkdirs. A file entry needs its parent
                        // folder to exist already, so an archive must list a directory before its
                        // files, or FileOutputStream throws.
                        if (nextEntry.isDirectory()) {
                            String name = nextEntry.getName();
                            X5.h_2.d(name, "getName(...)");
                            File file = new File(targetDir + "/" + name);
                            if (!file.isDirectory()) {
                                file.mkdirs();
                            }
                        } else {
                            File entryFile = new File(targetDir, nextEntry.getName());
                            String canonicalPath = new File(targetDir).getCanonicalPath();
                            X5.h_2.d(canonicalPath, "getCanonicalPath(...)");
                            String entryCanonicalPath = entryFile.getCanonicalPath();
                            X5.h_2.b(entryCanonicalPath);
                            // Only extract entries that resolve inside the target directory.
                            if (e6.n_2.j0(entryCanonicalPath, canonicalPath, false)) {
                                FileOutputStream fileOutputStream = new FileOutputStream(targetDir + "/" + nextEntry.getName());
                                // This wrapper is never closed, because closing it would close the
                                // shared zip stream. Its reads return -1 at the end of the current
                                // entry.
                                BufferedInputStream bufferedInputStream = new BufferedInputStream(zipInputStream);
                                BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
                                while (true) {
                                    // Reads return at most 1024 bytes each, so a 2500-byte entry
                                    // needs at least three reads before -1.
                                    int read = bufferedInputStream.read(bytes, 0, 1024);
                                    if (read < 0) {
                                        break;
                                    }
                                    bufferedOutputStream.write(bytes, 0, read);
                                }
                                zipInputStream.closeEntry();
                                bufferedOutputStream.close();
                            } else {
                                zipInputStream.closeEntry();
                                n5.d_2 logger = G6.a_2.a;
                                Object[] logArgs = new Object[0];
                                logger.getClass();
                                n5.d_2.P(logArgs);
                                Toast.makeText(this.activity.getApplicationContext(), "Zip Path Traversal Vulnerability with " + canonicalPath + " - " + entryCanonicalPath, 1).show();
                                // An entry outside the target stops the whole extraction. The
                                // catch below then skips DbImporter and opens the next screen,
                                // leaving files already written in place.
                                throw new Exception("Zip Path Traversal Vulnerability with " + canonicalPath + " - " + entryCanonicalPath);
                            }
                        }
                    }
                } catch (Exception e) {
                    n5.d_2 logger = G6.a_2.a;
                    e.toString();
                    Object[] logArgs = new Object[0];
                    logger.getClass();
                    n5.d_2.P(logArgs);
                    // Any archive or I/O error takes the same route: no import, straight to
                    // openNextScreen.
                    this.activity.openNextScreen();
                    break;
                }
        }
    }
}
