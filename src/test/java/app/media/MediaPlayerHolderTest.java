/*
 * Tests MediaPlayerHolder on top of Robolectric's ShadowMediaPlayer. A file source is prepared
 * asynchronously, then plays in a loop with the duration the shadow reports, and stop halts it.
 * Calling setupSurface again releases the previous player and keeps a single surface callback.
 * release ends the player and removes that callback. The tests call setupSurface before
 * setDataSource.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.SurfaceView;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerHolderTest {
    @Test
    public void videoFilePlaysInALoopOncePrepared() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File video = new File(context.getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            // The file only needs to exist, because the media info provider below answers for any
            // source.
            out.write(new byte[16]);
        }
        // MediaInfo(3000, 0) gives every source a 3000 ms duration and a 0 ms preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        MediaPlayerHolder player = new MediaPlayerHolder(new SurfaceView(context));

        player.setupSurface();
        player.setDataSource(context, video.getPath());
        // Right after setDataSource it is not playing yet. Preparation completes only when the
        // looper runs, and playback starts after that.
        assertFalse(player.isPlaying());
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertTrue(player.isPlaying());
        assertTrue(player.getMediaPlayer().isLooping());
        assertEquals(3000, player.getDuration());
        player.stop();
        assertFalse(player.isPlaying());
    }

    @Test
    public void aNewSetupReleasesTheOldPlayerAndReleaseLeavesTheSurface() {
        SurfaceView view = new SurfaceView(RuntimeEnvironment.getApplication());
        ShadowSurfaceView.FakeSurfaceHolder holder = Shadows.shadowOf(view).getFakeSurfaceHolder();
        MediaPlayerHolder player = new MediaPlayerHolder(view);
        player.setupSurface();
        MediaPlayer first = player.getMediaPlayer();
        player.setupSurface();
        // The first player reaches END, meaning it was released, when setupSurface runs again.
        // Only one surface callback stays registered, not one per call.
        assertEquals(ShadowMediaPlayer.State.END, Shadows.shadowOf(first).getState());
        assertEquals(1, holder.getCallbacks().size());

        MediaPlayer second = player.getMediaPlayer();
        player.release();
        assertEquals(ShadowMediaPlayer.State.END, Shadows.shadowOf(second).getState());
        // release ends the second player and removes its callback from the surface holder.
        assertTrue(holder.getCallbacks().isEmpty());
    }
}
