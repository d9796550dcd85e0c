/*
 * Shows a horizontal picker of two launcher theme cards, each holding a small grid that previews a
 * dock row and the favorited apps as that theme would draw them. onCreateView registers the two
 * themes, starts background work and builds the card list. loadThemeData loads favorited apps
 * through two theme-specific icon caches and renders four wallpaper-tinted dock icons. It then
 * posts a ThemeTaskRunnable to the card list's view, so both preview adapters get their app lists
 * on the main thread. The card adapter owns the card sizes that the preview cells reuse, and
 * selected is shared state that card clicks rewrite and getThemeSelected reads.
 */
package com.model.creative.launcher.guide;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.model.creative.launcher.AppInfo;
import com.model.creative.launcher.BubbleTextView;
import com.model.creative.launcher.IconCache;
import com.model.creative.launcher.LauncherProvider;
import com.model.creative.launcher.R;
import com.model.creative.launcher.Utilities;
import com.model.creative.launcher.databinding.ThemeSelectItemLayoutBinding;
import com.model.creative.launcher.databinding.ThemeSelectLayoutBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.io.IconShapeMode;
import app.launcher.config.ActionRunnable;
import executor.BackgroundExecutor;
import color.ColorAdapterHolder;

public class ThemeSelectFragment extends Fragment {

    /**
     * Task kind that makes ThemeTaskRunnable hand the two loaded app lists to the preview
     * adapters; the other kinds in that switch are weather jobs.
     */
    public static final int PREVIEW_TASK_KIND = 0;

    /**
     * One theme card: themePkg decides which preview adapter the card uses, titleId is a string
     * resource, and iconId is a drawable resource name looked up by name at bind time.
     */
    static final class ThemeInfo {
        String themePkg;
        int titleId;
        String iconId;
        int wallpaperId;

        public ThemeInfo(int tt, int w, String tp, String iconId) {
            this.themePkg = tp;
            this.titleId = tt;
            this.iconId = iconId;
            this.wallpaperId = w;
        }
    }

    /**
     * Card order defines positions: index 0 is the wallpaper-adapter theme and the default
     * selection, index 1 the classic theme; the list is rebuilt on each onCreateView.
     */
    private final ArrayList<ThemeInfo> themeInfoList = new ArrayList<>();
    ThemeSelectLayoutBinding binding;
    private Adapter adapter;
    int selected = 0;

    /**
     * Preview grid for the classic card; its dock cells use fixed drawables, and internalIconCache
     * is the cache its favorited apps are loaded through.
     */
    PreviewAdapter internalPreviewAdapter = new PreviewAdapter();
    IconCache internalIconCache;
    /**
     * Preview grid for the wallpaper-adapter card, whose dock cells come from
     * wallpaperPreviewDockDrawables and whose apps are loaded through wallpaperPreviewIconCache.
     */
    PreviewAdapter wallpaperPreviewAdapter = new PreviewAdapter();
    IconCache wallpaperPreviewIconCache;
    // Filled on the background loader while the preview grid reads it on the main thread.
    final List<Drawable> wallpaperPreviewDockDrawables = Collections.synchronizedList(new ArrayList<>());

    /**
     * Returns null when the index is past the end of the list, for example before onCreateView
     * fills it, when 0 < 0 fails.
     */
    public ThemeInfo getThemeSelected() {
        if (selected < themeInfoList.size()) return themeInfoList.get(selected);
        return null;
    }

    final class Holder extends RecyclerView.ViewHolder {
        ThemeSelectItemLayoutBinding itemBinding;

        Holder(ThemeSelectItemLayoutBinding binding) {
            super(binding.getRoot());
            this.itemBinding = binding;
        }
    }

    /**
     * Horizontal card list; constructing it attaches itself and a spacing decoration to the given
     * RecyclerView and fixes the card sizes once, so binding must already be inflated because the
     * small-screen branch edits binding.selectTheme.
     */
    final class Adapter extends RecyclerView.Adapter {

