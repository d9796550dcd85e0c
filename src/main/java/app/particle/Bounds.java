package app.particle;

import android.graphics.RectF;

/**
 * The area that bounded particles share. The rectangle may be y-up (top larger than bottom).
 */
public class Bounds {

    private final RectF bounds = new RectF();
    /**
     * setBounds and the hit tests never read or write rect.
     */
    private final RectF rect = new RectF();

    public RectF getRect() {
        return rect;
    }

    public void setBounds(float left, float top, float right, float bottom) {
        bounds.set(left, top, right, bottom);
    }

    /** True when the rectangle reaches past the top or bottom edge. */
    public boolean hitsVertical(RectF r) {
        // Min and max make the test hold for y-up and y-down rectangles alike. Touching an edge
        // exactly is not a hit.
        float low = Math.min(bounds.top, bounds.bottom), high = Math.max(bounds.top, bounds.bottom);
        return Math.min(r.top, r.bottom) < low || Math.max(r.top, r.bottom) > high;
    }

    /** True when the rectangle reaches past the left or right edge. */
    public boolean hitsHorizontal(RectF r) {
        float low = Math.min(bounds.left, bounds.right), high = Math.max(bounds.left, bounds.right);
        return Math.min(r.left, r.right) < low || Math.max(r.left, r.right) > high;
    }
}
