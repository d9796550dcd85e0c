package androidx.appcompat.widget;

import android.media.MediaPlayer;

/**
 * Thin static wrappers around single platform calls (API 26+).
 */
public final class i_2 {
    /**
     * Seeks to the millisecond position, landing on the closest frame rather than a sync frame.
     */
    public static void r(MediaPlayer mediaPlayer, long position) {
        mediaPlayer.seekTo(position, MediaPlayer.SEEK_CLOSEST);
    }
}
