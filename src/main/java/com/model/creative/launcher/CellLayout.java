/*
 * Lays out a page's children on a uniform grid. Each child's LayoutParams give its top-left cell
 * and its spans; onMeasure sizes the child to whole cells, and onLayout places it at its cell.
 * getChildAt(x, y) finds the child that covers a cell. isRegionVacant tests a rectangle cell by
 * cell through that lookup, and findCellForSpan scans positions with isRegionVacant. Until
 * setGridSize sets the counts they are zero, so findCellForSpan finds nothing.
 */
package com.model.creative.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/** One page of the desktop: a grid of mCountX by mCountY cells that children span. */
public class CellLayout extends ViewGroup {
    public int mCountX;
    public int mCountY;

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGridSize(int x, int y) {
        mCountX = x;
        mCountY = y;
        // New counts change every cell's pixel size, so a new measure and layout pass is
        // requested.
        requestLayout();
    }

    public void addViewToCellLayout(View child, LayoutParams lp) {
        addView(child, lp);
    }

    /** The child that covers the cell, or null. */
    public View getChildAt(int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // A span covers cellX up to, but not including, cellX + cellHSpan: a child at (1, 0)
            // spanning 2 by 1 covers cells (1, 0) and (2, 0).
            if (x >= lp.cellX && x < lp.cellX + lp.cellHSpan && y >= lp.cellY && y < lp.cellY + lp.cellVSpan) {
                return child;
            }
        }
        return null;
    }

    /** Whether no child covers any of the spanX x spanY cells from (x, y), all inside the grid. */
    public boolean isRegionVacant(int x, int y, int spanX, int spanY) {
        // Any part outside the grid counts as occupied, so a region two cells wide at x = 3 on a
        // 4-column grid is never vacant.
        if (x < 0 || y < 0 || x + spanX > mCountX || y + spanY > mCountY) {
            return false;
        }
        for (int i = x; i < x + spanX; i++) {
            for (int j = y; j < y + spanY; j++) {
                if (getChildAt(i, j) != null) {
                    return false;
                }
            }
        }
        return true;
    }

    /** The first vacant spanX x spanY area, row by row, into cell; false if there is none. */
    public boolean findCellForSpan(int[] cell, int spanX, int spanY) {
        // The loop bounds keep the whole region inside the grid. The first hit wins, so the
        // topmost row that fits is used, and within it the leftmost column.
        for (int y = 0; y + spanY <= mCountY; y++) {
            for (int x = 0; x + spanX <= mCountX; x++) {
                if (isRegionVacant(x, y, spanX, spanY)) {
                    cell[0] = x;
                    cell[1] = y;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Math.max avoids dividing by zero before the counts are set. Integer division drops the
        // remainder: a 1083 px padded width over 5 columns gives 216 px cells with 3 px left
        // unused.
        int cellWidth = (width - getPaddingLeft() - getPaddingRight()) / Math.max(mCountX, 1);
        int cellHeight = (height - getPaddingTop() - getPaddingBottom()) / Math.max(mCountY, 1);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Spans become exact pixel sizes written back into the params, so a child cannot
            // choose its own size.
            lp.width = cellWidth * lp.cellHSpan;
            lp.height = cellHeight * lp.cellVSpan;
            child.measure(MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Cell sizes are recomputed from the given bounds in the same way as in onMeasure; each
        // child keeps the size it was measured at.
        int cellWidth = (r - l - getPaddingLeft() - getPaddingRight()) / Math.max(mCountX, 1);
        int cellHeight = (b - t - getPaddingTop() - getPaddingBottom()) / Math.max(mCountY, 1);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // A child at cellX 2 with 216 px cells starts 432 px past the left padding.
            int left = getPaddingLeft() + lp.cellX * cellWidth;
            int top = getPaddingTop() + lp.cellY * cellHeight;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    /** Where a child sits in the grid and how many cells it spans. */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int cellX;
        public int cellY;
        public int cellHSpan;
        public int cellVSpan;

        public LayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan) {
            // onMeasure overwrites these MATCH_PARENT sizes with the span's pixel size.
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.cellHSpan = cellHSpan;
            this.cellVSpan = cellVSpan;
        }
    }
}
