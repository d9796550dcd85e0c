package app.particle;

import app.common.CommonUtils;
import recurrence.MathUtil;
import android.text.TextUtils;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import j4.CubicBezierInterpolator;
import j4.PowerInterpolator;

/**
 * Particle whose init and update steps are chosen by mode: 0 reads tunable ranges and flags from
 * the base fields, 1 and 2 use fixed values, and any other mode mostly falls back to the base
 * behaviour.
 */
public final class MultiModeParticle extends Particle {

    public final int mode;

    public MultiModeParticle(int mode, int[] colors, int[] imageIds, int[] hues) {
        super(colors, imageIds, hues);
        this.mode = mode;
    }

    /**
     * This constructor always gives mode 0, so every mode-0 branch below applies to particles
     * built this way.
     */
    public MultiModeParticle(int[] colors, int[] imageIds, int[] shapes, int count, int[] hues) {
        super(colors, imageIds, shapes, count, hues, true);
        mode = 0;
    }

    @Override
    protected void initWidthScale() {
        switch (mode) {
            case 0:
                if (widthScales != null) {
                    // Width is taken from the bounds height, not the width, scaled per image; for
                    // example a height of 200 and a scale of 0.5 give sizeX 100.
                    sizeX = (int) (boundsHeight * widthScales[imageIdx]);
                }
                break;
        }
    }

    @Override
    protected void initHeightScale() {
        switch (mode) {
            case 0:
                if (heightScales != null) {
                    // Using the smaller bounds side keeps the height in proportion in both
                    // orientations; bounds of 300 by 200 with a scale of 0.25 give sizeY 50.
                    sizeY = (int) (Math.min(boundsWidth, boundsHeight) * heightScales[imageIdx]);
                }
                break;
        }
    }

    @Override
    protected void initRotationSpeed() {
        switch (mode) {
            case 1:
                break;
            case 0:
                startRotation = randomRange(minStartRotation, maxStartRotation);
                // -9999.9f means no jitter is set, so the end rotation gets its own range instead
                // of a spread around the start.
                if (rotationJitter != -9999.9f) {
                    endRotation = startRotation + randomRange(-rotationJitter, rotationJitter);
                } else {
                    endRotation = randomRange(minEndRotation, maxEndRotation);
                }
                break;
            default:
                // Modes other than 0 and 1 tilt both ends by at most 60 degrees either way.
                startRotation = randomRange(-60f, 60f);
                endRotation = randomRange(-60f, 60f);
                break;
        }
    }

    @Override
    protected void initScale() {
        switch (mode) {
            case 1:
                break;
            case 0:
                scaleX = randomRange(minScaleX, maxScaleX);
                // The -9999.9f check works as in the offset step: with a jitter, scaleY stays
                // within scaleYJitter of scaleX.
                if (scaleYJitter != -9999.9f) {
                    scaleY = scaleX + randomRange(-scaleYJitter, scaleYJitter);
                } else {
                    scaleY = randomRange(minScaleY, maxScaleY);
                }
                break;
            default:
                scaleX = 1f;
                scaleY = 1f;
                break;
        }
    }

    @Override
    protected void initOffsetX() {
        switch (mode) {
            case 0:
                baseOffsetX = randomRange(minBaseOffsetX, maxBaseOffsetX);
                // -9999.9f means no jitter is set, so the end value gets its own range
                if (offsetJitter != -9999.9f) {
                    offsetX = baseOffsetX + randomRange(-offsetJitter, offsetJitter);
                } else {
                    offsetX = randomRange(minOffsetX, maxOffsetX);
                }
                break;
            default:
                super.initOffsetX();
                break;
        }
    }

    @Override
    protected void initVelocityX() {
        switch (mode) {
            case 1:
                // Mode 1 keeps start and end within seven eighths of spanX from the centre, so the
                // particle never reaches the edge horizontally.
                startX = CommonUtils.randomInRange(random, 2f, 1f) * spanX * 7f / 8f;
                endX = CommonUtils.randomInRange(random, 2f, 1f) * spanX * 7f / 8f;
                break;
            default:
                super.initVelocityX();
                break;
        }
    }

