package com.welrovan.theme.store

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.launcher.dialog.DownloadProgressListener
import app.launcher.dialog.WallpaperProgressListener
import app.launcher.download.ProgressListener
import bean.WallpaperBean
import com.model.creative.launcher.R
import com.welrovan.theme.store.view.WallpaperPreviewItemView
import databinding.WallpaperNewDetailActivityBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import suggestion.SuggestionJsonUtil
import theme.preview.config.WallpaperDetailChildFragment
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * The wallpaper detail pager: the full images of the store's wallpapers in a list above, each
 * downloaded with its progress and kept as <name>.jpg, and a detail page (name, likes, related
 * wallpapers) per wallpaper below; it opens at the wallpaper it is started with.
 */
class WallpaperDetailPagerActivity : AppCompatActivity() {
    lateinit var binding: WallpaperNewDetailActivityBinding
    lateinit var wallpaperList: List<WallpaperBean>

    /** Message 1000: a touch on the full-image list ended; the pager follows the list. */
    val handler = Handler(Looper.getMainLooper()) { msg ->
        if (msg.what == 1000) {
            if (binding.viewPager.isFakeDragging) binding.viewPager.endFakeDrag()
            binding.viewPager.currentItem = (binding.previewList.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        }
        true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.layout_wallpaper_new_detail_activity)
        val wallpaper = intent.getSerializableExtra(EXTRA_WALLPAPER) as WallpaperBean
        val all = ArrayList(SuggestionJsonUtil.allWallpapers())
        var position = all.indexOfFirst { it.name == wallpaper.name }
        if (position < 0) {
            all.add(0, wallpaper)
            position = 0
        } else {
            all[position] = wallpaper
        }
        wallpaperList = all

        binding.previewList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.previewList.adapter = PreviewAdapter()
        PagerSnapHelper().attachToRecyclerView(binding.previewList)
        binding.previewList.setOnTouchListener(WallpaperDetailTouchListener(this))

        binding.viewPager.adapter = object : FragmentStatePagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = wallpaperList.size

            override fun getItem(position: Int): Fragment = WallpaperDetailChildFragment().apply {
                arguments = Bundle().apply { putSerializable(WallpaperDetailChildFragment.ARG_WALLPAPER_DATA, wallpaperList[position]) }
            }
        }
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                binding.previewList.scrollToPosition(position)
            }
        })
        binding.viewPager.currentItem = position
        binding.previewList.scrollToPosition(position)

        binding.setButton.setOnClickListener {
            val current = binding.viewPager.currentItem
            val item = binding.previewList.findViewHolderForAdapterPosition(current)?.itemView as WallpaperPreviewItemView?
            if (item != null && item.isLoaded) runSetWallpaperCoroutine(item.binding.image.drawable, current)
            WallpaperSetActivity.start(this, wallpaperList[current])
        }
    }

    inner class PreviewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = wallpaperList.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val item = WallpaperPreviewItemView(this@WallpaperDetailPagerActivity, null)
            item.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return object : RecyclerView.ViewHolder(item) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = holder.itemView as WallpaperPreviewItemView
            val wallpaper = wallpaperList[position]
            val fresh = item.wallpaper !== wallpaper
            item.bind(position, wallpaper)
            if (fresh && !item.isLoaded) {
                val listener = if (position == binding.viewPager.currentItem) DownloadProgressListener(this@WallpaperDetailPagerActivity, binding.setButton, item)
                else WallpaperProgressListener(this@WallpaperDetailPagerActivity, item)
                loadFullImage(item, wallpaper, listener)
            }
        }
    }

    /** Downloads the wallpaper's full image, telling listener the progress; the item then shows it. */
    private fun loadFullImage(item: WallpaperPreviewItemView, wallpaper: WallpaperBean, listener: ProgressListener) {
        val callback = WallpaperPreviewCallback(item)
        lifecycleScope.launch(Dispatchers.IO) {
            val drawable = try {
                download(wallpaper.url, listener)
            } catch (e: IOException) {
                null
            }
            withContext(Dispatchers.Main) {
                if (drawable == null || item.wallpaper !== wallpaper) {
                    callback.onFailed()
                } else {
                    item.binding.image.setImageDrawable(drawable)
                    callback.onLoaded(drawable)
                }
            }
        }
    }

    private fun download(url: String, listener: ProgressListener): Drawable? {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            if (connection.responseCode != HttpURLConnection.HTTP_OK) return null
            val total = connection.contentLength
            val out = ByteArrayOutputStream()
            val buffer = ByteArray(8192)
            connection.inputStream.use { input ->
                while (true) {
                    val n = input.read(buffer)
                    if (n < 0) break
                    out.write(buffer, 0, n)
                    if (total > 0) listener.onProgress(out.size() * 100 / total)
                }
            }
            val bitmap = BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size()) ?: return null
            return BitmapDrawable(resources, bitmap)
        } finally {
            connection.disconnect()
        }
    }

    companion object {
        const val EXTRA_WALLPAPER = "wallpaper_data"

        @JvmStatic
        fun start(context: Context, wallpaper: WallpaperBean) {
            val intent = Intent(context, WallpaperDetailPagerActivity::class.java).putExtra(EXTRA_WALLPAPER, wallpaper)
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
