package com.model.creative.switchwidget.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.Timer;

import switchgrid.DraggableGridAdapter;

/**
 * A grid of square cells, four to a row, whose items the user drags to another cell. A drop swaps
 * the dragged item with the one in the target cell (through adapter.swap), and the items then slide
 * from where they were shown into their new cells, stepped by a Timer running GridRefreshTask.
 */
public class DraggableGridView extends ViewGroup {
    private static final int COLUMNS = 4;
    /**
     * Each tick adds 0.2, so a slide takes about five 16 ms ticks, roughly 80 ms.
     */
    private static final float STEP = 0.2f;
    boolean timerRunning;
    Handler handler;
    private Timer timer;
    private DraggableGridAdapter adapter;
    private int columnGap;
    private int rowGap;
    private int cellSize;
    private int touchSlop;
    /**
     * -1 when no item is pressed. Otherwise it holds the pressed item's child index.
     */
    private int dragged = -1;
    private boolean dragging;
    private float downX;
    private float downY;
    /** Slide progress from 0 to 1, stepped on the timer thread. */
    private volatile float progress = 1f;
    /**
     * Per child index, the offset from its cell where the slide starts. Both arrays stay empty
     * until the first drop.
     */
    private float[] fromX = new float[0];
    private float[] fromY = new float[0];

    public DraggableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Readies the drag state and the handler that the timer hands the view work to. */
    public void initGrid() {
        handler = new Handler(Looper.getMainLooper());
        // touchSlop stays 0 until this runs, so any move at all would start a drag.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        dragged = -1;
    }

    /** A dragged or sliding item may be drawn outside its cell, over the others. */
    public void initLayout() {
        setClipChildren(false);
        // Makes getChildDrawingOrder apply, which draws the dragged item last.
        setChildrenDrawingOrderEnabled(true);
    }

    public void setColumnGap(int gap) {
        columnGap = gap;
        requestLayout();
    }

    public void setRowGap(int gap) {
        rowGap = gap;
        requestLayout();
    }

