/*
 * Carries a particle across the area from 10% left of it toward the right, while y, rotation and
 * alpha follow sine waves of progress with randomly chosen cycle counts. x advances by
 * moveDistance scaled by the x interpolator, and size eases from the start size to the end size.
 * The particle ends when elapsed passes lifetime.
 */
package app.particle;

import app.common.CommonUtils;

public final class WobbleParticle extends Particle {

    private float phaseRotation;
    private float phaseX;
    private float phaseAlpha;

    protected WobbleParticle(int[] rotationBounds, int[] waveBounds, int[] moveBounds) {
        super(rotationBounds, waveBounds, moveBounds);
    }

    @Override
    protected void initOffsets() {
        this.offsetX = 0.5f;
        this.offsetY = 0f;
        this.offsetSpin = 1f;
    }

    @Override
    protected void initSpin() {
        this.spinStart = 30f * RANDOM.nextFloat();
        this.spinEnd = -30f * RANDOM.nextFloat();
        // Rotation goes through one to four full sine cycles as progress runs from 0 to 1.
        this.phaseRotation = (float) ((1 + RANDOM.nextFloat() * 3f) * 2 * Math.PI);
    }

    @Override
    protected void initPosition() {
        this.minX = -1.1f * halfWidth;
        this.maxX = 1.1f * halfWidth;
        this.minY = halfHeight * CommonUtils.randomInRange(RANDOM, 2f, 1f);
        this.maxY = this.minY + 0.2f * RANDOM.nextFloat() * halfHeight;

        // Between 0.25 and 2.25 vertical waves over the lifetime, with posY swinging around minY
        // by waveAmplitude.
        this.phaseX = (float) ((RANDOM.nextFloat() * 2 + 0.25f) * 2 * Math.PI);

        this.startSize = randomFloat(minStart, maxStart) * maxSize;
        this.endSize = this.uniformScale ? this.startSize : randomFloat(minEnd, maxEnd) * maxSize;
        // If both drawn sizes are 0, both fall back to one random size below maxSize.
        if (this.startSize == 0 && endSize == 0) {
            this.startSize = this.endSize = randomFloat(0f, maxSize);
        }
    }

    @Override
    protected void initScale() {
        this.scaleX = 0.9f;
        this.scaleY = 1.1f;
        // Alpha goes through 0.5 to 2.5 cycles over the lifetime.
        this.phaseAlpha = (float) ((RANDOM.nextFloat() * 2 + 0.5f) * 2 * Math.PI);
    }

    @Override
    protected void applyInterpolation() {
        this.easedProgress = 1f;
    }

    @Override
    protected void updateRotation() {
        this.rotation = (float) (Math.abs(this.rotationAmplitude) * Math.sin(this.phaseRotation * progress));
    }

    @Override
    protected void updatePosition() {
        float easedXProgress = this.xInterpolator.getInterpolation(this.progress);
        // minX lies below maxX whenever halfWidth is positive, so motion runs rightward; the else
        // branch covers the reverse ordering.
        if (this.minX < this.maxX) {
            this.posX = this.minX + easedXProgress * moveDistance;
        } else {
            this.posX = this.minX - easedXProgress * moveDistance;
        }
        this.posY = this.minY + (float) (Math.abs(this.waveAmplitude) * Math.sin(this.phaseX * progress));

        float easedScaleProgress = this.yInterpolator.getInterpolation(this.progress);
        this.currentSize = lerp(this.startSize, this.endSize, easedScaleProgress);
    }

    @Override
    protected void updateAlpha() {
        // scaleX, 0.9 here, is the centre of the alpha wave, so an amplitude of 0.1 gives alpha
        // between 0.8 and 1.0.
        this.alpha = this.scaleX + (float) (Math.abs(this.alphaAmplitude) * Math.sin(this.phaseAlpha * progress));
    }

    @Override
    protected void setDurationDefaults() {
        this.minDuration = 10000;
        this.maxDuration = 30000;
    }

    @Override
    protected boolean isFinished() {
        return this.elapsed > this.lifetime;
    }
}
