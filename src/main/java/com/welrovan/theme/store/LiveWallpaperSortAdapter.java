/*
 * List adapter for the live wallpaper sort dialog. It shows one row per entry in values, labelled
 * from labels at the same index, and checks the row whose value equals selectedValue.
 */
package com.welrovan.theme.store;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.model.creative.launcher.R;

final class LiveWallpaperSortAdapter extends BaseAdapter
{
    final LiveWallpaperActivity activity;
    /**
     * values and labels are read at the same position, so labels must be at least as long as
     * values; the row count comes from values alone.
     */
    final int[] values;
    final int   selectedValue;
    final String[] labels;
    
    LiveWallpaperSortAdapter(LiveWallpaperActivity activity, int[] values, int selectedValue, String[] labels) {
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
        // A recycled row is only rebound, so both the text and the checked state are set on every
        // call.
        if(view==null) view = LayoutInflater.from(activity).inflate( R.layout.live_wallpaper_sort_item, parent, false );
    
        TextView text = view.findViewById( R.id.text1 );
        CheckedTextView checkedTxt = view.findViewById( R.id.checked_text );
    
        text.setText( labels[position] );
        checkedTxt.setChecked( values[position] == selectedValue );
    
        return view;
    }
}
