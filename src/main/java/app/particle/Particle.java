package app.particle;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.Random;

/**
 * Base of the particle kinds. Positions are relative to the centre of the area, y up. The init
 * hooks run once the area size is known (first {@link #setArea}), after the subclass constructor,
 * so they may read the subclass's fields. Each frame {@link #step} advances the age and runs the
 * update hooks.
 */
public abstract class Particle {

    /**
     * One unseeded Random is shared by every particle, so runs are not reproducible.
     */
    protected static final Random RANDOM = new Random();

    protected final int[] rotationBounds, waveBounds, moveBounds;
    protected int shapeIndex;
    protected int[] shapeFactors;
    protected boolean bounded;
    protected boolean randomized;
    protected boolean uniformScale;
    private boolean initialized;

    protected int areaWidth, areaHeight, size;
    protected float halfWidth, halfHeight, maxSize;
    protected float minX, maxX, minY, maxY, posX, posY;
    protected float minRelX = -1f, maxRelX = 1f, minRelY = -1f, maxRelY = 1f;
    protected float startSize, endSize, currentSize;
    protected float minStart = 0.5f, maxStart = 1f, minEnd = 0.5f, maxEnd = 1f;
    protected float scaleX = 1f, scaleY = 1f;
    protected float minScaleX = 0.5f, maxScaleX = 1.5f, minScaleY = 0.5f, maxScaleY = 1.5f;
    protected float offsetX, offsetY, offsetSpin;
    protected float spinStart, spinEnd, rotation, angularSpeed, heading;
    protected float rotationAmplitude, waveAmplitude, moveDistance, alphaAmplitude = 0.1f;
    protected float stepX, stepY;
    /** Whether the end point is drawn from the end ranges (in spans) rather than the centre. */
    protected boolean endXJitterEnabled;
    protected float minEndX = -1f, maxEndX = 1f, minEndY = -1f, maxEndY = 1f;
    /** A sprite drawn as an oval of this size instead of a circle, when set (radiusScale scales it). */
    protected float spriteWidth, spriteWidthBase, spriteHeight, spriteHeightBase, radiusScale = 1f;
    /** The axis the particle turns about: z spins it flat, x or y flips it. */
    protected float rotationX, rotationY, rotationZ = 1f;
    /** Whether applyPosition mirrors the position across the vertical centre line. */
    protected boolean positionFlag;
    protected float alpha = 1f, progress, easedProgress = 1f;
    protected int minDuration, maxDuration;
    protected long elapsed, lifetime;
    protected Interpolator xInterpolator, yInterpolator, spinInterpolator, scaleInterpolator,
            alphaInterpolator, easeInterpolator;
    /**
     * Settings of a configurable particle (MultiModeParticle mode 0) that an effect's config sets:
     * start and end ranges in spans, scales per shape, a text, and flags. -9999.9f marks a jitter as
     * unset, so the end value gets its own range instead of a spread around the start.
     */
    protected float minStartX, maxStartX, minStartY, maxStartY, minStartRotation, maxStartRotation,
            minEndRotation, maxEndRotation, baseOffsetX, minBaseOffsetX, maxBaseOffsetX, minOffsetX,
            maxOffsetX, spreadX, spreadY;
    protected float rotationJitter = -9999.9f, scaleYJitter = -9999.9f, offsetJitter = -9999.9f,
            endXJitter = -9999.9f, endYJitter = -9999.9f, endZJitter = -9999.9f;
    protected float[] widthScales;
    protected int sizeX;
    protected String text;
    protected boolean fading, spinning, wobble, fadeOut, looping, repeating;
    protected Interpolator rotationXInterpolator, rotationYInterpolator;

    /**
     * This constructor leaves shapeIndex at 0, shapeFactors null and bounded false.
     */
    protected Particle(int[] rotationBounds, int[] waveBounds, int[] moveBounds) {
        this.rotationBounds = rotationBounds;
        this.waveBounds = waveBounds;
        this.moveBounds = moveBounds;
    }

    protected Particle(int[] rotationBounds, int[] waveBounds, int[] moveBounds, int shapeIndex,
            int[] shapeFactors, boolean bounded) {
        this(rotationBounds, waveBounds, moveBounds);
        this.shapeIndex = shapeIndex;
        this.shapeFactors = shapeFactors;
        this.bounded = bounded;
    }

