/*
 * Hosts four tabs over a ViewPager whose pages ThemePagerAdapter builds lazily into pageViews.
 * onCreateView adds each tab with its own ripple listener and resets pageViews to four null slots.
 * It then selects tab 0, binds the tab bar to the pager, and registers ThemePagerAdapter and
 * ThemePageChangeListener. themeName is read in onCreate and re-read in onResume, where a change
 * is passed to pages 0 and 3. onStart refreshes TabView pages and onActivityResult forwards
 * results to page 1, so both act only on pages already built.
 */
package theme.preview.config

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager.OnPageChangeListener
import com.welrovan.theme.store.MineIconPackView
import com.welrovan.theme.store.MineWallpaperView
import com.welrovan.theme.store.RippleView
import com.welrovan.theme.store.TabView
import bindings.ThemeFragmentBinding
import com.model.creative.launcher.R
import stats.ThemeStatsHelper

class ThemeFragment : BaseFragment() {
    private lateinit var binding: ThemeFragmentBinding

    lateinit var themeName: String
    /**
     * There is one slot per tab position, filled by ThemePagerAdapter when a page is first built.
     * A null slot means the page does not exist yet, which is why onResume checks for null.
     */
    val pageViews: ArrayList<View?> = ArrayList()

    private val viewCache = LinkedHashMap<Int, View>()

    override fun clearCachedViews() {
        viewCache.clear()
    }

    /**
     * Scrolls the pager smoothly and marks the same tab in the tab bar. The tab listeners call
     * this with DEFAULT_PAGE plus their own index.
     */
    fun selectTab(position: Int) {
        binding.viewPager.setCurrentItem(position,true)
        binding.tabBar.selectTab(position)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only page 1 takes results, and only once it has been built as a MineWallpaperView.
        if (pageViews.size > 1) {
            if (pageViews[1] is MineWallpaperView) {
                (pageViews[1] as MineWallpaperView?)!!.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved here so that onResume can tell when the theme package changed while the fragment
        // was away.
        themeName = ThemeStatsHelper.getThemePackageName(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.theme_fragment,
            container,
            false
        )

        val title1 = getString(R.string.my_icon_theme)
        val clickListener1: RippleView.OnRippleListener = FirstTabClickListener(this)
        binding.tabBar.addTab(0, title1,clickListener1)

        val title2 = getString(R.string.my_wallpaper_theme)
        val clickListener2: RippleView.OnRippleListener = SecondTabClickListener(this)
        binding.tabBar.addTab(1, title2,clickListener2)

        val title3 = getString(R.string.media_more_data_title)
        val clickListener3: RippleView.OnRippleListener = ThirdTabClickListener(this)
        binding.tabBar.addTab(2,title3,clickListener3)

        val title4 = getString(R.string.category_my_iconset)
        val clickListener4: RippleView.OnRippleListener = FourthTabClickListener(this)
        binding.tabBar.addTab(3,title4,clickListener4)

        binding.extraView.visibility = View.GONE
        binding.actionButton.visibility = View.GONE
        // Four null slots, one per tab added above. getCount reads this size, so tabs and slots
        // must stay in step; a recreated view starts again from empty slots.
        pageViews.clear()
        pageViews.add(null)
        pageViews.add(null)
        pageViews.add(null)
        pageViews.add(null)

        binding.tabBar.selectTab(0)
        binding.tabBar.bindViewPager(binding.viewPager)

        val pagerAdapter = ThemePagerAdapter(this)
        binding.viewPager.adapter = pagerAdapter

        val pageChangeListener: OnPageChangeListener = ThemePageChangeListener(this)
        //viewPager关联
        binding.viewPager.addOnPageChangeListener(pageChangeListener)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCachedViews()
    }

    override fun onResume() {
        super.onResume()
        val newThemeName = ThemeStatsHelper.getThemePackageName(context)
        // Pages 0 and 3 hold the theme name, so a change is pushed into whichever of them has been
        // built.
        if (themeName != newThemeName) {
            themeName = newThemeName
            if (pageViews.size > 0 && pageViews[0] != null) {
                val locTheme: TabView? =  pageViews[0] as TabView?
                locTheme!!.setThemeName(themeName)
            }
            if (pageViews.size > 3 && pageViews[3] != null) {
                val mineIcon = pageViews[3] as MineIconPackView?
                mineIcon!!.setThemeName(themeName)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Every built TabView page refreshes on each start; null slots fail the is check.
        for (view in pageViews) {
            if (view is TabView) {
                view.refresh()
            }
        }
    }

    companion object {
        const val DEFAULT_PAGE = 0
    }
}
