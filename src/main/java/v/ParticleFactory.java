package v;

import app.particle.Particle;

/**
 * Makes the particles that an emitter spawns.
 */
public abstract class ParticleFactory {

    /**
     * Subclasses build one particle per call from the emitter's bounds and shape settings.
     */
    public abstract Particle createParticle(int[] rotationBounds, int[] waveBounds, int[] moveBounds,
            int shapeIndex, int[] shapeFactor);
}
