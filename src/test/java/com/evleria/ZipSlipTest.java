/*
 * Builds an archive whose entries point into a folder next to the files folder and runs
 * DatabaseDownloadTask on it directly. It then checks that nothing was written there and that a
 * toast starting "Zip Path Traversal" was shown.
 */
package com.evleria;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.core.DatabaseDownloadTask;

/** Unpacking the downloaded archive writes nothing outside the files folder, not even into a sibling folder. */
@RunWith(RobolectricTestRunner.class)
public class ZipSlipTest {
    @Test
    public void entryInSiblingFolderIsNotExtracted() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        context.getSharedPreferences("com.balkanradiostanice", Context.MODE_PRIVATE).edit()
                .putString("d_j", "sr").putLong("d_b", System.currentTimeMillis()).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartFlow.follow(activity); // the fresh-data start goes on to the next screen
        File files = context.getFilesDir();
        // If the files folder is ".../files", the entry "../files-evil/" resolves to
        // ".../files-evil", whose path string still begins with ".../files".
        String sibling = "../" + files.getName() + "-evil/";
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(files, "dbdown-v2.zip")))) {
            zip.putNextEntry(new ZipEntry(sibling));
            zip.putNextEntry(new ZipEntry(sibling + "dbdown-v2.json"));
            zip.write("{}".getBytes());
        }

        // run() is called on the test thread, so the unpacking has finished before the checks.
        new DatabaseDownloadTask(activity, 0).run();

        // The same sibling path as the entry, built from the parent folder.
        assertFalse(new File(files.getParentFile(), files.getName() + "-evil/dbdown-v2.json").exists());
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Zip Path Traversal"));
    }
}
