package com.welrovan.theme.store;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.model.creative.launcher.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.launcher.dialog.FavoriteClickListener;
import app.launcher.dialog.ThemeClickListener;
import bean.ThemeBean;
import bean.ThemeItemBean;
import databinding.ThemePreviewLayoutBinding;
import stats.ThemeStatsHelper;

/**
 * Preview of an installed theme: its picture, the installed apps' icons as the theme draws them,
 * its likes, Apply (the launcher takes the theme, and its wallpaper file in fileRoot is set) and
 * Customize (the icon editor, over the preview).
 */
public class ThemePreviewActivity extends AppCompatActivity {
    /** The apps shown in the preview; the icon editor redraws their previews. */
    public static final List<ThemeItemBean> themeList = new ArrayList<>();

    /**
     * Set from the "theme_data" extra in onCreate; read by the click listeners and by applyTheme.
     */
    ThemeBean themeBean;
    ThemePreviewLayoutBinding binding;
    /** The theme's own folder; its wallpaper is the file wallpaper.jpg in it. */
    File fileRoot;
    RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    /** Opens the preview of an installed theme. */
    public static final class ThemePreviewLauncher {
        public static void start(Context context, ThemeBean themeBean) {
            context.startActivity(new Intent(context, ThemePreviewActivity.class).putExtra("theme_data", themeBean));
        }
    }

    public ThemeBean getThemeBean() {
        return themeBean;
    }

    public ThemePreviewLayoutBinding getBinding() {
        return binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "theme_data" extra must hold a ThemeBean, as ThemePreviewLauncher.start puts it; the
        // lines below use it with no null check.
        themeBean = (ThemeBean) getIntent().getSerializableExtra("theme_data");
        binding = DataBindingUtil.setContentView(this, R.layout.theme_preview_layout);
        // Each theme has its own folder under the app's files dir, e.g. package "a.b" gives
        // files/themes/a.b.
        fileRoot = new File(getFilesDir(), "themes/" + themeBean.packageName);
        // The like state and count come from ThemeStatsHelper before the like views are set. The
        // bean's own count is passed in and then replaced by the result.
        themeBean.liked = ThemeStatsHelper.isFavorite(this, themeBean.id);
        themeBean.likeCount = ThemeStatsHelper.getFavoriteCount(this, themeBean.likeCount, themeBean.id);
        binding.titleText.setText(themeBean.name);
        binding.likeIcon.setImageResource(themeBean.liked ? R.drawable.theme_detail_liked : R.drawable.theme_detail_like);
        binding.likeCountText.setText(String.valueOf(themeBean.likeCount));
        Glide.with(this).load(themeBean.previewUrl).into(binding.previewImage);
        binding.likeIcon.setOnClickListener(new FavoriteClickListener(this, 1));
        binding.closeButton.setOnClickListener(new ThemeClickListener(this, 1));
        // Runs on the main thread and fills themeList before the adapter is attached, so the
        // grid's first layout already sees every app.
        loadThemeList();
        adapter = new IconAdapter();
        // Four icons per row.
        binding.iconList.setLayoutManager(new GridLayoutManager(this, 4));
        binding.iconList.setAdapter(adapter);
        binding.applyButton.setOnClickListener(new app.launcher.host.NavClickListener(this, 1));
        binding.customizeButton.setOnClickListener(new app.launcher.dialog.ActionClickListener(this, 0));
    }

    /** The launcher's apps, each with its icon, as the preview's items. */
    void loadThemeList() {
        // themeList is static and shared by every preview, so it is emptied first; otherwise a
        // second preview would list each app twice.
        themeList.clear();
        PackageManager pm = getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo info : pm.queryIntentActivities(main, 0)) {
            Drawable icon = info.loadIcon(pm);
            // Square side is the icon's larger intrinsic side, at least 1. A 108×96 icon gives
            // 108×108. An icon with no intrinsic size (-1) still gets a 1×1 bitmap, since
            // createBitmap rejects sizes below 1.
            int size = Math.max(1, Math.max(icon.getIntrinsicWidth(), icon.getIntrinsicHeight()));
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            // A drawable draws into its bounds, so they are set to the whole bitmap before
            // drawing.
            icon.setBounds(0, 0, size, size);
            icon.draw(new Canvas(bitmap));
            themeList.add(new ThemeItemBean(info.loadLabel(pm).toString(), info.activityInfo.packageName, bitmap));
        }
    }

    /**
     * Applies the theme: the launcher is told (ACTION_APPLY_THEME, it stores the icon theme and
     * redraws the desktop) and the theme's wallpaper file is set.
     */
    public static void applyTheme(ThemePreviewActivity activity) {
        ThemeBean theme = activity.themeBean;
        // The action is this app's package plus ".ACTION_APPLY_THEME", and setPackage keeps the
        // broadcast within this app.
        Intent intent = new Intent(activity.getPackageName() + ".ACTION_APPLY_THEME");
        intent.setPackage(activity.getPackageName());
        intent.putExtra("EXTRA_THEME_PKG", theme.packageName);
        intent.putExtra("EXTRA_THEME_NAME", theme.name);
        intent.putExtra("theme_data", theme);
        // The theme's position as MineThemeView.positionOf gives it for this package.
        intent.putExtra("position", MineThemeView.positionOf(activity, theme.packageName));
        activity.sendBroadcast(intent);
        theme.applied = true;
        // The wallpaper is always fileRoot/wallpaper.jpg.
        ThemePreviewApplyCoroutineKt.applyWallpaperCoroutine(activity, new File(activity.fileRoot, "wallpaper.jpg").getPath());
    }

    /** Shows the icon editor over the preview; Back closes it. */
    public static void showThemeFragment(ThemePreviewActivity activity) {
        Fragment fragment = activity.createConfigFragment();
        // A null fragment leaves the preview as it is.
        if (fragment == null) return;
        // Added to the back stack, so Back pops the editor instead of finishing the preview.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.theme_config_container, fragment).addToBackStack(null).commit();
    }

    /** The icon editor for this theme, writing the icon settings through ThemeUtil2. */
    Fragment createConfigFragment() {
        return new theme.preview.config.ThemePreviewConfigFragment(themeBean, new util.ThemeUtil2(this, themeBean.packageName));
    }

    /** The preview's icons: each app's icon as the theme draws it, else its own icon. */
    final class IconAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout cell = new LinearLayout(parent.getContext());
            cell.setOrientation(LinearLayout.VERTICAL);
            // -1 is MATCH_PARENT; the icon is 120 px high.
            cell.addView(new ImageView(parent.getContext()), new LinearLayout.LayoutParams(-1, 120));
            cell.addView(new TextView(parent.getContext()));
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewGroup cell = (ViewGroup) holder.itemView;
            ThemeItemBean item = themeList.get(position);
            // The preview bitmap is the icon as the theme draws it; while it is null, the app's
            // own icon shows.
            Bitmap preview = item.getPreviewBitmap();
            ((ImageView) cell.getChildAt(0)).setImageBitmap(preview != null ? preview : item.getIconBitmap());
            ((TextView) cell.getChildAt(1)).setText(item.name);
        }

        @Override
        public int getItemCount() {
            return themeList.size();
        }
    }
}
