package app.particle;

/**
 * Round particle that drifts between two random points of the area and fades out over its
 * lifetime (the base behaviour).
 */
public final class CircularParticle extends Particle {

    public CircularParticle(int[] rotationBounds, int[] waveBounds, int[] moveBounds, int shapeIndex,
            int[] shapeFactor) {
        // The shape arguments are only stored; the base behaviour never reads them, nor bounded.
        super(rotationBounds, waveBounds, moveBounds, shapeIndex, shapeFactor, false);
    }
}
