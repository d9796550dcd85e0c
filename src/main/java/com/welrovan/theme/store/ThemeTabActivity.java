/*
 * Hosts the unfiltered theme list with two controls. The Sort button opens a list of the sort
 * codes stored under theme_latest_sort. The Categories button shows a drop-down built from the
 * cached store config. Choosing a category dismisses the drop-down and starts
 * ThemeEachCategoryActivity for it, and the button's selected state marks the drop-down as open.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.model.creative.launcher.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import databinding.ThemeTabActivityBinding;

/**
 * The store's themes, latest first or in the order the Sort dialog picks; Categories drops down the
 * store's categories, each opening its own list.
 */
public class ThemeTabActivity extends AppCompatActivity {
    /**
     * The sort codes ThemeLatestView reads, in the order of the theme_sort_labels array, so row i
     * of the dialog stands for value i.
     */
    static final int[] SORT_VALUES = {0, 1, 2};
    ThemeTabActivityBinding binding;
    ThemeLatestView currentView;
    PopupWindow categoryPopup;

    public static void start(Context context) {
        Intent intent = new Intent(context, ThemeTabActivity.class);
        // Starting an activity from a non-activity context needs a new task.
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.theme_tab_activity);
        // A null category makes the view list every theme.
        currentView = new ThemeLatestView(this, null);
        binding.content.addView(currentView);
        currentView.reload();
        binding.sortButton.setOnClickListener(v -> showSortDialog());
        binding.categoryButton.setOnClickListener(v -> showCategoryPopup());
    }

    void showSortDialog() {
        // The stored code, or 0 when nothing is stored, goes to the adapter along with the values
        // and labels.
        int sort = getSharedPreferences("store_pref_file", MODE_PRIVATE).getInt("theme_latest_sort", 0);
        ListView options = new ListView(this);
        options.setAdapter(new ThemeSortAdapter(this, SORT_VALUES, sort, getResources().getStringArray(R.array.theme_sort_labels)));
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.theme_sort).setView(options).show();
        options.setOnItemClickListener(new ThemeLatestSortClickListener(this, SORT_VALUES, dialog));
    }

    /** The categories of the store's config (theme_config in theme_config_pref). */
    List<String> categories() {
        List<String> categories = new ArrayList<>();
        try {
            JSONArray array = new JSONObject(getSharedPreferences("theme_config_pref", MODE_PRIVATE)
                    .getString("theme_config", "{}")).optJSONArray("categories");
            for (int i = 0; array != null && i < array.length(); i++) categories.add(array.getString(i));
        } catch (JSONException ignored) {
        }
        return categories;
    }

    void showCategoryPopup() {
        List<String> categories = categories();
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, categories));
        // The popup is as wide as the activity's root view, and the last argument makes it
        // focusable.
        categoryPopup = new PopupWindow(list, binding.getRoot().getWidth(), android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
        list.setOnItemClickListener((parent, view, position, id) -> {
            categoryPopup.dismiss();
            // categories is the same list the adapter shows, so the position maps straight to the
            // chosen name.
            ThemeEachCategoryActivity.start(this, categories.get(position));
        });
        categoryPopup.setOnDismissListener(new ThemeTabDismissListener(this));
        binding.categoryButton.setSelected(true);
        categoryPopup.showAsDropDown(binding.categoryButton);
    }

    /** The categories' drop-down closed: its button shows closed again. */
    static void onPopupDismissed(ThemeTabActivity activity) {
        activity.binding.categoryButton.setSelected(false);
    }
}
