package com.model.creative.launcher.data;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Handler;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.model.creative.launcher.Utilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** The font that the settings' font choice (pref_theme_select_font) names: a font file, or the system's. */
public class UserFonts {
    private static UserFonts sInstance;
    /**
     * Volatile so the scan thread sees cancelScan called from another thread. It is checked only
     * between packages, so the package in progress still finishes.
     */
    private volatile boolean mCancelled;

    public static synchronized UserFonts getInstance() {
        if (sInstance == null) {
            sInstance = new UserFonts();
        }
        return sInstance;
    }

    /** Where the scan keeps the fonts it found. */
    public static File getFontsDir(Context context) {
        return new File(context.getFilesDir(), "fonts");
    }

    /** A scan's progress: the package being looked at (arg1 1), the count so far (2), the end (3). */
    public static class WorkerArgs {
        public String pkgName;
        public int pkgCount;
        public boolean isSave;
    }

    /**
     * Looks through the installed packages for fonts in their assets' fonts folder and copies them
     * to getFontsDir, off the main thread, telling the handler as it goes.
     */
    public void scanAvailablePkg(Context context, Handler handler) {
        // Reset here so that an earlier cancel does not stop this scan.
        mCancelled = false;
        Context app = context.getApplicationContext();
        new Thread(() -> {
            // One args object changes through the whole scan. send hands the handler a copy
            // because the message is read later, while the scan keeps changing this one.
            WorkerArgs args = new WorkerArgs();
            for (PackageInfo pkg : app.getPackageManager().getInstalledPackages(0)) {
                if (mCancelled) {
                    break;
                }
                args.pkgName = pkg.packageName;
                send(handler, 1, args);
                // A failing copy ends that package: its remaining fonts are skipped and no count
                // message goes out.
                try {
                    AssetManager assets = app.createPackageContext(pkg.packageName, 0).getAssets();
                    String[] fonts = assets.list("fonts");
                    if (fonts == null || fonts.length == 0) {
                        continue;
                    }
                    // The folder is made only once a package has fonts.
                    getFontsDir(app).mkdirs();
                    for (String font : fonts) {
                        // A font name already copied from an earlier package is overwritten by the
                        // later one.
                        try (InputStream in = assets.open("fonts/" + font);
                             OutputStream out = new FileOutputStream(new File(getFontsDir(app), font))) {
                            byte[] buffer = new byte[8192];
                            for (int n; (n = in.read(buffer)) > 0; ) {
                                out.write(buffer, 0, n);
                            }
                        }
                    }
                    // isSave stays true after the first package with fonts. pkgCount counts
                    // packages, not font files.
                    args.isSave = true;
                    args.pkgCount++;
                    send(handler, 2, args);
                } catch (PackageManager.NameNotFoundException | IOException e) {
                    // a package whose assets cannot be read has no fonts for us
                }
            }
            // The end message is sent even after a cancel.
            send(handler, 3, args);
        }).start();
    }

    public void cancelScan() {
        mCancelled = true;
    }

    private static void send(Handler handler, int what, WorkerArgs args) {
        WorkerArgs copy = new WorkerArgs();
        copy.pkgName = args.pkgName;
        copy.pkgCount = args.pkgCount;
        copy.isSave = args.isSave;
        // what is 0 for every message. The step goes in arg1 and the copy in obj.
        handler.sendMessage(handler.obtainMessage(0, what, 0, copy));
    }

    /** The chosen font, or null for the system font. */
    public static Typeface getTypefaceFromPref(Context context) {
        String path = Utilities.getPrefs(context).getString("pref_theme_select_font", null);
        // An unset or empty path, or one that is no longer a file, means the system font.
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        try {
            // If createFromFile throws, the system font is used as well.
            return Typeface.createFromFile(path);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static int getTypefaceStyleFromPref(Context context) {
        // Unset means Typeface.NORMAL.
        return Utilities.getPrefs(context).getInt("pref_theme_select_font_style", Typeface.NORMAL);
    }
}
