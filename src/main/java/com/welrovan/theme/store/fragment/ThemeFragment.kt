/*
 * Shows the theme store page: a tab bar and a pager with a single theme feed page, plus an action
 * button. onCreate loads the remote config when a network is available and otherwise shows a
 * dialog that must be answered. onCreateView builds the feed, binds the tab bar to the pager, and
 * registers one receiver for two theme install actions that refreshes the feed; onDestroy
 * unregisters it.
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
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import bindings.ThemeFragmentBinding
import com.model.creative.launcher.R
import com.welrovan.theme.store.config.ThemeConfigService
import com.welrovan.theme.store.view.ThemeFeedView
import theme.preview.config.AlertPositiveClickListener
import theme.preview.config.BaseFragment
import theme.preview.config.ThemeFeedClickListener
import theme.preview.config.ThemeTabFragment
import util.ContextUtils

class ThemeFragment : BaseFragment() {

    companion object {
        const val DEFAULT_POSITION = 0
    }

  lateinit var binding: ThemeFragmentBinding

    /**
     * Emptied by clearCachedViews, which onDestroyView calls.
     */
    private val cachedViews = mutableMapOf<Int, View>()

  lateinit var receiver: BroadcastReceiver
  lateinit var themeFeedView: ThemeFeedView

    override fun clearCachedViews() {
        cachedViews.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (ContextUtils.isNetworkAvailable(context)) {
            ThemeConfigService.loadConfig(context)
        } else {
            activity?.apply {
                AlertDialog.Builder(this)
                    .setMessage(R.string.rgpd_msg_no_network)
                    .setCancelable(false)
                    .setPositiveButton(R.string.launcher_exit, AlertPositiveClickListener(this, 0))
                    .show()
            }
        }
        // Clears the window's background drawable, so the window draws none behind this layout.
        activity?.window?.setBackgroundDrawable(null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.theme_fragment, container, false)
        // context!! throws if the fragment is not attached; onCreateView is normally called only
        // while it is.
        themeFeedView = ThemeFeedView(context!!, null)
        val title = getString(R.string.classify)
        val categoriesTab = ThemeTabFragment()
        // The single tab at position 0 matches the pager's single page, the feed view, added
        // below.
        binding.tabBar.addTab(DEFAULT_POSITION, title, categoriesTab)
        binding.tabBar.selectTab(DEFAULT_POSITION)
        binding.tabBar.bindViewPager(binding.viewPager)
        themeFeedView.load()
        val pageViews = ArrayList<View>()
        pageViews.add(themeFeedView)
        val adapter = ViewListPagerAdapter(pageViews)
        binding.viewPager.adapter = adapter
        // One receiver covers both actions. Either of them triggers a refresh of the feed. A view
        // created twice unregisters the one before.
        if (::receiver.isInitialized) getContext()?.unregisterReceiver(receiver)
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val action = intent.action
                // TextUtils.equals yields false for a null action, so intents without one are
                // ignored.
                if (TextUtils.equals(action, "com.welrovan.themeaction_uninstalled_theme") || TextUtils.equals(action, "com.welrovan.themeaction_installed_theme")) {
                    themeFeedView.refresh()
                }
            }
        }

        // The receiver is registered in onCreateView and unregistered in onDestroy.
        getContext()?.apply {
            registerReceiver(receiver, IntentFilter("com.welrovan.themeaction_uninstalled_theme"))
            registerReceiver(receiver, IntentFilter("com.welrovan.themeaction_installed_theme"))
        }
        binding.extraView.visibility = View.GONE

        val clickListener = ThemeFeedClickListener(this, 0)
        binding.actionButton.setOnClickListener(clickListener)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Swallows any error from unregistering, including the case where onCreateView never ran
        // and reading the unset receiver throws.
        try {
            getContext()?.unregisterReceiver(receiver)
        } catch (ignored: Exception) {
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCachedViews()
    }
}
