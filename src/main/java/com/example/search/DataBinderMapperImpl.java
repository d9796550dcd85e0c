/*
 * Maps layout resources to their data-binding classes. getDataBinder turns a layout resource id
 * into a private constant through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag against
 * the expected "layout/<name>_0" string and builds the matching binding. getLayoutId does the
 * reverse lookup from tag to layout id. Layouts not known here yield null, and collectDependencies
 * adds the base adapters mapper as a dependency.
 */
package com.example.search;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.model.creative.launcher.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import databinding.CardManagerBindingImpl;
import databinding.HotWordBindingImpl;
import databinding.RecentAppsBindingImpl;
import databinding.SearchBindingImpl;
import databinding.TaboolaNewsLayoutBindingImpl;
import databinding.TopSitesBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Constants start at 1 because SparseIntArray.get returns 0 for a missing key, which marks
   * layouts not handled here.
   */
  private static final int LAYOUT_CARDMANAGER = 1;

  private static final int LAYOUT_HOTWORD = 2;

  private static final int LAYOUT_RECENTAPPS = 3;

  private static final int LAYOUT_SEARCH = 4;

  private static final int LAYOUT_TABOOLANEWSLAYOUT = 5;

  private static final int LAYOUT_TOPSITES = 6;

  /**
   * Capacity 6 matches the six layouts registered below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_manager, LAYOUT_CARDMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hot_word, LAYOUT_HOTWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recent_apps, LAYOUT_RECENTAPPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search, LAYOUT_SEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.taboola_news_layout, LAYOUT_TABOOLANEWSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.top_sites, LAYOUT_TOPSITES);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A value above 0 means the layout is registered here; any other layout id falls through to
    // return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root without a tag cannot be matched and throws RuntimeException; a tag that differs
      // from the expected string throws IllegalArgumentException instead.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CARDMANAGER: {
          if ("layout/card_manager_0".equals(tag)) {
            return new CardManagerBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for card_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_HOTWORD: {
          if ("layout/hot_word_0".equals(tag)) {
            return new HotWordBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for hot_word is invalid. Received: " + tag);
        }
        case  LAYOUT_RECENTAPPS: {
          if ("layout/recent_apps_0".equals(tag)) {
            return new RecentAppsBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for recent_apps is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCH: {
          if ("layout/search_0".equals(tag)) {
            return new SearchBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for search is invalid. Received: " + tag);
        }
        case  LAYOUT_TABOOLANEWSLAYOUT: {
          if ("layout/taboola_news_layout_0".equals(tag)) {
            return new TaboolaNewsLayoutBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for taboola_news_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_TOPSITES: {
          if ("layout/top_sites_0".equals(tag)) {
            return new TopSitesBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for top_sites is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // For multi-root views the tag is read from the first view. The switch has no cases, so for
    // any layout this returns null, or throws when the first view lacks a tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Reverse of getDataBinder's lookup: a tag such as "layout/search_0" yields R.layout.search;
    // null or unknown tags give 0, the same not-found value used above.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, mapping to "_all"; any other id gets null from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder classes are initialized by the JVM on first access, so these tables are built
   * only when getLayoutId or convertBrIdToString first reads them.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keys must match the tag strings checked in getDataBinder.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/card_manager_0", R.layout.card_manager);
      sKeys.put("layout/hot_word_0", R.layout.hot_word);
      sKeys.put("layout/recent_apps_0", R.layout.recent_apps);
      sKeys.put("layout/search_0", R.layout.search);
      sKeys.put("layout/taboola_news_layout_0", R.layout.taboola_news_layout);
      sKeys.put("layout/top_sites_0", R.layout.top_sites);
    }
  }
}
