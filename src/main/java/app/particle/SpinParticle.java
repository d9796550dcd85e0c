/*
 * Moves a constant-size particle in a straight line from a random point on the left or top edge
 * toward larger x and smaller y, spinning up to three turns. The travel distance is the radius set
 * in updateBounds. Progress is eased by a cubic Bézier curve. The particle ends when its lifetime
 * is used up or when it passes 10% beyond the right or bottom edge.
 */
package app.particle;

import android.view.animation.LinearInterpolator;

import interpolation.CubicBezierInterpolator;
import app.common.CommonUtils;

public final class SpinParticle extends Particle {

    private float radius;
    private boolean mirrored;

    protected SpinParticle(int[] rotationBounds, int[] waveBounds, int[] moveBounds) {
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
        this.spinEnd = RANDOM.nextFloat() * 360f * 3;

    }

    @Override
    protected void initPosition() {
        mirrored = RANDOM.nextBoolean();

        // Mirrored particles start at the left edge, the rest at the top edge, each at a random
        // point along it (CommonUtils.randomInRange(RANDOM, 2f, 1f) lies in [-1, 1)).
        this.minX = mirrored ? -halfWidth : halfWidth * CommonUtils.randomInRange(RANDOM, 2f, 1f);
        this.minY = mirrored ? halfHeight * CommonUtils.randomInRange(RANDOM, 2f, 1f) : halfHeight;

        // the end point lies on the radius, 40 degrees off the start
        this.maxX = minX + (float) (radius * Math.cos(40 * Math.PI / 180));
        // For a radius of 1000 the end lies about 766 right of and 643 below the start; radius
        // comes from the latest updateBounds, and at its default of 0 the end equals the start.
        this.maxY = minY - (float) (radius * Math.sin(40 * Math.PI / 180));

        this.startSize = randomFloat(0, maxSize);
        this.endSize = this.startSize;
    }

    @Override
    protected void initScale() {
        // Randomized particles draw independent x and y scales from their ranges; the others keep
        // unit scale.
        if (randomized) {
            this.scaleX = randomFloat(minScaleX, maxScaleX);
            this.scaleY = randomFloat(minScaleY, maxScaleY);
        } else {
            this.scaleX = this.scaleY = 1f;
        }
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
    protected void updateBounds() {
        super.updateBounds();
        // Twice the half diagonal is the full area diagonal: half extents of 300 by 400 give a
        // radius of 1000.
        this.radius = 2f * (float) Math.sqrt(halfWidth * halfWidth + halfHeight * halfHeight);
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
        // Defaults apply only while either bound is still 0, so nonzero values set earlier are
        // kept.
        if (maxDuration == 0 || minDuration == 0) {
            minDuration = 8000;
            maxDuration = 16000;
        }
    }

    @Override
    protected boolean isFinished() {
        return this.elapsed >= this.lifetime
                || this.posX > this.halfWidth * 1.1f
                || this.posY < -this.halfHeight * 1.1f
                ;
    }
}
