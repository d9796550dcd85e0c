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
import beans.WallapaperDataBeans
import com.bumptech.glide.Glide
import com.welrovan.theme.R
import databinding.WallpaperDetailChildFragmentBinding
import databinding.WallpaperFeedItemViewBinding
import decoration.WallpaperItemDecoration
import j8.e
import j8.e1_2
import j8.g1_2
import kotlin.coroutines.CoroutineContext
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import recurrence.StringUtils
import util.SuggestionJsonUtil
import v7.f_2

class WallpaperDetailChildFragment : Fragment(), CoroutineScope {
    private val coroutineScope = e1_2.a()

    companion object {
        const val DEFAULT_INT = 0
        const val ARG_WALLPAPER_DATA = "wallpaper_data"
    }

    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    lateinit var binding: WallpaperDetailChildFragmentBinding

    val cachedViews = LinkedHashMap<Any, Any>()

    private val itemDecoration = WallpaperItemDecoration()
    private val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
    val adapter = WallpaperAdapter()

    lateinit var wallpaperData: WallapaperDataBeans
    val wallpapers = ArrayList<WallapaperDataBeans>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val args = requireArguments()
        // requireArguments() throws when no arguments were set, and the cast fails if
        // ARG_WALLPAPER_DATA is missing or holds another type.
        wallpaperData = args.getSerializable(ARG_WALLPAPER_DATA) as WallapaperDataBeans

        binding = DataBindingUtil.inflate(
            inflater, R.layout.wallpaper_detail_child_fragment, container, false
        )
        // A recreated view runs this again while the fragment instance keeps the list, so clearing
        // stops the background load from appending a second set.
        wallpapers.clear()

        binding.c.adapter = adapter
        binding.c.layoutManager = layoutManager
        binding.c.addItemDecoration(itemDecoration)

        // The favorite flag is read back from SuggestionJsonUtil each time rather than taken from
        // the value carried in the arguments.
        wallpaperData.l = SuggestionJsonUtil.j(context, wallpaperData.d)
        binding.a.setImageResource(if (wallpaperData.l) R.drawable.ic_favorite_1 else R.drawable.ic_favorite)
        binding.a.setOnClickListener(ActivityClickListener(this, 1))

        binding.b.text = wallpaperData.m.toString()
        binding.d.setText(wallpaperData.d)
        // Copied on the calling thread so the background loop iterates a snapshot of
        // SuggestionJsonUtil.b.
        val wallpaperDataCopy = ArrayList(SuggestionJsonUtil.b)
        StringUtils.logArrayList(wallpaperData.k)
        // Collect up to 10 wallpapers that share at least one tag with the current one
        (e.g(this, Dispatchers.b()) {
            val tempList = ArrayList<WallapaperDataBeans>()
            wallpaperDataCopy.forEach {
                val wallpaperTags = it.k
                // One shared tag is enough. If the current wallpaper has no tags, nothing matches
                // and the list stays empty.
                if(wallpaperData.k.any { item-> wallpaperTags.contains(item) }) {
                    tempList.add(it)
                }
            }
            // Caps the result at 10: 14 matches keep the first 10 after f_2.g, 3 matches keep all
            // 3, and none leaves the list empty.
            wallpapers.addAll(f_2.g(tempList)
                .subList(DEFAULT_INT, min(10, tempList.size)))
        } as g1_2).L {
            // Refresh the list on the main thread once loading has finished
            e.h(this, Dispatchers.Main) {
                StringUtils.logArrayList(wallpapers)
                // The list was filled without item notifications, so the whole adapter is
                // refreshed.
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

            feedBinding.b.text = "" + wallpaperData.m

            val isAnimated = wallpaperData.n
            feedBinding.c.visibility = if (isAnimated) View.VISIBLE else View.GONE

            val roundedView = feedBinding.d
            val previewUrl = wallpaperData.b
            // With an empty URL no image request is made for this position.
            if (previewUrl.isNotEmpty()) {
                Glide.with(context!!)
                    .load(previewUrl)
                    .R(RoundedPhotoDrawable(roundedView))
                    .h0(ThumbnailTargetFactory(this@WallpaperDetailChildFragment, feedBinding, roundedView).create())
            }

            var layoutParams: StaggeredGridLayoutManager.LayoutParams
            val storedLayoutParams = feedBinding.root.layoutParams
            // The item root gets StaggeredGridLayoutManager.LayoutParams, copying the existing
            // sizes when present and otherwise using MATCH_PARENT both ways.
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

            // Recomputed on every bind so a recycled row shows the stored favorite state for its
            // own item.
            wallpaperData.l = SuggestionJsonUtil.j(context, wallpaperData.d)
            val imageRes = if (wallpaperData.l) R.drawable.ic_favorite_1 else R.drawable.ic_favorite
            feedBinding.a.setImageResource(imageRes)
            feedBinding.a.setOnClickListener(
                FavoriteClickListener(
                    wallpaperData, feedBinding, this@WallpaperDetailChildFragment
                )
            )
        }
    }

    class WallpaperViewHolder(feedBinding: WallpaperFeedItemViewBinding) :
        RecyclerView.ViewHolder(feedBinding.root) {
        val binding: ViewDataBinding

        init {
            binding = feedBinding
        }
    }
}
