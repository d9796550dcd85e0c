/*
 * Shows a two-column grid of wallpaper thumbnails followed by a "more" tile, filled from wallpaper
 * JSON that SuggestionJsonUtil supplies. onCreate and update both start loadWallpapers on the IO
 * dispatcher. It picks and shuffles up to twenty beans, swaps them into the shared wallpapers list
 * on the main thread and notifies the adapter. FeedAdapter reads that list to count, type and bind
 * rows, and its GridSpacingDecoration pads each cell from spacing, which the constructor sets
 * before the adapter and decoration are attached. Taps on thumbnails, like buttons and the more
 * tile go to listener objects that receive this view.
 */
package com.welrovan.theme.store.view

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import app.navigation.ActivityClickListener
import app.galvafen.RoundedPhotoDrawable
import com.model.creative.launcher.R
import com.welrovan.theme.store.TabView
import databinding.ThemeMoreItemBinding
import databinding.ThemeFeedViewBinding as WallpaperFeedBinding
import databinding.WallpaperFeedItemViewBinding
import bean.WallpaperBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import suggestion.SuggestionJsonUtil
import listener.FeedItemClickListener
import listener.FeedLikeClickListener
import kotlin.coroutines.CoroutineContext
import kotlin.math.max
import kotlin.math.min
import java.util.Collections

class WallpaperFeedView : TabView, CoroutineScope {
    lateinit var binding: WallpaperFeedBinding
    /**
     * Main-dispatcher scope behind coroutineContext, so a launch without an explicit dispatcher
     * runs on the main thread.
     */
    private val coroutineScope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext
    
    /**
     * Built by loadWallpapers on the IO dispatcher; it is replaced on the main thread, where the
     * grid reads it, only while holding this list's monitor.
     */
    val wallpapers: ArrayList<WallpaperBean> = ArrayList()
    /**
     * Property initializers run before the constructor body, so the body can already attach this
     * adapter's layoutManager and itemDecoration to the RecyclerView.
     */
    internal val adapter: FeedAdapter = FeedAdapter()
    /**
     * Column count the decoration uses to detect the first row; the grid's own column count is
     * passed separately to GridLayoutManager in FeedAdapter.
     */
    val spanCount = 2
    internal var spacing: Int = 0
        private set
    
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val inflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(inflater, R.layout.theme_feed_view, this, true)
        