    @Override
    protected void initVelocityY() {
        switch (mode) {
            case 1:
                // startY depends on startX, so initVelocityX must run before this for mode 1.
                startY = MathUtil.interpolate(CommonUtils.randomInRange(random, 2f, 1f), spanY, 2f, startX);
                endY = MathUtil.interpolate(CommonUtils.randomInRange(random, 2f, 1f), spanY, 2f, startY);
                break;
            default:
                super.initVelocityY();
                break;
        }
    }

    @Override
    protected void initVelocity() {
        switch (mode) {
            case 2:
                // Mode 2 starts within the middle half of each axis and drifts by at most a fifth
                // of the span, while Z falls from spanZ to 0.
                startX = randomRange(-spanX / 4f, spanX / 4f);
                endX = startX + randomRange(-spanX * 0.2f, spanX * 0.2f);
                startY = randomRange(-spanY / 4f, spanY / 4f);
                endY = startY + randomRange(-spanY * 0.2f, spanY * 0.2f);
                startZ = spanZ;
                endZ = 0f;
                break;
            case 0:
                startX = spanX * randomRange(minStartX, maxStartX);
                startY = spanY * randomRange(minStartY, maxStartY);
                startZ = spanZ * randomRange(minStartZ, maxStartZ);
                // Each axis checks for its own -9999.9f marker; with a jitter, the end is the
                // start plus a span-scaled offset.
                if (endXJitter != -9999.9f) {
                    endX = startX + spanX * randomRange(-endXJitter, endXJitter);
                } else {
                    endX = spanX * randomRange(minEndX, maxEndX);
                }
                if (endYJitter != -9999.9f) {
                    endY = startY + spanY * randomRange(-endYJitter, endYJitter);
                } else {
                    endY = spanY * randomRange(minEndY, maxEndY);
                }
                if (endZJitter != -9999.9f) {
                    endZ = startZ + spanZ * randomRange(-endZJitter, endZJitter);
                } else {
                    endZ = spanZ * randomRange(minEndZ, maxEndZ);
                }
                break;
            default:
                super.initVelocity();
                break;
        }
    }

    @Override
    protected void initRotation() {
        switch (mode) {
            case 2:
                rotationX = 0;
                rotationY = 0;
                rotationZ = 1;
                break;
            default:
                super.initRotation();
                break;
        }
    }

    @Override
    protected void updateRotation() {
        switch (mode) {
            case 1:
                rotation = 0;
                break;
            case 0:
                float progress = rotationInterpolator.getInterpolation(this.progress);
                rotation = lerp(startRotation, endRotation, progress);
                if (rotationXInterpolator != null) {
                    rotationX = rotationXInterpolator.getInterpolation(this.progress);
                }
                if (rotationYInterpolator != null) {
                    rotationY = rotationYInterpolator.getInterpolation(this.progress);
                }
                break;
            default:
                // After 87.5% progress the rotation is no longer updated, so it stays where it
                // was; mode 2 position stops at the same point.
                if (this.progress <= 0.875f) {
                    // Both tilt axes follow positionInterpolatorX, which gives the same value for
                    // X and Y.
                    rotationX = positionInterpolatorX.getInterpolation(this.progress) * 0.5f;
                    rotationY = positionInterpolatorX.getInterpolation(this.progress) * 0.5f;
                    super.updateRotation();
                }
                break;
        }
    }

