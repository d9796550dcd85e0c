/*
 * Feeds ThemeFragment's ViewPager from the fragment's pageViews list, which it also fills.
 * getCount is the list's size. instantiateItem builds a position's page only while its slot is
 * null, stores it, then attaches it. destroyItem just detaches the view, so each page is built
 * once and kept across swipes.
 */
package theme.preview.config

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.model.creative.launcher.R
import com.welrovan.theme.store.MineIconPackView
import com.welrovan.theme.store.MineWallpaperView
import com.welrovan.theme.store.TabView
import com.liveeffectlib.wallpaper.MineWallpaperRecyclerView

class ThemePagerAdapter(private val owner: ThemeFragment):PagerAdapter() {

    override fun getCount(): Int {
        return owner.pageViews.size
    }

    /**
     * instantiateItem returns the view itself as its key, so a page matches by equality with its
     * own view.
     */
    override fun isViewFromObject(view: View, o: Any): Boolean {
        return view == o
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        var view = owner.pageViews[position] as View?
        if (view == null) {
            when (position) {
                0 -> {
                    view =
                        LayoutInflater.from(owner.context).inflate(R.layout.my_themes, container, false) as TabView
                    view.setThemeName(owner.themeName)
                    view.setup(null)
                    view.refresh()
                }
                1 -> {
                    view = MineWallpaperView(owner.context,null)
                    view.setup(null)
                }
                2 -> {
                    view =
                        LayoutInflater.from(owner.context).inflate(R.layout.theme_wallpaper_mine, container, false)
                    (view.findViewById<View>(R.id.mine_wallpaper_list) as MineWallpaperRecyclerView).loadData()
                }
                else -> {
                    // Position 3 and any higher position get a MineIconPackView.
                    view = MineIconPackView(owner.context)
                    view.setThemeName(owner.themeName)
                    view.setup(null)
                }
            }
            owner.pageViews[position] = view
        }
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        // Removes the cached view for this position, which is the object instantiateItem returned.
        container.removeView(owner.pageViews[position])
    }
}
