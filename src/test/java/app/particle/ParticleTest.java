/*
 * Tests each particle kind by placing it in a 600×800 area and advancing its clock by fixed steps.
 * Position, size, alpha and rotation are then compared with formulas in its progress, and the test
 * checks on which step isDone turns true. Positions are centred, running from -W/2 to W/2 across,
 * and many kinds start or end 1.1 half-sizes out. Some particles come from factories or
 * ParticleView.factoryFor. A last test runs the sparks effect in PreviewActivity and checks that
 * the view keeps 30 particles and replaces finished ones.
 */
package app.particle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import com.liveeffectlib.preview.PreviewActivity;
import com.liveeffectlib.wallpaper.WallpaperItem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import v.ParticleFactory;

@RunWith(RobolectricTestRunner.class)
public class ParticleTest {

    /**
     * Area size passed to setArea in every test; the expected edges are multiples of half of it.
     */
    private static final int W = 600, H = 800;

    /**
     * Each particle is sized to the area before any step, since the start and end points the
     * assertions read depend on it.
     */
    private static Particle start(Particle particle) {
        particle.setArea(W, H);
        return particle;
    }

    /** Steps frames of 16 ms up to (not past) the lifetime; returns the frames run. */
    private static int runTo(Particle particle, long until) {
        int frames = 0;
        // For example, with until at 1000 this runs 62 frames, to 992 ms, and the caller then
        // steps the last 8 ms itself.
        while (particle.elapsed + 16 <= until && !particle.isDone()) {
            particle.step(16);
            frames++;
        }
        return frames;
    }

    @Test
    public void driftEndsAtItsEndPointWithFixedSizeOnLifetime() {
        Particle p = start(new DriftParticle(null, null, null));
        // After 160 ms the position is linear in progress between the min and max points, and
        // alpha stays 1 along the way.
        p.step(160);
        assertEquals(p.minX + (p.maxX - p.minX) * p.progress, p.posX, 0.01f);
        assertEquals(p.minY + (p.maxY - p.minY) * p.progress, p.posY, 0.01f);
        assertEquals(1f, p.alpha, 0f);
        runTo(p, p.lifetime);
        // Stepping exactly the remainder puts elapsed on the lifetime, which ends the drift at its
        // end point with its size still startSize.
        p.step(p.lifetime - p.elapsed);
        assertTrue(p.isDone());
        assertEquals(p.maxX, p.posX, 0.01f);
        assertEquals(p.maxY, p.posY, 0.01f);
        assertEquals(p.startSize, p.currentSize, 0.001f);
    }

    @Test
    public void wobbleCrossesByMoveDistanceAndOutlivesItsLifetimeByOneFrame() {
        Particle p = start(new WobbleParticle(new int[] {10, 20}, new int[] {40, 50}, null));
        for (int i = 0; i < 50; i++) {
            p.step(16);
        }
        // The wobble starts 1.1 half-widths left, -330 for W 600, and crosses 1.1 × W = 660 over
        // its progress. Its vertical offset stays within 50 and its rotation within 20.
        assertEquals(-1.1f * W / 2, p.minX, 0.01f);
        assertEquals(p.minX + p.progress * 1.1f * W, p.posX, 0.5f);
        assertTrue(Math.abs(p.posY - p.minY) <= 50f);
        assertTrue(Math.abs(p.rotation) <= 20f);
        // At exactly its lifetime it is still alive, and one more millisecond ends it, so its end
        // check is strict.
        p.step(p.lifetime - p.elapsed);
        assertFalse(p.isDone());
        p.step(1);
        assertTrue(p.isDone());
    }

    @Test
    public void spinMovesAlongFortyDegreesAndEndsPastTheEdgeBeforeItsLifetime() {
        Particle p = start(new SpinParticle(null, null, null));
        for (int i = 0; i < 20; i++) {
            p.step(16);
        }
        // The slope from its start is -tan 40°, about -0.839, so it moves on a straight line at 40
        // degrees to the x axis.
        float slope = (p.posY - p.minY) / (p.posX - p.minX);
        assertEquals(-Math.tan(Math.toRadians(40)), slope, 0.001);
        // It is done before its lifetime runs out, having passed 1.1 half-widths on the right or
        // on negative y.
        runTo(p, p.lifetime);
        assertTrue(p.isDone());
        assertTrue(p.elapsed < p.lifetime);
        assertTrue(p.posX > 1.1f * W / 2 || p.posY < -1.1f * H / 2);
    }

