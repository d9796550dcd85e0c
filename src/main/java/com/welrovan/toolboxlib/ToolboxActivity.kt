/*
 * Shows a toolbox screen with two four-column grids, one for app tools and one for phone tools,
 * plus optional theme and wallpaper panels, and returns the tapped tool to the caller as an
 * activity result. onCreate builds both item lists through the overridable init methods. It hands
 * the app list to an application that implements ToolboxWrapCallback before that list's adapter is
 * made, then fills the panels from the shared companion lists. A receiver for BROADCAST_ACTION
 * repeats the panel fill whenever senders change those lists. Custom views held by items are moved
 * into grid cells on bind and removed from their parents in onDestroy.
 */
package com.welrovan.toolboxlib

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.model.creative.launcher.R
import toolboxbinding.ToolboxLibActivityBinding
import toolboxbinding.ToolboxItemViewBinding
import com.welrovan.toolboxlib.views.ToolboxThemeView
import com.welrovan.toolboxlib.views.ToolboxWallpaperView
import com.welrovan.toolboxlib.views.ToolboxWrapView
import com.model.creative.widget.ClearViewIconCircle
import com.umeng.analytics.MobclickAgent
import app.util.IntentUtils

open class ToolboxActivity : AppCompatActivity() {
    /**
     * Shared across instances and filled from outside the activity. Senders broadcast
     * BROADCAST_ACTION so a live screen reloads. Both lists are emptied in onDestroy, except when
     * a configuration change recreates the screen.
     */
    companion object {
        // 切换主题、壁纸 items
        @JvmField
        val themeItems: ArrayList<ToolboxThemeView.ThemeItem> = ArrayList()
        @JvmField
        val wallpaperItems: ArrayList<ToolboxWallpaperView.WallpaperItem> = ArrayList()
    }

    /**
     * Filled by initAppManagerItems and then passed to the application callback in onCreate. The
     * same list backs the first grid's adapter, and onBackPressed scans it for view items.
     */
    val appManagerItems: ArrayList<ToolboxItem> = ArrayList()
    /**
     * Filled by initPhoneManagerItems and backs the second grid; onCreate does not pass this list
     * to the application callback.
     */
    val phoneManagerItems: ArrayList<ToolboxItem> = ArrayList()
    /**
     * Assigned in onCreate by setContentView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ToolboxLibActivityBinding

    // 切换主题、壁纸 view
    private var receiver: BroadcastReceiver? = null
    /**
     * Created by initThemeWallpaperData the first time theme items exist, then reused, so the
     * container holds at most one theme panel.
     */
    private var themeView: ToolboxThemeView? = null
    /**
     * Same single lazily made instance as themeView, for wallpaper items.
     */
    private var wallpaperView: ToolboxWallpaperView? = null

    /**
     * Open so a subclass can replace or extend the app tools. Each icon item's string key is what
     * finishWithItem returns as "toolbox_uri" when that cell is tapped. Items are appended, so a
     * second call would list every tool twice.
     */
    open fun initAppManagerItems() {
        appManagerItems.run {
            // 应用管家
            add(
                ToolboxItem(
                    R.drawable.toolbox_app_manager,
                    "apps_manager",
                    resources.getString(R.string.tool_box_app_manager)
                )
            )
            // 桌面编辑
            add(
                ToolboxItem(
                    R.drawable.toolbox_launcher_edit_mode,
                    "launcher_edit_mode",
                    resources.getString(R.string.tool_box_edit_screen)
                )
            )
            // 整理图标
            add(
                ToolboxItem(
                    R.drawable.toolbox_tidy_icons,
                    "tidy_icons",
                    resources.getString(R.string.tidy_icons)
                )
            )
            // T9搜索
            add(
                ToolboxItem(
                    R.drawable.toolbox_t9_search,
                    "t9_search",
                    resources.getString(R.string.tool_box_t9_search)
                )
            )
            // 隐藏应用
            add(
                ToolboxItem(
                    R.drawable.toolbox_hide_app,
                    "hide_app",
                    resources.getString(R.string.menu_hide_app)
                )
            )
            // 应用使用数据
            add(
                ToolboxItem(
                    R.drawable.toolbox_app_usage_data,
                    "usage_data",
                    resources.getString(R.string.tool_box_usage_data)
                )
            )
        }
    }

