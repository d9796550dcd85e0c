/*
 * Creates BoundedParticle instances for the base factory's createParticle call and hands each one
 * the Bounds object given to the constructor, so every particle it makes shares that bounds state.
 */
package app.particle;

import v.ParticleFactory;

public final class BoundedParticleFactory extends ParticleFactory {

    private Bounds boundsProvider;

    public BoundedParticleFactory(Bounds boundsProvider) {
        this.boundsProvider = boundsProvider;
    }

    @Override
    public Particle createParticle(
            int[] rotationBounds,
            int[] waveBounds,
            int[] moveBounds,
            int shapeIndex,
            int[] shapeFactor
    ) {
        return new BoundedParticle(
                rotationBounds,
                waveBounds,
                moveBounds,
                shapeIndex,
                shapeFactor,
                boundsProvider
        );
    }
}
