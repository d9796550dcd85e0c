/*
 * Tests AppUtils backups and the angle helper. backupData copies the launcher database into a
 * named folder under FileUtil.getBaseBackupPath(), removing the oldest existing backup so ten
 * remain. restoreData copies the backed-up database and settings file back over their live copies.
 * calculateAngle is checked for three axis-aligned moves.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.model.creative.launcher.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    private static void write(File file, String text) throws Exception {
        // Creates missing parent folders, since the database and shared_prefs folders may not
        // exist yet.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void backupKeepsTenAndRestorePutsTheDesktopAndSettingsBack() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String data = activity.getApplicationInfo().dataDir;
        File db = activity.getDatabasePath("launcher.db");
        // The settings file sits in the app's shared_prefs folder, where restoreData is expected
        // to put it back.
        File prefs = new File(data + "/shared_prefs/settings.xml");
        write(db, "desktop v1");
        write(prefs, "<map>v1</map>");
        File backups = new File(FileUtil.getBaseBackupPath());
        for (int i = 0; i < 10; i++) {
            File old = new File(backups, "old" + i);
            old.mkdirs();
            // Modification times of 1,000,000 ms through 10,000,000 ms, which makes old0 the
            // oldest by last-modified time.
            old.setLastModified(1_000_000L * (i + 1));
        }

        AppUtils.backupData(activity, "mine");
        // the oldest of ten backups makes room for the new one
        assertEquals(10, backups.listFiles().length);
        assertFalse(new File(backups, "old0").exists());
        assertEquals("desktop v1", read(new File(backups, "mine/launcher.db")));

        // Both live files are changed after the backup, so the restore has to overwrite them.
        write(db, "desktop v2");
        write(prefs, "<map>v2</map>");
        AppUtils.restoreData(activity, new File(backups, "mine"));
        assertEquals("desktop v1", read(db));
        assertEquals("<map>v1</map>", read(prefs));
    }

    @Test
    public void angleOfAMoveStraightDownOrSidewaysFollowsItsDirection() {
        // An exact delta of 0 means each direction must come out as a whole number of degrees.
        assertEquals(180f, AppUtils.calculateAngle(5f, 5f, 5f, 20f), 0f);
        assertEquals(90f, AppUtils.calculateAngle(5f, 5f, 20f, 5f), 0f);
        assertEquals(270f, AppUtils.calculateAngle(5f, 5f, -20f, 5f), 0f);
    }
}
