/*
 * Builds a theme preview settings screen. On it the user picks an icon shape from a paged grid,
 * sets force-shape, border style and icon scale, and sees the result on a grid of themed app
 * icons. onCreateView loads the app list from ThemePreviewActivity.themeList into themeMatches and
 * fills shapeItems with theme-supplied shapes followed by built-in ones. It then restores each
 * control from themeUtil and only after that attaches the listeners. ShapePageAdapter maps a page
 * index and a position to an index in shapeItems, in blocks of rowCount × columnCount. The
 * force/square toggle and the scale seekbar write to themeUtil and then call updateThemeConfig,
 * which re-renders the previews off the main thread and refreshes ShapeAdapter.
 */
package theme.preview.config

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.SeekBar
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.io.IconShapeMode
import app.launcher.dialog.ActionClickListener
import app.launcher.host.NavClickListener
import bean.ThemeBean
import bean.ThemeItemBean
import com.model.creative.launcher.R
import com.welrovan.theme.store.ThemePreviewActivity
import com.taboola.android.utils.PackedDateTime
import databinding.ThemePreviewConfigLayoutBinding
import databinding.ThemePreviewItemBinding
import databinding.IconShapeItemBinding
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.compat.DeviceCheck
import util.ThemeUtil2

/**
 * Hosts both adapters and owns the state they read: dm, shapeItems, themeMatches, selectedIndex
 * and selectedButton. As the forceOrSq group's listener, it turns the force/square choice into a
 * themeUtil setting.
 */
class ThemePreviewConfigFragment : Fragment, RadioGroup.OnCheckedChangeListener{

    companion object{
        /**
         * Starting value of selectedIndex; onCreateView replaces it from themeUtil before the
         * pages are bound.
         */
        const val DEFAULT_INDEX = 0
    }

