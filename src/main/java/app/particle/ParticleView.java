/*
 * Runs a particle effect inside a view. A self-posted Runnable ticks about every 16 ms while the
 * view is attached; each tick drops finished particles, tops the list back up to count from the
 * current factory, steps every particle by the real time since the last tick and redraws.
 * setEffect swaps the factory and empties the list, so the next tick rebuilds it. Size changes are
 * passed on to live particles, and nothing is spawned until the view has a non-zero size.
 */
package app.particle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import v.ParticleFactory;

/**
 * Emitter: keeps count particles of one kind alive over the view, steps them every frame (16 ms),
 * replaces the finished ones and draws them.
 */
public class ParticleView extends View implements Runnable {

    private static final long FRAME_MS = 16;

    final List<Particle> particles = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ParticleFactory factory;
    private int count;
    private long lastFrameMillis;
    private boolean running;

    public ParticleView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
    }

    /**
     * The particle kinds of a live effect type: 0 circles with drifting and shrinking multi-mode
     * particles, 1 sparks with edge-to-centre streaks,
     * 2 bounded, 3 drift with falling and Bezier-path particles, 4 wobble with blown and
     * flipping trail particles, 5 spin with spinning-in
     * particles. The emitter's particle index (0-3, as shapeIndex) picks among a type's kinds.
     */
    public static ParticleFactory factoryFor(int type) {
        // Type 2 gets one Bounds object shared by every particle its factory makes. Types 0, 1, 3,
        // 4 and 5 pick a kind by shapeIndex; for example, type 5 with index 2 gives a SpinParticle
        // and with index 3 a VariantParticle(0). Any other type falls back to
        // DefaultParticleFactory.
        switch (type) {
            case 2:
                return new BoundedParticleFactory(new Bounds());
            case 0:
            case 1:
            case 3:
            case 4:
            case 5:
                return new ParticleFactory() {
                    @Override
                    public Particle createParticle(int[] rotationBounds, int[] waveBounds, int[] moveBounds,
                            int shapeIndex, int[] shapeFactor) {
                        if (type == 0) {
                            return shapeIndex == 1 ? new MultiModeParticle(1, rotationBounds, waveBounds, moveBounds)
                                    : shapeIndex == 3 ? new MultiModeParticle(2, rotationBounds, waveBounds, moveBounds)
                                    : new DefaultParticleFactory().createParticle(rotationBounds, waveBounds, moveBounds, shapeIndex, shapeFactor);
                        }
                        if (type == 1) {
                            return shapeIndex == 3 ? new RandomParticle(rotationBounds, waveBounds, moveBounds)
                                    : new SparkParticleFactory().createParticle(rotationBounds, waveBounds, moveBounds, shapeIndex, shapeFactor);
                        }
                        // Types 3 and 4 map indices 1 and 3 to their own kinds, and 0 or 2 to the
                        // drift or wobble kind.
                        return type == 3 ? (shapeIndex == 1 ? new VariantParticle(1, rotationBounds, waveBounds, moveBounds)
                                : shapeIndex == 3 ? new PathParticle(rotationBounds, waveBounds, moveBounds)
                                : new DriftParticle(rotationBounds, waveBounds, moveBounds))
                                : type == 4 ? (shapeIndex == 1 ? new TrailParticle(0, rotationBounds, waveBounds, moveBounds)
                                : shapeIndex == 3 ? new TrailParticle(2, rotationBounds, waveBounds, moveBounds)
                                : new WobbleParticle(rotationBounds, waveBounds, moveBounds))
                                : shapeIndex % 2 == 0 ? new SpinParticle(rotationBounds, waveBounds, moveBounds)
                                : new VariantParticle(0, rotationBounds, waveBounds, moveBounds);
                    }
                };
            default:
                return new DefaultParticleFactory();
        }
    }

    public void setEffect(ParticleFactory factory, int count) {
        this.factory = factory;
        this.count = count;
        // Clearing drops the particles of the old kind, and the next tick refills the list to the
        // new count.
        particles.clear();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        running = true;
        // Resetting the clock here keeps the first delta from counting the time the view was
        // detached.
        lastFrameMillis = SystemClock.uptimeMillis();
        postDelayed(this, FRAME_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        running = false;
        // Removing the pending tick and clearing the flag stop the loop; onAttachedToWindow starts
        // it again.
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void run() {
        long now = SystemClock.uptimeMillis();
        // The measured delta, not FRAME_MS, is passed to step, so a late frame still advances
        // particles by the real time elapsed.
        long delta = now - lastFrameMillis;
        lastFrameMillis = now;
        if (factory != null && getWidth() > 0 && getHeight() > 0) {
            for (Iterator<Particle> it = particles.iterator(); it.hasNext(); ) {
                if (it.next().isDone()) {
                    it.remove();
                }
            }
            // The list size serves as the index: a fresh list of 6 gets indices 0,1,2,3,0,1, while
            // a single replacement in a list of 5 gets 5 % 4 = 1.
            while (particles.size() < count) {
                Particle particle = factory.createParticle(null, null, null, particles.size() % 4, null);
                // setArea must come before step, because a particle whose area has not been set
                // ignores step.
                particle.setArea(getWidth(), getHeight());
                particles.add(particle);
            }
            for (Particle particle : particles) {
                // New particles are stepped in the same tick in which they are made.
                particle.step(delta);
            }
            invalidate();
        }
        if (running) {
            postDelayed(this, FRAME_MS);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        for (Particle particle : particles) {
            // Only the first setArea initialises a particle; later calls update its half sizes and
            // size but keep the path it already chose.
            particle.setArea(w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Particle particle : particles) {
            particle.draw(canvas, paint);
        }
    }
}