    @Test
    public void boundedWandersInsideTheSharedBoundsAndNeverFinishes() {
        // The factory hands the particle its Bounds; the particle starts at the origin and moves
        // by its step vector each frame.
        Bounds bounds = new Bounds();
        ParticleFactory factory = new BoundedParticleFactory(bounds);
        Particle p = start(factory.createParticle(null, null, null, 0, null));
        assertEquals(0f, p.posX, 0f);
        float stepX = p.stepX;
        p.step(16);
        float moved = (float) Math.hypot(p.posX, p.posY);
        // One 16 ms frame moves it by more than zero but no farther than its step vector's length,
        // with 0.0001 slack for float error.
        assertTrue(moved > 0f && moved <= Math.hypot(stepX, p.stepY) * 1.0001f);
        // 5000 frames, about 80 s, keep it within one full width and height of the centre, and it
        // never reports done.
        for (int i = 0; i < 5000; i++) {
            p.step(16);
            assertTrue(Math.abs(p.posX) <= W && Math.abs(p.posY) <= H);
        }
        assertFalse(p.isDone());
    }

    @Test
    public void sparkBurstsFromTheCentreShrinksAndEndsOnLifetime() {
        Particle p = start(new SparkParticleFactory().createParticle(null, null, null, 0, null));
        assertTrue(p instanceof SparkParticle);
        p.step(16);
        // After one frame it is nearer the centre than its end point is, and it has already
        // shrunk.
        assertTrue(Math.hypot(p.posX, p.posY) < Math.hypot(p.maxX, p.maxY));
        assertTrue(p.currentSize < p.startSize);
        // One millisecond short of its lifetime it is still alive. The last millisecond ends it at
        // its end point with size and alpha both 0.
        p.step(p.lifetime - p.elapsed - 1);
        assertFalse(p.isDone());
        p.step(1);
        assertTrue(p.isDone());
        assertEquals(p.maxX, p.posX, 0.01f);
        assertEquals(0f, p.currentSize, 0.001f);
        assertEquals(0f, p.alpha, 0.001f);
    }

    @Test
    public void circularFadesOutWhileDriftingAndEndsOnLifetime() {
        Particle p = start(new DefaultParticleFactory().createParticle(null, null, null, 0, null));
        assertTrue(p instanceof CircularParticle);
        // At half its lifetime alpha is 0.5 and x is midway, so both the fade and the drift are
        // linear.
        p.step(p.lifetime / 2);
        assertEquals(0.5f, p.alpha, 0.01f);
        assertEquals((p.minX + p.maxX) / 2, p.posX, 1f);
        assertFalse(p.isDone());
        p.step(p.lifetime - p.elapsed);
        assertTrue(p.isDone());
    }

