/*
 * Factory hook that builds a CircularParticle from the bounds arrays, shape index and shape
 * factors it receives.
 */
package app.particle;

import v.ParticleFactory;

public final class DefaultParticleFactory extends ParticleFactory {

    @Override
    public Particle createParticle(int[] rotationBounds, int[] waveBounds, int[] moveBounds, int shapeIndex, int[] shapeFactor) {
        return new CircularParticle(rotationBounds, waveBounds, moveBounds, shapeIndex, shapeFactor);
    }
}
