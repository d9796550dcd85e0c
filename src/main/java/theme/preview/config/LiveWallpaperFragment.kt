/*
 * Shows a LiveWallpaperFeedView as the only page of a ViewPager under a single tab. onCreateView
 * inflates theme_feed and makes a new feed. It then adds and selects tab DEFAULT_TAB, binds the
 * tab bar to the pager, starts the feed's loadData, and wraps the feed in a ViewListPagerAdapter.
 */
package theme.preview.config

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.model.creative.launcher.R
import app.launcher.dialog.ViewListPagerAdapter
import com.welrovan.theme.store.LiveWallpaperActivity
import com.welrovan.theme.store.view.LiveWallpaperFeedView
import databinding.ThemeFeedBinding
import recurrence.StringBuilders

class LiveWallpaperFragment : BaseFragment() {
    private lateinit var binding: ThemeFeedBinding
    private lateinit var liveWallpaperFeed: LiveWallpaperFeedView

    override fun clearCachedViews() {
        viewCache.clear()
    }

    companion object {
        /**
         * DEFAULT_TAB is 0, which matches the position of the only page in pageViews.
         */
        const val DEFAULT_TAB = 0
    }

    private val viewCache = LinkedHashMap<Int, View>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views are dropped along with the view, so none outlive it.
        clearCachedViews()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.theme_feed,
            container,
            false
        )
        // Each onCreateView makes a new feed, so a recreated view never reuses the old one.
        liveWallpaperFeed = LiveWallpaperFeedView(requireContext(), null)

        val tabName = getString(R.string.category_live_theme)
        binding.tabLayout.addTab(DEFAULT_TAB, tabName, StringBuilders())
        binding.tabLayout.selectTab(DEFAULT_TAB)
        // 标签栏与ViewPager联动
        binding.tabLayout.bindViewPager(binding.viewPager)
        liveWallpaperFeed.loadData()
        val pageViews = ArrayList<View>()
        pageViews.add(liveWallpaperFeed)
        val pagerAdapter = ViewListPagerAdapter(pageViews)
        binding.viewPager.adapter = pagerAdapter
        // The top bar opens all live wallpapers, sorted and by category.
        binding.topBar.setOnClickListener { LiveWallpaperActivity.start(requireContext()) }

        return binding.root
    }
}
