/*
 * Finishes a database download for the MainActivity. With mode 0 it unpacks dbdown-v2.zip from
 * PlaybackState.filesDir into that same directory. Once every entry is written, it launches
 * DbImporterKt.importDb in a coroutine on Dispatchers.IO. Any exception during extraction skips
 * the import and calls openNextScreen(). Any other mode shows a translated failure toast, logs a
 * "baza_down_not_ok" analytics event with neuspesan set to "1", and also calls openNextScreen().
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.os.Bundle;
import android.widget.Toast;

import com.evleria.MainActivity;

import app.radio.AppServices;
import playback.PlaybackState;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import timber.log.Timber;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class DatabaseDownloadTask implements Runnable {
    public final MainActivity activity;
    /**
     * 0 selects extraction and import. Every other value takes the failure path.
     */
    public final int mode;

    public DatabaseDownloadTask(MainActivity mainActivity, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            // Although this label comes first, it only catches modes other than 0.
            default:
                Toast.makeText(this.activity.getApplicationContext(), AppServices.getTranslationDatabase().translate("neuspesno_preuzimanje_podataka"), Toast.LENGTH_LONG).show();
                Bundle bundle = new Bundle();
                bundle.putString("neuspesan", "1");
                AppServices.getAnalytics().logEvent("baza_down_not_ok", bundle);
                this.activity.openNextScreen();
                break;
            case 0:
                // The archive and its extracted files share filesDir, so entries land beside the
                // zip itself.
                String path = PlaybackState.filesDir.concat("/dbdown-v2.zip");
                String targetDir = PlaybackState.filesDir;
                // The streams are closed however the extraction ends.
                try (FileInputStream fileInputStream = new FileInputStream(path);
                     ZipInputStream zipInputStream = new ZipInputStream(fileInputStream)) {
                    // One 1024-byte buffer is reused for every file entry.
                    byte[] buffer = new byte[1024];
                    while (true) {
                        ZipEntry nextEntry = zipInputStream.getNextEntry();
                        // A null entry means the archive is exhausted. The import starts only at
                        // this point, and this path returns without calling openNextScreen()
                        // itself.
                        if (nextEntry == null) {
                            zipInputStream.close();
                            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> DbImporterKt.importDb(this.activity, cont));
                            return;
                        }
                        if (nextEntry.isDirectory()) {
                            String name = nextEntry.getName();
                            Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                            File file = new File(targetDir + "/" + name);
                            if (!file.isDirectory()) {
                                file.mkdirs();
                            }
                        } else {
                            File entryFile = new File(targetDir, nextEntry.getName());
                            // Canonical paths resolve ".." and symbolic links. An entry named
                            // "../x" resolves outside filesDir and fails the prefix test. The
                            // added File.separator stops a sibling directory whose name merely
                            // begins with filesDir's name from passing.
                            String canonicalPath = new File(targetDir).getCanonicalPath();
                            Intrinsics.checkNotNullExpressionValue(canonicalPath, "getCanonicalPath(...)");
                            String entryCanonicalPath = entryFile.getCanonicalPath();
                            Intrinsics.checkNotNull(entryCanonicalPath);
                            // Only extract entries that resolve inside the target directory.
                            if (entryCanonicalPath.startsWith(canonicalPath + File.separator)) {
                                try (FileOutputStream fileOutputStream = new FileOutputStream(targetDir + "/" + nextEntry.getName())) {
                                    // This wrapper is left unclosed because closing it would also
                                    // close the ZipInputStream and end the loop over the remaining
                                    // entries.
                                    BufferedInputStream bufferedInputStream = new BufferedInputStream(zipInputStream);
                                    BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
                                    while (true) {
                                        // On a ZipInputStream, read returns -1 at the end of the
                                        // current entry, not of the whole archive, so each file
                                        // gets only its own bytes.
                                        int read = bufferedInputStream.read(buffer, 0, 1024);
                                        if (read < 0) {
                                            break;
                                        }
                                        bufferedOutputStream.write(buffer, 0, read);
                                    }
                                    zipInputStream.closeEntry();
                                    // Closing the buffered output flushes its last partial buffer
                                    // before try-with-resources closes the file stream.
                                    bufferedOutputStream.close();
                                }
                            } else {
                                // An entry that resolves outside the directory aborts the whole
                                // extraction. The thrown Exception is caught below, so the import
                                // never runs and the next screen opens instead.
                                zipInputStream.closeEntry();
                                Timber.e("Zip Path Traversal Vulnerability with " + canonicalPath + " - " + entryCanonicalPath);
                                Toast.makeText(this.activity.getApplicationContext(), "Zip Path Traversal Vulnerability with " + canonicalPath + " - " + entryCanonicalPath, Toast.LENGTH_LONG).show();
                                throw new Exception("Zip Path Traversal Vulnerability with " + canonicalPath + " - " + entryCanonicalPath);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure, whether an I/O error or a rejected entry, ends here. Files
                    // already extracted stay on disk, nothing is imported, and break leaves the
                    // switch.
                    e.toString();
                    this.activity.openNextScreen();
                    break;
                }
        }
    }
}
