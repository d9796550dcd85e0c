package com.welrovan.theme.store.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.liveeffectlib.wallpaper.WallpaperItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import app.io.ServerAddress;
import app.wallpaper2.WallpaperGridAdapter;
import app.wallpaper2.WallpaperSections;

/**
 * The live-wallpaper tab's page: the make-your-own and picture-motion entries, then the live
 * wallpapers of the store's server, two to a row.
 */
public class LiveWallpaperFeedView extends FrameLayout {
    final WallpaperSections sections = new WallpaperSections();
    final WallpaperGridAdapter adapter;
    final RecyclerView list;

    public LiveWallpaperFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        sections.setShowEditItem(true);
        sections.setShowPicMotionItem(true);
        sections.hideVideoItem();
        sections.rebuildSections();
        adapter = new WallpaperGridAdapter(context, sections);
        GridLayoutManager layout = new GridLayoutManager(context, 2);
        layout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = sections.getSections().get(position).type;
                return type == WallpaperSections.SectionItem.TYPE_HORIZONTAL_LIST
                        || type == WallpaperSections.SectionItem.TYPE_HEADER_TITLE ? 2 : 1;
            }
        });
        list = new RecyclerView(context);
        list.setLayoutManager(layout);
        list.setAdapter(adapter);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Fetches the live wallpapers off the main thread and shows them; unreachable, the list stays empty. */
    public void loadData() {
        Context context = getContext();
        String address = ServerAddress.url(context, "/livewallpaper/list");
        new Thread(() -> {
            ArrayList<WallpaperItem> items = new ArrayList<>();
            try {
                JSONArray array = new JSONArray(fetch(address));
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    items.add(new WallpaperItem(o.getString("name"), ServerAddress.url(context, "/data/" + o.getString("thumb")),
                            o.getInt("type"), o.getInt("likes"), o.optBoolean("badge")));
                }
            } catch (IOException | JSONException e) {
                items.clear();
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                sections.setWallpapers(items);
                sections.rebuildSections();
                adapter.notifyDataSetChanged();
            });
        }).start();
    }

    private static String fetch(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try (InputStream in = connection.getInputStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }
}