    public void setGridAdapter(DraggableGridAdapter gridAdapter) {
        adapter = gridAdapter;
        // One child per adapter item, in adapter order, so child and item indexes match. A null
        // adapter throws NullPointerException at getCount.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: width 400, no padding, gap 8 gives (400 - 24) / 4 = 94 px cells. The max keeps
        // a narrow view from giving a negative size.
        cellSize = Math.max(0, (width - getPaddingLeft() - getPaddingRight() - columnGap * (COLUMNS - 1)) / COLUMNS);
        // Rounds up, so 9 items give 3 rows and 0 items give none.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        int cell = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cell, cell);
        }
        // Gaps fall only between rows. With no items the height is just the padding.
        setMeasuredDimension(width, getPaddingTop() + getPaddingBottom() + rows * cellSize + Math.max(0, rows - 1) * rowGap);
    }

    private int cellLeft(int index) {
        // Example: index 5 is column 1 of row 1.
        return getPaddingLeft() + index % COLUMNS * (cellSize + columnGap);
    }

    private int cellTop(int index) {
        return getPaddingTop() + index / COLUMNS * (cellSize + rowGap);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(cellLeft(i), cellTop(i), cellLeft(i) + cellSize, cellTop(i) + cellSize);
        }
    }

    /** The index of the item whose cell holds the point, or -1. */
    private int cellAt(float x, float y) {
        // A point in the gap right of or below a cell counts as that cell.
        int column = (int) ((x - getPaddingLeft()) / (cellSize + columnGap));
        int row = (int) ((y - getPaddingTop()) / (cellSize + rowGap));
        int index = row * COLUMNS + column;
        // The casts truncate toward zero, so a point just left of or above the padding gives 0.
        // The padding checks reject it.
        return x < getPaddingLeft() || y < getPaddingTop() || column >= COLUMNS || index >= getChildCount() ? -1 : index;
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // An index outside the children falls back to the natural order.
        if (dragged < 0 || dragged >= childCount) {
            return i;
        }
        // The dragged item is drawn last and the later ones move up one. Example: 5 children with
        // 1 dragged draw as 0, 2, 3, 4, 1.
        return i == childCount - 1 ? dragged : i >= dragged ? i + 1 : i;
    }

    /** A press goes on to the item (a tap toggles its switch); a move past the slop starts a drag. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            // No drag starts while a slide is still running.
            dragged = timerRunning ? -1 : cellAt(downX, downY);
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && dragged >= 0
                && Math.hypot(ev.getX() - downX, ev.getY() - downY) > touchSlop) {
            dragging = true;
            // Keeps the parent, such as the scrolling panel, from taking over the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Intercepts only once a drag has begun, so a plain tap reaches the item.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A down the children leave unhandled arrives here, and is recorded the same way. True
            // only over an item, so the later events follow.
            onInterceptTouchEvent(ev);
            return dragged >= 0;
        }
        if (dragged < 0) {
            return false;
        }
        View item = getChildAt(dragged);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // A move that reaches this method drags at once. The slop applies only while
                // intercepting.
                dragging = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                // Moves the item by translation only, so its layout cell is unchanged.
                item.setTranslationX(ev.getX() - downX);
                item.setTranslationY(ev.getY() - downY);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                drop(cellAt(ev.getX(), ev.getY()));
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel sends every item home without a swap.
                drop(-1);
                break;
        }
        return true;
    }

    /** Swaps the dragged item with the one at target (if any), then slides every item home. */
    private void drop(int target) {
        int count = getChildCount();
        fromX = new float[count];
        fromY = new float[count];
        // Records where each item is shown now, in grid coordinates, before any index changes.
        for (int i = 0; i < count; i++) {
            fromX[i] = cellLeft(i) + getChildAt(i).getTranslationX();
            fromY[i] = cellTop(i) + getChildAt(i).getTranslationY();
        }
        int from = dragged;
        dragged = -1;
        dragging = false;
        // A drop on its own cell or outside the grid only slides the item back.
        if (target >= 0 && target != from) {
            adapter.swap(from, target);
            View a = getChildAt(Math.min(from, target));
            View b = getChildAt(Math.max(from, target));
            // Removing the higher index first keeps the lower one valid. Then b goes in at the
            // lower index and a at the higher, matching the swapped adapter.
            removeViewAt(Math.max(from, target));
            removeViewAt(Math.min(from, target));
            addView(b, Math.min(from, target));
            addView(a, Math.max(from, target));
            // Start positions are swapped with the views, so each item starts where it was shown.
            float x = fromX[from], y = fromY[from];
            fromX[from] = fromX[target];
            fromY[from] = fromY[target];
            fromX[target] = x;
            fromY[target] = y;
        }
        for (int i = 0; i < count; i++) {
            // Turns positions into offsets from each item's new cell. Example: an item shown at x
            // 300 whose cell is at 100 starts 200 px off and slides to 0.
            fromX[i] -= cellLeft(i);
            fromY[i] -= cellTop(i);
        }
        progress = 0f;
        // Applies the offsets at progress 0 right away, so nothing jumps to its cell before the
        // first tick.
        applyTimerUpdate(this);
        // Set before the timer starts, so presses during the slide start no drag.
        timerRunning = true;
        timer = new Timer();
        // A 16 ms delay and period, about one frame at 60 Hz.
        timer.schedule(new GridRefreshTask(this), 16, 16);
    }

    /** Timer thread: one step of the slide. */
    static void onTimerTick(DraggableGridView gridView) {
        // Clamped at 1, the value finishTimerUpdate waits for.
        gridView.progress = Math.min(1f, gridView.progress + STEP);
    }

    /** UI thread: each item shown between where it was dropped and its cell. */
    static void applyTimerUpdate(DraggableGridView gridView) {
        float left = 1f - gridView.progress;
        // Bounded by both lengths, because the children can change after fromX was built.
        for (int i = 0; i < gridView.getChildCount() && i < gridView.fromX.length; i++) {
            gridView.getChildAt(i).setTranslationX(gridView.fromX[i] * left);
            gridView.getChildAt(i).setTranslationY(gridView.fromY[i] * left);
        }
    }

    /** UI thread: the timer stops once every item is home. */
    static void finishTimerUpdate(DraggableGridView gridView) {
        if (gridView.progress >= 1f) {
            gridView.stopTimer();
        }
    }

    public void refreshGrid() {
        requestLayout();
        invalidate();
    }

    private void stopTimer() {
        // Cleared first, so new presses can start a drag again.
        timerRunning = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the timer, so its thread does not outlive the view.
        stopTimer();
        super.onDetachedFromWindow();
    }
}
