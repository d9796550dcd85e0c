/*
 * Shows a store wallpaper and sets it on the home screen, the lock screen or both. start opens the
 * screen with the wallpaper and its prime flag as extras, unless a rate prompt is shown instead.
 * onCreate previews the image from the saved file or the network and wires three buttons to
 * SetWallpaperTask, each with different WallpaperManager flags. The task runs on its own thread,
 * reuses or writes the saved JPEG through savedFile and saveBitmap, hands the image to
 * WallpaperSetter, and posts back through a main-looper handler.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.model.creative.launcher.ABCPrimeFeaturesPrefActivity;
import com.model.creative.launcher.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.launcher.dialog.RateChecker;
import app.wallpaper.WallpaperSetter;
import bean.WallpaperBean;
import databinding.SetWallpaperActivityBinding;
import suggestion.SuggestionJsonUtil;

/**
 * Sets a store wallpaper (extra wallpaper_data) on home, lock or both. A prime wallpaper
 * (isPrimeWallpaper) for a user without prime opens the prime screen; start's rate prompt, when
 * shown, takes the set screen's place.
 */
public class WallpaperSetActivity extends AppCompatActivity {
    public static final String EXTRA_WALLPAPER = "wallpaper_data";
    public static final String EXTRA_PRIME = "isPrimeWallpaper";

    SetWallpaperActivityBinding binding;
    WallpaperBean wallpaper;

    /** Told once a wallpaper is set. */
    public interface ResultCallback {
        void onResult();
    }

    public static void start(Context context, WallpaperBean wallpaper) {
        // The rate prompt can take the screen's place only when all of these hold: the wallpaper
        // is prime, the user is not prime, the context is an Activity, and the Application
        // implements RateChecker. If showPrimeRateDialog returns false, the screen still opens.
        if (wallpaper.isPrime && !KKStoreTabHostActivity.isPrimeUser(context) && context instanceof Activity
                && context.getApplicationContext() instanceof RateChecker
                && ((RateChecker) context.getApplicationContext()).showPrimeRateDialog((Activity) context)) {
            return;
        }
        Intent intent = new Intent(context, WallpaperSetActivity.class).putExtra(EXTRA_WALLPAPER, wallpaper)
                .putExtra(EXTRA_PRIME, wallpaper.isPrime);
        // A non-Activity context has no task to join, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.set_wallpaper_activity);
        wallpaper = (WallpaperBean) getIntent().getSerializableExtra(EXTRA_WALLPAPER);
        // A wallpaper that has been set before has its full image at savedFile, so the preview
        // reads it from disk instead of downloading it.
        File saved = savedFile(wallpaper.name);
        if (saved.exists()) {
            binding.image.setImageBitmap(BitmapFactory.decodeFile(saved.getPath()));
        } else {
            Glide.with(this).load(wallpaper.url).into(binding.image);
        }
        // This check runs after the preview is bound but before any button is wired, so a
        // non-prime user never gets a listener. The prime screen opens and this one closes.
        if (getIntent().getBooleanExtra(EXTRA_PRIME, false) && !KKStoreTabHostActivity.isPrimeUser(this)) {
            ABCPrimeFeaturesPrefActivity.startActivity(this);
            finish();
            return;
        }
        ResultCallback callback = () -> {
            Toast.makeText(this, R.string.wallpaper_set_done, Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
            finish();
        };
        // The three buttons differ only in the flag: FLAG_SYSTEM for home, FLAG_LOCK for lock, and
        // both OR-ed together.
        binding.setHome.setOnClickListener(v -> new SetWallpaperTask(this, wallpaper, WallpaperManager.FLAG_SYSTEM, callback).execute());
        binding.setLock.setOnClickListener(v -> new SetWallpaperTask(this, wallpaper, WallpaperManager.FLAG_LOCK, callback).execute());
        binding.setBoth.setOnClickListener(v -> new SetWallpaperTask(this, wallpaper,
                WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK, callback).execute());
    }

    static File savedFile(String name) {
        return new File(SuggestionJsonUtil.WALLPAPER_DIR, name + ".jpg");
    }

    /** Keeps a wallpaper's full image as WALLPAPER_DIR/<name>.jpg; call off the main thread. */
    public static void saveBitmap(Bitmap bitmap, String name) {
        File file = savedFile(name);
        // mkdirs creates WALLPAPER_DIR on first use. On an IOException the partial file is
        // deleted, so a later savedFile(name).exists() does not point at a broken image.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            file.delete();
        }
    }

    /** Sets the wallpaper's image (the saved file, else downloaded) on the screens of type, off the main thread. */
    public static final class SetWallpaperTask {
        final Context context;
        final WallpaperBean wallpaper;
        final int type;
        ResultCallback callback;

        SetWallpaperTask(Context context, WallpaperBean wallpaper, int type, ResultCallback callback) {
            // The application context is kept because the worker thread can outlive the activity.
            this.context = context.getApplicationContext();
            this.wallpaper = wallpaper;
            this.type = type;
            this.callback = callback;
        }

        void execute() {
            ResultHandler handler = new ResultHandler(this);
            new Thread(() -> {
                try {
                    File saved = savedFile(wallpaper.name);
                    // Glide's submit().get() blocks until the download finishes, which is why this
                    // runs on its own thread. Any failure, from the download or the decode, lands
                    // in the catch, so nothing is set and nothing is posted.
                    Bitmap bitmap = saved.exists() ? BitmapFactory.decodeFile(saved.getPath())
                            : Glide.with(context).asBitmap().load(wallpaper.url).submit().get();
                    if (!saved.exists()) saveBitmap(bitmap, wallpaper.name);
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    // The image is re-encoded to an in-memory JPEG at quality 100 because
                    // WallpaperSetter takes a stream, with type choosing home, lock or both.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    WallpaperSetter.getInstance(context).setStream(new ByteArrayInputStream(out.toByteArray()), type);
                    handler.post(new WallpaperSetCallbackRunnable(handler));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
        }

        /** Runs the task's result on the main thread. */
        static final class ResultHandler extends Handler {
            final SetWallpaperTask owner;

            ResultHandler(SetWallpaperTask owner) {
                // Bound to the main looper so that posts from the worker thread run on the UI
                // thread.
                super(Looper.getMainLooper());
                this.owner = owner;
            }
        }
    }
}
