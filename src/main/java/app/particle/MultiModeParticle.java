/*
 * Particle variant whose final mode field picks, in each overridden lifecycle hook, either its own
 * setup or the inherited Particle behaviour. Init hooks draw start and end values for position,
 * size, spin, scale and offset. Update hooks blend those values by progress through the
 * interpolators chosen in initInterpolators, so the interpolators must exist before any update
 * runs. In mode 0 each end value is either jittered around its start or drawn from its own range,
 * with -9999.9f marking an unset jitter. Mode 1 skips spin, scale and applyInterpolation and keeps
 * rotation at 0, while mode 2 runs size from maxSize to 0 near the centre, loops and uses spreads
 * of 2.
 */
package app.particle;

import app.common.CommonUtils;
import recurrence.MathUtil;
import android.text.TextUtils;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import interpolation.CubicBezierInterpolator;
import j4.PowerInterpolator;

public final class MultiModeParticle extends Particle {

    /**
     * Final, so a particle keeps one mode for its whole life; values other than 0, 1 and 2 take
     * the default branches, or do nothing where a switch has none.
     */
    public final int mode;

    public MultiModeParticle(int mode, int[] rotationBounds, int[] waveBounds, int[] moveBounds) {
        super(rotationBounds, waveBounds, moveBounds);
        this.mode = mode;
    }

    /**
     * Always mode 0, which is the only mode whose initWidthScale and computeSize read the shape
     * index and the width scales or shape factors.
     */
    public MultiModeParticle(int[] rotationBounds, int[] waveBounds, int[] moveBounds, int shapeIndex, int[] shapeFactor) {
        super(rotationBounds, waveBounds, moveBounds, shapeIndex, shapeFactor, true);
        mode = 0;
    }

    @Override
    protected void initWidthScale() {
        switch (mode) {
            case 0:
                // Only mode 0 sets sizeX, as areaHeight times this shape's width scale, so 400 and
                // 0.5 give 200; with null widthScales, sizeX is left as it was.
                if (widthScales != null) {
                    sizeX = (int) (areaHeight * widthScales[shapeIndex]);
                }
                break;
        }
    }

    @Override
    protected void computeSize() {
        switch (mode) {
            case 0:
                // With null shapeFactors, mode 0 leaves size unchanged instead of falling back to
                // super.computeSize.
                if (shapeFactors != null) {
                    // Using the smaller bounds side keeps the height in proportion in both
                    // orientations; bounds of 300 by 200 with a scale of 0.25 give size 50.
                    size = (int) (Math.min(areaWidth, areaHeight) * shapeFactors[shapeIndex]);
                }
                break;
            default:
                super.computeSize();
                break;
        }
    }

    @Override
    protected void initSpin() {
        switch (mode) {
            // Mode 1 leaves spinStart and spinEnd as they are; its updateRotation forces rotation
            // to 0 regardless.
            case 1:
                break;
            case 0:
                spinStart = randomFloat(minStartRotation, maxStartRotation);
                // With a jitter set, spinEnd is spinStart plus a randomFloat draw bounded by plus
                // and minus rotationJitter, so spinStart must be drawn first; a start of 30 and a
                // draw of -4 give 26.
                if (rotationJitter != -9999.9f) {
                    spinEnd = spinStart + randomFloat(-rotationJitter, rotationJitter);
                } else {
                    spinEnd = randomFloat(minEndRotation, maxEndRotation);
                }
                break;
            default:
                // Mode 2 and unlisted modes draw start and end independently from randomFloat(-60,
                // 60) and ignore the configured bounds.
                spinStart = randomFloat(-60f, 60f);
                spinEnd = randomFloat(-60f, 60f);
                break;
        }
    }

    @Override
    protected void initScale() {
        switch (mode) {
            // Mode 1 leaves scaleX and scaleY at whatever they already hold.
            case 1:
                break;
            case 0:
                scaleX = randomFloat(minScaleX, maxScaleX);
                // Same jitter rule as spin, with scaleY tied to the already drawn scaleX: scaleX
                // 1.2 and a draw of 0.1 give scaleY 1.3.
                if (scaleYJitter != -9999.9f) {
                    scaleY = scaleX + randomFloat(-scaleYJitter, scaleYJitter);
                } else {
                    scaleY = randomFloat(minScaleY, maxScaleY);
                }
                break;
            default:
                // Other modes, mode 2 included, ignore the scale ranges and use 1 on both axes.
                scaleX = 1f;
                scaleY = 1f;
                break;
        }
    }

