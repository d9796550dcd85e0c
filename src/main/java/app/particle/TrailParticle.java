package app.particle;

import app.common.CommonUtils;
import recurrence.MathUtil;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import j4.PathInterpolator;
import j4.CubicBezierInterpolator;

/**
 * Particle with three fixed motion modes; each switch treats mode 0, mode 1 and the rest
 * differently.
 */
public final class TrailParticle extends Particle {

    public final int mode;

    public TrailParticle(int mode, int[] colors, int[] imageIds, int[] hues) {
        super(colors, imageIds, hues);
        this.mode = mode;
    }

    @Override
    protected void initVelocity() {
        switch (mode) {
            case 0:
                // Mode 0 starts just off the left edge, 1.1 to 1.2 spans out, and ends just past
                // either the right or the bottom edge.
                startX = randomRange(1.2f * -spanX, -spanX * 1.1f);
                startY = randomRange(-spanY / 4f, spanY / 4f);
                if (random.nextBoolean()) {
                    endX = spanX * 1.1f;
                    float y = spanY * 3f / 4f;
                    endY = MathUtil.interpolate(random.nextFloat(), spanY, 4f, y);
                } else {
                    float x = spanX * 3f / 4f;
                    endX = MathUtil.interpolate(random.nextFloat(), spanX, 4f, x);
                    endY = spanY * 1.1f;
                }
                break;
            default:
                super.initVelocity();
                break;
        }

    }

    @Override
    protected void initVelocityX() {
        switch (mode) {
            case 2:
                startX = CommonUtils.randomInRange(random, 2f, 1f) * spanX * 7f / 8f;
                // The end X is drawn starting from startX, so it has to be set first.
                endX = MathUtil.interpolate(CommonUtils.randomInRange(random, 2f, 1f), spanX, 6f,  startX);
                break;
            default:
                super.initVelocityX();
                break;
        }
    }

    @Override
    protected void initVelocityY() {
        switch (mode) {
            case 2:
                startY = spanY;
                // Mode 2 falls from spanY to 1.2 spans past the opposite side, so it finishes off
                // screen.
                endY = -spanY * 1.2f;
                break;
            default:
                super.initVelocityY();
                break;
        }
    }

    @Override
    protected void initDuration() {
        switch (mode) {
            case 0:
                durationMin = 10000;
                durationMax = 18000;
                break;
            case 1:
                durationMin = 8000;
                durationMax = 10000;
                break;
            default:
                durationMin = 10000;
                durationMax = 20000;
                break;
        }
    }

    @Override
    protected void initInterpolators() {
        switch (mode) {
            case 0:
                var lii = new LinearInterpolator();
                scaleInterpolator = lii;
                rotationInterpolator = lii;
                positionInterpolatorX = lii;
                positionInterpolatorY = lii;
                // Mode 0 sets no opacity interpolator, so its opacity step stays fixed at 1 and
                // never reads one.
                break;
            case 1:
                positionInterpolatorX = new LinearInterpolator();
                positionInterpolatorY = new PathInterpolator(0f, 1f, 0f, 1f, 0f, 1f, 0f);
                positionInterpolatorZ = positionInterpolatorX;
                scaleInterpolator = positionInterpolatorX;
                rotationInterpolator = new PathInterpolator(0f, 1f, 0f, 1f, 0f);
                break;
            default:
                positionInterpolatorX = new LinearInterpolator();
                positionInterpolatorY = new LinearInterpolator();
                scaleInterpolator = new AccelerateDecelerateInterpolator();
                rotationInterpolator = new LinearInterpolator();
                opacityInterpolator = new CubicBezierInterpolator(0.125f, 1f);
                break;
        }
    }

    @Override
    protected void initOffsetRandom() {
        switch (mode) {
            case 1:
                // Mode 1 fixes the sprite at 80% of the bound width and 50% of the bound height,
                // with the base and current values kept equal.
                spriteWidth = spriteWidthBase = scaleSize(getBoundWidth()) * 0.8f;
                spriteHeight = spriteHeightBase = scaleSize(getBoundHeight()) * 0.5f;
                radiusScale = 1f;
                break;
        }
    }

    @Override
    protected void initHeightScale() {
        switch (mode) {
            case 1:
                sizeY = (int) (boundsWidth * 0.17f);
                break;
            case 0:
                sizeY = (int) (Math.min(boundsWidth, boundsHeight) / 12f);
                break;
        }
    }

    @Override
    protected void initRotationSpeed() {
        switch (mode) {
            case 1:
                // Mode 1 sets no endRotation; its rotation is the interpolated value times this
                // start value.
                startRotation = 5;
                break;
            case 0:
                startRotation = 0;
                // Up to five full turns across the particle's life.
                endRotation = random.nextFloat() * 360f * 5f;
                break;
            default:
                startRotation = 0;
                endRotation = 360 * (random.nextFloat() * 2 - 1);
                break;
        }
    }

    @Override
    protected void initRotation() {
        switch (mode) {
            case 2:
                this.rotationX = random.nextBoolean() ? 1 : -1;
                this.rotationY = random.nextBoolean() ? 1 : -1;
                this.rotationZ = 0;
                break;
            default:
                super.initRotation();
                break;
        }
    }

    @Override
    protected void initScale() {
        switch (mode) {
            case 0:
                break;
            case 2:
                scaleX = 1;
                scaleY = 1;
                break;
            default:
                super.initScale();
                break;
        }
    }

    @Override
    protected void updatePosition() {
        switch (mode) {
            case 1:
                // X stays fixed at one scaled bound width in from the edge, so mode 1 only moves
                // vertically, staying near 70% of spanY.
                curX = spanX - scaleSize(getBoundWidth());
                curY = CommonUtils.multiplyAdd(positionInterpolatorY.getInterpolation(progress), spanY, 0.005f, spanY * 0.7f);
                break;
            case 2:
                super.updatePosition();
                applyPosition(positionFlag, curX, curY);
                break;
            default:
                super.updatePosition();
                break;
        }
    }

    @Override
    protected void updateOpacity() {
        switch (mode) {
            case 0:
                opacity = 1f;
                break;
            case 2:
                opacity = opacityInterpolator.getInterpolation(progress);
                break;
            default:
                opacity = 1f;
                break;
        }
    }

    @Override
    protected void updateRotation() {
        switch (mode) {
            case 1:
                rotation = rotationInterpolator.getInterpolation(progress) * startRotation;
                break;
            default:
                super.updateRotation();
                break;
        }
    }

    @Override
    protected void updateExtra() {
        switch (mode) {
            case 0:
            case 1:
                // Modes 0 and 1 keep fadeFactor at 1, so these trails never fade through that
                // factor.
                fadeFactor = 1;
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean isSpinning() {
        return switch (mode) {
            default -> this instanceof CircularParticle;
            case 0, 1 -> true;
        };
    }

    @Override
    protected boolean isComplete() {
        return switch (mode) {
            default -> age >= duration;
            case 1 -> age > duration;
        };
    }

    @Override
    protected boolean isEdgeBound() {
        return switch (mode) {
            default -> this instanceof EdgeParticle;
            case 1 -> true;
        };
    }
}
