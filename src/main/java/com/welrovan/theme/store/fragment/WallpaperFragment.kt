/*
 * Shows the wallpaper store page: a tab bar bound to a pager holding one wallpaper feed view, plus
 * a navigation button and, for four listed host packages, a package button. The receiver is
 * registered in onCreate and unregistered in onDestroy, so it outlives each view. needsLoad
 * carries a pending refresh, from the receiver or from the first start, to onStart. Page changes
 * from the pager go through setCurrentPage, which keeps currentPage, the pager and the tab bar in
 * step.
 */
package com.welrovan.theme.store.fragment

import app.launcher.dialog.ViewListPagerAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager
import bindings.WallpaperFragmentBinding
import com.model.creative.launcher.R
import com.welrovan.theme.store.config.WpaperConfigService
import com.welrovan.theme.store.view.WallpaperFeedView
import app.launcher.host.NavClickListener
import theme.preview.config.BaseFragment
import theme.preview.config.PackageLaunchClickListener
import theme.preview.config.WallpaperTabClickListener

class WallpaperFragment : BaseFragment(), ViewPager.OnPageChangeListener {

  lateinit var binding: WallpaperFragmentBinding

    private val cachedViews = mutableMapOf<Int, View>()

    private val pageViews = ArrayList<View>()
  lateinit var receiver: BroadcastReceiver
  lateinit var wallpaperFeedView: WallpaperFeedView
    private var currentPage = 0
    /**
     * Starts true so the first onStart refreshes the feed once.
     */
    var needsLoad = true

    private fun setCurrentPage(page: Int) {
        // Equal pages are skipped, so when setting viewPager.currentItem fires onPageSelected with
        // the same page, the nested call does nothing; for example, moving from 0 to 1 stores 1
        // first, and the callback for 1 then returns at once.
        if (currentPage != page) {
            currentPage = page

            binding.viewPager.currentItem = currentPage
            binding.tabBar.selectTab(currentPage)
        }
    }

    fun selectFirstPage() {
        setCurrentPage(INITIAL_PAGE)
    }

    override fun clearCachedViews() {
        cachedViews.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WpaperConfigService.loadConfig(context)
        // Created and registered in onCreate, so broadcasts can arrive before onCreateView has set
        // wallpaperFeedView. In that case needsLoad stays set and onStart loads.
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (TextUtils.equals(intent.action, "com.welrovan.theme_WALLPAPER_ONLINE_ACTION")) {
                    // needsLoad is set before the check, so a broadcast that arrives with no feed
                    // view yet is kept for onStart; otherwise the feed refreshes now and the flag
                    // clears.
                    needsLoad = true
                    if (!::wallpaperFeedView.isInitialized) return
                    wallpaperFeedView.refresh()
                    needsLoad = false
                }
            }
        }

        getContext()?.apply {
            // Only this app sends it (WpaperConfigService), so the receiver is not exported.
            if (android.os.Build.VERSION.SDK_INT >= 33) registerReceiver(receiver, IntentFilter("com.welrovan.theme_WALLPAPER_ONLINE_ACTION"), Context.RECEIVER_NOT_EXPORTED)
            else registerReceiver(receiver, IntentFilter("com.welrovan.theme_WALLPAPER_ONLINE_ACTION"))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.wallpaper_fragment, container, false)
        wallpaperFeedView = WallpaperFeedView(requireContext(), null)
        wallpaperFeedView.setup(null)
        activity?.window?.setBackgroundDrawable(null)

        // pageViews belongs to the fragment, so a recreated view replaces the old feed view.
        pageViews.clear()
        pageViews.add(wallpaperFeedView)

        val title = getString(R.string.classify)
        val tabListener = WallpaperTabClickListener(this)
        binding.tabBar.addTab(INITIAL_PAGE, title, tabListener)
        // Set directly rather than through setCurrentPage, whose equality check would skip the new
        // pager and tab bar when currentPage already equals INITIAL_PAGE.
        currentPage = INITIAL_PAGE
        binding.viewPager.adapter = ViewListPagerAdapter(pageViews)
        binding.viewPager.currentItem = currentPage
        binding.tabBar.selectTab(currentPage)

        // Each new view's pager gets this fragment as listener, so swipes reach onPageSelected.
        binding.viewPager.addOnPageChangeListener(this)
        binding.tabBar.bindViewPager(binding.viewPager)

        val packageName = context?.packageName
        // Only these four package names show the package button; for any other it keeps the
        // visibility set by the layout.
        val needsPackage = "launcher.pie.launcher" == packageName || "launcher.mi.launcher" == packageName || "launcher.note10.launcher" == packageName || "launcher.d3d.launcher" == packageName
        if (needsPackage) {
            binding.packageButton.visibility = View.VISIBLE
            val clickListener = PackageLaunchClickListener(packageName, this)
            binding.packageButton.setOnClickListener(clickListener)
        }

        val navClickListener = NavClickListener(this, 3)
        binding.navButton.setOnClickListener(navClickListener)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // The feed view is there only once the view was created
        if (::wallpaperFeedView.isInitialized) wallpaperFeedView
        // Any exception from unregistering is caught and dropped.
        try {
            getContext()?.unregisterReceiver(receiver)
        } catch (ignored: Exception) {
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCachedViews()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        setCurrentPage(position)
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onStart() {
        super.onStart()
        // Fails if the feed view was never created
        wallpaperFeedView
        // A refresh runs when needsLoad is set, either still at its first value or left by a
        // broadcast that came before the feed view existed; later starts without such a broadcast
        // skip it.
        if (needsLoad) {
            wallpaperFeedView.refresh()
            needsLoad = false
        }
    }

    companion object {
        const val INITIAL_PAGE = 0
    }
}