    /**
     * Depth-first search of the view tree for the first ParticleView, or null if there is none.
     */
    private static ParticleView find(View view) {
        if (view instanceof ParticleView) {
            return (ParticleView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ParticleView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void variantsSpinInFromTheRightOrFallOnAWaveAndFinishByTheirOwnRule() {
        Particle in = start(new VariantParticle(0, null, null, null));
        // Variant 0 starts 1.1 half-widths right, 330 for W 600, and lives 6 to 12 s. Its x
        // follows progress to the fourth power, so at progress 0.5 it has covered only 0.0625 of
        // the way.
        assertEquals(1.1f * W / 2, in.minX, 0.01f);
        assertTrue(in.lifetime >= 6000 && in.lifetime <= 12000);
        for (int i = 0; i < 20; i++) {
            in.step(16);
        }
        float t = in.progress * in.progress * in.progress * in.progress;
        assertEquals(in.minX + (in.maxX - in.minX) * t, in.posX, 0.5f);
        assertEquals(1f, in.alpha, 0f);
        in.step(in.lifetime - in.elapsed);
        assertFalse(in.isDone());
        in.step(1);
        assertTrue(in.isDone());

        Particle fall = start(new VariantParticle(1, null, null, null));
        // Variant 1 starts at or past +H/2 and ends past -H/2. It moves linearly while alpha falls
        // as 1 − progress.
        assertTrue(fall.minY >= H / 2f && fall.maxY < -H / 2f);
        for (int i = 0; i < 20; i++) {
            fall.step(16);
        }
        assertEquals(fall.minY + (fall.maxY - fall.minY) * fall.progress, fall.posY, 0.01f);
        assertEquals(1f - fall.progress, fall.alpha, 0.001f);
        // it ends no lower than its end point, above getMinPosY, so on its lifetime
        fall.step(fall.lifetime - fall.elapsed - 1);
        assertFalse(fall.isDone());
        fall.step(1);
        assertTrue(fall.isDone());
    }

    @Test
    public void randomStreaksFromAnEdgeToTheCentreFacingItAndPathFallsAlongItsCurve() {
        Particle streak = start(new RandomParticle(null, null, null));
        // The streak starts at least half a width out on x or y and ends at the origin. It faces
        // the centre, using the angle from calculateAngle, and keeps that angle as its rotation.
        assertTrue(Math.abs(streak.minX) >= W / 2f - 0.01f || Math.abs(streak.minY) >= W / 2f - 0.01f);
        assertEquals(0f, streak.maxX, 0f);
        assertEquals(0f, streak.maxY, 0f);
        assertEquals(app.util.AppUtils.calculateAngle(streak.minX, streak.minY, 0f, 0f), streak.spinStart, 0.001f);
        for (int i = 0; i < 5; i++) {
            streak.step(16);
        }
        // With the end point at 0, x reduces to minX × (1 − progress).
        assertEquals(streak.minX * (1 - streak.progress), streak.posX, 0.01f);
        assertEquals(streak.spinStart, streak.rotation, 0.001f);
        streak.step(streak.lifetime - streak.elapsed);
        assertFalse(streak.isDone());
        streak.step(1);
        assertTrue(streak.isDone());

        Particle path = start(new PathParticle(null, null, null));
        // The path runs from +H/2 to -H/2 on y, its size is linear from startSize to endSize, and
        // on its lifetime it lands exactly on its end point.
        assertEquals(H / 2f, path.minY, 0f);
        assertEquals(-H / 2f, path.maxY, 0f);
        for (int i = 0; i < 5; i++) {
            path.step(16);
        }
        assertEquals(path.startSize + (path.endSize - path.startSize) * path.progress, path.currentSize, 0.01f);
        assertTrue(path.posY <= H / 2f && path.posY > path.maxY);
        path.step(path.lifetime - path.elapsed - 1);
        assertFalse(path.isDone());
        path.step(1);
        assertTrue(path.isDone());
        assertEquals(path.maxX, path.posX, 0.01f);
        assertEquals(-H / 2f, path.posY, 0.01f);
    }

    @Test
    public void trailsBlowAcrossSwingAtTheEdgeOrFallFlippingAndFinishPerMode() {
        Particle blown = start(new TrailParticle(0, null, null, null));
        // Mode 0 starts 1.1 to 1.2 half-widths left, -330 to -360 for W 600, and ends 1.1
        // half-sizes out on x or on y. It lives 10 to 18 s and moves linearly.
        assertTrue(blown.minX <= -1.1f * W / 2 + 0.01f && blown.minX >= -1.2f * W / 2 - 0.01f);
        assertTrue(Math.abs(blown.maxX - 1.1f * W / 2) < 0.01f || Math.abs(blown.maxY - 1.1f * H / 2) < 0.01f);
        assertTrue(blown.lifetime >= 10000 && blown.lifetime <= 18000);
        for (int i = 0; i < 5; i++) {
            blown.step(16);
        }
        assertEquals(blown.minX + (blown.maxX - blown.minX) * blown.progress, blown.posX, 0.01f);
        blown.step(blown.lifetime - blown.elapsed - 1);
        assertFalse(blown.isDone());
        blown.step(1);
        assertTrue(blown.isDone());

        TrailParticle swing = (TrailParticle) start(new TrailParticle(1, null, null, null));
        for (int i = 0; i < 5; i++) {
            swing.step(16);
        }
        // Mode 1 sits at the right edge, inset by its drawn width, so x = W/2 − size × scaleX, and
        // its sprite width is 80 % of that.
        assertEquals(W / 2f - swing.size * swing.scaleX, swing.posX, 0.01f);
        assertEquals(0.8f * swing.size * swing.scaleX, swing.spriteWidth, 0.01f);
        swing.step(swing.lifetime - swing.elapsed);
        assertFalse(swing.isDone());
        swing.step(1);
        assertTrue(swing.isDone());

        TrailParticle flip = (TrailParticle) start(new TrailParticle(2, null, null, null));
        // Mode 2 runs from +H/2 to 1.2 half-heights past the other side and starts without
        // spinning; only its setup is checked.
        assertEquals(H / 2f, flip.minY, 0f);
        assertEquals(-1.2f * H / 2, flip.maxY, 0.01f);
        assertFalse(flip.isSpinning());
        assertTrue(flip.size > 0);
    }

    @Test
    public void circlesEffectsMultiModesDriftInsideOrShrinkInPlaceAndFinishPerMode() {
        // factoryFor(0) gives the circles effect. Here the int passed to createParticle maps 1 to
        // mode 1 and 3 to mode 2.
        ParticleFactory circles = ParticleView.factoryFor(0);
        MultiModeParticle drift = (MultiModeParticle) start(circles.createParticle(null, null, null, 1, null));
        assertEquals(1, drift.mode);
        // Mode 1 keeps both ends within seven eighths of half the width, lives 8 to 16 s, moves
        // linearly and does not rotate.
        assertTrue(Math.abs(drift.minX) <= 7f / 8 * W / 2 && Math.abs(drift.maxX) <= 7f / 8 * W / 2);
        assertTrue(drift.lifetime >= 8000 && drift.lifetime <= 16000);
        for (int i = 0; i < 5; i++) {
            drift.step(16);
        }
        assertEquals(drift.minX + (drift.maxX - drift.minX) * drift.progress, drift.posX, 0.01f);
        assertEquals(drift.minY + (drift.maxY - drift.minY) * drift.progress, drift.posY, 0.01f);
        assertEquals(0f, drift.rotation, 0f);
        drift.step(drift.lifetime - drift.elapsed);
        assertFalse(drift.isDone());
        drift.step(1);
        assertTrue(drift.isDone());

        MultiModeParticle shrink = (MultiModeParticle) start(circles.createParticle(null, null, null, 3, null));
        assertEquals(2, shrink.mode);
        // Mode 2 starts within an eighth of the width of centre and moves at most a tenth of the
        // width. It eases by progress squared while its size shrinks from W/10, 60, by the factor
        // 1 − t.
        assertTrue(Math.abs(shrink.minX) <= W / 8f && Math.abs(shrink.maxX - shrink.minX) <= 0.1f * W);
        for (int i = 0; i < 5; i++) {
            shrink.step(16);
        }
        float t = shrink.progress * shrink.progress;
        assertEquals(shrink.minX + (shrink.maxX - shrink.minX) * t, shrink.posX, 0.01f);
        assertEquals(W / 10f * (1 - t), shrink.currentSize, 0.01f);
        // past seven eighths of its life it stays where it was, and it ends on its lifetime
        float x = shrink.posX;
        shrink.step(shrink.lifetime - shrink.elapsed - 1);
        assertEquals(x, shrink.posX, 0f);
        assertFalse(shrink.isDone());
        shrink.step(1);
        assertTrue(shrink.isDone());
    }

    @Test
    public void previewRunsItsEffectsParticlesPerFrameAndReplacesFinishedOnes() {
        // Opens the sparks wallpaper in PreviewActivity and finds its ParticleView in the window's
        // view tree.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class)
                .putExtra(PreviewActivity.EXTRA_WALLPAPER_ITEM, new WallpaperItem("sparks", "", 1, 0, false));
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        ParticleView view = find(activity.getWindow().getDecorView());
        assertNotNull(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // After 100 ms the view holds 30 particles, the first of them a spark.
        assertEquals(30, view.particles.size());
        assertTrue(view.particles.get(0) instanceof SparkParticle);
        // The first batch is copied so it can still be checked later, whatever happens to the
        // view's own list.
        List<Particle> first = new ArrayList<>(view.particles);
        float x = first.get(0).posX, y = first.get(0).posY;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(first.get(0).posX != x || first.get(0).posY != y);
        // After 2.5 s more, none of the first batch remains but the count is still 30, so finished
        // particles have been replaced.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(30, view.particles.size());
        for (Particle particle : first) {
            assertFalse(view.particles.contains(particle));
        }
    }
}