    /** Sets the area size in pixels; the first call starts the particle. */
    public final void setArea(int width, int height) {
        // Later calls only refresh halfWidth, halfHeight, size and maxSize. The init hooks do not
        // rerun, so the start and end points stay where the first size put them.
        areaWidth = width;
        areaHeight = height;
        updateBounds();
        if (!initialized) {
            initialized = true;
            initShape();
            initInterpolators();
            setDurationDefaults();
            // With the defaults 5000 and 10000, nextInt(5001) gives a lifetime of 5000 to 10000 ms
            // inclusive. Math.max keeps the bound positive when maxDuration is below minDuration.
            lifetime = minDuration + RANDOM.nextInt(Math.max(1, maxDuration - minDuration + 1));
            heading = RANDOM.nextFloat() * 360f;
            initOffsets();
            initOffsetX();
            initScale();
            initSpeedScale();
            initOffsetRandom();
            initRotation();
            initPosition();
            initScaleRandom();
            // after the position: a kind may face from its start to its end point
            initSpin();
            // The amplitudes come after initPosition, since the move fallback is the x span
            // between the start and end points. The wave fallback for halfHeight 500 is 100.
            rotationAmplitude = fromBounds(rotationBounds, 30f);
            waveAmplitude = fromBounds(waveBounds, 0.2f * halfHeight);
            moveDistance = fromBounds(moveBounds, Math.abs(maxX - minX));
            randomizeAngularSpeed();
            initStepX();
            initStepY();
        }
    }

    /** Advances the particle by one frame of deltaMs milliseconds. */
    public final void step(long deltaMs) {
        // Steps before the first setArea, or while inactive, are dropped rather than queued, so
        // elapsed does not grow.
        if (!initialized || !isActive()) {
            return;
        }
        elapsed += deltaMs;
        // A lifetime of 0 or less gives progress 1 at once. For example, 2500 ms of 5000 gives
        // 0.5.
        progress = lifetime <= 0 ? 1f : Math.min(1f, elapsed / (float) lifetime);
        applyInterpolation();
        updateRotation();
        updatePosition();
        updateAlpha();
    }

    /** True once the particle's finish rule holds. */
    public final boolean isDone() {
        // This is false before setArea, even though elapsed and lifetime are then both 0.
        return initialized && isFinished();
    }

    /** Draws the particle as a filled circle with paint's colour, centred in the canvas area. */
    public void draw(Canvas canvas, Paint paint) {
        // Alpha is clamped to 0..1 before scaling, so 0.5 gives 127.
        paint.setAlpha((int) (255 * Math.max(0f, Math.min(1f, alpha))));
        canvas.save();
        // The canvas y axis points down, so posY is subtracted from the centre to keep y up.
        canvas.translate(areaWidth / 2f + posX, areaHeight / 2f - posY);
        if (isSpinning()) {
            canvas.rotate(rotation);
        }
        // The cosine narrows the drawing along the flip axis: it is 0 at 90 degrees and negative,
        // so mirrored, past that.
        float flip = (float) Math.cos(Math.toRadians(rotation));
        canvas.scale(scaleX * (rotationY != 0 ? flip : 1f), scaleY * (rotationX != 0 ? flip : 1f));
        if (spriteWidth > 0) {
            canvas.drawOval(-spriteWidth * radiusScale / 2, -spriteHeight * radiusScale / 2,
                    spriteWidth * radiusScale / 2, spriteHeight * radiusScale / 2, paint);
        } else {
            // currentSize is a diameter. The radius is kept at 1 px or more, so a size of 0 still
            // draws a dot.
            canvas.drawCircle(0, 0, Math.max(1f, currentSize * easedProgress / 2f), paint);
        }
        canvas.restore();
    }

    private float fromBounds(int[] range, float fallback) {
        // A null range, or one with fewer than two values, uses the fallback. The two ends may
        // come in either order.
        return range != null && range.length >= 2 ? randomFloat(range[0], range[1]) : fallback;
    }

    protected float randomFloat(float from, float to) {
        return from + RANDOM.nextFloat() * (to - from);
    }

    protected float lerp(float from, float to, float fraction) {
        return from + (to - from) * fraction;
    }

    /** A random sample in [size/2, size] that sizes the particle's rectangle. */
    protected int nextSeedX() {
        // For example, size 50 gives 25 to 50, and size 0 gives 0, since nextInt(1) is 0.
        return size / 2 + RANDOM.nextInt(size / 2 + 1);
    }

    protected int nextSeedY() {
        return size / 2 + RANDOM.nextInt(size / 2 + 1);
    }

    /** Half the rectangle width for a seed. */
    protected float widthOf(int seed) {
        return seed * scaleX / 2f;
    }

    protected float heightOf(int seed) {
        return seed * scaleY / 2f;
    }

    /** The lowest y a falling particle may reach: one particle size below the bottom edge. */
    protected float getMinPosY() {
        // For example, height 1000 and size 100 give -600.
        return -halfHeight - maxSize;
    }

    protected void updateBounds() {
        // computeSize runs before initWidthScale and the copy into maxSize, so both see the new
        // size.
        halfWidth = areaWidth / 2f;
        halfHeight = areaHeight / 2f;
        computeSize();
        initWidthScale();
        maxSize = size;
    }

