package androidx.appcompat.widget;

import android.media.MediaPlayer;

/**
 * Thin static wrappers around single platform calls (API 26+).
 */
public final class MediaPlayerCompat {
    /**
     * Seeks to the millisecond position, landing on the closest frame rather than a sync frame.
     */
    public static void seekToClosest(MediaPlayer mediaPlayer, long position) {
        // The two-argument seekTo exists only from API 26. SEEK_CLOSEST can take longer than
        // seeking to a sync frame.
        mediaPlayer.seekTo(position, MediaPlayer.SEEK_CLOSEST);
    }
}
