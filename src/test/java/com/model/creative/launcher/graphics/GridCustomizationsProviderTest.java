/*
 * Robolectric tests for the grid_control content provider. update writes the picker's colour map,
 * the themed-icon flag or the icon shape; query reads these back, and call answers preview
 * requests. The drawing tests build a Launcher, change a setting through the provider, then pause
 * and resume the launcher and sample pixels of its dock icon to see the change.
 * Launcher.mNeedRestart is static and shared by every test, so the first test resets it after
 * checking it.
 */
package com.model.creative.launcher.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.model.creative.launcher.Launcher;
import com.model.creative.launcher.LauncherTest;
import com.model.creative.launcher.setting.data.SettingData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class GridCustomizationsProviderTest {
    /**
     * Every setting is a path appended to this base URI.
     */
    private static final Uri BASE = Uri.parse("content://com.model.creative.launcher.grid_control");

    /**
     * Fails the test if the path returns no row; the caller reads column 0, and the cursor is
     * never closed.
     */
    private static Cursor query(ContentResolver resolver, String path) {
        Cursor c = resolver.query(Uri.withAppendedPath(BASE, path), null, null, null, null);
        assertTrue(c.moveToFirst());
        return c;
    }

    /** The picker's colour map and themed icons are stored, read back, and the desktop is rebuilt. */
    @Test
    public void updateStoresStyleAndQueryReadsIt() {
        // Registering under this authority is what lets the resolver route the URIs to the
        // provider.
        Robolectric.setupContentProvider(GridCustomizationsProvider.class, "com.model.creative.launcher.grid_control");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Before any update, the colour map reads as an empty JSON object.
        assertEquals("{}", query(resolver, "color_cfg").getString(0));

        ContentValues map = new ContentValues();
        map.put("string_value", "{\"android.theme.customization.system_palette\":\"FF3366\"}");
        assertEquals(1, resolver.update(Uri.withAppendedPath(BASE, "color_cfg"), map, null, null));
        assertEquals(map.getAsString("string_value"), query(resolver, "color_cfg").getString(0));
        // The flag outlives this test, so it is cleared once checked.
        assertTrue(Launcher.mNeedRestart);
        Launcher.mNeedRestart = false;

        ContentValues themed = new ContentValues();
        themed.put("boolean_value", true);
        // Writes go to set_icon_themed, while reads come from icon_themed.
        resolver.update(Uri.withAppendedPath(BASE, "set_icon_themed"), themed, null, null);
        // The stored boolean reads back as the integer 1.
        assertEquals(1, query(resolver, "icon_themed").getInt(0));
        // Turning themed icons on also stores the theme package name wallpaper_adapter.
        assertEquals("com.model.creative.launcher.wallpaper_adapter",
                SettingData.getThemePackageName(RuntimeEnvironment.getApplication()));
    }

    /** The picker's icon shape: back on the desktop, its icons are cut to it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void iconShapeIsDrawnOnTheDesktop() {
        LauncherTest.installApp("App 0", new ColorDrawable(Color.BLUE));
        ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class).setup();
        // The baseline: before any shape is set, the corner pixel (1, 1) shows the icon's blue.
        assertEquals(Color.BLUE, LauncherTest.dockIcon(home.get()).getPixel(1, 1));
        // The provider is registered after the launcher is up, so the change arrives while it
        // runs.
        Robolectric.setupContentProvider(GridCustomizationsProvider.class, "com.model.creative.launcher.grid_control");
        ContentValues shape = new ContentValues();
        shape.put("name", "circle");
        assertEquals(1, RuntimeEnvironment.getApplication().getContentResolver()
                .update(Uri.withAppendedPath(BASE, "icon_shape_name"), shape, null, null));
        // Pausing and resuming makes the launcher pick up the change, and idling runs the redraw.
        home.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap icon = LauncherTest.dockIcon(home.get());
        // Cut to a circle, the corner becomes fully clear (alpha 0) while the centre keeps its
        // blue.
        assertEquals(0, Color.alpha(icon.getPixel(1, 1)));
        assertEquals(Color.BLUE, icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2));
    }

    /** Themed icons on: back on the desktop, each icon is drawn opaque on the wallpaper's colour; off: plain again. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void themedIconsAreDrawnVisible() {
        LauncherTest.installApp("App 0", new ColorDrawable(Color.BLUE));
        ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class).setup();
        Robolectric.setupContentProvider(GridCustomizationsProvider.class, "com.model.creative.launcher.grid_control");
        // The same launcher goes through on and then off, so the off pass shows the icon really
        // returns to plain.
        for (boolean themed : new boolean[] {true, false}) {
            ContentValues values = new ContentValues();
            values.put("boolean_value", themed);
            RuntimeEnvironment.getApplication().getContentResolver()
                    .update(Uri.withAppendedPath(BASE, "set_icon_themed"), values, null, null);
            home.pause().resume();
            shadowOf(Looper.getMainLooper()).idle();
            Bitmap icon = LauncherTest.dockIcon(home.get());
            // Samples the horizontal middle, one twelfth of the height from the top.
            int corner = icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 12);
            // Themed, this pixel is fully opaque and not the plain blue; unthemed, it is exactly
            // the app's blue.
            assertEquals(themed ? 255 : Color.alpha(Color.BLUE), Color.alpha(corner));
            assertEquals(!themed, corner == Color.BLUE);
        }
    }

    @Test
    public void getPreviewAnswersWithCallback() throws Exception {
        // The provider instance is kept so call can be invoked on it directly.
        GridCustomizationsProvider provider = Robolectric.setupContentProvider(GridCustomizationsProvider.class,
                "com.model.creative.launcher.grid_control");
        Bundle request = new Bundle();
        request.putBinder("host_token", new Binder());
        request.putInt("width", 100);
        request.putInt("height", 200);
        Bundle preview = provider.call("get_preview", null, request);
        assertNotNull(preview);
        // The reply carries a Message whose replyTo Messenger is the channel back to the preview.
        Message callback = preview.getParcelable("callback");
        // Any message from the picker ends the preview.
        callback.replyTo.send(Message.obtain());
        shadowOf(Looper.getMainLooper()).idle();
        // An unknown method name gets null.
        assertNull(provider.call("unknown", null, request));
    }
}
