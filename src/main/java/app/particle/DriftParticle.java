/*
 * Drifts a constant-size particle between two randomly chosen points while spinning linearly, with
 * progress eased by a cubic Bézier curve and alpha held at 1. It finishes once elapsed reaches
 * lifetime.
 */
package app.particle;

import android.view.animation.LinearInterpolator;

import interpolation.CubicBezierInterpolator;

public final class DriftParticle extends Particle {

    private boolean mirrored = false;

    protected DriftParticle(int[] rotationBounds, int[] waveBounds, int[] moveBounds) {
        super(rotationBounds, waveBounds, moveBounds);
    }

    @Override
    protected void initOffsets() {
        this.offsetX = RANDOM.nextFloat();
        this.offsetY = RANDOM.nextFloat();
        this.offsetSpin = RANDOM.nextFloat();
    }

    @Override
    protected void initSpin() {
        this.spinStart = 0f;
        // The spin end lies anywhere below three full turns, or 1080 degrees.
        this.spinEnd = RANDOM.nextFloat() * 360f * 3;

    }

    @Override
    protected void initPosition() {
        // A mirrored particle crosses the full width while spanning only part of the height.
        // Otherwise it runs from the top edge to the bottom edge, with minX in (-halfWidth, 0] and
        // maxX in [0, halfWidth).
        mirrored = RANDOM.nextBoolean();

        this.minX = mirrored ? -halfWidth : -halfWidth * RANDOM.nextFloat();
        this.maxX = mirrored ? halfWidth : -RANDOM.nextFloat() * -halfWidth;

        this.minY = mirrored ? halfHeight * RANDOM.nextFloat() : halfHeight;
        this.maxY = mirrored ? -halfHeight * RANDOM.nextFloat() : -halfHeight;

        this.startSize = randomFloat(0, maxSize);
        // Equal sizes keep the particle the same size for its whole life.
        this.endSize = this.startSize;
    }

    @Override
    protected void initScale() {
    }

    @Override
    protected void applyInterpolation() {
        this.easedProgress = easeInterpolator.getInterpolation(progress);
    }

    @Override
    protected void updateRotation() {
        super.updateRotation();
    }

    @Override
    protected void updateAlpha() {
        this.alpha = 1f;
    }

    @Override
    protected void initInterpolators() {
        this.xInterpolator = new LinearInterpolator();
        this.spinInterpolator = new LinearInterpolator();
        this.yInterpolator = this.xInterpolator;
        this.scaleInterpolator = new LinearInterpolator();
        this.alphaInterpolator = new LinearInterpolator();
        this.easeInterpolator = new CubicBezierInterpolator(0.125f);
    }

    @Override
    protected void setDurationDefaults() {
        this.minDuration = 8000;
        this.maxDuration = 16000;
    }

    @Override
    protected boolean isFinished() {
        return this.elapsed >= this.lifetime;
    }
}
