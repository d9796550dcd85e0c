package interpolation;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

/**
 * Cubic Bezier easing from (0,0) to (1,1) with control points (x1, 0) and (x2, 1); the one-value
 * form is symmetric, x2 = 1 - x1.
 */
public class CubicBezierInterpolator implements Interpolator {

    private final PathInterpolator curve;

    public CubicBezierInterpolator(float x1) {
        // Symmetric form: x1 = 0.25 gives control points (0.25, 0) and (0.75, 1).
        this(x1, 1f - x1);
    }

    public CubicBezierInterpolator(float x1, float x2) {
        this.curve = new PathInterpolator(x1, 0f, x2, 1f);
    }

    @Override
    public float getInterpolation(float input) {
        return curve.getInterpolation(input);
    }
}