        // Dimension in pixels, truncated to an Int; GridSpacingDecoration reads it for every cell,
        // so it must be set before the first layout.
        spacing = context.resources.getDimension(R.dimen.feed_spacing).toInt()
        
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = adapter.layoutManager
        binding.recyclerView.addItemDecoration(adapter.itemDecoration)
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        // Loading runs off the main thread; when the job ends, whether it finished or failed, the
        // completion handler asks for another refresh on the main thread.
        launch(Dispatchers.IO) {
            loadWallpapers(this@WallpaperFeedView)
        }.invokeOnCompletion {
            launch(Dispatchers.Main) {
                adapter.notifyDataSetChanged()
            }
        }
    }
    
    override fun onResume() {
    
    }
    
    override fun onPause() {
    
    }
    
    override fun update() {
        // Reloads the feed the same way onCreate does, replacing whatever list is currently shown.
        launch(Dispatchers.IO) {
            loadWallpapers(this@WallpaperFeedView)
        }.invokeOnCompletion {
            launch(Dispatchers.Main) {
                adapter.notifyDataSetChanged()
            }
        }
    }
    
    internal class FeedViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)
    
    internal inner class FeedAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val moreViewType = 1
        
        /**
         * Two columns; getContext() is the enclosing view's context.
         */
        val layoutManager = GridLayoutManager(getContext(), 2)
        val itemDecoration: RecyclerView.ItemDecoration =
            GridSpacingDecoration()

        init {
            // Span sizes come from FeedSpanSizeLookup, which is given the whole feed view.
            layoutManager.spanSizeLookup = FeedSpanSizeLookup(this@WallpaperFeedView)
        }

        override fun getItemCount(): Int {
            synchronized(wallpapers) {
                // Adds one row for the more tile only when there is at least one wallpaper, so an
                // empty feed shows nothing at all; for example, 20 wallpapers give 21 rows.
                return if (wallpapers.size > 0) wallpapers.size + 1 else 0
            }
        }
        
        override fun getItemViewType(position: Int): Int {
            // The row just past the last wallpaper is the more tile; with 20 wallpapers, position
            // 20 gets moreViewType and positions 0 to 19 get DEFAULT_VIEW_TYPE.
            return if (position == wallpapers.size) moreViewType else DEFAULT_VIEW_TYPE
        }
        
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // onCreateViewHolder builds only FeedViewHolder instances, so this cast holds for both
            // view types.
            val holder = holder as FeedViewHolder
            if (holder.itemViewType == DEFAULT_VIEW_TYPE) {
                if (context == null) {
                    return
                }
                // Wallpaper rows map one to one onto list indexes because the more tile always
                // comes last.
                val bean = wallpapers[position]
                val binding = holder.binding as WallpaperFeedItemViewBinding
                
                binding.likesText.text = bean.likeCount.toString()
                
                binding.newBadge.visibility = if (bean.isNew) View.VISIBLE else View.GONE

                val target = binding.thumbView
                // An empty preview URL skips Glide entirely, so no image load is started for that
                // row.
                if (bean.previewUrl.isNotEmpty()) {
                    Glide.with(context)
                        .load(bean.previewUrl)
                        .placeholder(RoundedPhotoDrawable(target))
                        .into(WallpaperImageTarget(this@WallpaperFeedView, binding, target))
                }
                target.setOnClickListener(FeedItemClickListener(this@WallpaperFeedView, bean))
                
                // The like state is re-read from SuggestionJsonUtil by wallpaper name on every
                // bind and written back to the bean, so the icon follows the stored state rather
                // than the bean's earlier value.
                bean.isLiked = SuggestionJsonUtil.isWallpaperLiked(context, bean.name)
                val resId = if (bean.isLiked)
                    R.drawable.ic_map_marker_like_true
                else
                    R.drawable.ic_map_marker_like_false
                binding.likeButton.apply {
                    setImageResource(resId)
                    // The listener gets both the bean and this row's binding, so a tap can update
                    // the same row that was bound.
                    setOnClickListener(FeedLikeClickListener(bean, binding, this@WallpaperFeedView))
                }
                
            } else {
                val binding = holder.binding as ThemeMoreItemBinding
                // The more tile shows no wallpaper data; binding it only sets its click listener.
                binding.moreView.setOnClickListener(ActivityClickListener(this@WallpaperFeedView, 2))
            }
        }
        
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // DEFAULT_VIEW_TYPE inflates a wallpaper cell and any other value inflates the more
            // tile; neither is attached to parent here, because RecyclerView attaches rows itself.
            return if (viewType == DEFAULT_VIEW_TYPE) {
                val binding = DataBindingUtil.inflate<WallpaperFeedItemViewBinding>(
                    LayoutInflater.from(context),
                    R.layout.wallpaper_feed_item_view,
                    parent,
                    false
                )
                FeedViewHolder(binding)
            } else {
                val binding = DataBindingUtil.inflate<ThemeMoreItemBinding>(
                    LayoutInflater.from(context),
                    R.layout.theme_more_item,
                    parent,
                    false
                )
                FeedViewHolder(binding)
            }
        }

        internal inner class GridSpacingDecoration : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {

                super.getItemOffsets(outRect, view, parent, state)

                val position = parent.getChildAdapterPosition(view)

                // The more tile keeps only the default offsets from super.
                if (position == wallpapers.size) { // Not include the more button
                    return
                }

                // Even positions count as the left column and get full spacing on the left and
                // half on the right, while odd positions mirror that, so the inner gap adds up to
                // one spacing. With spacing 16, position 0 gets left 16, top 0, right 8, bottom 8,
                // and position 3 gets 8, 8, 16, 8; rows after the first get half spacing on top.
                val halfSpace = spacing / 2
                if (position % 2 == 0) {
                    outRect.set(
                        spacing, if (position >= spanCount) halfSpace else 0,
                        halfSpace, halfSpace
                    )
                } else {
                    outRect.set(
                        halfSpace, if (position >= spanCount) halfSpace else 0,
                        spacing, halfSpace
                    )
                }
            }
        }

    }

    companion object {
        /**
         * View type for wallpaper cells; the more tile uses the adapter's moreViewType instead.
         */
        const val DEFAULT_VIEW_TYPE = 0
        
        suspend fun loadWallpapers(feedView: WallpaperFeedView) {
            val context = feedView.context
            val json = SuggestionJsonUtil.loadWallpaperJson()
            val newList = ArrayList<WallpaperBean>()
            if (json != null) {
                val wallpapers = SuggestionJsonUtil.parseWallpaperBeans(json)
        
                // likes keeps the six most-liked so far; each one pushed out fills hotWallpapers first,
                // then otherWallpapers. The combined list is shuffled at the end.
                val likes = ArrayList<WallpaperBean>()
                val hotWallpapers = ArrayList<WallpaperBean>()
                val otherWallpapers = ArrayList<WallpaperBean>()
                wallpapers.forEach {
                    likes.add(it)
                    if (likes.size > 6) {
                        val comparator: (WallpaperBean, WallpaperBean) -> Int = WallpaperItemByLikesComparator()
                        if (likes.size > 1) {
                            // The comparator orders by like count, highest first, so after sorting
                            // the seven entries the least-liked sits last and is removed. For
                            // example, 9, 7, 5, 4, 3, 2 plus a new 8 sorts to 9, 8, 7, 5, 4, 3, 2,
                            // and 2 is pushed out.
                            Collections.sort(likes, comparator)
                        }
                        val item = likes.removeAt(likes.size - 1)
                        if (hotWallpapers.size < 6) {
                            hotWallpapers.add(item)
                        } else {
                            otherWallpapers.add(item)
                        }
                    }
                }
                newList.addAll(likes)
                newList.addAll(hotWallpapers)
                // Tops the list up to 20. E.g. 30 parsed: 6 stay in likes, 6 go to hotWallpapers,
                // 18 to otherWallpapers, of which the first 8 are taken, giving 20. With 10 parsed,
                // otherWallpapers is empty and min keeps the sublist at 0.
                newList.addAll(
                    otherWallpapers.subList(
                        0,
                        min(max(1, 20 - newList.size), otherWallpapers.size)
                    )
                )
                // Shuffling mixes the top six, the next six and the filler together, so the grid
                // order does not reveal rank.
                Collections.shuffle(newList)
            }
            // Built in a local list first, so the shared list changes in one locked step on the
            // main thread, and the grid is told at once; a missing JSON leaves the feed empty.
            withContext(Dispatchers.Main) {
                // Takes the same monitor that getItemCount locks before it reads the size.
                synchronized(feedView.wallpapers) {
                    feedView.wallpapers.clear()
                    feedView.wallpapers.addAll(newList)
                }
                feedView.adapter.notifyDataSetChanged()
            }
        }
        
    }
}