    @Override
    protected void updatePosition() {
        switch (mode) {
            case 1:
                super.updatePosition();
                // Mode 1 lets the base class move the particle first and then applies the result
                // through positionFlag.
                applyPosition(positionFlag, curX, curY);
                break;
            case 2:
                if (progress <= 0.875f) {
                    float interpolation = positionInterpolatorX.getInterpolation(progress);
                    curX = lerp(startX, endX, interpolation);

                    interpolation = positionInterpolatorY.getInterpolation(progress);
                    curY = lerp(startY, endY, interpolation);

                    interpolation = positionInterpolatorZ.getInterpolation(progress);
                    curZ = lerp(startZ, endZ, interpolation);
                }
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
                // A mode-0 particle without text stays fully opaque; only one with text fades
                // along the curve.
                if (!TextUtils.isEmpty(text)) {
                    opacity = opacityInterpolator.getInterpolation(progress);
                } else {
                    opacity = 1;
                }
                break;
            case 1:
                opacity = opacityInterpolator.getInterpolation(progress);
                break;
            default:
                opacity = opacityInterpolator.getInterpolation(progress);
                break;
        }
    }

    @Override
    protected void updateExtra() {
        switch (mode) {
            case 1:
                break;
            default:
                super.updateExtra();
                break;
        }
    }

    @Override
    protected boolean isFading() {
        return switch (mode) {
            // This and the checks below test the runtime type of this object, so they are only
            // true for subclasses of that type.
            default -> this instanceof FadeParticle;
            case 0 -> fading;
        };
    }

    @Override
    protected boolean isSpinning() {
        return switch (mode) {
            default -> this instanceof CircularParticle;
            case 0 -> spinning;
        };
    }

    @Override
    protected boolean hasWobble() {
        return switch (mode) {
            case 0 -> wobble;
            default -> false;
        };
    }

    @Override
    protected boolean isFadeOut() {
        return switch (mode) {
            case 0 -> fadeOut;
            default -> false;
        };
    }

    @Override
    public float getSpreadX() {
        return switch (mode) {
            case 2 -> 2f;
            default -> spreadX;
        };
    }

    @Override
    public float getSpreadY() {
        return switch (mode) {
            case 2 -> 2f;
            default -> spreadY;
        };
    }

    @Override
    protected boolean isLooping() {
        return switch (mode) {
            case 2 -> true;
            default -> looping;
        };
    }

    @Override
    protected boolean isRepeating() {
        return switch (mode) {
            default -> false;
            case 0 -> repeating;
        };
    }

    @Override
    protected boolean isComplete() {
        return switch (mode) {
            // Modes 0 and 1 last one extra tick, because they end only when age goes past
            // duration.
            default -> age >= duration;
            case 0, 1 -> age > duration;
        };
    }

    @Override
    protected void initInterpolators() {
        switch (mode) {
            case 1:
                var lii = new LinearInterpolator();
                scaleInterpolator = lii;
                rotationInterpolator = lii;
                positionInterpolatorX = lii;
                positionInterpolatorY = lii;
                // Mode 1 leaves positionInterpolatorZ unset, which is fine only because its
                // position step never reads Z directly.
                opacityInterpolator = new CubicBezierInterpolator(0.125f, 0.75f);
                break;
            case 2:
                scaleInterpolator = new LinearInterpolator();
                rotationInterpolator = new PowerInterpolator(3);
                positionInterpolatorX = new PowerInterpolator(2);
                positionInterpolatorY = new PowerInterpolator(2);
                positionInterpolatorZ = new AccelerateInterpolator();
                opacityInterpolator = new CubicBezierInterpolator(0.1f, 0.875f);
                break;
            default:
                super.initInterpolators();
                break;
        }
    }

    @Override
    protected void initDuration() {
        switch (mode) {
            case 1:
                durationMin = 8000;
                durationMax = 16000;
                break;
            case 2:
                // Zero in either bound counts as unset, so only then are the 10 to 20 second
                // defaults used.
                if (durationMin == 0 || durationMax == 0) {
                    durationMin = 10000;
                    durationMax = 20000;
                }
                break;
            default:
                super.initDuration();
                break;
        }
    }

    @Override
    protected void initShape() {
        switch (mode) {
            case 2:
                // Both branches do the same thing.
                super.initShape();
                break;
            default:
                super.initShape();
                break;
        }
    }
}
