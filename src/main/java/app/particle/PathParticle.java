/*
 * Particle that follows a BezierPath with two control points, from a random X at y = halfHeight to
 * y = -halfHeight, with both control points drawn at random for each particle. initShape must run
 * first, since it creates the PointF objects that initInterpolators hands to the BezierPath and
 * that initVelocityX and initVelocityY then fill in. Each update reads the point at the current
 * progress from the path and blends size between startSize and endSize.
 */
package app.particle;

import app.common.CommonUtils;
import android.graphics.PointF;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import interpolation.CubicBezierInterpolator;
import w1.BezierPath;

public final class PathParticle extends Particle {

    /**
     * Curve end points, created in initShape and filled in by the two velocity hooks.
     */
    private PointF startPoint;
    private PointF endPoint;
    /**
     * Created in initInterpolators around the initShape control points; initVelocityX later gives
     * it fresh random ones.
     */
    private BezierPath path;
    private PointF controlPoint1;
    private PointF controlPoint2;

    protected PathParticle(int[] rotationBounds, int[] waveBounds, int[] moveBounds) {
        super(rotationBounds, waveBounds, moveBounds);
    }

    @Override
    protected void initVelocityX() {
        // maxX adds a second scaled draw to minX, so the end X is measured from the start X.
        minX = halfWidth * CommonUtils.randomInRange(RANDOM, 2f, 1f);
        maxX = minX + halfWidth * CommonUtils.randomInRange(RANDOM, 2f, 1f);

        startPoint.x = minX;
        endPoint.x = maxX;

        // Both control points from initShape are overwritten here, so their initShape values only
        // serve until this runs.
        controlPoint1.x =  halfWidth * CommonUtils.randomInRange(RANDOM, 2f, 1f);
        controlPoint1.y = halfHeight * CommonUtils.randomInRange(RANDOM, 2f, 1f);

        controlPoint2.x = halfWidth * CommonUtils.randomInRange(RANDOM, 2f, 1f);
        controlPoint2.y = halfHeight * CommonUtils.randomInRange(RANDOM, 2f, 1f);
        path.setControlPoints(controlPoint1, controlPoint2);
    }

    @Override
    protected void initVelocityY() {
        // Every particle spans the full height, starting at halfHeight and ending at -halfHeight.
        minY = halfHeight;
        maxY = -halfHeight;
        startPoint.y = minY;
        endPoint.y = maxY;
    }

    @Override
    protected void initScale() {
        scaleX = 1;
        scaleY = 1;
    }

    @Override
    protected void initScaleRandom() {
        float scale = maxSize * randomFloat(minStart, maxStart);
        startSize = scale;
        // uniformScale reuses the start depth, so size stays constant along the path.
        endSize = uniformScale ? scale : maxSize * randomFloat(minEnd, maxEnd);
        // If both depth values are 0, one random depth in 0 to maxSize is used for the whole path.
        if (startSize == 0 && endSize == 0) {
            startSize = randomFloat(0, maxSize);
            endSize = startSize;
        }
    }

    @Override
    protected void initSpin() {
        spinStart = 0;
        // nextFloat is below 1, so the spin ends somewhere from 0 up to, but not including, 720.
        spinEnd = 720 * RANDOM.nextFloat();
    }

    @Override
    protected void setDurationDefaults() {
        // The 6000 to 12000 range applies only while a bound is still 0, so configured durations
        // are kept.
        if (minDuration == 0 || maxDuration == 0) {
            minDuration = 6_000;
            maxDuration = 12_000;
        }
    }

    @Override
    protected void initInterpolators() {
        xInterpolator = new DecelerateInterpolator();
        alphaInterpolator = new CubicBezierInterpolator(1 / 12f, 1f);
        var linear = new LinearInterpolator();
        scaleInterpolator = linear;
        spinInterpolator = linear;
        yInterpolator = linear;
        // Uses the control points made in initShape, which must already have run.
        path = new BezierPath(controlPoint1, controlPoint2);
    }

    @Override
    protected void initShape() {
        super.initShape();
        startPoint = new PointF();
        endPoint = new PointF();
        controlPoint1 = new PointF(-halfWidth, halfHeight);
        controlPoint2 = new PointF(halfWidth, -halfHeight);
    }

    @Override
    protected void updatePosition() {
        // Raw progress, not xInterpolator or yInterpolator, selects the point on the curve between
        // startPoint and endPoint.
        var point = path.getPoint(progress, startPoint, endPoint);
        posX = point.x;
        posY = point.y;
        if (scaleInterpolator != null) {
            float interpolation = scaleInterpolator.getInterpolation(progress);
            currentSize = lerp(startSize, endSize, interpolation);
        }
    }

    @Override
    protected void updateAlpha() {
        alpha = alphaInterpolator.getInterpolation(progress);
    }

    @Override
    protected boolean isFinished() {
        // The particle also ends once it drops below getMinPosY(), before its duration runs out.
        return elapsed >= lifetime || posY < getMinPosY();
    }
}
