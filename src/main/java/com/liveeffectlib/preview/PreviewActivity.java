/*
 * Builds a preview screen in code for the wallpaper passed in the intent: the thumbnail under a
 * particle effect, then the name and a like count. The most recently created preview is held
 * weakly in a static field. This lets onLikeChanged refresh its like count when the same wallpaper
 * is liked or unliked from another screen.
 */
package com.liveeffectlib.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.liveeffectlib.wallpaper.WallpaperItem;

import java.lang.ref.WeakReference;

import app.particle.ParticleView;
import app.prefs.WallpaperPrefs;

/** Shows one live wallpaper: its picture, name and whether the user likes it. */
public class PreviewActivity extends AppCompatActivity {
    public static final String EXTRA_WALLPAPER_ITEM = "extra_wallpaper_item";
    public static final String EXTRA_FROM_MINE = "extra_from_mine";
    /**
     * Weak, so the static field does not keep a finished preview from being collected. It points
     * at the most recently created preview.
     */
    private static WeakReference<PreviewActivity> shown = new WeakReference<>(null);

    WallpaperItem item;
    TextView likeView;

    public static void start(Context context, WallpaperItem item, boolean fromMine) {
        Intent intent = new Intent(context, PreviewActivity.class)
                .putExtra(EXTRA_WALLPAPER_ITEM, item).putExtra(EXTRA_FROM_MINE, fromMine);
        // Outside an activity, as with the application context, starting an activity needs a new
        // task.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** A like given elsewhere shows on the preview of the same wallpaper. */
    public static void onLikeChanged(Activity activity, WallpaperItem item, boolean liked) {
        PreviewActivity preview = shown.get();
        // Wallpapers are matched by name, since the preview's item is read from its own intent
        // rather than shared with the caller.
        if (preview != null && preview.item.getName().equals(item.getName())) {
            preview.showLikes(liked);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must carry the item, because its fields are used below with no null check.
        item = getIntent().getParcelableExtra(EXTRA_WALLPAPER_ITEM);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView picture = new ImageView(this);
        TextView name = new TextView(this);
        likeView = new TextView(this);
        name.setText(item.getName());
        FrameLayout stage = new FrameLayout(this);
        stage.addView(picture, -1, -1);
        ParticleView effect = new ParticleView(this);
        effect.setEffect(ParticleView.factoryFor(item.getType()), 30);
        stage.addView(effect, -1, -1);
        // A height of 0 with weight 1 lets the picture and the effect take whatever height the
        // name and like lines leave.
        root.addView(stage, new LinearLayout.LayoutParams(-1, 0, 1));
        root.addView(name);
        root.addView(likeView);
        setContentView(root);
        Glide.with(this).load(item.getThumbnailUrl()).into(picture);
        showLikes(WallpaperPrefs.isLikeWallpaper(this, item.getName()));
        shown = new WeakReference<>(this);
    }

    void showLikes(boolean liked) {
        likeView.setSelected(liked);
        // The user's own like is added to the item's count, so a count of 12 shows as 13 when
        // liked and 12 when not.
        likeView.setText(String.valueOf(item.getLikeCount() + (liked ? 1 : 0)));
    }
}
