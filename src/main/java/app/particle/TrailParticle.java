/*
 * Particle with three trail styles chosen by its final mode field, where each override either runs
 * its own branch or the inherited Particle hook. Mode 0 sweeps linearly from beyond -halfWidth
 * toward a point past 1.1 halfWidth or 1.1 halfHeight while spinning freely. Mode 1 stays at a
 * fixed X and moves only vertically, with a fixed-size sprite and spin scaled by 5. Mode 2 falls
 * from halfHeight to past -halfHeight with random tilt signs and an eased alpha. Modes 0 and 1
 * hold easedProgress at 1, stay fully opaque and always report spinning, and only mode 1 is edge
 * bound.
 */
package app.particle;

import app.common.CommonUtils;
import recurrence.MathUtil;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import j4.PathInterpolator;
import interpolation.CubicBezierInterpolator;

public final class TrailParticle extends Particle {

    /**
     * Chooses a branch in each override; 0, 1 and 2 have distinct cases, and other values use the
     * default branches.
     */
    public final int mode;

    public TrailParticle(int mode, int[] rotationBounds, int[] waveBounds, int[] moveBounds) {
        super(rotationBounds, waveBounds, moveBounds);
        this.mode = mode;
    }

    @Override
    protected void initPosition() {
        switch (mode) {
            case 0:
                // Mode 0 asks randomFloat for an X between -1.2 and -1.1 halfWidth, so halfWidth
                // 500 gives bounds of -600 and -550, and a Y within a quarter of halfHeight of the
                // middle.
                minX = randomFloat(1.2f * -halfWidth, -halfWidth * 1.1f);
                minY = randomFloat(-halfHeight / 4f, halfHeight / 4f);
                // A coin flip sends the trail either to 1.1 halfWidth, with a Y built from three
                // quarters of halfHeight, or to 1.1 halfHeight, with an X built from three
                // quarters of halfWidth.
                if (RANDOM.nextBoolean()) {
                    maxX = halfWidth * 1.1f;
                    float y = halfHeight * 3f / 4f;
                    maxY = MathUtil.scaleDivideOffset(RANDOM.nextFloat(), halfHeight, 4f, y);
                } else {
                    float x = halfWidth * 3f / 4f;
                    maxX = MathUtil.scaleDivideOffset(RANDOM.nextFloat(), halfWidth, 4f, x);
                    maxY = halfHeight * 1.1f;
                }
                break;
            default:
                super.initPosition();
                break;
        }

    }

    @Override
    protected void initVelocityX() {
        switch (mode) {
            case 2:
                minX = CommonUtils.randomInRange(RANDOM, 2f, 1f) * halfWidth * 7f / 8f;
                // The end X is drawn starting from minX, so it has to be set first.
                maxX = MathUtil.scaleDivideOffset(CommonUtils.randomInRange(RANDOM, 2f, 1f), halfWidth, 6f,  minX);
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
                minY = halfHeight;
                // Mode 2 falls from halfHeight to 1.2 times that on the opposite side, so it finishes off
                // screen.
                maxY = -halfHeight * 1.2f;
                break;
            default:
                super.initVelocityY();
                break;
        }
    }

    @Override
    protected void setDurationDefaults() {
        // Every branch replaces any earlier durations: 10000 to 18000 for mode 0, 8000 to 10000
        // for mode 1, and 10000 to 20000 otherwise.
        switch (mode) {
            case 0:
                minDuration = 10000;
                maxDuration = 18000;
                break;
            case 1:
                minDuration = 8000;
                maxDuration = 10000;
                break;
            default:
                minDuration = 10000;
                maxDuration = 20000;
                break;
        }
    }

    @Override
    protected void initInterpolators() {
        switch (mode) {
            case 0:
                // Modes 0 and 1 set no alphaInterpolator; their updateAlpha branches never read
                // one.
                var linear = new LinearInterpolator();
                scaleInterpolator = linear;
                spinInterpolator = linear;
                xInterpolator = linear;
                yInterpolator = linear;
                break;
            case 1:
                xInterpolator = new LinearInterpolator();
                yInterpolator = new PathInterpolator(0f, 1f, 0f, 1f, 0f, 1f, 0f);
                // Scale shares the linear X interpolator, while Y and spin use PathInterpolator
                // curves.
                scaleInterpolator = xInterpolator;
                spinInterpolator = new PathInterpolator(0f, 1f, 0f, 1f, 0f);
                break;
            default:
                xInterpolator = new LinearInterpolator();
                yInterpolator = new LinearInterpolator();
                scaleInterpolator = new AccelerateDecelerateInterpolator();
                spinInterpolator = new LinearInterpolator();
                alphaInterpolator = new CubicBezierInterpolator(0.125f, 1f);
                break;
        }
    }

