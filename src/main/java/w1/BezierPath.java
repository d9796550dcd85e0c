package w1;

import android.graphics.PointF;

/** A cubic Bezier curve between a start and an end point through two control points. */
public class BezierPath {
    private PointF control1;
    private PointF control2;

    public BezierPath(PointF control1, PointF control2) {
        // The points are stored as passed, so moving either PointF later moves the curve.
        setControlPoints(control1, control2);
    }

    public void setControlPoints(PointF control1, PointF control2) {
        this.control1 = control1;
        this.control2 = control2;
    }

    /** The point at t (0 start, 1 end). */
    public PointF getPoint(float t, PointF start, PointF end) {
        float u = 1 - t;
        // The four weights always add up to 1. Example: at t = 0.5 they are 0.125, 0.375, 0.375
        // and 0.125. A t outside 0..1 extrapolates past the end points.
        float a = u * u * u, b = 3 * u * u * t, c = 3 * u * t * t, d = t * t * t;
        return new PointF(a * start.x + b * control1.x + c * control2.x + d * end.x,
                a * start.y + b * control1.y + c * control2.y + d * end.y);
    }
}
