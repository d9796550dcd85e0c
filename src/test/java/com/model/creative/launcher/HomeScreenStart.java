package com.model.creative.launcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): runs the launcher under Robolectric with a few installed apps,
 * renders the home screen to target/home.png and prints what each page and the dock hold.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeScreenStart {
    @Test
    public void start() throws Exception {
        // The apps are installed before the launcher is built so that they are placed on the home
        // screen.
        String[] apps = {"Camera", "Clock", "Contacts", "Files", "Gallery", "Mail", "Maps", "Music", "Notes",
                "Phone", "Settings", "Weather"};
        for (String app : apps) {
            LauncherTest.installApp(app);
        }
        stubserver.StubServer.start(org.robolectric.RuntimeEnvironment.getApplication());
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        View root = launcher.getWindow().getDecorView();
        // At w360dp-h640dp and xhdpi (2×), the decor view and the bitmap are 720×1280 px.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        shot.eraseColor(0xff1e3a5f); // the window shows the wallpaper: a plain dark blue stands in for the host's
        root.draw(new Canvas(shot));
        // The target directory must already exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            // PNG is lossless, so the quality value 100 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        for (int i = 0; i < launcher.mWorkspace.getPageCount(); i++) {
            System.out.println("page " + i + ": " + labels(launcher.mWorkspace.getPageAt(i)));
        }
        System.out.println("dock: " + labels(launcher.getHotseat().getCurLayout()));
        System.out.println("home screen rendered to target/home.png");
    }

    private static String labels(CellLayout layout) {
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < layout.getChildCount(); i++) {
            // Every child must be a TextView, or the cast throws ClassCastException.
            labels.append(i == 0 ? "" : ", ").append(((TextView) layout.getChildAt(i)).getText());
        }
        return labels.toString();
    }
}