    @Override
    protected void initOffsetRandom() {
        switch (mode) {
            case 1:
                // Mode 1 sizes the sprite from the scaled bounds, 0.8 of the width and 0.5 of the
                // height, so a scaled width of 100 gives 80; the current and base values get the
                // same number.
                spriteWidth = spriteWidthBase = scaleSize(getBoundWidth()) * 0.8f;
                spriteHeight = spriteHeightBase = scaleSize(getBoundHeight()) * 0.5f;
                radiusScale = 1f;
                break;
            default:
                super.initOffsetRandom();
                break;
        }
    }

    @Override
    protected void computeSize() {
        switch (mode) {
            case 1:
                // Mode 1 uses 17% of the width, so 1000 gives 170. Mode 0 uses a twelfth of the
                // shorter side, so 1080 by 1920 gives 90.
                size = (int) (areaWidth * 0.17f);
                break;
            case 0:
                size = (int) (Math.min(areaWidth, areaHeight) / 12f);
                break;
            default:
                super.computeSize();
                break;
        }
    }

    @Override
    protected void initSpin() {
        switch (mode) {
            case 1:
                // Mode 1 sets no spinEnd; its rotation is the interpolated value times this
                // start value.
                spinStart = 5;
                break;
            case 0:
                // Mode 0 spins from 0 up to, but not including, 1800, or five times 360.
                spinStart = 0;
                spinEnd = RANDOM.nextFloat() * 360f * 5f;
                break;
            default:
                // Other modes end within plus or minus 360 of a zero start.
                spinStart = 0;
                spinEnd = 360 * (RANDOM.nextFloat() * 2 - 1);
                break;
        }
    }

    @Override
    protected void initRotation() {
        switch (mode) {
            case 2:
                // Mode 2 picks rotationX and rotationY as 1 or -1 by separate coin flips, so their
                // signs vary per particle.
                this.rotationX = RANDOM.nextBoolean() ? 1 : -1;
                this.rotationY = RANDOM.nextBoolean() ? 1 : -1;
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
            // Mode 0 keeps whatever scale values the particle already holds.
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
                // vertically, staying near 70% of halfHeight.
                posX = halfWidth - scaleSize(getBoundWidth());
                posY = CommonUtils.multiplyAdd(yInterpolator.getInterpolation(progress), halfHeight, 0.005f, halfHeight * 0.7f);
                break;
            case 2:
                // Mode 2 hands the inherited position to applyPosition with positionFlag, as
                // MultiModeParticle mode 1 does.
                super.updatePosition();
                applyPosition(positionFlag, posX, posY);
                break;
            default:
                super.updatePosition();
                break;
        }
    }

    @Override
    protected void updateAlpha() {
        switch (mode) {
            case 0:
                // Every mode except 2 stays fully opaque.
                alpha = 1f;
                break;
            case 2:
                alpha = alphaInterpolator.getInterpolation(progress);
                break;
            default:
                alpha = 1f;
                break;
        }
    }

    @Override
    protected void updateRotation() {
        switch (mode) {
            case 1:
                // With spinStart 5, an interpolated value of 0.5 gives rotation 2.5.
                rotation = spinInterpolator.getInterpolation(progress) * spinStart;
                break;
            default:
                super.updateRotation();
                break;
        }
    }

    @Override
    protected void applyInterpolation() {
        switch (mode) {
            case 0:
            case 1:
                // Modes 0 and 1 keep easedProgress at 1, so these trails never fade through that
                // factor.
                easedProgress = 1;
                break;
            default:
                // Other modes leave easedProgress as it is. No branch here calls
                // super.applyInterpolation.
                break;
        }
    }

    @Override
    protected boolean isSpinning() {
        // Modes 0 and 1 always spin, regardless of any configured flag.
        return switch (mode) {
            default -> false;
            case 0, 1 -> true;
        };
    }

    @Override
    protected boolean isFinished() {
        return switch (mode) {
            // Mode 1 lasts until elapsed exceeds lifetime, while the others stop once elapsed
            // reaches it.
            default -> elapsed >= lifetime;
            case 1 -> elapsed > lifetime;
        };
    }

    @Override
    protected boolean isEdgeBound() {
        // Only mode 1 is edge bound, matching its X fixed near halfWidth in updatePosition.
        return switch (mode) {
            default -> false;
            case 1 -> true;
        };
    }
}
