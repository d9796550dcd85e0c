/*
 * Robolectric tests for background file jobs and small helpers. They cover moving an old install's
 * storage folders into the app folder when the launcher starts, reading the info center config,
 * telling a light wallpaper palette from a dark one, and sizing a drag preview. The folder move
 * runs on another thread, so those tests sleep in real time and idle the main looper before
 * asserting. The files live under Robolectric's external storage directory.
 */
package com.model.creative.launcher.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.palette.graphics.Palette;

import com.model.creative.launcher.LauncherApplication;
import com.model.creative.launcher.graphics.DragPreviewProvider;
import com.model.creative.launcher.update.InfoCenterConfigService;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesJobsTest {
    private final LauncherApplication app = (LauncherApplication) RuntimeEnvironment.getApplication();

    /**
     * Creates the missing parent folders, overwrites any existing file, and returns the file so
     * callers can keep its path.
     */
    private static File write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(file)) {
            out.write(text);
        }
        return file;
    }

    /**
     * Polls up to 100 times at 50 ms, about 5 s, idling the main looper between sleeps so posted
     * callbacks run; the test fails if the flag is still false.
     */
    private static void waitFor(AtomicBoolean done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.get(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.get());
    }

    /** An old install's folders on the storage root move into the app's own folder as the launcher starts. */
    @Test
    public void theLaunchersStartMovesAnOldInstallsFoldersIntoTheAppFolder() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Both move tests set key_primary_version to 50 before the launcher starts.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("key_primary_version", 50).commit();
        File root = Environment.getExternalStorageDirectory();
        write(new File(root, ".ThemePlay/theme.txt"), "t");
        File oldBase = new File(root, "launcher_c");
        write(new File(oldBase, "backups/b.txt"), "b");

        Robolectric.buildActivity(com.model.creative.launcher.Launcher.class).setup();
        AtomicBoolean moved = new AtomicBoolean();
        // The move happens off the main thread, so this sleeps until the old folder is gone, for
        // up to about 5 s.
        for (int i = 0; i < 100 && oldBase.exists(); i++) {
            Thread.sleep(50);
        }
        // Turning the result into the flag lets waitFor assert it and idle the looper once more.
        moved.set(!oldBase.exists());
        waitFor(moved);

        // The files land under the theme and backup paths, and the preference records that the
        // move ran.
        assertTrue(new File(FileUtil.getThemePath(), "theme.txt").exists());
        assertTrue(new File(FileUtil.getBaseBackupPath(), "b.txt").exists());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("migrate_android_11", false));
    }

    /** A move that fails partway (here a file stands where the backups folder goes) keeps the old folder. */
    @Test
    public void aFailedMoveKeepsTheOldFolder() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("key_primary_version", 50).commit();
        File backup = write(new File(Environment.getExternalStorageDirectory(), "launcher_c/backups/b.txt"), "b");
        // A plain file where the backup folder belongs makes the move of the backups fail.
        write(new File(FileUtil.getBaseBackupPath()), "in the way");

        Robolectric.buildActivity(com.model.creative.launcher.Launcher.class).setup();
        AtomicBoolean done = new AtomicBoolean();
        // A no-op marker task on task.AsyncRunner; waiting for it gives the launcher's background
        // work time to run.
        task.AsyncRunner.execute(() -> done.set(true), null);
        waitFor(done);

        assertTrue(backup.exists());
    }

    @Test
    public void infoCenterReadsFirstLineOfItsConfig() throws Exception {
        write(new File(FileUtil.getBasePath(), ".info/information_center_config"), "{\"a\":1}\nsecond");
        // Only the first line of the two-line config is returned.
        assertEquals("{\"a\":1}", InfoCenterConfigService.getInformationConfigData());
        assertEquals(FileUtil.getBasePath() + "/.info/icon/contain_image",
                InfoCenterConfigService.getInformationPreviewPatch());
    }

    /** White text is not legible on a light wallpaper's palette, and is on a dark one's. */
    @Test
    public void wallpaperPaletteTellsLightWallpaper() {
        Bitmap wallpaper = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        wallpaper.eraseColor(Color.rgb(250, 245, 230));
        // clearFilters stops Palette's default filter from dropping near-white and near-black
        // swatches, which these flat colours would produce.
        assertTrue(AutoChangeColorUtil.isSuperLight(Palette.from(wallpaper).clearFilters().generate()));
        wallpaper.eraseColor(Color.rgb(20, 30, 60));
        assertFalse(AutoChangeColorUtil.isSuperLight(Palette.from(wallpaper).clearFilters().generate()));
    }

    @Test
    public void dragPreviewBoundsAreIconSizeAtOrigin() {
        TextView icon = new TextView(app);
        ColorDrawable drawable = new ColorDrawable(Color.RED);
        // Bounds from 10 to 58 and from 20 to 68 make a 48 by 48 icon; the preview keeps that size
        // but moves it to the origin.
        drawable.setBounds(10, 20, 58, 68);
        icon.setCompoundDrawables(null, drawable, null, null);

        assertEquals(new Rect(0, 0, 48, 48), new DragPreviewProvider(icon).mPreviewBounds);
        // A plain View gets no positive width, and a TextView without drawables gets an empty
        // rectangle.
        assertFalse(new DragPreviewProvider(new android.view.View(app)).mPreviewBounds.width() > 0);
        assertTrue(new DragPreviewProvider(new TextView(app)).mPreviewBounds.isEmpty());
    }
}
