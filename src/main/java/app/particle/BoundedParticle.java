/*
 * Moves a particle in fixed steps along a heading and picks a new random heading whenever a
 * rectangle around its next position touches a shared Bounds object. Size and the non-random start
 * point depend on shapeIndex. updateBounds resizes the Bounds to twice the half extents.
 * updatePosition writes each candidate rectangle into boundsRect before asking Bounds for hits.
 * Alpha and eased progress stay at 1, and isFinished returns false, so the particle never ends on
 * its own.
 */
package app.particle;

import android.graphics.RectF;

public final class BoundedParticle extends Particle {
    /**
     * Reused rectangle, taken from bounds.getRect() at construction, that setRectAround overwrites
     * for every candidate position and that the hit tests then receive.
     */
    private RectF boundsRect;
    private Bounds bounds;

    protected BoundedParticle(
            int[] rotationBounds,
            int[] waveBounds,
            int[] moveBounds,
            int shapeIndex,
            int[] shapeFactor,
            Bounds bounds
    ) {
        super(rotationBounds, waveBounds, moveBounds, shapeIndex, shapeFactor, true);
        this.bounds = bounds;
        this.boundsRect = this.bounds.getRect();
    }

    private void setRectAround(RectF rect, float centerX, float centerY) {
        // The rectangle is inset on every side by one fifteenth of a width sample, so a width of
        // 30 gives an inset of 2; y grows upward here, so top is centerY plus the height.
        float offset = widthOf(nextSeedX()) / 15f;
        rect.set(
                centerX - widthOf(nextSeedX()) + offset,
                centerY + heightOf(nextSeedY()) - offset,
                centerX + widthOf(nextSeedX()) - offset,
                centerY - heightOf(nextSeedY()) + offset
        );
    }

    @Override
    protected void computeSize() {
        if (shapeFactors != null) {
            // shapeFactors holds ints, so a factor of 1 gives the shorter side and 0 gives size 0.
            this.size = (int) (Math.min(areaWidth, areaHeight) * shapeFactors[shapeIndex]);
        } else {
            // Fractions of the shorter side: for a 300 by 600 area, index 0 gives 75, indices 1
            // and 2 give 100 and index 3 gives 200; any other index leaves size unchanged.
            switch (shapeIndex) {
                case 1:
                case 2:
                    this.size = (int) (Math.min(areaWidth, areaHeight) / 3f);
                    break;
                case 3:
                    this.size = (int) ((Math.min(areaWidth, areaHeight) * 2f) / 3f);
                    break;
                case 0:
                    this.size = (int) (Math.min(areaWidth, areaHeight) / 4f);
                    break;
            }
        }
    }

    @Override
    protected void randomizeAngularSpeed() {
        // The magnitude lies in [0.125, 0.25) per update, and the sign is then chosen at random.
        this.angularSpeed = 0.125f + 0.125f * RANDOM.nextFloat();
        this.angularSpeed = RANDOM.nextBoolean() ? this.angularSpeed : -this.angularSpeed;
    }

    @Override
    protected void initStepX() {
        // One four-hundredth of the half extent per update, e.g. 0.5 for a half width of 200.
        this.stepX = halfWidth / 400f;
    }

    @Override
    protected void initStepY() {
        this.stepY = halfHeight / 400f;
    }

    @Override
    protected void initPosition() {
        if (randomized) {
            // Relative ranges are scaled by the half extents; this branch returns before the
            // rectangle is placed.
            this.posX = randomFloat(this.minRelX, this.maxRelX) * this.halfWidth;
            this.posY = randomFloat(this.minRelY, this.maxRelY) * this.halfHeight;
            return;
        } else {
            switch (shapeIndex) {
                // Fixed starts: index 0 at the centre, 1 and 2 on the left and right edges one
                // height sample below the top, and 3 one sample in from the right edge and up from
                // the bottom.
                case 0:
                    this.posX = 0;
                    this.posY = 0;
                    break;
                case 1:
                    this.posX = -this.halfWidth;
                    this.posY = this.halfHeight - heightOf(nextSeedY());
                    break;
                case 2:
                    this.posX = this.halfWidth;
                    this.posY = this.halfHeight - heightOf(nextSeedY());
                    break;
                case 3:
                    this.posX = this.halfWidth - widthOf(nextSeedX());
                    this.posY = -this.halfHeight + heightOf(nextSeedY());
                    break;
            }
        }
        setRectAround(boundsRect, posX, posY);
    }

    @Override
    protected void applyInterpolation() {
        this.easedProgress = 1f;
    }

    @Override
    protected void updateRotation() {
        // Only a value above 360 resets the rotation to 0.
        if ((this.rotation += this.angularSpeed) > 360) {
            this.rotation = 0;
        }
    }

    @Override
    protected void updatePosition() {
        float nextX = (float) (this.posX + this.stepX * Math.sin(Math.toRadians(this.heading)));
        float nextY = (float) (this.posY - this.stepY * Math.cos(Math.toRadians(this.heading)));
        float savedStepX = this.stepX;
        float savedStepY = this.stepY;
        // The rectangle for the straight-ahead step is placed first; if nothing is hit, the loop
        // breaks on its first pass and the heading is kept.
        setRectAround(boundsRect, nextX, nextY);
        // while the rect hits the bounds, grow the step and try a random heading, at most 20 times
        for (int i = 20; i > 0; i--) {
            boolean hitY = bounds.hitsVertical(boundsRect);
            if (hitY) {
                // Each hit widens the step by 10% for the next try, so after three hits it is
                // about 1.33 times the original.
                this.stepX += 0.1f * this.stepX;
                this.stepY += 0.1f * this.stepY;
            }
            if (!hitY) {
                boolean hitX = bounds.hitsHorizontal(boundsRect);
                if (hitX) {
                    this.stepX += 0.1f * this.stepX;
                    this.stepY += 0.1f * this.stepY;
                }
                if (!hitX) {
                    break;
                }
            }
            this.heading = RANDOM.nextFloat() * 360f;
            nextX = (float) (this.posX + this.stepX * Math.sin(Math.toRadians(this.heading)));
            nextY = (float) (this.posY - this.stepY * Math.cos(Math.toRadians(this.heading)));
            setRectAround(boundsRect, nextX, nextY);
        }
        // The growth serves only the search, so the step lengths go back to their starting values;
        // the new heading and the last candidate position are kept, even when all 20 tries hit.
        this.stepX = savedStepX;
        this.stepY = savedStepY;
        this.posX = nextX;
        this.posY = nextY;
    }

    @Override
    protected void updateAlpha() {
        this.alpha = 1f;
    }

    @Override
    protected void updateBounds() {
        super.updateBounds();
        // Left, top, right and bottom, with y upward: half extents of 200 by 300 give -400, 600,
        // 400, -600.
        this.bounds.setBounds(
                -2 * this.halfWidth,
                2 * this.halfHeight,
                2 * this.halfWidth,
                -2 * this.halfHeight
        );
    }

    @Override
    protected void setDurationDefaults() {
        this.minDuration = 5000;
        this.maxDuration = 13000;
    }

    @Override
    protected boolean isActive() {
        // Non-randomized particles report active unconditionally; randomized ones follow the
        // bounded flag.
        return randomized ? bounded : true;
    }

    @Override
    protected boolean isFinished() {
        return false;
    }
}