    @Override
    protected void initOffsetX() {
        switch (mode) {
            case 0:
                // baseOffsetX is drawn first because a jittered offsetX is built on top of it.
                baseOffsetX = randomFloat(minBaseOffsetX, maxBaseOffsetX);
                // -9999.9f means no jitter is set, so the end value gets its own range
                if (offsetJitter != -9999.9f) {
                    offsetX = baseOffsetX + randomFloat(-offsetJitter, offsetJitter);
                } else {
                    offsetX = randomFloat(minOffsetX, maxOffsetX);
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
                // Mode 1 keeps start and end within seven eighths of halfWidth from the centre, so the
                // particle never reaches the edge horizontally.
                minX = CommonUtils.randomInRange(RANDOM, 2f, 1f) * halfWidth * 7f / 8f;
                maxX = CommonUtils.randomInRange(RANDOM, 2f, 1f) * halfWidth * 7f / 8f;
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
                // minY depends on minX, so initVelocityX must run before this for mode 1.
                minY = MathUtil.scaleDivideOffset(CommonUtils.randomInRange(RANDOM, 2f, 1f), halfHeight, 2f, minX);
                // maxY builds on minY, which itself builds on minX, so the mode-1 start and end
                // values form a chain that must be computed in this order.
                maxY = MathUtil.scaleDivideOffset(CommonUtils.randomInRange(RANDOM, 2f, 1f), halfHeight, 2f, minY);
                break;
            default:
                super.initVelocityY();
                break;
        }
    }

    @Override
    protected void initPosition() {
        switch (mode) {
            case 2:
                // Mode 2 starts within the middle half of each axis and drifts by at most a fifth
                // of the span, while Z falls from maxSize to 0.
                minX = randomFloat(-halfWidth / 4f, halfWidth / 4f);
                maxX = minX + randomFloat(-halfWidth * 0.2f, halfWidth * 0.2f);
                minY = randomFloat(-halfHeight / 4f, halfHeight / 4f);
                maxY = minY + randomFloat(-halfHeight * 0.2f, halfHeight * 0.2f);
                startSize = maxSize;
                endSize = 0f;
                break;
            case 0:
                // Mode 0 ranges are fractions of the half extents, so halfWidth 540 and a draw of
                // 0.5 give minX 270. The start values are set before the ends because the jitter
                // branches add to them.
                minX = halfWidth * randomFloat(minStartX, maxStartX);
                minY = halfHeight * randomFloat(minStartY, maxStartY);
                startSize = maxSize * randomFloat(minStart, maxStart);
                if (endXJitter != -9999.9f) {
                    maxX = minX + halfWidth * randomFloat(-endXJitter, endXJitter);
                } else {
                    maxX = halfWidth * randomFloat(minEndX, maxEndX);
                }
                if (endYJitter != -9999.9f) {
                    maxY = minY + halfHeight * randomFloat(-endYJitter, endYJitter);
                } else {
                    maxY = halfHeight * randomFloat(minEndY, maxEndY);
                }
                if (endZJitter != -9999.9f) {
                    // Depth jitter is scaled by maxSize, not by startSize: maxSize 100, startSize
                    // 40 and a draw of 0.1 give endSize 50.
                    endSize = startSize + maxSize * randomFloat(-endZJitter, endZJitter);
                } else {
                    endSize = maxSize * randomFloat(minEnd, maxEnd);
                }
                break;
            default:
                super.initPosition();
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
            // Mode 1 never rotates, whatever spin values it holds.
            case 1:
                rotation = 0;
                break;
            case 0:
                // spinInterpolator eases the spin from spinStart to spinEnd. rotationX and
                // rotationY take their interpolators' raw output and keep their previous values
                // when those interpolators are null.
                float progress = spinInterpolator.getInterpolation(this.progress);
                rotation = lerp(spinStart, spinEnd, progress);
                if (rotationXInterpolator != null) {
                    rotationX = rotationXInterpolator.getInterpolation(this.progress);
                }
                if (rotationYInterpolator != null) {
                    rotationY = rotationYInterpolator.getInterpolation(this.progress);
                }
                break;
            default:
                // After 0.875 of the progress nothing is updated here, so rotation and tilt keep
                // their last values through the final eighth. The 0.5 factor halves the
                // interpolated tilt.
                if (this.progress <= 0.875f) {
                    // Both tilt axes follow xInterpolator, which gives the same value for
                    // X and Y.
                    rotationX = xInterpolator.getInterpolation(this.progress) * 0.5f;
                    rotationY = xInterpolator.getInterpolation(this.progress) * 0.5f;
                    super.updateRotation();
                }
                break;
        }
    }

    @Override
    protected void updatePosition() {
        switch (mode) {
            case 1:
                // applyPosition runs after super.updatePosition so it receives this frame's posX
                // and posY.
                super.updatePosition();
                applyPosition(positionFlag, posX, posY);
                break;
            case 2:
                // Mode 2 also freezes position and size over the final eighth of progress,
                // matching the rotation cutoff it gets from the default branch.
                if (progress <= 0.875f) {
                    float interpolation = xInterpolator.getInterpolation(progress);
                    posX = lerp(minX, maxX, interpolation);

                    interpolation = yInterpolator.getInterpolation(progress);
                    posY = lerp(minY, maxY, interpolation);

                    interpolation = scaleInterpolator.getInterpolation(progress);
                    currentSize = lerp(startSize, endSize, interpolation);
                }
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
                // Mode 0 fades only particles that have text; null or empty text keeps alpha at 1.
                if (!TextUtils.isEmpty(text)) {
                    alpha = alphaInterpolator.getInterpolation(progress);
                } else {
                    alpha = 1;
                }
                break;
            case 1:
                alpha = alphaInterpolator.getInterpolation(progress);
                break;
            default:
                alpha = alphaInterpolator.getInterpolation(progress);
                break;
        }
    }

    @Override
    protected void applyInterpolation() {
        switch (mode) {
            case 1:
                break;
            default:
                super.applyInterpolation();
                break;
        }
    }

    @Override
    protected boolean isFading() {
        // Only mode 0 reports the configured fading, spinning, wobble, fadeOut and repeating
        // flags; these five checks return false for every other mode.
        return switch (mode) {
            default -> false;
            case 0 -> fading;
        };
    }

    @Override
    protected boolean isSpinning() {
        return switch (mode) {
            default -> false;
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
        // Mode 2 fixes both spreads at 2 and always loops; other modes return the configured
        // spreadX, spreadY and looping.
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
    protected boolean isFinished() {
        return switch (mode) {
            // Modes 0 and 1 last one extra tick, because they end only when elapsed goes past
            // lifetime.
            default -> elapsed >= lifetime;
            case 0, 1 -> elapsed > lifetime;
        };
    }

    @Override
    protected void initInterpolators() {
        switch (mode) {
            case 1:
                // Mode 1 moves, scales and spins linearly through one shared LinearInterpolator
                // and eases only alpha, using a CubicBezierInterpolator built from 0.125 and 0.75.
                var linear = new LinearInterpolator();
                scaleInterpolator = linear;
                spinInterpolator = linear;
                xInterpolator = linear;
                yInterpolator = linear;
                alphaInterpolator = new CubicBezierInterpolator(0.125f, 0.75f);
                break;
            case 2:
                // Mode 2 eases X and Y with PowerInterpolator(2) and spin with
                // PowerInterpolator(3). Of the two scale assignments, the AccelerateInterpolator
                // set last is the one kept.
                scaleInterpolator = new LinearInterpolator();
                spinInterpolator = new PowerInterpolator(3);
                xInterpolator = new PowerInterpolator(2);
                yInterpolator = new PowerInterpolator(2);
                scaleInterpolator = new AccelerateInterpolator();
                alphaInterpolator = new CubicBezierInterpolator(0.1f, 0.875f);
                break;
            default:
                super.initInterpolators();
                break;
        }
    }

    @Override
    protected void setDurationDefaults() {
        switch (mode) {
            case 1:
                // Mode 1 always replaces any configured durations with 8000 to 16000. Mode 2 fills
                // in 10000 to 20000 only when either bound is still 0.
                minDuration = 8000;
                maxDuration = 16000;
                break;
            case 2:
                if (minDuration == 0 || maxDuration == 0) {
                    minDuration = 10000;
                    maxDuration = 20000;
                }
                break;
            default:
                super.setDurationDefaults();
                break;
        }
    }

    @Override
    protected void initShape() {
        switch (mode) {
            case 2:
                super.initShape();
                break;
            default:
                super.initShape();
                break;
        }
    }
}
