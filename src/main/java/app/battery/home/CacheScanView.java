/*
 * Lists the app's internal and external cache folders as groups of their top-level entries. Each
 * entry's size is summed into its group. scan rebuilds the two parallel lists and sets a fresh
 * JunkListAdapter. It runs when the view is attached and again after clean deletes the selected
 * entries. Attaching also starts a daemon Timer that fires a PollTask every 500 ms, and detaching
 * cancels it. pollRunnable, posted to the main-thread handler, writes the static selectedSize into
 * the text at the top.
 */
package app.battery.home;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.model.creative.launcher.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import app.appinfo.ApkFileInfo;
import app.appinfo.AppDetails;
import app.appinfo.JunkListAdapter;
import app.io.NetworkUtils;

/**
 * The junk scan: the app's cache folders, each a group of its files largest first, the larger group
 * first. Files selected in the list's dialogs add up to selectedSize, which a timer shows; the
 * clean button deletes them.
 */
public class CacheScanView extends LinearLayout {
    /**
     * Name of the file or empty folder that the cleaner deleted last.
     */
    public static String lastDeletedName;
    /** Bytes of the files selected for cleaning. */
    public static long selectedSize;

    public static final class Group {
        public final String name;
        public long size;

        Group(String name) {
            this.name = name;
        }
    }

    /**
     * Bound to the main looper so that work from the timer's background thread, such as
     * pollRunnable, can touch views.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView sizeView;
    private final ExpandableListView listView;
    private Timer timer;
    final List<Map<String, Group>> groups = new ArrayList<>();
    final List<List<Map<String, AppDetails>>> allListItems = new ArrayList<>();

    /**
     * Reads selectedSize each time it runs, so it shows any change the dialogs made since the last
     * run.
     */
    final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            sizeView.setText(getContext().getString(R.string.junk_selected, NetworkUtils.formatFileSize(selectedSize)));
        }
    };

    public CacheScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        sizeView = new TextView(context);
        addView(sizeView);
        listView = new ExpandableListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        Button clean = new Button(context);
        clean.setText(R.string.junk_clean_title);
        clean.setOnClickListener(v -> clean());
        addView(clean);
    }

    /** Deletes the files selected for cleaning, then scans again. */
    void clean() {
        // Goes over every file of every group and deletes those whose AppDetails is selected.
        // Directories are deleted with their contents.
        for (List<Map<String, AppDetails>> items : allListItems) {
            for (Map<String, AppDetails> item : items) {
                if (item.get("big").isSelected()) {
                    NetworkUtils.Companion.deleteRecursively(item.get("big").getAppInfo().getFile());
                }
            }
        }
        // Rescanning rebuilds the lists from disk, so deleted entries vanish and selectedSize
        // returns to 0.
        scan();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The first scan happens on attach, so a view that is never attached never lists anything.
        scan();
        timer = new Timer(true);
        // The first run is immediate and the later runs follow every 500 ms. Timer(true) makes the
        // thread a daemon, so it does not keep the process alive.
        timer.schedule(new PollTask(this), 0, 500);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The timer is created only in onAttachedToWindow, so this relies on attach having
        // happened before detach.
        timer.cancel();
        super.onDetachedFromWindow();
    }

    void scan() {
        // selectedSize is static and shared by every instance. It is reset here because every new
        // AppDetails starts unselected.
        selectedSize = 0;
        groups.clear();
        allListItems.clear();
        addGroup(R.string.junk_app_cache, getContext().getCacheDir());
        addGroup(R.string.junk_other_cache, getContext().getExternalCacheDir());
        Collections.sort(groups, new GroupComparator());
        // groups and allListItems are sorted separately, but the adapter pairs them by index. The
        // two comparators must therefore leave each group at the same index as its file list.
        Collections.sort(allListItems, new OtherCacheComparator());
        listView.setAdapter(new JunkListAdapter(getContext(), groups, allListItems));
    }

    private void addGroup(int name, File dir) {
        // getExternalCacheDir may return null when storage is unavailable, and listFiles returns
        // null on an I/O error. In either case, or when the folder is empty, no group is added.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null || children.length == 0) {
            return;
        }
        List<ApkFileInfo> files = new ArrayList<>();
        for (File file : children) {
            // A directory's size is the sum returned by getDirectorySize, and a file's size is its
            // length. Only the folder's direct children become rows.
            files.add(new ApkFileInfo(file, file.isDirectory() ? NetworkUtils.Companion.getDirectorySize(file) : file.length()));
        }
        Collections.sort(files, new SizeComparator());
        Group group = new Group(getContext().getString(name));
        List<Map<String, AppDetails>> items = new ArrayList<>();
        for (ApkFileInfo info : files) {
            Map<String, AppDetails> item = new HashMap<>();
            item.put("big", new AppDetails(info));
            // Both keys point to the same AppDetails object, so a selection made through one shows
            // under the other.
            item.put("otherCache", item.get("big"));
            items.add(item);
            group.size += info.getSize();
        }
        // A singleton map cannot be modified, but Group.size stays mutable.
        groups.add(Collections.singletonMap("group", group));
        allListItems.add(items);
    }
}
