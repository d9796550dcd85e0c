/*
 * Builds at most two suggested-app entries for the launcher from a recommendation list. If the
 * preference allows it, recommendations are fetched, any whose package is already installed is
 * dropped, and the rest are shuffled. Each remaining entry then gets an icon from a disk cache or,
 * on a miss, from a blocking Glide download that is styled and written to the cache. Only entries
 * that end up with an icon are returned, marked with info type 107 and carrying the track link as
 * their market URL.
 */
package popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.model.creative.launcher.AllAppsList;
import com.model.creative.launcher.AppInfo;
import com.model.creative.launcher.IconCache;
import com.model.creative.launcher.Launcher;
import com.model.creative.launcher.LauncherAppState;
import com.model.creative.launcher.SuggestAppInfo;
import com.model.creative.launcher.Utilities;

import app.launcher.config.AppRecommendHelper;
import recurrence.StringUtils;
import app.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

public final class RecentAppsLoader {

    public static final ArrayList<AppInfo> loadRecentApps(Launcher launcher) {
        ArrayList<AppInfo> recentApp = new ArrayList<>();
        ArrayList<AppRecommendHelper.RecommendApp> data = new ArrayList<>();
        // The "ad_our_recents_show" preference defaults to 1; any value of 0 or less skips
        // fetching and the method returns an empty list.
        boolean enable = launcher.getSharedPreferences("damixgg_pref", Context.MODE_PRIVATE).getInt("ad_our_recents_show", 1) > 0;
        if (enable) {
            // A failed fetch leaves the list empty, so the result is empty as well.
            try {
                data = AppRecommendHelper.getRecents(launcher);
            } catch (Exception e) {
            }
        }
        if (data.size() == 0) {
            return recentApp;
        }

        String packages = "";
        AllAppsList allApps;
        // When the app list is not loaded, packages stays empty and no recommendation is filtered
        // out.
        if (launcher.getModel() != null && launcher.getModel().mBgAllAppsList != null
                && AppUtils.isNotEmpty((allApps = launcher.getModel().mBgAllAppsList).data)) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < allApps.data.size(); i++) {
                // Joins every installed component name with ";" into one string, e.g.
                // "ComponentInfo{a/b.Main};ComponentInfo{c/d.Main};".
                builder.append(allApps.data.get(i).componentName).append(";");
            }
            packages = new String(builder);
        }

        // Iterates backwards so removing an index does not skip the next element. A
        // recommendation is dropped when its whole package name ("{pkg/") is installed.
        for (int i = data.size() - 1; i >= 0; i--) {
            // With packages "ComponentInfo{com.x/com.x.Main};", com.x is removed but com.xy stays,
            // because "{com.xy/" does not occur in it.
            if (packages.contains("{" + data.get(i).packageName + "/")) {
                data.remove(i);
            }
        }
        // Shuffling makes which two suggestions are picked vary from call to call.
        Collections.shuffle(data);//shuffle recent list
        // Stops after two added items or at the end of the list; entries left without an icon
        // don't count, so the loop may look past the first two.
        for (int i = 0; recentApp.size() < 2 && i < data.size(); i++) {
            AppRecommendHelper.RecommendApp recommendApp = data.get(i);
            SuggestAppInfo item = new SuggestAppInfo();
            // An entry with an empty icon URL gets no icon and is skipped by the check at the end.
            if (!TextUtils.isEmpty(recommendApp.iconUrl)) {
                String packageName = recommendApp.packageName;
                File cacheDir = launcher.getCacheDir();
                final File iconFile;
                // The cache path is built from the cache directory, a "recent_cache" folder and
                // the package name, ending in "_recent_icon.png"; with no cache directory there is
                // no file and the entry is skipped.
                if (cacheDir != null) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(cacheDir);
                    String separator = File.separator;
                    StringUtils.appendAll(builder, separator, "recent_cache", separator, packageName);
                    iconFile = new File(builder.append("_recent_icon.png").toString());
                } else {
                    iconFile = null;
                }

                if (iconFile != null) {
                    // If the cached file cannot be decoded, decodeFile returns null and the entry
                    // is skipped.
                    if (iconFile.exists()) {
                        // The cached icon is decoded at once, so the item is kept by the check below.
                        item.iconBitmap = android.graphics.BitmapFactory.decodeFile(iconFile.getPath());
                    } else {
                        // On a cache miss the icon is downloaded (the loader runs off the main
                        // thread), written to disk and set on the item.
                        try {
                        // The CustomTarget serves only as a callback object: its onResourceReady
                        // is called directly with the result of Glide's blocking submit().get(),
                        // so it runs on this thread and sets the icon before the check at the end.
                        // Glide's get() throws when called on the main thread, and the catch then
                        // skips the download.
                        new com.bumptech.glide.request.target.CustomTarget() {
                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }

                            @Override
                            public void onResourceReady(@NonNull Object resource, @Nullable com.bumptech.glide.request.transition.Transition transition) {
                                // Only a BitmapDrawable yields an icon; any other drawable type
                                // leaves the entry without one.
                                Drawable drawable = (Drawable) resource;
                                if (drawable instanceof BitmapDrawable) {
                                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                                    Bitmap styledBitmap = null;
                                    // When an icon cache exists, the download is restyled like
                                    // launcher icons; if styling fails or returns null, the raw
                                    // downloaded bitmap is used.
                                    IconCache iconCache = LauncherAppState.getInstance(launcher).getIconCache();
                                    if (iconCache != null) {
                                        try {
                                            styledBitmap = Utilities.createIconBitmap(new BitmapDrawable(bitmap), launcher);
                                        } catch (Exception ignored) {
                                        }
                                    }

                                    if (styledBitmap != null) {
                                        bitmap = styledBitmap;
                                    }
                                    if (bitmap != null) {
                                        item.iconBitmap = bitmap;
                                        FileOutputStream fos = null;
                                        try {
                                            // Creates the recent_cache folder and the file on
                                            // first use.
                                            if (!iconFile.exists()) {
                                                iconFile.getParentFile().mkdirs();
                                                iconFile.createNewFile();
                                            }
                                            fos = new FileOutputStream(iconFile);
                                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                            fos.flush();
                                            fos.close();
                                        } catch (Exception ex) {
                                            // a partial file would be taken as cached; drop it
                                            iconFile.delete();
                                        } finally {
                                            try {
                                                app.io.NetworkUtils.close(fos);
                                            } catch (Exception ex) {
                                            }
                                        }
                                    }
                                }
                            }
                        }.onResourceReady(Glide.with(launcher).load(recommendApp.iconUrl).submit().get(), null);
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
            // Only entries with an icon are kept, each with the app name, info type 107 and the
            // track link as its market URL.
            if (item.iconBitmap != null) {
                item.title = recommendApp.appName;
                item.infoType = 107;
                item.mMarketUrl = recommendApp.trackLink;
                recentApp.add(item);
            }
        }
        return recentApp;
    }
}
