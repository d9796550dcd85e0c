package app.particle;

import v.ParticleFactory;

/**
 * Factory that gives every request a CircularParticle.
 */
public final class DefaultParticleFactory extends ParticleFactory {

    @Override
    public Particle createParticle(int[] colors, int[] imageIds, int[] shapes, int count, int[] hues) {
        return new CircularParticle(colors, imageIds, shapes, count, hues);
    }
}