    protected void computeSize() {
        // This is a tenth of the shorter side, e.g. 108 for a 1080 x 1920 area.
        size = Math.min(areaWidth, areaHeight) / 10;
    }

    protected void initInterpolators() {
        xInterpolator = new LinearInterpolator();
        yInterpolator = xInterpolator;
        spinInterpolator = new LinearInterpolator();
        scaleInterpolator = new LinearInterpolator();
        alphaInterpolator = new LinearInterpolator();
        easeInterpolator = new LinearInterpolator();
    }

    protected void setDurationDefaults() {
        // If either bound is still 0, both are reset to 5000–10000 ms. A kind keeps its own
        // durations only by setting both before this runs.
        if (maxDuration == 0 || minDuration == 0) {
            minDuration = 5000;
            maxDuration = 10000;
        }
    }

    protected void initOffsets() {
    }

    protected void initSpin() {
        spinStart = 0f;
        spinEnd = RANDOM.nextFloat() * 360f;
    }

    protected void initScale() {
        if (randomized) {
            scaleX = randomFloat(minScaleX, maxScaleX);
            scaleY = randomFloat(minScaleY, maxScaleY);
        } else {
            scaleX = scaleY = 1f;
        }
    }

    /** Starts at a random point of the area and drifts to another; the size does not change. */
    protected void initPosition() {
        initVelocityX();
        initVelocityY();
        // The diameter is drawn from [0, maxSize), so a size near zero draws as the 1 px minimum.
        startSize = endSize = randomFloat(0, maxSize);
    }

    protected void initVelocityX() {
        // minX and maxX are the start and end x, not ordered bounds, so maxX may be the smaller.
        minX = randomFloat(-halfWidth, halfWidth);
        maxX = randomFloat(-halfWidth, halfWidth);
    }

    protected void initVelocityY() {
        minY = randomFloat(-halfHeight, halfHeight);
        maxY = randomFloat(-halfHeight, halfHeight);
    }

    /** Makes what a kind's shape needs before its interpolators and position are set. */
    protected void initShape() {
    }

    protected void initSpeedScale() {
    }

    protected void initOffsetX() {
    }

    protected void initWidthScale() {
    }

    protected void initOffsetRandom() {
    }

    protected void initRotation() {
        // The base kind spins flat about z. With rotationX and rotationY at 0, draw never applies
        // the flip.
        rotationX = rotationY = 0f;
        rotationZ = 1f;
    }

    /** The particle's own rectangle, before scaling. */
    protected float getBoundWidth() {
        return size;
    }

    protected float getBoundHeight() {
        return size;
    }

    protected float scaleSize(float value) {
        return value * scaleX;
    }

    /** Puts the particle at (x, y), mirrored across the vertical centre line when mirrored is set. */
    protected void applyPosition(boolean mirrored, float x, float y) {
        posX = mirrored ? -x : x;
        posY = y;
    }

    /** Whether the particle is drawn turned by its rotation; one that is not flips about its axis. */
    protected boolean isSpinning() {
        return true;
    }

    /** Whether the particle keeps to the area's edge rather than crossing it. */
    protected boolean isEdgeBound() {
        return false;
    }

    protected boolean isFading() {
        return fading;
    }

    protected boolean hasWobble() {
        return wobble;
    }

    protected boolean isFadeOut() {
        return fadeOut;
    }

    protected boolean isLooping() {
        return looping;
    }

    protected boolean isRepeating() {
        return repeating;
    }

    public float getSpreadX() {
        return spreadX;
    }

    public float getSpreadY() {
        return spreadY;
    }

    /** Sets the start and end size from the size ranges, for kinds that scale along their way. */
    protected void initScaleRandom() {
    }

    protected void randomizeAngularSpeed() {
    }

    protected void initStepX() {
    }

    protected void initStepY() {
    }

    protected void applyInterpolation() {
        // The base keeps easedProgress at 1, so draw uses the full currentSize.
        easedProgress = 1f;
    }

    protected void updateRotation() {
        rotation = lerp(spinStart, spinEnd, spinInterpolator.getInterpolation(progress));
    }

    protected void updatePosition() {
        posX = lerp(minX, maxX, xInterpolator.getInterpolation(progress));
        posY = lerp(minY, maxY, yInterpolator.getInterpolation(progress));
        currentSize = lerp(startSize, endSize, scaleInterpolator.getInterpolation(progress));
    }

    /** Fades out over the lifetime. */
    protected void updateAlpha() {
        // Alpha goes from 1 to 0 over the lifetime; at progress 0.25 it is 0.75.
        alpha = 1f - alphaInterpolator.getInterpolation(progress);
    }

    protected boolean isActive() {
        return true;
    }

    protected boolean isFinished() {
        // elapsed counts only stepped time, so a particle that is never stepped never finishes.
        return elapsed >= lifetime;
    }
}
