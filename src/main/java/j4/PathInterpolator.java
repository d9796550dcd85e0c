package j4;

import android.view.animation.Interpolator;

/** Runs through the given values at evenly spaced times, straight between each two. */
public class PathInterpolator implements Interpolator {
    private final float[] values;

    public PathInterpolator(float... values) {
        this.values = values;
    }

    @Override
    public float getInterpolation(float input) {
        float position = Math.max(0f, Math.min(1f, input)) * (values.length - 1);
        // At least two values are needed. Capping at length - 2 keeps input 1 on the last segment;
        // with (0, 1, 0.5), input 0.75 gives 0.75.
        int i = Math.min((int) position, values.length - 2);
        return values[i] + (values[i + 1] - values[i]) * (position - i);
    }
}
