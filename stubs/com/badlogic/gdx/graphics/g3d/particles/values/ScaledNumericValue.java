package com.badlogic.gdx.graphics.g3d.particles.values;

/** Stand-in for libGDX's scaled numeric value (not served here): a constant scale. */
public class ScaledNumericValue {
    public float getScale(float percent) {
        // Always 1 here; libGDX interpolates its scaling timeline.
        return 1f;
    }
}
