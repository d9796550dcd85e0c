package app.media

import android.content.Context
import android.media.MediaPlayer
import android.os.Build
import android.view.SurfaceHolder
import android.view.SurfaceView
import androidx.appcompat.widget.MediaPlayerCompat
import java.io.File
import java.io.FileInputStream

/**
 * Every call is a no-op until setupSurface creates the player.
 */
class MediaPlayerHolder(private val surfaceView: SurfaceView) : MediaControl {
    var mediaPlayer: MediaPlayer? = null
        private set
    private var holder: SurfaceHolder? = null
    private var callback: SurfaceHolder.Callback? = null
    /**
     * Set only once preparation finishes; speed changes before that are ignored.
     */
    private var isPrepare = false

    fun stop() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer!!.stop()
        }
        if (this.mediaPlayer != null) {
            this.mediaPlayer!!.reset()
        }
    }

    /**
     * PlaybackParams need a prepared player; errors from unsupported speeds are logged, not
     * thrown.
     */
    fun setSpeed(speed: Float) {
        if (this.mediaPlayer != null && this.isPrepare) {
            try {
                this.mediaPlayer!!.setPlaybackParams(this.mediaPlayer!!.getPlaybackParams().setSpeed(speed))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun isPlaying(): Boolean {
        return if (this.mediaPlayer != null) {
            this.mediaPlayer!!.isPlaying()
        } else {
            false
        }
    }

    /**
     * Reads 0 before setup rather than failing.
     */
    override val duration: Int
        get() = if (this.mediaPlayer != null) {
            this.mediaPlayer!!.duration
        } else {
            0
        }

    override val currentPosition: Int
        get() = if (this.mediaPlayer != null) {
            this.mediaPlayer!!.currentPosition
        } else {
            0
        }

    fun pause() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer!!.pause()
        }
    }

    override fun start() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer!!.start()
        }
    }

    fun setupSurface() {
        // Each call makes a new MediaPlayer in place of the previous one, which is released.
        release()
        this.mediaPlayer = MediaPlayer()
        val surfaceHolder = this.surfaceView.getHolder()
        // Reuses a surface captured earlier, since surfaceChanged won't fire again for an
        // already-sized surface.
        if (this.holder != null) {
            this.mediaPlayer!!.setDisplay(this.holder)
        }
        this.callback = object : SurfaceHolder.Callback {
            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                // Stores the holder so a later setupSurface can attach it at once.
                this@MediaPlayerHolder.mediaPlayer!!.setDisplay(holder)
                this@MediaPlayerHolder.setHolder(holder)
            }

            override fun surfaceCreated(holder: SurfaceHolder) {
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
            }
        }
        surfaceHolder.addCallback(this.callback!!)
    }

    /** Releases the player and takes the surface callback off the holder; setupSurface starts again. */
    fun release() {
        this.callback?.let { this.surfaceView.getHolder().removeCallback(it) }
        this.mediaPlayer?.release()
        this.mediaPlayer = null
        this.isPrepare = false
    }

    override fun seekTo(position: Long) {
        // On API 26+ the long position goes through MediaPlayerCompat.seekToClosest; older versions only take an int, so the
        // value is truncated.
        if (Build.VERSION.SDK_INT >= 26) {
            if (this.mediaPlayer != null) {
                MediaPlayerCompat.seekToClosest(this.mediaPlayer!!, position)
            }
        } else if (this.mediaPlayer != null) {
            this.mediaPlayer!!.seekTo(position.toInt())
        }
    }

    fun setHolder(surfaceHolder: SurfaceHolder) {
        this.holder = surfaceHolder
    }

    fun setDataSource(context: Context, path: String) {
        // Throws FileNotFoundException before the player is checked, even when there is no player.
        // The player keeps its own copy of the descriptor, so the stream is closed once it is set.
        FileInputStream(File(path)).use { fileInputStream ->
            if (this.mediaPlayer != null) {
                this.mediaPlayer!!.setDataSource(fileInputStream.getFD())
                // The prepared listener is set after prepareAsync; playback begins in it, looping,
                // rather than here.
                this.mediaPlayer!!.prepareAsync()
                this.mediaPlayer!!.setOnPreparedListener(MediaPlayer.OnPreparedListener { mediaPlayer ->
                    mediaPlayer.start()
                    this@MediaPlayerHolder.isPrepare = true
                    mediaPlayer.setLooping(true)
                })
            }
        }
    }
}
