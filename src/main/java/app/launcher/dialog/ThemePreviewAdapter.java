/*
 * Fills a grid of theme cards, each with a preview image, a title and an applied mark. getView
 * picks the image in two stages: a theme that is not custom first gets its package's preview
 * drawable, or else its app icon on a randomly coloured card, or a placeholder. Then, if the theme
 * is custom or ColorAdapterHolder.isColorPath rejects its preview path, a non-null iconUrl is
 * loaded by Glide; otherwise the preview file is decoded. Decoded bitmaps, icons and card colours
 * stay in maps for the adapter's lifetime. Tapping a preview opens ThemeApplyActivity, and
 * updateTheme uses the applied theme that getView last recorded.
 */
package app.launcher.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.model.creative.launcher.R;
import com.welrovan.theme.store.ThemeApplyActivity;

import bean.ThemeBean;

import app.galvafen.RoundedPhotoDrawable;

import display.ScreenMetrics;

import utils.BitmapLoader;
import color.ColorAdapterHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ThemePreviewAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Packed ARGB card colours for themes shown by their icon; one is chosen per package on first
     * display and reused.
     */
    private final Integer[] colors = new Integer[] {
            -9122305, -1379187, -80821, -1399809
    };

    /**
     * Drawable names tried in this order in a theme package when its preview string names nothing
     * usable.
     */
    public static final String[] PREVIEW_NAMES = new String[] {
            "theme_preview1", "theme_preview", "preview", "preview1", "themepreview"
    };

    private Context context;
    /**
     * One-element slots keyed by file path or by package name in the same map; a slot left null is
     * decoded again on the next request.
     */
    private HashMap<String, Bitmap[]> previewCache;
    private PackageManager packageManager;
    private List<ThemeBean> themes;
    private ThemeBean selectedTheme;
    /**
     * Stays -1 until getView binds an applied theme; from then on it holds that row's position,
     * set together with selectedTheme.
     */
    private int selectedPosition = -1;
    protected LayoutInflater inflater;
    private HashMap<String, Bitmap> iconCache;
    private HashMap<String, Integer> iconColors;
    private int previewWidth;
    private int previewHeight;

    public ThemePreviewAdapter(Context context, ArrayList<ThemeBean> themes) {
        this.context = context;
        previewCache = new HashMap<>();
        iconCache = new HashMap<>();
        iconColors = new HashMap<>();
        packageManager = context.getPackageManager();
        this.themes = themes;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int spanCount = this.context.getResources().getInteger(R.integer.theme_set_grid_span_count);
        // Leaves spanCount + 1 gaps of 14dp across the screen; with width 1080, density 3 and 3
        // columns: (1080 - 4 * 14 * 3) / 3 = 304, and the height is 304 * 1.78 = 541.
        previewWidth = (int) ((ScreenMetrics.screenWidth - (spanCount + 1) * 14 * ScreenMetrics.density) / spanCount);
        previewHeight = (int) (previewWidth * 1.78f);
    }

    /**
     * Cached by path, apart from the package previews. A file that fails to decode is deleted, and
     * the slot stays null.
     */
    private Bitmap loadPreview(int position, String path) {
        Bitmap[] slot = previewCache.get(path);
        if (slot == null) {
            slot = new Bitmap[1];
            previewCache.put(path, slot);
        }

        // Only an empty slot is decoded, asking BitmapLoader for the preview size, so a failing
        // path is tried again on every bind.
        if (slot[0] == null) {
            Bitmap bitmap = BitmapLoader.decodeFile(previewWidth, previewHeight, path);
            slot[0] = bitmap;
            if (bitmap == null) {
                try {
                    new File(path).delete();
                } catch (Exception e) {
                }
            }
        }
        return slot[0];
    }

    private Bitmap loadPackagePreview(String packageName) {
        Bitmap[] slot = previewCache.get(packageName);
        Context packageContext = context;

        // A package's slot is made on its first request; after release() themes is null and
        // nothing is loaded.
        if (slot == null) {
            if (themes == null) {
                return null;
            }
            try {
                packageContext = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
            } catch (PackageManager.NameNotFoundException e) {
                // An unknown package falls back to this app's context, so the name lookups below
                // then search this app's resources.
                packageContext = context;
            }
            if (packageContext == null) {
                return null;
            }
            slot = new Bitmap[1];
            previewCache.put(packageName, slot);
        }

        // On a retry the slot already exists, so packageContext is still this app's context rather
        // than the theme's.
        if (slot[0] == null) {
            int id = 0;

            Resources localResources = this.context.getResources();
            // Built-in previews decode from this app's resources; only the last branch switches to
            // the theme package's resources.
            Resources resources = localResources;
            // Built-in themes use bundled previews; others look up a preview drawable by name in
            // their own package.
            if (packageName.equals("com.oro.launcher.Native")
                    || packageName.equals("native")) {
                id = localResources.getIdentifier(
                        "theme_preview_native", "drawable", this.context.getPackageName());
            } else if (packageName.endsWith(".androidL")) {
                id = localResources.getIdentifier(
                        "theme_preview_android_n", "drawable", this.context.getPackageName());
            } else if (packageName.endsWith(".colortheme")) {
                id = localResources.getIdentifier(
                        "theme_preview_color", "drawable", this.context.getPackageName());
            } else if (packageName.endsWith(".s8")) {
                id = localResources.getIdentifier(
                        "theme_preview_s8", "drawable", this.context.getPackageName());
            } else if (packageName.endsWith(".unity")) {
                id = localResources.getIdentifier(
                        "theme_preview_s8_unity", "drawable", this.context.getPackageName());
            } else if (packageName.endsWith(".ios")) {
                id = localResources.getIdentifier(
                        "theme_preview_ios", "drawable", this.context.getPackageName());
            } else {
                // Looks first for a string resource that names the preview drawable, then tries
                // the fixed names. Both lookups and the decode use the theme's package.
                Context srcContext = packageContext;
                Resources srcResources = srcContext.getResources();
                resources = srcResources;
                int stringId = srcResources.getIdentifier(
                        "theme_preview1", "string", srcContext.getPackageName());
                String name = null;
                // getIdentifier returns 0 when nothing matches, so a missing string or an unknown
                // drawable name falls through to the fixed names.
                if (stringId > 0) {
                    name = srcResources.getString(stringId);
                    id = srcResources.getIdentifier(
                            name, "drawable", srcContext.getPackageName());
                }
                if (id == 0) {
                    int i = 0;
                    // Stops at the first name that resolves; if none does, id stays 0.
                    while (i < PREVIEW_NAMES.length) {
                        id = srcResources.getIdentifier(
                                PREVIEW_NAMES[i], "drawable", srcContext.getPackageName());
                        if (id > 0) {
                            break;
                        }
                        i++;
                    }
                }
            }

            // The result, null or not, fills the slot; a null is retried on the next call.
            slot[0] = BitmapLoader.decodeResource(resources, id,
                    previewWidth, previewHeight);
        }
        return slot[0];
    }

    /**
     * Shows the decoded preview file or a placeholder; an OutOfMemoryError from decoding is caught
     * here, asks for a GC and shows the placeholder.
     */
    private void loadPreviewInto(ImageView ivPreview, ThemeBean theme, int position) {
        try {
            Bitmap previewBitmap = loadPreview(
                    position, theme.previewPath);
            if (previewBitmap == null) {
                ivPreview.setImageDrawable(new RoundedPhotoDrawable(context));
                try {
                    new File(theme.previewPath).delete();
                } catch (Exception e) {
                }
            } else {
                ivPreview.setImageDrawable(new BitmapDrawable(previewBitmap));
            }
        } catch (OutOfMemoryError e) {
            System.gc();
            ivPreview.setImageDrawable(new RoundedPhotoDrawable(context));
        }
    }

    /**
     * Recycles every theme and empties the list, after which getCount reports 0; with the context
     * and inflater dropped, this must be the adapter's last call.
     */
    public final void release() {
        context = null;
        inflater = null;
        for (ThemeBean themeBean : themes) {
            themeBean.recycle();
        }
        themes.clear();
        themes = null;
    }

    /**
     * A null theme or an out-of-range position leaves the list unchanged. If a different theme was
     * selected before in another slot, its flag is cleared and it is written back to that slot.
     */
    public final void updateTheme(int position, ThemeBean theme) {
        if (theme != null && position < themes.size()) {
            themes.set(position, theme);
        }

        // selectedTheme is set whenever selectedPosition is not -1, since getView assigns both
        // together.
        if (selectedPosition != -1) {
            if (theme != selectedTheme && position != selectedPosition) {
                selectedTheme.applied = false;
                themes.set(selectedPosition, selectedTheme);
            }
        }

        // The rebind records the applied theme again from the flags, so selectedPosition follows
        // the updated list.
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        if (themes != null) {
            return themes.size();
        } else {
            return 0;
        }
    }

    @Override
    public final Object getItem(int i) {
        return themes.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(final int position, View view, ViewGroup viewGroup) {
        // A recycled row keeps its old image until the steps below replace it.
        if (view == null) {
            view = inflater.inflate(R.layout.mm_theme_selector_item, viewGroup, false);
        }

        final ThemeBean theme = themes.get(position);
        //Set preview size
        final ImageView ivPreview = (ImageView) view.findViewById(R.id.theme_preview);
        ViewGroup.LayoutParams layoutParams = ivPreview.getLayoutParams();
        layoutParams.width = previewWidth;
        layoutParams.height = previewHeight;
        ivPreview.setLayoutParams(layoutParams);

        final TextView tvTitle = (TextView) view.findViewById(R.id.theme_title);
        final RelativeLayout rlSelectedMark = (RelativeLayout) view.findViewById(R.id.theme_selected);
        // The applied mark is given the preview's size.
        layoutParams = rlSelectedMark.getLayoutParams();
        layoutParams.width = previewWidth;
        layoutParams.height = previewHeight;
        rlSelectedMark.setLayoutParams(layoutParams);
        try {
            Bitmap bitmap;
            Drawable iconDrawable;
            Integer iconBgColor;

            // Clears the coloured card a recycled row may carry from an icon theme.
            ivPreview.setBackgroundDrawable(null);
            if (!theme.isCustom) {
                bitmap = loadPackagePreview(theme.packageName);
                if (bitmap != null) {
                    ivPreview.setScaleType(ImageView.ScaleType.FIT_XY);
                    ivPreview.setImageBitmap(bitmap);
                } else {
                    // Icons are cached per package, so the package manager is asked only until an
                    // icon is found.
                    bitmap = iconCache.get(theme.packageName);
                    if (bitmap == null && packageManager != null) {
                        try {
                            PackageInfo pi = packageManager.getPackageInfo(theme.packageName,
                                    0);
                            if (pi != null) {
                                PackageItemInfo info = pi.applicationInfo;
                                if (info != null) {
                                    iconDrawable = info.loadIcon(packageManager);
                                    if (iconDrawable != null) {
                                        // An icon that is not a BitmapDrawable throws
                                        // ClassCastException, caught below, and the row shows the
                                        // placeholder.
                                        bitmap = ((BitmapDrawable) iconDrawable).getBitmap();
                                    }
                                }
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                        } catch (Exception e) {
                        }
                    }
                    if (bitmap != null) {
                        iconBgColor = iconColors.get(theme.packageName);
                        if (iconBgColor == null) {
                            // Math.random() * 4 lies in [0, 4), so the cast gives an index from 0
                            // to 3; 0.6 gives 2.4, index 2.
                            iconBgColor = colors[(int) (Math.random() * 4.0d)];
                            // Stored so the package keeps its colour on every rebind and onClick
                            // can pass it on.
                            iconColors.put(theme.packageName, iconBgColor);
                        }

                        ivPreview.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_bg));
                        ((GradientDrawable) ivPreview.getBackground()).setColor(iconBgColor.intValue());
                        ivPreview.setImageBitmap(bitmap);
                        ivPreview.setScaleType(ImageView.ScaleType.CENTER);
                        iconCache.put(theme.packageName, bitmap);
                    } else {
                        ivPreview.setImageDrawable(new RoundedPhotoDrawable(context));
                    }
                }
            }
            // Runs for every theme, so its result replaces any image set above: custom themes and
            // those whose preview path isColorPath rejects get the Glide icon when iconUrl is set,
            // and the rest decode their preview file.
            if (!ColorAdapterHolder.isColorPath(theme.previewPath) || theme.isCustom) {
                if (theme.iconUrl != null) {
                    ivPreview.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    Glide.with(context).load(theme.iconUrl)
                            .placeholder(new RoundedPhotoDrawable(context))
                            .priority(Priority.HIGH).into(ivPreview);
                }
            } else {
                ivPreview.setScaleType(ImageView.ScaleType.FIT_CENTER);
                loadPreviewInto(ivPreview, theme, position);
            }
        } catch (OutOfMemoryError e2) {
            System.gc();
            ivPreview.setImageDrawable(new RoundedPhotoDrawable(context));
        } catch (Exception e3) {
            ivPreview.setImageDrawable(new RoundedPhotoDrawable(context));
        }
        // onClick reads the theme back from this tag.
        ivPreview.setTag(theme);
        ivPreview.setOnClickListener(this);
        tvTitle.setText(theme.name);
        view.setTag(theme.packageName);
        if (theme.applied) {
            rlSelectedMark.setVisibility(View.VISIBLE);
            // Only applied rows update the selection; rows without the flag never clear it.
            selectedPosition = position;
            selectedTheme = theme;
        } else {
            rlSelectedMark.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof ThemeBean) {
            ThemeBean theme = (ThemeBean) tag;
            // The position is looked up again at click time; a theme no longer in the list gives
            // -1 and opens nothing.
            int position = themes.indexOf(theme);
            if (position >=0) {
                Intent intent = new Intent(context, ThemeApplyActivity.class);
                intent.putExtra("theme_data", theme);
                intent.putExtra("position", position);
                // Null when the theme never got an icon card.
                intent.putExtra("theme_icon_bg_color", iconColors.get(theme.packageName));
                context.startActivity(intent);
            }
        }
    }
}