        /**
         * Card sizes in pixels, computed once in the constructor and also read by PreviewAdapter
         * to size its cells; they stay 0 if no context is attached.
         */
        int itemWidth = 0;
        int itemHeight = 0;
        int leftGap = 0;
        Adapter(RecyclerView rv) {
            rv.setLayoutManager(new LinearLayoutManager(getActivity(),RecyclerView.HORIZONTAL, false));
            rv.setAdapter(this);
            if (getContext() != null) {
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                float dkRate = 0.48f;
                int edge = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
                // When the longer display edge is under 2000 px, the card ratio drops to 0.45 and
                // the title's top margin is halved; for example, 2400 px keeps 0.48 while 1920 px
                // switches.
                if (edge < 2000) {
                    dkRate = 0.45f;
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.selectTheme.getLayoutParams();
                    params.topMargin = params.topMargin / 2;
                    binding.selectTheme.setLayoutParams(params);
                }
                // Height is derived from this first width with a 1.777 ratio plus 64dp: a 1080 px
                // short edge gives 518 px and about 920 px plus the 64dp. The width is recomputed
                // below, so this ratio only shapes the height.
                itemWidth = (int)((float) Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) * dkRate);
                itemHeight = (int)((float)itemWidth* 1.777f+ Utilities.pxFromDp(64,
                        getResources().getDisplayMetrics()));
                leftGap = Utilities.pxFromDp(12f ,displayMetrics);
                // The final width fits two cards and three gaps across the short edge; with 1080
                // px and a 36 px gap, (1080 - 108) / 2 = 486.
                itemWidth = (Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) - leftGap * 3) / 2;
            }
            int gap = Utilities.pxFromDp(8 ,getActivity().getResources().getDisplayMetrics());
            rv.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int itemIndex = parent.getChildAdapterPosition(view);
                    if (itemIndex == 0) {
                        // the first item gets the full gap on its left and half of it on its right
                        outRect.left = leftGap;
                        outRect.right = outRect.left / 2;
                    } else {
                        // Later cards get half the gap on the left and the full gap on the right.
                        // With a 36 px gap, the first pair of cards sits 18 + 18 = 36 px apart and
                        // later pairs sit 36 + 18 = 54 px apart.
                        outRect.left = leftGap;
                        outRect.left = outRect.left / 2;
                        outRect.right = leftGap;
                    }
                }
            });
        }

        public int getItemCount() {
            return themeInfoList.size();
        }

        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            Holder h = (Holder) holder;

            // Item and image sizes are forced on every bind so that recycled views match the
            // computed card size; the image height is itemWidth * 1.777 plus 16dp.
            ViewGroup.LayoutParams vlp = h.itemView.getLayoutParams();
            if (vlp != null) {
                vlp.width = itemWidth;
                vlp.height = itemHeight;
            }
            vlp = h.itemBinding.themeIv.getLayoutParams();
            if (vlp != null) {
                vlp.width = itemWidth;
                vlp.height = (int)((float)itemWidth* 1.777f + Utilities.pxFromDp(16,
                        getResources().getDisplayMetrics()));
            }

            ThemeInfo info = themeInfoList.get(position);
            // Four-column grid laid out in reverse, so cells fill from the bottom. The
            // wallpaper-adapter package selects the wallpaper preview adapter, and any other
            // package selects the internal one.
            h.itemBinding.themePreviewRv.setLayoutManager(new GridLayoutManager(getContext(), 4, RecyclerView.VERTICAL, true));
            h.itemBinding.themePreviewRv.setAdapter(info.themePkg.equals("com.model.creative.launcher.wallpaper_adapter")  ?
                    wallpaperPreviewAdapter : internalPreviewAdapter);
            // getIdentifier returns 0 when no drawable of that name exists, and then the image
            // view keeps whatever it already shows.
            int preViewId = getResources().getIdentifier(info.iconId, "drawable", "com.model.creative.launcher");
            if (preViewId > 0) {
                h.itemBinding.themeIv.setImageResource(preViewId);
            }
            h.itemBinding.themeCheckTv.setText(info.titleId);
            // All three selection states come from selected, so a full rebind is what clears the
            // previously checked card.
            h.itemBinding.themeSelectBg.setSelected(position == selected);
            h.itemBinding.themeIv.setSelected(position == selected);
            h.itemBinding.themeCheckIv.setChecked(position == selected);
            h.itemBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind time,
                    // because the holder may have moved since binding; clicking the card that is
                    // already checked does nothing.
                    if (selected != h.getAdapterPosition()) {
                        selected = h.getAdapterPosition();
                        notifyDataSetChanged();
                    }
                }
            });
        }

        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ThemeSelectItemLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                    R.layout.theme_select_item_layout, parent, false);
            return new Holder(binding);
        }
    }

    final class PreviewItem extends RecyclerView.ViewHolder {

        PreviewItem(BubbleTextView bubbleTextView) {
            super(bubbleTextView);
        }
    }

    /**
     * Mini home-screen preview with four dock cells followed by one cell per favorited app, all
     * square and a quarter of the card width so that four fit in each grid row.
     */
    final class PreviewAdapter extends RecyclerView.Adapter {

        private final ArrayList infos = new ArrayList<>();

        @Override
        public int getItemCount() {
            // The four extra positions are the dock cells, so an empty list still yields four
            // cells; for example, 3 apps give 7 cells.
            return infos.size() + 4;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            PreviewItem i = (PreviewItem) holder;
            BubbleTextView textView = (BubbleTextView) i.itemView;
            ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            textView.mNoSelectedState = true;

            // Reads the card adapter's width, so binding depends on adapter having been built in
            // onCreateView; a 486 px card gives 121 px cells.
            layoutParams.width = adapter.itemWidth / 4;
            layoutParams.height = adapter.itemWidth / 4;
            textView.setTextVisibility(false);
            // the first four cells show the dock icons, the rest the favorited apps
            if (position < 4) {
                Drawable d;
                // An identity check picks the icon source: the classic preview uses a fixed
                // resource per position, with position 0 falling back to the launcher icon.
                if (this == internalPreviewAdapter) {
                    int id = R.drawable.ic_launcher;
                    if (position == 1) {
                        id = R.drawable.appicon_mms;
                    } else if (position == 2) {
                        id = R.drawable.calculator;
                    } else if (position == 3) {
                        id = R.drawable.calendar;
                    }
                    d = getResources().getDrawable(id);
                    textView.applyCompoundDrawables(d);
                } else {
                    // The wallpaper dock icons exist only after loadThemeData has added them;
                    // until then, no new icon is applied to these cells.
                    if (wallpaperPreviewDockDrawables.size() > position) {
                        d = wallpaperPreviewDockDrawables.get(position);
                        textView.applyCompoundDrawables(d);
                    }
                }
            } else {
                // App cells are offset by the four dock cells, so position 5 shows infos[1].
                textView.applyFromApplicationInfo((AppInfo) infos.get(position - 4));
            }
            textView.updateIconScale(0.6f);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater from = LayoutInflater.from(getContext());
            BubbleTextView itemView = (BubbleTextView) from.inflate(
                    R.layout.desktop_workspace_item_layout, parent, false);
            return new PreviewItem(itemView);
        }

        /**
         * Replaces the whole list and rebinds; ThemeTaskRunnable calls it on the main thread with
         * the lists loaded in loadThemeData.
         */
        public void setupInfos(List<AppInfo> infos) {
            this.infos.clear();
            this.infos.addAll(infos);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.theme_select_layout, container, false);
        // Cleared before refilling because the fragment's view can be created more than once while
        // the instance and its list survive.
        themeInfoList.clear();
        themeInfoList.add(new ThemeInfo(R.string.theme_L, R.drawable.desktop_wallpaper_, "com.model.creative.launcher.wallpaper_adapter", "wallpaper_internal_thumbnail_1"));
        themeInfoList.add(new ThemeInfo(R.string.theme_classic, R.drawable.desktop_wallpaper_1, "com.model.creative.launcher.androidL", "sf_1_wallpaper_thumbnail"));
        BackgroundExecutor.execute(new ActionRunnable(this, 1));
        // Must come after binding is inflated, since the Adapter constructor reads
        // binding.selectTheme and the preview cells later read adapter.itemWidth.
        adapter = new Adapter(binding.selectRv);
        // The hosting activity must implement View.OnClickListener; otherwise this cast throws
        // ClassCastException.
        binding.themeSelectGoto.setOnClickListener((View.OnClickListener) getActivity());
        return binding.getRoot();
    }

    /**
     * Does nothing before onCreateView has built the card adapter; otherwise it rebinds every
     * card, which also reattaches each card's preview adapter.
     */
    public void updateThemePreview() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The two icon caches are themed separately so that each preview shows the favorited apps in
     * its own theme. The wallpaper-adapter cache gets a fresh global ColorAdapterHolder and its
     * preview colours before its app list is queried.
     */
    public static void loadThemeData(ThemeSelectFragment fragment) {
        try {
            fragment.internalIconCache = new IconCache(fragment.getContext());
            fragment.internalIconCache.setThemePackage("com.model.creative.launcher.androidL");
            fragment.internalIconCache.mHadChangeTheme = true;
            List<AppInfo> internalInfoList = LauncherProvider.getFavoritedApps(fragment.getContext(), fragment.internalIconCache);
            fragment.wallpaperPreviewIconCache = new IconCache(fragment.getContext());
            fragment.wallpaperPreviewIconCache.setThemePackage("com.model.creative.launcher.wallpaper_adapter");
            fragment.wallpaperPreviewIconCache.mHadChangeTheme = true;
            Bitmap wallpaperPreviewBg = ((BitmapDrawable) fragment.getResources().getDrawable(R.drawable.desktop_wallpaper_take2)).getBitmap();
            ColorAdapterHolder.instance = new ColorAdapterHolder();
            fragment.wallpaperPreviewIconCache.updateColorAdapterPreview();
            List<AppInfo> wallpaperInfoList = LauncherProvider.getFavoritedApps(fragment.getContext(), fragment.wallpaperPreviewIconCache);
            Bitmap bitmap1 = ((BitmapDrawable) fragment.getResources().getDrawable(R.drawable.appicon_track)).getBitmap();
            Bitmap bitmap2 = ((BitmapDrawable) fragment.getResources().getDrawable(R.drawable.appicon_telecom)).getBitmap();
            Bitmap bitmap3 = ((BitmapDrawable) fragment.getResources().getDrawable(R.drawable.appicon_music)).getBitmap();
            Bitmap bitmap4 = ((BitmapDrawable) fragment.getResources().getDrawable(R.drawable.appicon_galery)).getBitmap();
            final int colorBg = fragment.wallpaperPreviewIconCache.getColorBg();
            final int colorFg = fragment.wallpaperPreviewIconCache.getColorFg();
            // The preview colours are copied into ThemeIconShapeFragment's static fields so that
            // fragment uses the same background and foreground pair.
            ThemeIconShapeFragment.sColorBg = colorBg;
            ThemeIconShapeFragment.sColorFg = colorFg;
            final IconShapeMode shapeMode = IconShapeMode.WALLPAPER_ADAPTER;
            // Dock drawables are appended in position order 0 to 3 from appicon_track,
            // appicon_telecom, appicon_music and appicon_galery. The list is not cleared first, so
            // a second call appends after these four while the grid keeps reading the first four.
            fragment.wallpaperPreviewDockDrawables.add(new BitmapDrawable(Utilities.createWallpaperAdapterBitmap(
                    null, bitmap1, fragment.getContext(), null, colorBg, colorFg,
                    shapeMode)));
            fragment.wallpaperPreviewDockDrawables.add(new BitmapDrawable(Utilities.createWallpaperAdapterBitmap(
                    null, bitmap2, fragment.getContext(), null, colorBg, colorFg,
                    shapeMode)));
            fragment.wallpaperPreviewDockDrawables.add(new BitmapDrawable(Utilities.createWallpaperAdapterBitmap(
                    null, bitmap3, fragment.getContext(), null, colorBg, colorFg,
                    shapeMode)));
            fragment.wallpaperPreviewDockDrawables.add(new BitmapDrawable(Utilities.createWallpaperAdapterBitmap(
                    null, bitmap4, fragment.getContext(), null, colorBg, colorFg,
                    shapeMode)));
            // Posting to the card list's view runs the hand-off on the main thread, where
            // RecyclerView adapters have to be updated.
            fragment.binding.selectRv.post(new ThemeTaskRunnable(fragment, internalInfoList, PREVIEW_TASK_KIND, wallpaperInfoList));
        }catch (Exception e){
            // Any failure is printed and swallowed, so the previews keep their previous lists,
            // which on the first load means only the four dock cells.
            e.printStackTrace();
        }
    }
}
