/*
 * Adapter for the theme sort dialog, built like LiveWallpaperSortAdapter and using the same row
 * layout. It shows one row per sort code, labelled by the label at that index, and checks the code
 * equal to selectedValue.
 */
package com.welrovan.theme.store;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.model.creative.launcher.R;

final class ThemeSortAdapter extends BaseAdapter
{
    final ThemeTabActivity activity;
    final int[] values;
    /**
     * selectedValue is fixed at construction, so showing a different checked row requires a new
     * adapter.
     */
    final int   selectedValue;
    final String[] labels;
    
    ThemeSortAdapter(ThemeTabActivity activity, int[] values, int selectedValue, String[] labels) {
        super();
        this.activity = activity;
        this.values = values;
        this.selectedValue = selectedValue;
        this.labels = labels;
    }
    
    @Override
    public int getCount() { return this.values.length; }
    @Override
    public Object getItem(int position) { return this.labels[position]; }
    @Override
    public long getItemId(int position) { return position; }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Reused rows are rebound in full, so stale text or check marks never carry over.
        if(view == null) view = LayoutInflater.from(activity).inflate(R.layout.live_wallpaper_sort_item, parent, false);
    
        TextView text = view.findViewById(R.id.text1);
        CheckedTextView checkedText = view.findViewById(R.id.checked_text);
    
        text.setText( labels[position] );
        checkedText.setChecked( values[position] == selectedValue );
    
        return view;
    }
}
