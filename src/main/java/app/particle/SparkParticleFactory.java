/*
 * Factory hook that hands each set of bounds, shape index and shape factors to a new
 * SparkParticle.
 */
package app.particle;

import v.ParticleFactory;

public final class SparkParticleFactory extends ParticleFactory {

    @Override
    public Particle createParticle(int[] rotationBounds, int[] waveBounds, int[] moveBounds, int shapeIndex, int[] shapeFactor) {
        return new SparkParticle(rotationBounds, waveBounds, moveBounds, shapeIndex, shapeFactor);
    }
}
