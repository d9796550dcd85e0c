/*
 * Picks between two motion styles by variant number. Variant 0 sweeps in from just past the right
 * edge toward a point near the centre, using one shared accelerating interpolator, a cubic Bézier
 * ease, full alpha and up to five spin turns. Every other variant moves from above the top edge to
 * below the bottom edge at constant size, with base alpha and spin. Those variants end at lifetime
 * or once posY drops below getMinPosY().
 */
package app.particle;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import interpolation.CubicBezierInterpolator;
import app.common.CommonUtils;
import recurrence.MathUtil;

public final class VariantParticle extends Particle {

    public final int variant;

    public VariantParticle(int variant, int[] rotationBounds, int[] waveBounds, int[] moveBounds) {
        // The base runs the init methods, which switch on variant, only once the area is set.
        super(rotationBounds, waveBounds, moveBounds);
        this.variant = variant;
    }

    @Override
    protected void initSpin() {
        switch (variant) {
            case 0:
                this.spinStart = 0f;
                this.spinEnd = RANDOM.nextFloat() * 360f * 5f;
                break;
            default:
                super.initSpin();
                break;
        }
    }

    @Override
    protected void initPosition() {
        switch (variant) {
            case 0:
                // Variant 0 starts 10% beyond the right edge with y between 0.7 and 1 times
                // halfHeight, and ends with x in [0, halfWidth/2) and y in [0, 0.2 halfHeight).
                this.minX = halfWidth * 1.1f;
                this.maxX = randomFloat(0, halfWidth / 2);

                this.minY = randomFloat(halfHeight * 0.7f, halfHeight);
                this.maxY = randomFloat(0, halfHeight * 0.2f);
                break;
            default:
                float x = randomFloat(-halfWidth, halfWidth);
                this.minX = x;
                this.maxX = MathUtil.scaleDivideOffset(
                        CommonUtils.randomInRange(RANDOM, 2f, 1f), halfWidth, 6f, x
                );

                // The start is up to 20% of halfHeight above the top edge; the end sits below the
                // bottom edge by nextSeedY()/areaHeight of halfHeight, e.g. a seed of 100 in an
                // area 800 high with halfHeight 400 puts it 50 below.
                this.minY = randomFloat(halfHeight, halfHeight * 1.2f);
                this.maxY = -halfHeight - nextSeedY() * 1.0f / areaHeight * halfHeight;
                this.startSize = randomFloat(0, maxSize);
                this.endSize = this.startSize;
                break;
        }
    }

    @Override
    protected void initScale() {
        switch (variant) {
            // Variant 1 keeps unit scale; the others use the base scale setup.
            case 1:
                this.scaleX = this.scaleY = 1f;
                break;
            default:
                super.initScale();
                break;
        }
    }

    @Override
    protected void applyInterpolation() {
        switch (variant) {
            case 0:
                this.easedProgress = easeInterpolator.getInterpolation(progress);
                break;
            default:
                // Variants other than 0 hold easedProgress at 1.
                this.easedProgress = 1f;
                break;
        }
    }

    @Override
    protected void updatePosition() {
        // Both branches defer to the base, so every variant moves the same way here.
        switch (variant) {
            case 1:
                super.updatePosition();
                break;
            default:
                super.updatePosition();
                break;
        }
    }

    @Override
    protected void updateAlpha() {
        switch (variant) {
            case 0:
                this.alpha = 1f;
                break;
            default:
                super.updateAlpha();
                break;
        }
    }

    @Override
    protected void initInterpolators() {
        switch (variant) {
            case 0:
                // One interpolator instance serves x, y, spin and scale, so all four follow the
                // same accelerating curve.
                AccelerateInterpolator acc = new AccelerateInterpolator(2);
                this.xInterpolator = acc;
                this.spinInterpolator = acc;
                this.yInterpolator = acc;
                this.scaleInterpolator = acc;
                this.easeInterpolator = new CubicBezierInterpolator(0, .9f);
                this.alphaInterpolator = new LinearInterpolator();
                break;
            default:
                this.xInterpolator = new LinearInterpolator();
                this.spinInterpolator = new LinearInterpolator();
                this.yInterpolator = this.xInterpolator;
                this.scaleInterpolator = new AccelerateDecelerateInterpolator();
                this.alphaInterpolator = new LinearInterpolator();
                break;
        }
    }

    @Override
    protected void setDurationDefaults() {
        switch (variant) {
            case 0:
                this.maxDuration = 12000;
                this.minDuration = 6000;
                break;
            default:
                // Defaults fill in only while either bound is 0, whereas variant 0 overwrites both
                // unconditionally.
                if (maxDuration == 0 || minDuration == 0) {
                    minDuration = 5000;
                    maxDuration = 11000;
                }
                break;
        }
    }

    @Override
    protected boolean isFinished() {
        switch (variant) {
            case 0:
                // The strict comparison means elapsed equal to lifetime still counts as running
                // for variant 0.
                return this.elapsed > this.lifetime;
            default:
                return this.elapsed >= this.lifetime || this.posY < this.getMinPosY();
        }
    }
}
