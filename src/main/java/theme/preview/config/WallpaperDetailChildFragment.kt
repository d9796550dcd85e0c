/*
 * Shows one wallpaper's details and a two-column staggered grid of up to ten other wallpapers that
 * share a tag with it. onCreateView reads the wallpaper from the arguments and binds its title,
 * like count and liked icon. It then filters a snapshot of all wallpapers on an IO coroutine and
 * collects the matches in a local list. The chosen entries are appended to `wallpapers` on the
 * main thread, and when that job ends the adapter is told to redraw. The inner adapter reads
 * `wallpapers` directly and binds each item's count, badge, thumbnail and click listeners.
 */
package theme.preview.config

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.navigation.ActivityClickListener
import app.galvafen.RoundedPhotoDrawable
import bean.WallpaperBean
import com.bumptech.glide.Glide
import com.model.creative.launcher.R
import databinding.WpDetailFragmentBinding
import databinding.WallpaperFeedItemViewBinding
import decoration.WallpaperItemDecoration
import kotlin.coroutines.CoroutineContext
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import recurrence.StringUtils
import suggestion.SuggestionJsonUtil

class WallpaperDetailChildFragment : Fragment(), CoroutineScope {
    /**
     * Backs coroutineContext, so each launch in this fragment runs on the main dispatcher unless
     * it names another.
     */
    private val coroutineScope = MainScope()

    companion object {
        const val DEFAULT_INT = 0
        const val ARG_WALLPAPER_DATA = "wallpaper_data"
    }

    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    lateinit var binding: WpDetailFragmentBinding

    val cachedViews = LinkedHashMap<Any, Any>()

    private val itemDecoration = WallpaperItemDecoration()
    /**
     * Lives as long as the fragment, across view recreations; its contents are whatever
     * `wallpapers` holds at the time.
     */
    val adapter = WallpaperAdapter()

    lateinit var wallpaperData: WallpaperBean
    /**
     * Written only on the main thread, both when cleared and when filled, since the adapter reads
     * it there.
     */
    val wallpapers = ArrayList<WallpaperBean>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val args = requireArguments()
        // requireArguments throws when no arguments were set, and the cast throws when this key
        // holds null or another type, so callers must store a WallpaperBean here.
        wallpaperData = args.getSerializable(ARG_WALLPAPER_DATA) as WallpaperBean

        binding = DataBindingUtil.inflate(
            inflater, R.layout.layout_wp_detail_fragment, container, false
        )
        // The load below appends, so without this a recreated view would show the previous matches
        // followed by the new ones.
        wallpapers.clear()

        binding.recyclerView.adapter = adapter
        // A layout manager serves one RecyclerView, so a recreated view gets its own.
        binding.recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerView.addItemDecoration(itemDecoration)

        // Looked up again by name and written back into the bean, so the heart icon follows
        // SuggestionJsonUtil rather than the value that came with the arguments.
        wallpaperData.isLiked = SuggestionJsonUtil.isWallpaperLiked(context, wallpaperData.name)
        binding.likeImage.setImageResource(if (wallpaperData.isLiked) R.drawable.ic_favorite_1 else R.drawable.ic_favorite)
        binding.likeImage.setOnClickListener(ActivityClickListener(this, 1))

