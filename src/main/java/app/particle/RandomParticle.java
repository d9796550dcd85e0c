/*
 * Particle that heads from a random start, either on the plus or minus halfWidth lines or at least
 * halfWidth above or below the centre, toward the centre or a configured end point. Its spin is
 * constant, taken from AppUtils.calculateAngle of start and end, so initPosition must run before
 * initSpin. Alpha follows an interpolator built from 0 and 0.75, scaled by a per-particle factor.
 */
package app.particle;

import app.common.CommonUtils;
import android.view.animation.LinearInterpolator;
import app.util.AppUtils;
import interpolation.CubicBezierInterpolator;

public final class RandomParticle extends Particle {

    /**
     * Drawn once in initSpeedScale from 0.3 up to, but not including, 1, and used here only to
     * scale alpha.
     */
    private float speedFactor;

    protected RandomParticle(int[] rotationBounds, int[] waveBounds, int[] moveBounds) {
        super(rotationBounds, waveBounds, moveBounds);
    }

    @Override
    protected void initScale() {
        scaleX = randomFloat(minScaleX, maxScaleX);
        scaleY = randomFloat(minScaleY, maxScaleY);
        // If both scale draws come out 0, scaleX falls back to 1 up to 1.4 and scaleY stays 0.
        if (scaleX == 0 && scaleY == 0) {
            scaleX = RANDOM.nextFloat() * 0.4f + 1f;
            scaleY = 0;
        }
    }

    @Override
    protected void initSpeedScale() {
        speedFactor = 0.3f + 0.7f * RANDOM.nextFloat();
    }

    @Override
    protected void initSpin() {
        // This uses the start and end points, so initPosition must have run first.
        spinStart = AppUtils.calculateAngle(minX, minY, maxX, maxY);
        spinEnd = spinStart;
    }

    @Override
    protected void initPosition() {
        // A coin flip chooses between two starts: a random X with a vertically distant Y, or a
        // point on the plus or minus halfWidth line with a random Y.
        if (RANDOM.nextBoolean()) {
            minX = halfWidth * CommonUtils.randomInRange(RANDOM, 2f, 1f);
            // minY uses halfWidth, not halfHeight, and lands from one to three halfWidth away from the
            // centre, above or below it.
            minY = halfWidth + RANDOM.nextFloat() * 2 * halfWidth;
            if (RANDOM.nextBoolean()) {
                minY = -minY;
            }
        } else {
            minX = RANDOM.nextBoolean() ? -halfWidth : halfWidth;
            minY = halfHeight * CommonUtils.randomInRange(RANDOM, 2f, 1f);
        }
        // The flag picks both end coordinates: from the end ranges when set, otherwise the centre
        // at (0, 0).
        if (endXJitterEnabled) {
            maxX = halfWidth * randomFloat(minEndX, maxEndX);
            maxY = halfHeight * randomFloat(minEndY, maxEndY);

        } else {
            maxX = 0;
            maxY = 0;
        }
        // Size stays constant over the life, with end equal to start.
        startSize = randomFloat(0, maxSize);
        endSize = startSize;
    }

    @Override
    protected void updateAlpha() {
        alpha = alphaInterpolator.getInterpolation(progress) * speedFactor;
    }

    @Override
    protected void initInterpolators() {
        var interpolator = new LinearInterpolator();
        scaleInterpolator = interpolator;
        spinInterpolator = interpolator;
        xInterpolator = interpolator;
        yInterpolator = interpolator;
        alphaInterpolator = new CubicBezierInterpolator(0f, 0.75f);
    }

    @Override
    protected void setDurationDefaults() {
        // The 500 to 2500 range applies only while a bound is still 0.
        if (minDuration == 0 || maxDuration == 0) {
            minDuration = 500;
            maxDuration = 2500;
        }
    }

    @Override
    protected boolean isFinished() {
        // A particle also ends early once easedProgress falls to 0 or below.
        return elapsed > lifetime || easedProgress <= 0;
    }
}
