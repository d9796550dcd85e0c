/*
 * Feeds an ExpandableListView with the junk scan. Each group row shows a folder's name, its total
 * size and a check box; each child row shows a file's name, its size and whether it is selected.
 * Group data comes from maps keyed "group" and child data from maps keyed "big", in two lists
 * paired by index. The checked array holds each group box's state. Taps never change state
 * directly: a group box click puts the box back and opens DialogHelper's check-all dialog, and a
 * child row click opens its apply dialog. Both dialogs receive this adapter and the lists so they
 * can update them.
 */
package app.appinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.model.creative.launcher.R;

import java.util.List;
import java.util.Map;

import app.battery.home.CacheScanView;
import app.io.NetworkUtils;
import app.settings.DialogHelper;

/**
 * The junk scan's list: groups with their size and a check that selects all their files, files
 * with their size and a check that shows whether they are selected. Both ask first.
 */
public class JunkListAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List<Map<String, CacheScanView.Group>> groups;
    private final List<List<Map<String, AppDetails>>> allListItems;
    /**
     * One entry per group, indexed like groups. It has package access and is also passed to the
     * check-all dialog, which shares the array.
     */
    final boolean[] checked;

    public JunkListAdapter(Context context, List<Map<String, CacheScanView.Group>> groups, List<List<Map<String, AppDetails>>> allListItems) {
        this.context = context;
        this.groups = groups;
        this.allListItems = allListItems;
        // The array is sized once from the group count, so groups must not be added after
        // construction or getGroupView indexes past its end.
        checked = new boolean[groups.size()];
    }

    /** A group counts as checked once all its files are selected. */
    public void updateGroupCheckState(int position, List<List<Map<String, AppDetails>>> items) {
        // A group with no files counts as checked, because the loop never runs and all stays true.
        boolean all = true;
        for (Map<String, AppDetails> item : items.get(position)) {
            // The loop has no early exit, so every file is read. A single unselected file makes
            // the result false; for example, two selected files and one unselected give false.
            all &= item.get("big").isSelected();
        }
        checked[position] = all;
    }

    public int getGroupCount() {
        return groups.size();
    }

    public int getChildrenCount(int group) {
        return allListItems.get(group).size();
    }

    public Object getGroup(int group) {
        return groups.get(group).get("group");
    }

    public Object getChild(int group, int child) {
        return allListItems.get(group).get(child).get("big");
    }

    public long getGroupId(int group) {
        return group;
    }

    public long getChildId(int group, int child) {
        return child;
    }

    public boolean hasStableIds() {
        return false;
    }

    public boolean isChildSelectable(int group, int child) {
        return true;
    }

    /**
     * Group and child rows share the cache_scan_group layout. A recycled view is reused, and every
     * field is set again so no stale values remain.
     */
    private View row(View view, ViewGroup parent, String name, long size, boolean isChecked) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.cache_scan_group, parent, false);
        }
        ((TextView) view.findViewById(R.id.junk_name)).setText(name);
        ((TextView) view.findViewById(R.id.junk_size)).setText(NetworkUtils.formatFileSize(size));
        ((CheckBox) view.findViewById(R.id.junk_check)).setChecked(isChecked);
        return view;
    }

    public View getGroupView(int group, boolean expanded, View view, ViewGroup parent) {
        CacheScanView.Group g = groups.get(group).get("group");
        view = row(view, parent, g.name, g.size, checked[group]);
        CheckBox box = view.findViewById(R.id.junk_check);
        box.setOnClickListener(v -> {
            // A click has already toggled the box, so it is reset to the stored state. Only the
            // dialog may change it.
            box.setChecked(checked[group]);
            DialogHelper.showCheckAllDialog(context, g.name, this, group, allListItems, box, checked);
        });
        return view;
    }

    public View getChildView(int group, int child, boolean last, View view, ViewGroup parent) {
        AppDetails big = allListItems.get(group).get(child).get("big");
        view = row(view, parent, big.getAppInfo().getFile().getName(), big.getSize(), big.isSelected());
        // The child's box only displays the selection. Making it unclickable lets the tap reach
        // the row's own listener and its dialog.
        view.findViewById(R.id.junk_check).setClickable(false);
        view.setOnClickListener(v -> DialogHelper.showApplyDialog(context,
                context.getString(R.string.junk_clean_item, big.getAppInfo().getFile().getName()), big, this, group, allListItems));
        return view;
    }
}
