package app.particle;

import app.common.CommonUtils;
import android.view.animation.LinearInterpolator;
import app.util.AngleUtils;
import j4.CubicBezierInterpolator;

/**
 * Particle that enters from a random edge and heads toward the centre, or toward a set range,
 * facing the direction it moves.
 */
public final class RandomParticle extends Particle {

    private float speedFactor;

    protected RandomParticle(int[] colors, int[] imageIds, int[] hues) {
        super(colors, imageIds, hues);
    }

    @Override
    protected void initScale() {
        scaleX = randomRange(minScaleX, maxScaleX);
        scaleY = randomRange(minScaleY, maxScaleY);
        // When both scale ranges give 0, scaleX becomes 1 to 1.4 and scaleY stays 0.
        if (scaleX == 0 && scaleY == 0) {
            scaleX = random.nextFloat() * 0.4f + 1f;
            scaleY = 0;
        }
    }

    @Override
    protected void initSpeedScale() {
        // Speed factor is between 0.3 and 1 and later scales opacity, so no particle is drawn
        // above 30% to 100% of full opacity.
        speedFactor = 0.3f + 0.7f * random.nextFloat();
    }

    @Override
    protected void initRotationSpeed() {
        // This uses the start and end points, so initVelocity must have run first.
        startRotation = AngleUtils.calculateAngle(startX, startY, endX, endY);
        endRotation = startRotation;
    }

    @Override
    protected void initVelocity() {
        if (random.nextBoolean()) {
            startX = spanX * CommonUtils.randomInRange(random, 2f, 1f);
            // startY uses spanX, not spanY, and lands from one to three spanX away from the
            // centre, above or below it.
            startY = spanX + random.nextFloat() * 2 * spanX;
            if (random.nextBoolean()) {
                startY = -startY;
            }
        } else {
            startX = random.nextBoolean() ? -spanX : spanX;
            startY = spanY * CommonUtils.randomInRange(random, 2f, 1f);
        }
        if (endXJitterEnabled) {
            endX = spanX * randomRange(minEndX, maxEndX);
            endY = spanY * randomRange(minEndY, maxEndY);

        } else {
            endX = 0;
            endY = 0;
        }
        startZ = randomRange(0, spanZ);
        endZ = startZ;
    }

    @Override
    protected void updateOpacity() {
        opacity = opacityInterpolator.getInterpolation(progress) * speedFactor;
    }

    @Override
    protected void initInterpolators() {
        var interpolator = new LinearInterpolator();
        scaleInterpolator = interpolator;
        rotationInterpolator = interpolator;
        positionInterpolatorX = interpolator;
        positionInterpolatorY = interpolator;
        positionInterpolatorZ = interpolator;
        opacityInterpolator = new CubicBezierInterpolator(0f, 0.75f);
    }

    @Override
    protected void initDuration() {
        if (durationMin == 0 || durationMax == 0) {
            durationMin = 500;
            durationMax = 2500;
        }
    }

    @Override
    protected boolean isComplete() {
        // A particle also ends early once fadeFactor falls to 0 or below.
        return age > duration || fadeFactor <= 0;
    }
}