    /**
     * Follows the same pattern as initAppManagerItems for the phone tools grid; onCreate calls it
     * after the app grid is set up.
     */
    open fun initPhoneManagerItems() {
        phoneManagerItems.run {
            // 电池
            add(
                ToolboxItem(
                    R.drawable.ic_toolbox_battery,
                    "battery",
                    resources.getString(R.string.tool_box_battery)
                )
            )
            // 护眼模式
            add(
                ToolboxItem(
                    R.drawable.toolbox_eye_protection,
                    "eye_protection",
                    resources.getString(R.string.tool_box_eye_protection)
                )
            )
            // 控制中心
            add(
                ToolboxItem(
                    R.drawable.toolbox_control_center,
                    "control_center",
                    resources.getString(R.string.control_center)
                )
            )
            // 桌面型锁开关
            add(
                ToolboxItem(
                    R.drawable.toolbox_desktop_lock,
                    "desktop_lock_switch",
                    resources.getString(R.string.tool_box_desktop_lock)
                )
            )
        }
    }

    // 添加主题和壁纸
    fun initThemeWallpaperData() {
        // Copies the shared list so the panel keeps its own snapshot if senders change themeItems
        // later. An empty list leaves an existing panel showing its previous items rather than
        // clearing it.
        val themeData = ArrayList(themeItems)
        if (themeData.isNotEmpty()) {
            if (themeView == null) {
                themeView = ToolboxThemeView(this@ToolboxActivity, null)
                // Panels are appended to the container, so they appear in the order their data
                // first arrives, with theme before wallpaper when both arrive together.
                binding.themeWallpaperContainer.addView(themeView)
            }
            themeView!!.updateItems(themeData)
        }
        val wallpaperData = ArrayList(wallpaperItems)
        if (wallpaperData.isNotEmpty()) {
            if (wallpaperView == null) {
                wallpaperView = ToolboxWallpaperView(this@ToolboxActivity, null)
                binding.themeWallpaperContainer.addView(wallpaperView)
            }
            wallpaperView!!.updateItems(wallpaperData)
        }
    }