        binding.likeCount.text = wallpaperData.likeCount.toString()
        binding.title.setText(wallpaperData.name)
        // Copied on the calling thread so the background loop iterates a snapshot of
        // SuggestionJsonUtil.allWallpapers().
        val wallpaperDataCopy = ArrayList(SuggestionJsonUtil.allWallpapers())
        StringUtils.logArrayList(wallpaperData.tags)
        // Collect up to 10 wallpapers that share at least one tag with the current one
        launch(Dispatchers.IO) {
            // Matches collect in a local list so the IO thread never touches `wallpapers`.
            val tempList = ArrayList<WallpaperBean>()
            wallpaperDataCopy.forEach {
                val wallpaperTags = it.tags
                // One shared tag is enough, the wallpaper itself aside. If the current wallpaper
                // has no tags, nothing matches and the list stays empty.
                if(it.name != wallpaperData.name && wallpaperData.tags.any { item-> wallpaperTags.contains(item) }) {
                    tempList.add(it)
                }
            }
            // Caps the result at 10: 14 matches keep the first 10 after shuffling, 3 matches keep all
            // 3, and none leaves the list empty. The adapter's list changes on the main thread only.
            withContext(Dispatchers.Main) {
                wallpapers.addAll(tempList.shuffled()
                    .subList(DEFAULT_INT, min(10, tempList.size)))
            }
        }.invokeOnCompletion {
            // Refresh the list on the main thread once loading has finished
            launch(Dispatchers.Main) {
                // invokeOnCompletion runs whether the job completed or failed, so this refresh is
                // requested even when nothing was added.
                StringUtils.logArrayList(wallpapers)
                // A full refresh also covers the clear in onCreateView, which was never announced
                // to the adapter.
                adapter.notifyDataSetChanged()
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cachedViews.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * An inner class, so it reads the fragment's `wallpapers` and context instead of keeping a
     * list of its own.
     */
    inner class WallpaperAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int = wallpapers.size
        override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
            val feedBinding: WallpaperFeedItemViewBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context), R.layout.wallpaper_feed_item_view, parent, false
            )

            return WallpaperViewHolder(feedBinding)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
            val vh = holder as WallpaperViewHolder
            val wallpaperData = wallpapers[i]
            val feedBinding = vh.binding as WallpaperFeedItemViewBinding

            feedBinding.likesText.text = "" + wallpaperData.likeCount

            val isNew = wallpaperData.isNew
            feedBinding.newBadge.visibility = if (isNew) View.VISIBLE else View.GONE

            val roundedView = feedBinding.thumbView
            val previewUrl = wallpaperData.previewUrl
            // With an empty preview URL, no image load is started for this item.
            if (previewUrl.isNotEmpty()) {
                Glide.with(context!!)
                    .load(previewUrl)
                    .placeholder(RoundedPhotoDrawable(roundedView))
                    .into(ThumbnailTargetFactory(this@WallpaperDetailChildFragment, feedBinding, roundedView).create())
            }

            var layoutParams: StaggeredGridLayoutManager.LayoutParams
            val storedLayoutParams = feedBinding.root.layoutParams
            // Existing params are copied into the staggered grid's own type; a view without params
            // gets MATCH_PARENT in both directions.
            layoutParams = if (storedLayoutParams != null) {
                StaggeredGridLayoutManager.LayoutParams(storedLayoutParams)
            } else {
                StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
            feedBinding.root.setLayoutParams(layoutParams)

            roundedView.setOnClickListener(
                BeanClickListener(
                    this@WallpaperDetailChildFragment, wallpaperData, DEFAULT_INT
                )
            )

            // Re-read on each bind, so an icon shown again after scrolling reflects the liked
            // state stored at that moment.
            wallpaperData.isLiked = SuggestionJsonUtil.isWallpaperLiked(context, wallpaperData.name)
            val imageRes = if (wallpaperData.isLiked) R.drawable.ic_favorite_1 else R.drawable.ic_favorite
            feedBinding.likeButton.setImageResource(imageRes)
            feedBinding.likeButton.setOnClickListener(
                FavoriteClickListener(
                    wallpaperData, feedBinding, this@WallpaperDetailChildFragment
                )
            )
        }
    }

    /**
     * Stores the binding as a plain ViewDataBinding, which is why onBindViewHolder casts it back
     * to WallpaperFeedItemViewBinding.
     */
    class WallpaperViewHolder(feedBinding: WallpaperFeedItemViewBinding) :
        RecyclerView.ViewHolder(feedBinding.root) {
        val binding: ViewDataBinding

        init {
            binding = feedBinding
        }
    }
}
