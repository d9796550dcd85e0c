/*
 * A spark starts at the centre, decelerates toward a random point at its heading, shrinks to
 * nothing and fades, living 600–1200 ms.
 */
package app.particle;

import android.view.animation.DecelerateInterpolator;

/**
 * Short-lived spark that bursts from the centre outward in a random direction, shrinking and
 * fading, and ends on its lifetime.
 */
public final class SparkParticle extends Particle {

    public SparkParticle(int[] rotationBounds, int[] waveBounds, int[] moveBounds, int shapeIndex,
            int[] shapeFactor) {
        super(rotationBounds, waveBounds, moveBounds, shapeIndex, shapeFactor, false);
    }

    @Override
    protected void initPosition() {
        double angle = Math.toRadians(heading);
        // The reach is 0.3 to 1 times the smaller half-size, e.g. 162–540 px in a 1080×1920 view;
        // setArea sets heading before this runs.
        float reach = randomFloat(0.3f, 1f) * Math.min(halfWidth, halfHeight);
        minX = minY = 0f;
        maxX = (float) (reach * Math.cos(angle));
        maxY = (float) (reach * Math.sin(angle));
        startSize = randomFloat(0.5f, 1f) * maxSize;
        endSize = 0f;
    }

    @Override
    protected void initInterpolators() {
        super.initInterpolators();
        xInterpolator = yInterpolator = new DecelerateInterpolator();
    }

    @Override
    protected void setDurationDefaults() {
        // These are set without the base class's zero check, so they always replace any earlier
        // durations.
        minDuration = 600;
        maxDuration = 1200;
    }
}