    /**
     * Lets the application handle Back once per view item in the app grid, in list order. The
     * first callback that returns true stops the walk and keeps the screen open. With no callback,
     * or no true result, the default handling runs.
     */
    final override fun onBackPressed() {
        if (application is ToolboxWrapCallback) {
            for (item in appManagerItems) {
                if (item.type == TYPE_VIEW) {
                    if ((application as ToolboxWrapCallback).onBackPressed(this@ToolboxActivity, item.view)) {
                        return
                    }
                }
            }
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        IntentUtils.setupWindow(window)
        // Logs an analytics event each time the screen is created, including when it is recreated
        // after a configuration change.
        MobclickAgent.onEvent(this@ToolboxActivity, "202302_toolbox_click_ad_popup")
        binding = DataBindingUtil.setContentView(this@ToolboxActivity, R.layout.toolbox_lib_activity_layout)
        binding.toolbar.setTitle(resources.getString(R.string.toolbox_title))
        initAppManagerItems()
        // The callback receives the list before the adapter is built, so any items present by then
        // show in the grid without a change notification.
        if (application is ToolboxWrapCallback) {
            (application as ToolboxWrapCallback).addToolboxView(this@ToolboxActivity, appManagerItems)
        }
        // Four columns, vertical, not reversed; both grids use this same layout.
        binding.appManagerRv.layoutManager = GridLayoutManager(this@ToolboxActivity, 4, GridLayoutManager.VERTICAL, false)
        binding.appManagerRv.adapter = ItemAdapter(this@ToolboxActivity, appManagerItems)
        initPhoneManagerItems()
        binding.phoneManagerRv.layoutManager =
            GridLayoutManager(this@ToolboxActivity, 4, GridLayoutManager.VERTICAL, false)
        binding.phoneManagerRv.adapter = ItemAdapter(this@ToolboxActivity, phoneManagerItems)
        // Fills the panels from whatever the shared lists hold now; later changes arrive through
        // the receiver below.
        initThemeWallpaperData()
        // registerReceiver without a handler delivers on the main thread, so onReceive can touch
        // views directly.
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                initThemeWallpaperData()
            }
        }
        // API 33 added the export flag; RECEIVER_NOT_EXPORTED keeps broadcasts from other apps
        // out, and older versions register without it.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, IntentFilter(BROADCAST_ACTION), Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(receiver, IntentFilter(BROADCAST_ACTION))
        }
    }

    final override fun onDestroy() {
        super.onDestroy()
        // Clears the shared lists so the next screen starts with no theme or wallpaper items until
        // they are supplied again; a screen recreated for a configuration change keeps them.
        if (!isChangingConfigurations) {
            themeItems.clear()
            wallpaperItems.clear()
        }
        // unregisterReceiver throws if the receiver is not registered; runCatching swallows that
        // so the detach loops below still run.
        runCatching {
            unregisterReceiver(receiver)
        }
        // A View can have only one parent, so custom views held by items are pulled out of their
        // grid cells here, which lets the same view be added to a later screen's cells.
        for (item in appManagerItems) {
            item.detachView()
        }
        for (item in phoneManagerItems) {
            item.detachView()
        }
    }

    /**
     * One grid cell, holding either an icon with a result key or a custom view supplied by the
     * host; type records which and is fixed at construction.
     */
    class ToolboxItem {
        var iconRes: Int
        val uri: String?
        val title: String
        val type: Int
        val view: View?

        constructor(@DrawableRes iconRes: Int, uri: String?, title: String) {
            this.iconRes = iconRes
            this.uri = uri
            this.title = title
            type = TYPE_ICON
            view = null
        }

        /**
         * View items have no icon and no result key. A null view gives a cell showing only its
         * title, because the bind code skips the add.
         */
        constructor(title: String, view: ClearViewIconCircle?) {
            this.iconRes = 0
            this.uri = null
            this.title = title
            this.view = view
            type = TYPE_VIEW
        }

        fun detachView() { // 从父布局移除自定义view
            view?.apply {
                val parent = parent
                // Nothing is removed when the view has never been attached.
                if (parent != null) {
                    parent as ViewGroup
                    parent.removeView(this)
                }
            }
        }
    }

    /**
     * Holds the three parts of a cell; for icon items, taps are taken by the label's parent.
     */
    class ItemViewHolder(binding: ToolboxItemViewBinding) :
        RecyclerView.ViewHolder(binding.root) {

        val label: TextView = binding.toolBoxItemTv
        val icon: ImageView = binding.toolBoxItemIv
        val wrapView: ToolboxWrapView = binding.toolBoxWrapView

    }

    /**
     * Serves both grids. It inflates one layout for every item type and switches the content at
     * bind time.
     */
    class ItemAdapter(
        private val activity: Activity, private val items: ArrayList<ToolboxItem>
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val binding = DataBindingUtil.inflate<ToolboxItemViewBinding>(
                LayoutInflater.from(parent.context),
                R.layout.toolbox_item_view, parent, false
            )
            return ItemViewHolder(binding)
        }

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val vh = holder as ItemViewHolder
            // 会复用到custom view，需要清空wrapView
            vh.wrapView.removeAllViews()
            vh.label.text = items[position].title
            when (items[position].type) {
                // Icon cells show the drawable, hide the wrap container, and on tap finish the
                // screen, using the position captured at this bind.
                TYPE_ICON -> {
                    vh.icon.visibility = View.VISIBLE
                    vh.wrapView.visibility = View.GONE
                    vh.icon.setImageResource(items[position].iconRes)
                    (vh.label.parent as View).setOnClickListener {
                        finishWithItem(this@ItemAdapter, position)
                    }
                }
                // View cells move the item's view in and clear the click listener, because a
                // recycled holder may still carry an icon cell's finishing listener.
                TYPE_VIEW -> {
                    items[position].view?.apply {
                        // 先从原来的父布局移除，再添加到wrapView中
                        (parent as ViewGroup?)?.removeView(this)
                        vh.wrapView.addView(this)
                    }
                    vh.icon.visibility = View.GONE
                    vh.wrapView.visibility = View.VISIBLE
                    (vh.label.parent as View).setOnClickListener(null)
                }
            }
        }

        companion object {
            /**
             * Returns the item's key under "toolbox_uri" with RESULT_OK and closes the activity;
             * tapping the apps_manager item, for example, returns "apps_manager". Only icon cells
             * call this, so the key is the one their constructor set.
             */
            fun finishWithItem(adapter: ItemAdapter, position: Int) {
                val intent = Intent()
                intent.putExtra("toolbox_uri", adapter.items[position].uri)
                val activity = adapter.activity
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
        }

        /**
         * Reported per item, but onCreateViewHolder ignores it, so the type only keeps icon cells
         * and view cells in separate recycling pools.
         */
        override fun getItemViewType(position: Int): Int {
            return items[position].type
        }
    }

    /** The host's own handling of a theme tap; true consumes it. */
    interface ThemeItemClickListener {
        fun onThemeItemClick(): Boolean
    }

    interface ToolboxBackHandler {
        fun consumeBack(): Boolean
    }
}

/**
 * Values of ToolboxItem.type, which the adapter also uses as view types.
 */
const val TYPE_ICON = 0
const val TYPE_VIEW = 1
/**
 * Top-level so senders outside the class can use it. Because the receiver is not exported on API
 * 33 and later, the broadcast must come from this app there.
 */
const val BROADCAST_ACTION = "theme_wallpaper_items_change"
