package app.particle;

import v.ParticleFactory;

/**
 * Factory that gives every request a SparkParticle.
 */
public final class SparkParticleFactory extends ParticleFactory {

    @Override
    public Particle createParticle(int[] colors, int[] imageIds, int[] shapes, int count, int[] hues) {
        return new SparkParticle(colors, imageIds, shapes, count, hues);
    }
}
