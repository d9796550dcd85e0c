/*
 * Shows one wallpaper preview with a progress bar tied to the title, and records whether the
 * wallpaper's image is already on disk. bind always stores the position but reloads the image only
 * for a new non-null bean. A file named after the wallpaper in WALLPAPER_DIR is decoded on the
 * calling thread and marks the view loaded. Otherwise Glide fetches previewUrl, and loaded stays
 * false until a caller calls markLoaded.
 */
package com.welrovan.theme.store.view

import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.model.creative.launcher.R
import databinding.WpPreviewItemBinding as WallpaperPreviewItemBinding
import app.galvafen.RoundedPhotoDrawable
import bean.WallpaperBean
import suggestion.SuggestionJsonUtil
import com.bumptech.glide.Glide
import java.io.File

class WallpaperPreviewItemView : FrameLayout {
    lateinit var binding: WallpaperPreviewItemBinding
    var wallpaper: WallpaperBean? = null
        private set
    
    var position: Int? = null
        private set
    
    private var loaded: Boolean = false
    val isLoaded: Boolean
        get() = loaded
    
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val inflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_wp_preview_item, this, true)
        
        // Progress runs from 0 to 100 and starts empty.
        binding.progressBar.max = 100
        binding.progressBar.progress = 0
        binding.progressBar.bindTextView(binding.title)
    }
    
    fun markLoaded() {
        loaded = true
    }
    
    fun bind(pos: Int, wallpaper: WallpaperBean?) {
        this.position = pos
        // A null bean, or one equal to the current bean, leaves the image and the loaded flag
        // untouched.
        if (wallpaper != null && this.wallpaper != wallpaper) {
            this.wallpaper = wallpaper
            
            val wallpaperDir = File(SuggestionJsonUtil.WALLPAPER_DIR)
            if (!wallpaperDir.exists()) {
                // mkdir creates only this last directory, not any missing parent directories.
                wallpaperDir.mkdir()
            }
            val imagePath = "${wallpaper.name}.jpg"
            val imageFile = File(wallpaperDir, imagePath)
            if (imageFile.exists()) {
                loaded = true
                val bitmap = BitmapFactory.decodeFile(imageFile.path)
                binding.image.setImageBitmap(bitmap)
            } else {
                loaded = false
                Glide.with(binding.image)
                    .load(wallpaper.previewUrl)
                    .placeholder(RoundedPhotoDrawable(context))
                    .into(binding.image)
            }
        }
    }
}
