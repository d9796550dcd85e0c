package app.particle;

import app.common.CommonUtils;
import android.graphics.PointF;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import j4.CubicBezierInterpolator;
import w1.BezierPath;

/**
 * Particle that moves along a cubic Bezier path between a start and an end point, both set by the
 * velocity steps.
 */
public final class PathParticle extends Particle {

    private PointF startPoint;
    private PointF endPoint;
    private BezierPath path;
    private PointF controlPoint1;
    private PointF controlPoint2;

    protected PathParticle(int[] colors, int[] imageIds, int[] hues) {
        super(colors, imageIds, hues);
    }

    @Override
    protected void initVelocityX() {
        startX = spanX * CommonUtils.randomInRange(random, 2f, 1f);
        endX = startX + spanX * CommonUtils.randomInRange(random, 2f, 1f);

        // startPoint and the control points are created in initShape, so initShape must run before
        // this or these writes fail.
        startPoint.x = startX;
        endPoint.x = endX;

        controlPoint1.x =  spanX * CommonUtils.randomInRange(random, 2f, 1f);
        controlPoint1.y = spanY * CommonUtils.randomInRange(random, 2f, 1f);

        controlPoint2.x = spanX * CommonUtils.randomInRange(random, 2f, 1f);
        controlPoint2.y = spanY * CommonUtils.randomInRange(random, 2f, 1f);
        path.setControlPoints(controlPoint1, controlPoint2);
    }

    @Override
    protected void initVelocityY() {
        startY = spanY;
        endY = -spanY;
        startPoint.y = startY;
        endPoint.y = endY;
    }

    @Override
    protected void initScale() {
        scaleX = 1;
        scaleY = 1;
    }

    @Override
    protected void initScaleRandom() {
        // The scale range fills the Z depth; with uniformScale the start and end depth are the
        // same.
        float scale = spanZ * randomRange(minStartZ, maxStartZ);
        startZ = scale;
        endZ = uniformScale ? scale : spanZ * randomRange(minEndZ, maxEndZ);
        // If both depth values are 0, one random depth in 0 to spanZ is used for the whole path.
        if (startZ == 0 && endZ == 0) {
            startZ = randomRange(0, spanZ);
            endZ = startZ;
        }
    }

    @Override
    protected void initRotationSpeed() {
        startRotation = 0;
        endRotation = 720 * random.nextFloat();
    }

    @Override
    protected void initDuration() {
        if (durationMin == 0 || durationMax == 0) {
            durationMin = 6_000;
            durationMax = 12_000;
        }
    }

    @Override
    protected void initInterpolators() {
        positionInterpolatorX = new DecelerateInterpolator();
        opacityInterpolator = new CubicBezierInterpolator(1 / 12f, 1f);
        var lii = new LinearInterpolator();
        scaleInterpolator = lii;
        rotationInterpolator = lii;
        positionInterpolatorY = lii;
        positionInterpolatorZ = lii;
        // The path is built from the control point objects as they are at this moment, so
        // initShape must come first.
        path = new BezierPath(controlPoint1, controlPoint2);
    }

    @Override
    protected void initShape() {
        super.initShape();
        startPoint = new PointF();
        endPoint = new PointF();
        // These default control points sit at opposite corners and are replaced by random ones in
        // initVelocityX.
        controlPoint1 = new PointF(-spanX, spanY);
        controlPoint2 = new PointF(spanX, -spanY);
    }

    @Override
    protected void updatePosition() {
        var point = path.getPoint(progress, startPoint, endPoint);
        curX = point.x;
        curY = point.y;
        if (positionInterpolatorZ != null) {
            float interpolation = positionInterpolatorZ.getInterpolation(progress);
            curZ = lerp(startZ, endZ, interpolation);
        }
    }

    @Override
    protected void updateOpacity() {
        opacity = opacityInterpolator.getInterpolation(progress);
    }

    @Override
    protected boolean isComplete() {
        // The particle also ends once it drops below getLength, before its duration runs out.
        return age >= duration || curY < getLength();
    }
}