    /**
     * Adds extra space under the second group of items in the 4-column grid. It reads the
     * fragment's dm, so it must not run before onCreate.
     */
    class GridSpacingDecoration(private val fragment: ThemePreviewConfigFragment): RecyclerView.ItemDecoration(){
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val position = parent.getChildLayoutPosition(view)
            // The bottom gap is a tenth of the screen width; on a 1080 px wide screen that is 108
            // px.
            val space = (fragment.dm.widthPixels * 0.1).toInt()
            // Only adapter positions 4 to 7, the second group of four, get offsets (10 px above,
            // space below); every other item keeps zero offsets.
            if(position >= 4 && position < 8){
                outRect.set(0, 10, 0, space)
            }
        }

    }

    class PageHolder(val recyclerView: RecyclerView) : RecyclerView.ViewHolder(recyclerView)

    class ThemeItemHolder(val binding : ThemePreviewItemBinding)
        :RecyclerView.ViewHolder(binding.root)

    /**
     * Binds one page of the shape grid; pageIndex selects which block of rowCount × columnCount
     * entries of shapeItems this instance shows.
     */
    inner class ShapePageAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>(){

        var pageIndex: Int = 0

        override fun getItemCount(): Int {
            // A full page holds 8 items and the last page only the remainder: with 31 shapes, page
            // 3 shows min(8, 31 - 24) = 7.
            return kotlin.math.min(rowCount * columnCount , shapeItems.size - rowCount * columnCount * pageIndex)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val layoutInflater = LayoutInflater.from(activity)
            val binding = DataBindingUtil.inflate<IconShapeItemBinding>(layoutInflater, R.layout.icon_shape_item, parent, false)
            return ShapeItemHolder(binding)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

            val itemHolder = holder as ShapeItemHolder
            val layoutParams = itemHolder.itemView.layoutParams
            // Four cells fill 90% of the screen width; at 1080 px each cell is 243 px wide and 267
            // px tall.
            layoutParams.width = (dm.widthPixels * 0.9 / 4).toInt()
            layoutParams.height = (layoutParams.width * 1.1f).toInt()
            itemHolder.itemView.layoutParams = layoutParams

            // offset is the shapeItems index of this page's first item, so page 2, position 3 maps
            // to 16 + 3 = 19.
            val offset = columnCount * pageIndex * rowCount
            val itemIndex = offset + position

            itemHolder.binding.btn.text = shapeItems[itemIndex].title

            // Only the item at selectedIndex is checked here and stored in selectedButton.
            if(itemIndex == selectedIndex ){
                itemHolder.binding.btn.isChecked = true
                selectedButton = itemHolder.binding.btn
            }

            // Icon lookup order is the item's own drawable, then its resource id if positive, then
            // the launcher icon, so drawable is non-null by the time setBounds runs.
            var drawable: Drawable?

            drawable = shapeItems[itemIndex].icon
            if(drawable == null && shapeItems[itemIndex].iconRes > 0){
                drawable = AppCompatResources.getDrawable(context!!, shapeItems[itemIndex].iconRes)
            }
            if(drawable == null){
                drawable = resources.getDrawable(R.drawable.ic_launcher)
            }

            // The icon is 45% of the cell width (109 px for a 243 px cell) and sits above the
            // label.
            val iconSize = (layoutParams.width * 0.45).toInt()
            drawable!!.setBounds(0, 0, iconSize, iconSize)
            itemHolder.binding.btn.setCompoundDrawables(null, drawable, null, null)
            itemHolder.binding.btn.tag = shapeItems[itemIndex]

            // A new listener is attached on each bind with this page's offset and position,
            // replacing the one from the holder's previous item.
            itemHolder.binding.btn.setOnCheckedChangeListener(CheckedListener(this, this@ThemePreviewConfigFragment, offset, position) )

        }
    }

    class ShapeItemHolder( val binding: IconShapeItemBinding)
        : RecyclerView.ViewHolder(binding.root)

    /**
     * Shows the themed preview of each app in themeMatches as a square cell in a 4-column grid;
     * its context comes from the constructor, not from the fragment.
     */
    inner class ShapeAdapter(private val context: Context): RecyclerView.Adapter<RecyclerView.ViewHolder>(){

        /**
         * Kept on the adapter so onCreateView can add it together with layoutManager.
         */
        val itemDecoration: RecyclerView.ItemDecoration = GridSpacingDecoration(this@ThemePreviewConfigFragment)

        /**
         * Four spans, vertical, with reverseLayout true, so rows are laid out from the bottom up.
         */
        val layoutManager = GridLayoutManager(context, 4, RecyclerView.VERTICAL, true)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val layoutInflater = LayoutInflater.from(context)
            val binding = DataBindingUtil.inflate<ThemePreviewItemBinding>(layoutInflater, R.layout.theme_preview_item, parent, false)
            return ThemeItemHolder(binding)
        }

        override fun getItemCount(): Int {
            return themeMatches.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val itemHolder = holder as ThemeItemHolder
            val layoutParams = itemHolder.itemView.layoutParams
            // Uses the same width formula as the shape cells but keeps the cell square: 243 × 243
            // px on a 1080 px screen.
            layoutParams.width = (dm.widthPixels * 0.9 / 4).toInt()
            layoutParams.height = layoutParams.width
            itemHolder.itemView.layoutParams = layoutParams

            itemHolder.binding.title.text = themeMatches.get(position).name
            // Shows the rendered preview when one is set, otherwise the app's plain icon bitmap.
            val bitmap = themeMatches.get(position).getPreviewBitmap()
            itemHolder.binding.icon.setImageBitmap(if(bitmap != null){ themeMatches.get(position).getPreviewBitmap()
            }else {
                themeMatches.get(position).getIconBitmap()
            })

        }
    }

    /**
     * Set in onCreate; both adapters and GridSpacingDecoration size their items from its
     * widthPixels.
     */
    lateinit var dm: DisplayMetrics
    lateinit var binding: ThemePreviewConfigLayoutBinding
    /**
     * Created in onCreateView; updateThemeConfig refreshes it after previews are re-rendered.
     */
    lateinit var adapter : ShapeAdapter
    var selectedIndex:Int = DEFAULT_INDEX
    var selectedButton: CompoundButton? = null
    /**
     * Scope for updateThemeConfig's work; it runs on the main dispatcher unless a launch names
     * another, as the IO launch there does.
     */
    private val job = MainScope()
    /**
     * Apps whose previews are shown; refilled from ThemePreviewActivity.themeList on each
     * onCreateView and changed in place by updateThemeConfig.
     */
    val themeMatches = ArrayList<ThemeItemBean>()

    /**
     * One entry of the shape grid. Built-in shapes carry a resource id and a shapeKey;
     * theme-supplied shapes carry a drawable and their ThemeMatchBean.
     */
    class ShapeItem{
        val title: String
        var iconRes: Int = 0
            private set
        var icon: Drawable? = null
            private set
        val shapeKey: String
        var matchBean: ThemeUtil2.ThemeMatchBean? = null

        constructor(name: String, resId: Int, shapeKey: String){
            this.title = name
            this.iconRes = resId
            this.shapeKey = shapeKey
        }

        constructor(title: String, icon: Drawable?){
            this.title = title
            this.icon = icon
            this.shapeKey = ""
        }
    }

    /**
     * Order matters: selectedIndex, page offsets and themeUtil.shapeIndex are all indexes into
     * this list.
     */
    val shapeItems: ArrayList<ShapeItem> = ArrayList<ShapeItem>()

    init {
        ShapePageAdapter()
    }

    /**
     * Each page holds rowCount × columnCount = 8 shapes; page count, item count and offsets are
     * all derived from these two values.
     */
    val rowCount = 2
    val columnCount = 4
    /**
     * Last icon scale chosen with the seekbar; 1.0 until then.
     */
    var scale = 1.0f
    /**
     * Set by the two-argument constructor, or in onCreateView when still unset.
     */
    lateinit var themeUtil: ThemeUtil2

    constructor()

    /**
     * themeBean is not kept. Only themeUtil is stored; a fragment the system recreates with the
     * empty constructor takes it from the preview's theme in onCreateView.
     */
    constructor(themeBean: ThemeBean, themeUtil2:ThemeUtil2){
        this.themeUtil = themeUtil2
    }

    /**
     * Any non-empty argument enables all shape-dependent controls and an empty one disables them;
     * only emptiness is checked, not the text.
     */
    fun setControlsEnabled(shapeString: String){

        if(shapeString.isNotEmpty()){
            binding.forceOrSq.isEnabled = true
            binding.spacing.isEnabled = true
            binding.force.isEnabled = true
            binding.square.isEnabled = true
            binding.squircle.isEnabled = true
            binding.lemon.isEnabled = true
            binding.amber.isEnabled = true
            binding.hexagon.isEnabled = true
            binding.resetApply.isEnabled = true
            binding.star.isEnabled = true
            binding.stamp.isEnabled = true
        }else{
            binding.forceOrSq.isEnabled = false
            binding.spacing.isEnabled = false
            binding.force.isEnabled = false
            binding.square.isEnabled = false
            binding.squircle.isEnabled = false
            binding.lemon.isEnabled = false
            binding.amber.isEnabled = false
            binding.hexagon.isEnabled = false
            binding.resetApply.isEnabled = false
            binding.star.isEnabled = false
            binding.stamp.isEnabled = false
        }
    }

    /**
     * Applies the current themeUtil settings to the preview grid. The bitmap work runs on
     * Dispatchers.IO and the adapter is refreshed on the UI thread afterwards.
     */
    fun updateThemeConfig(){
        // the desktop's icons are drawn again with the new settings when it is back
        com.model.creative.launcher.LauncherAppState.getInstance(requireContext()).iconCache.clear()
        com.model.creative.launcher.Launcher.mNeedRestart = true
        job.launch(Dispatchers.IO){
            // Items without an icon bitmap are skipped and keep whatever preview they had.
            for(itemBean in themeMatches){
                val bitmap = itemBean.getIconBitmap()
                if(bitmap != null){
                    val processBitmap = themeUtil.getThemedIcon(activity, BitmapDrawable(bitmap), itemBean.name, itemBean.getPackageName())
                    // setPreviewBitmap changes the shared ThemeItemBean, so ShapeAdapter picks up
                    // the result at its next bind.
                    itemBean.setPreviewBitmap(DeviceCheck.createBitmap(processBitmap, activity))
                }
            }
        }.invokeOnCompletion { e -> activity?.runOnUiThread{
                adapter.notifyDataSetChanged()
        }  }
    }

    /**
     * Force turns forced shapes on and square turns them off; any other id in the group leaves
     * themeUtil unchanged but still re-renders.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {

        when(checkedId){
            R.id.force -> { themeUtil.setForceShape(true) }
            R.id.square -> {themeUtil.setForceShape(false)}
        }

        updateThemeConfig()
    }

    /**
     * dm must be ready before onCreateView builds the adapters and the decoration that read it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dm = resources.displayMetrics
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = DataBindingUtil.inflate(inflater,R.layout.theme_preview_config_layout, container, false)
        // A fragment made with the empty constructor has no themeUtil yet, so one is built for the
        // host's theme package; the host must then be a ThemePreviewActivity.
        if (!::themeUtil.isInitialized) themeUtil = ThemeUtil2(requireContext(), (requireActivity() as ThemePreviewActivity).themeBean.packageName)
        // Top padding equals the status bar height so the content starts below it; the other
        // paddings are kept.
        binding.customTheme.setPadding(binding.customTheme.paddingLeft, DeviceCheck.getStatusBarHeight(requireActivity()), binding.customTheme.paddingRight, binding.customTheme.paddingBottom)
        // Both lists are cleared first so that recreating the view does not add items twice.
        themeMatches.clear()
        shapeItems.clear()
        if(ThemePreviewActivity.themeList.size>0){
            themeMatches.addAll(ThemePreviewActivity.themeList)
        }
        // Progress maps to scale as progress = scale × 100 − 80, so a scale of 1.0 gives 20 and
        // 0.9 gives 10; onStopTrackingTouch applies the inverse.
        binding.seekbar.progress = ((themeUtil.iconScale * 100) - 80).toInt()

        // Read now and used at the end to decide whether the shape-dependent controls get enabled.
        val shape = themeUtil.iconShape

        adapter = ShapeAdapter(requireContext())
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = adapter.layoutManager
        binding.recyclerView.addItemDecoration(adapter.itemDecoration)

        // Controls start disabled with the square option checked; both are set before any listener
        // is attached.
        setControlsEnabled("")
        binding.square.isChecked = true
        val shapeBeans = themeUtil.themeMatchBeans

        // Theme-supplied shapes come first, named Theme1, Theme2 and so on. With none, a single
        // default entry takes their place, so the built-in shapes start at index N or at index 1.
        if(!shapeBeans.isEmpty()){
            for(index in 0 until shapeBeans.size){
                shapeItems.add(ShapeItem("Theme${(index + 1)}", shapeBeans[index].icon))
                shapeItems[shapeItems.size - 1].matchBean  = shapeBeans[index]
            }
        }else{
            shapeItems.add(
                ShapeItem(
                    "Default Shape",
                    R.drawable.icon_shape_12,
                    ""
                )
            )
        }

        // Thirty built-in shapes follow, each with a resource icon and the key that is matched
        // against themeUtil's current shape.
        shapeItems.add(ShapeItem(resources.getString(R.string.icon_shape_square), R.drawable.icon_shape_square , "square"))
        shapeItems.add(ShapeItem(resources.getString(R.string.icon_shape_round), R.drawable.icon_shape_round,"circle"))
        shapeItems.add(ShapeItem(resources.getString(R.string.icon_shape_squircle), R.drawable.icon_shape_squircle,"squircle"))
        shapeItems.add(ShapeItem(resources.getString(R.string.icon_shape_rounded_square), R.drawable.icon_shape_rounded_square,"round_square"))
        shapeItems.add(ShapeItem(resources.getString(R.string.icon_shape_teardrop), R.drawable.icon_shape_teardrop ,"teardrop"))

        shapeItems.add(ShapeItem(resources.getString(R.string.icon_shape_hexagon), R.drawable.icon_shape_hexagon,"hexagon"))
        shapeItems.add(ShapeItem(resources.getString(R.string.icon_shape_4), R.drawable.icon_shape_4, "shape4"))
        shapeItems.add(ShapeItem(resources.getString(R.string.icon_shape_amber), R.drawable.icon_shape_amber, "amber"))
        shapeItems.add(ShapeItem(resources.getString(R.string.icon_shape_stamp), R.drawable.icon_shape_stamp, "stamp"))
        shapeItems.add(ShapeItem(resources.getString(R.string.icon_shape_octagon), R.drawable.icon_shape_octagon, "octagon"))

        shapeItems.add(ShapeItem(resources.getString(R.string.icon_shape_lemon), R.drawable.icon_shape_lemon, "lemon"))
        shapeItems.add(ShapeItem(resources.getString(R.string.icon_shape_hive), R.drawable.icon_shape_hive, "hive"))
        shapeItems.add(ShapeItem(resources.getString(R.string.icon_shape_round_pentagon), R.drawable.icon_shape_round_pentagon, "round_pentagon"))
        shapeItems.add(ShapeItem(resources.getString(R.string.icon_shape_round_rectangle), R.drawable.icon_shape_round_rectangle, "round_rectangle"))
        shapeItems.add(ShapeItem(resources.getString(R.string.icon_shape_heart), R.drawable.icon_shape_heart, "heart"))

        shapeItems.add(ShapeItem(resources.getString(R.string.icon_shape_star) , R.drawable.icon_shape_star, "star"))

        shapeItems.add(ShapeItem(resources.getString(R.string.icon_shape_1), R.drawable.shape_1, "shape1"))
        shapeItems.add(ShapeItem(resources.getString(R.string.icon_shape_2), R.drawable.shape_2, "shape2"))
        shapeItems.add(ShapeItem(resources.getString(R.string.icon_shape_3), R.drawable.shape_3, "shape3"))
        shapeItems.add(ShapeItem(resources.getString(R.string.icon_shape_5), R.drawable.shape_5, "shape5"))
        shapeItems.add(ShapeItem(resources.getString(R.string.icon_shape_6), R.drawable.shape_6, "shape6"))
        shapeItems.add(ShapeItem(resources.getString(R.string.icon_shape_7), R.drawable.shape_7, "shape7"))
        shapeItems.add(ShapeItem(resources.getString(R.string.icon_shape_8), R.drawable.shape_8, "shape8"))
        shapeItems.add(ShapeItem(resources.getString(R.string.icon_shape_9), R.drawable.shape_9, "shape9"))
        shapeItems.add(ShapeItem(resources.getString(R.string.icon_shape_10), R.drawable.shape_10, "shape10"))
        shapeItems.add(ShapeItem(resources.getString(R.string.icon_shape_11), R.drawable.shape_11, "shape11"))
        shapeItems.add(ShapeItem(resources.getString(R.string.icon_shape_12), R.drawable.shape_12 ,"shape12"))
        shapeItems.add(ShapeItem(resources.getString(R.string.icon_shape_13), R.drawable.shape_13,"shape13"))
        shapeItems.add(ShapeItem(resources.getString(R.string.icon_shape_14), R.drawable.shape_14,"shape14"))
        shapeItems.add(ShapeItem(resources.getString(R.string.icon_shape_15), R.drawable.shape_15,"shape15"))

        val currentShape = themeUtil.iconShape
        // With no positive stored index and a real shape set, the shape's key is searched in
        // shapeItems. The loop does not stop early, so the last match wins, and no match leaves
        // selectedIndex unchanged. Otherwise the stored shapeIndex is used as is.
        if(themeUtil.shapeIndex <= 0 && currentShape != null && currentShape != IconShapeMode.NONE){
            val key = PackedDateTime.iconShapeKey(currentShape)
            for(shapeItem in shapeItems){
                if(shapeItem.shapeKey == key){
                    selectedIndex = shapeItems.indexOf(shapeItem)
                }
            }
        }else{
            selectedIndex = themeUtil.shapeIndex
        }

        binding.viewPager.adapter = ShapeRowAdapter(this)
        // shared with the page change callback
        val pageCount = Ref.IntRef()
        // Page count rounds up: 31 shapes give 31 / 8 = 3 full pages plus one for the 7 left over,
        // so 4 pages.
        pageCount.element = shapeItems.size / (rowCount * columnCount)
        if(shapeItems.size % (rowCount * columnCount) > 0){
            pageCount.element += 1
        }

        // One indicator dot per page, in page order.
        for(index in 0 until pageCount.element){
            val dot = ImageView(activity)
            binding.dots.addView(dot)
            dot.setImageResource(R.drawable.dot_selector)
        }
        binding.viewPager.registerOnPageChangeCallback(PageChangeCallback(pageCount, this))

        // Checks run in order, so an auto border color wins over any stored color. The stored
        // color is compared exactly, and a value matching none of the listed ones selects
        // white100.
        when {
            themeUtil.isAutoBorderColor -> {
                binding.spacing.check(R.id.theme)
            }

            themeUtil.borderColor == Color.TRANSPARENT -> {
                binding.spacing.check(R.id.none)
            }

            themeUtil.borderColor == -1996488705 -> {
                binding.spacing.check(R.id.ring)
            }

            themeUtil.borderColor == Color.WHITE -> {
                binding.spacing.check(R.id.white)
            }

            else -> {
                binding.spacing.check(R.id.white100)
            }
        }

        (if(themeUtil.isForceShape) binding.force else binding.square).isChecked = true

        // Attached only after the saved state is restored, so the checks above do not call
        // updateThemeConfig.
        binding.forceOrSq.setOnCheckedChangeListener(this)

        binding.spacing.setOnCheckedChangeListener(ButtonCheckListener(this))

        binding.resetApply.setOnClickListener(ActionClickListener(this, 1))

        binding.cancel.setOnClickListener(NavClickListener(this, 2))

        // Controls are enabled only when the shape read at the start is set and not NONE;
        // otherwise they stay disabled from the earlier call.
        if(shape != IconShapeMode.NONE && shape != null){
            setControlsEnabled("hasShape")
        }

        binding.seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Inverse of the progress mapping: progress 30 gives 1.0 + 0.1 = 1.1. The setting
                // is applied only when the user lifts the finger, not on every progress step.
                scale = 1.0f + ((seekBar.progress - 20) / 100.0f)
                themeUtil.setIconScale(scale)
                updateThemeConfig()
            }

        })

        return binding.root
    }

    /**
     * Only defers to the base class; the fragment's fields keep their values until the next
     * onCreateView reassigns or refills them.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
