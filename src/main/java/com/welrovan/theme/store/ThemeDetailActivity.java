/*
 * Shows one store theme with its preview, likes and an action button, and a horizontal list of
 * other themes from the same category. The like state and count are read from ThemeStatsHelper by
 * theme id. Each time the screen resumes, the action button's label is reset according to whether
 * the package is installed. Tapping a related theme opens another instance of this screen.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.model.creative.launcher.R;
import com.welrovan.theme.store.config.ThemeConfigService;

import java.util.ArrayList;
import java.util.List;

import app.launcher.dialog.FavoriteClickListener;
import app.launcher.dialog.ThemeClickListener;
import bean.ThemeBean;
import databinding.ThemeDetailLayoutBinding;
import stats.ThemeStatsHelper;

/**
 * A store theme: its picture and likes, one button (Preview when the theme is installed, else
 * Download; a prime theme asks for prime first), and the store's other themes of its category.
 */
public class ThemeDetailActivity extends AppCompatActivity {
    ThemeBean themeBean;
    ThemeDetailLayoutBinding binding;
    final ThemeDetailAdapter adapter = new ThemeDetailAdapter();

    public static void start(Context context, ThemeBean themeBean) {
        Intent intent = new Intent(context, ThemeDetailActivity.class).putExtra("theme_data", themeBean);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public ThemeBean getThemeBean() {
        return themeBean;
    }

    public ThemeDetailLayoutBinding getBinding() {
        return binding;
    }

    /** Whether the theme's package is on the device. */
    public boolean isInstalled() {
        // Any package name the package manager does not know throws NameNotFoundException, which
        // counts as not installed.
        try {
            getPackageManager().getPackageInfo(themeBean.packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the download screen of the theme. */
    public void downloadTheme() {
        startActivity(new Intent(this, ThemeDownloadActivity.class).putExtra("theme_data", themeBean));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        themeBean = (ThemeBean) getIntent().getSerializableExtra("theme_data");
        binding = DataBindingUtil.setContentView(this, R.layout.theme_detail_layout);
        themeBean.liked = ThemeStatsHelper.isFavorite(this, themeBean.id);
        // The bean's own likeCount is passed as the base and then replaced by the helper's result.
        themeBean.likeCount = ThemeStatsHelper.getFavoriteCount(this, themeBean.likeCount, themeBean.id);
        binding.titleText.setText(themeBean.name);
        binding.likeIcon.setImageResource(themeBean.liked ? R.drawable.theme_detail_liked : R.drawable.theme_detail_like);
        binding.likeCountText.setText(String.valueOf(themeBean.likeCount));
        Glide.with(this).load(themeBean.previewUrl).into(binding.previewImage);
        // Both listeners get this activity and 0, and read the bean and binding through the
        // getters above.
        binding.likeIcon.setOnClickListener(new ThemeClickListener(this, 0));
        binding.actionButton.setOnClickListener(new FavoriteClickListener(this, 0));
        binding.relatedList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.relatedList.setAdapter(adapter);
        // Keeps themes of the same category but not the same package. TextUtils.equals makes two
        // null categories match.
        for (ThemeBean theme : ThemeConfigService.getSuggestThemes()) {
            if (TextUtils.equals(theme.category, themeBean.category) && !TextUtils.equals(theme.packageName, themeBean.packageName)) {
                adapter.themes.add(theme);
            }
        }
        // The adapter is filled before this call, which then notifies it of the new data.
        ThemeDetailNotifyCoroutineKt.runNotifyDataSetChangedCoroutine(this, adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // installed meanwhile (from the download screen), the button previews it
        binding.actionButton.setText(isInstalled() ? R.string.theme_preview : R.string.theme_download);
    }

    /** The store's other themes of the same category; a tap opens that theme's detail. */
    public final class ThemeDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<ThemeBean> themes = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            // Padding values are in pixels, not dp.
            view.setPadding(24, 24, 24, 24);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThemeBean theme = themes.get(position);
            ((TextView) holder.itemView).setText(theme.name);
            // The context here is this activity, so start adds no NEW_TASK flag and the new detail
            // screen goes on top of this one.
            holder.itemView.setOnClickListener(v -> start(ThemeDetailActivity.this, theme));
        }

        @Override
        public int getItemCount() {
            return themes.size();
        }
    }
}
