package com.model.creative.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Property;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.model.creative.launcher.widget.HotseatCellLayout;

import java.util.ArrayList;

import timetick.TimeTickRegistry;

/** The desktop: its pages of CellLayouts, one shown at a time, and the moves between them. */
public class Workspace extends FrameLayout implements DragSource {
    public static boolean mSwipeGestureOn;

    public Launcher mLauncher;
    public final DragController mDragController = new DragController();
    public boolean mReduceInfo = true;
    public boolean mIsLandscape;
    public CellLayout mHotseatCellLayout;
    /** Where the widget being added goes: a cell of mTargetScreen, found by findTargetCell. */
    public int[] mTargetCell = new int[2];
    /**
     * Set only by findTargetCell; null until a place has been found.
     */
    CellLayout mTargetScreen;
    /** An own widget waiting for its setup screen (the clock's theme picker, ...) before it is added. */
    public PendingAddKKWidgetInfo mPendingAddKKWidgetInfo;
    /**
     * Pages move sideways unless this is changed to Y; both snap animators use the same axis.
     */
    Direction mDirection = Direction.X;
    /**
     * mPages and mScreenIds are parallel lists, page i having the id at i; addPage is the only
     * place that adds to them.
     */
    private final ArrayList<CellLayout> mPages = new ArrayList<>();
    private final ArrayList<Long> mScreenIds = new ArrayList<>();
    /**
     * An index into mPages, changed only by snapToPage.
     */
    private int mCurrentPage;
    /** Where the finger went down: a move from there beyond the touch slop is a swipe, or a drag after a long press. */
    private float mDownX, mDownY;
    private final int mTouchSlop;
    /** The Gestures settings (pref_gesture_*): a double tap, and two fingers' start (distance, angle, height). */
    private final GestureDetector mDoubleTap;
    /**
     * Set on the second finger's down and cleared only at the next first down, so single-finger
     * swipes are ignored for the rest of that touch.
     */
    private boolean mTwoFingers;
    private double mStartSpan, mStartAngle, mStartY;

    /** The axis that pages move along, and the view property that moves them. */
    public enum Direction {
        X(new TranslationXProperty()),
        Y(new TranslationYProperty());

        public final Property<View, Float> viewProperty;

        Direction(Property<View, Float> viewProperty) {
            this.viewProperty = viewProperty;
        }
    }

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // A double tap on the desktop that is not part of a drag runs its gesture setting.
        mDoubleTap = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                runGesture("pref_gesture_double_tap");
                return true;
            }
        });
    }

    /** Takes the touch from the icons once it moves (a swipe, or the drag of a long-pressed item) or a second finger comes. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            // A drag object still set from an earlier touch is discarded here without a drop.
            mDragController.mDragObject = null;
            mTwoFingers = false;
        }
        // an up or down move that starts on a view that can scroll that way (a widget's list) is left to it
        return startTwoFingers(ev) || ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.hypot(ev.getX() - mDownX, ev.getY() - mDownY) > mTouchSlop
                && (isHorizontalSwipe(ev) || mDragController.mDragObject != null
                || !canScrollAt(this, mDownX, mDownY, mDownY > ev.getY() ? 1 : -1));
    }

    /** Whether the view, or a shown view inside it under (x, y) in its own coordinates, can scroll up (-1) or down (1). */
    private static boolean canScrollAt(View view, float x, float y, int direction) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // Converts to the child's coordinates: at x 100, parent scrollX 0 and child left
                // 40, cx is 60. Child translation and scale are not applied.
                float cx = x + group.getScrollX() - child.getLeft(), cy = y + group.getScrollY() - child.getTop();
                // Children are checked in index order; any visible child under the point that can
                // scroll is enough.
                if (child.getVisibility() == VISIBLE && cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                        && canScrollAt(child, cx, cy, direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A drag follows the finger and drops where it is lifted; a swipe moves to the next or previous page. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        DropTarget.DragObject drag = mDragController.mDragObject;
        if (drag != null) {
            // The item's popup is closed on every event of the drag, the first included.
            mDragController.mPopup.dismiss();
            // The view is offset from its cell by the finger's travel since down, not placed under
            // the finger.
            drag.dragView.setTranslationX(ev.getX() - mDownX);
            drag.dragView.setTranslationY(ev.getY() - mDownY);
            if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                // The offset is cleared before onDrop, so the view lands in its new cell, or sits
                // back in its old one if the drop is refused.
                drag.dragView.setTranslationX(0f);
                drag.dragView.setTranslationY(0f);
                // Cleared before onDrop, so later events are not part of this drag even when
                // onDrop returns early.
                mDragController.mDragObject = null;
                onDrop(drag, ev.getX(), ev.getY());
            }
            // While dragging, events reach neither the gesture detectors nor the parent.
            return true;
        }
        // The detector sees every event outside a drag so it can pair two taps.
        mDoubleTap.onTouchEvent(ev);
        startTwoFingers(ev);
        // Decided when one of two fingers lifts; this event still holds both fingers' positions.
        if (ev.getActionMasked() == MotionEvent.ACTION_POINTER_UP && ev.getPointerCount() == 2 && mTwoFingers) {
            // The +540 keeps the operand positive for Java's %, since the raw difference lies
            // within ±360. A turn from 170° to -170° gives 20, not -340.
            double turn = (Math.toDegrees(angle(ev) - mStartAngle) + 540) % 360 - 180;
            // A zero start span makes scale infinite (pinch out) or NaN, which fails both pinch
            // tests.
            double scale = span(ev) / mStartSpan;
            double dy = (ev.getY(0) + ev.getY(1)) / 2 - mStartY;
            // Checked in order: a turn over 45° beats a pinch, and a pinch beats a move past the
            // slop. With y pointing down, a growing angle is a clockwise turn on screen.
            runGesture(Math.abs(turn) > 45 ? (turn > 0 ? "pref_gesture_two_finger_rotate_cw" : "pref_gesture_two_finger_rotate_ccw")
                    : scale < 0.7 ? "pref_gesture_pinch_in" : scale > 1.4 ? "pref_gesture_pinch_out"
                    : Math.abs(dy) > mTouchSlop ? (dy < 0 ? "pref_gesture_two_finger_swipe_up" : "pref_gesture_two_finger_swipe_down")
                    : null);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && !mTwoFingers && isHorizontalSwipe(ev)) {
            // Clamped to the ends: a left swipe on the last page or a right swipe on the first
            // snaps to the same page, which just returns.
            snapToPage(Math.max(0, Math.min(mCurrentPage + (ev.getX() < mDownX ? 1 : -1), mPages.size() - 1)), null);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && !mTwoFingers && Math.abs(ev.getY() - mDownY) > mTouchSlop) {
            // Reached only when the up was not a horizontal swipe, so dy must pass the slop and dx
            // must be within the slop or no larger than dy.
            runGesture(ev.getY() < mDownY ? "pref_gesture_swipe_up" : "pref_gesture_swipe_down");
        }
        // Always true, so the rest of the touch, the up included, keeps coming here.
        super.onTouchEvent(ev);
        return true;
    }

    /** A second finger down: the two fingers' distance, angle and height are kept to tell their gesture at the end. */
    private boolean startTwoFingers(MotionEvent ev) {
        // Only the change from one finger to two starts it; a third finger is ignored.
        if (ev.getActionMasked() != MotionEvent.ACTION_POINTER_DOWN || ev.getPointerCount() != 2) {
            return false;
        }
        mTwoFingers = true;
        mStartSpan = span(ev);
        mStartAngle = angle(ev);
        // Mid-height of the two fingers, compared with the same at the end to tell a two-finger
        // swipe.
        mStartY = (ev.getY(0) + ev.getY(1)) / 2;
        return true;
    }

    private static double span(MotionEvent ev) {
        return Math.hypot(ev.getX(1) - ev.getX(0), ev.getY(1) - ev.getY(0));
    }

    private static double angle(MotionEvent ev) {
        return Math.atan2(ev.getY(1) - ev.getY(0), ev.getX(1) - ev.getX(0));
    }

    /** Starts the app that the Gestures settings stored for the gesture; a gesture with no app does nothing. */
    private void runGesture(String key) {
        // A null key, from a two-finger gesture too small to classify, does nothing.
        String app = key == null ? null : Utilities.getPrefs(getContext()).getString(key, null);
        if (app != null) {
            // The stored value is a flattened component name; one that cannot be parsed leaves the
            // component null.
            mLauncher.startActivitySafely(this, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setComponent(ComponentName.unflattenFromString(app)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    private boolean isHorizontalSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - mDownX);
        // Strictly greater on both: a move exactly at the slop or exactly diagonal is not a swipe.
        return dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY);
    }

    /**
     * The dragged item dropped at (x, y) of the shown page: into a free cell it moves there; onto an
     * app's icon (an app itself) the two make a folder, named; onto a folder it joins it. All are saved;
     * anything else (a hidden app's cell too) stays where it was.
     */
    void onDrop(DropTarget.DragObject drag, float x, float y) {
        // The drop always goes to the shown page, even for an item dragged from the dock.
        CellLayout page = mPages.get(mCurrentPage);
        CellLayout from = getParentCellLayoutForView(drag.dragView);
        // From the point's share of the padded width: x 500, padding 40 each side, width 1080 and
        // 5 columns give floor(460 × 5 / 1000) = 2. The max(…, 1) avoids dividing by zero before
        // layout; a point in the padding gives -1.
        int cellX = (int) Math.floor((x - page.getPaddingLeft()) * page.mCountX
                / Math.max(page.getWidth() - page.getPaddingLeft() - page.getPaddingRight(), 1));
        int cellY = (int) Math.floor((y - page.getPaddingTop()) * page.mCountY
                / Math.max(page.getHeight() - page.getPaddingTop() - page.getPaddingBottom(), 1));
        View target = page.getChildAt(cellX, cellY);
        ItemInfo info = drag.dragInfo;
        // Refused: an item on neither a page nor the dock, a drop on itself, or onto a hidden
        // view. The item keeps its old cell.
        if (from == null || target == drag.dragView || target != null && target.getVisibility() != VISIBLE) {
            return;
        }
        // Empty space takes the item only if its whole span is free from that cell; an occupied
        // region with no view exactly at the cell ends here with no change.
        if (target == null && page.isRegionVacant(cellX, cellY, info.spanX, info.spanY)) {
            // Removed from its old parent first, since Android throws when adding a view that
            // still has a parent.
            from.removeView(drag.dragView);
            info.container = ItemInfo.CONTAINER_DESKTOP;
            info.screenId = getIdForScreen(page);
            info.cellX = cellX;
            info.cellY = cellY;
            LauncherModel.updateItemInDatabase(getContext(), info);
            page.addViewToCellLayout(drag.dragView, new CellLayout.LayoutParams(cellX, cellY, info.spanX, info.spanY));
        } else if (target != null && target.getTag() instanceof ShortcutInfo && info instanceof ShortcutInfo) {
            ShortcutInfo under = (ShortcutInfo) target.getTag();
            FolderInfo folder = new FolderInfo();
            folder.title = getContext().getString(R.string.folder_name);
            // Saved first, so folder.id and its cell are set before the items and the new icon use
            // them. The folder takes the target icon's cell.
            LauncherModel.addItemToDatabase(getContext(), folder, ItemInfo.CONTAINER_DESKTOP, getIdForScreen(page),
                    under.cellX, under.cellY);
            // The item underneath comes first, at folder position 0, and the dragged one at 1.
            for (ShortcutInfo item : new ShortcutInfo[]{under, (ShortcutInfo) info}) {
                addToFolder(folder, item);
            }
            from.removeView(drag.dragView);
            // The target's icon gives way to the folder icon in the same cell.
            page.removeView(target);
            page.addViewToCellLayout(mLauncher.createFolderIcon(folder),
                    new CellLayout.LayoutParams(folder.cellX, folder.cellY, 1, 1));
        } else if (target instanceof FolderIcon && info instanceof ShortcutInfo) {
            // Joins at the end of the folder; the folder icon stays where it is.
            addToFolder(((FolderIcon) target).mInfo, (ShortcutInfo) info);
            from.removeView(drag.dragView);
            ((FolderIcon) target).updateLabel();
        }
    }

    /** The item goes after the folder's last one, saved. */
    private void addToFolder(FolderInfo folder, ShortcutInfo item) {
        // Inside a folder cellX is the position in it and cellY and screenId are 0: the third item
        // gets cellX 2.
        item.container = folder.id;
        item.screenId = 0;
        item.cellX = folder.contents.size();
        item.cellY = 0;
        folder.contents.add(item);
        LauncherModel.updateItemInDatabase(getContext(), item);
    }

    public CellLayout addPage(long screenId, int countX, int countY) {
        CellLayout page = new CellLayout(getContext());
        page.setGridSize(countX, countY);
        // Only the first page starts visible; the others stay hidden until snapToPage shows them.
        page.setVisibility(mPages.isEmpty() ? VISIBLE : INVISIBLE);
        mPages.add(page);
        mScreenIds.add(screenId);
        addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Margins are reapplied to every page each time one is added, since a new page starts with
        // no padding.
        applyMargins();
        return page;
    }

    /** Pads every page by the desktop's horizontal and vertical margin entries (0 none .. 3 large, 8dp a step). */
    public void applyMargins() {
        // The entries are stored as strings, so a non-number throws NumberFormatException. At
        // density 2.625, entry 2 gives 2 × 21 = 42px each side.
        int step = Utilities.pxFromDp(8, getResources().getDisplayMetrics());
        int h = step * Integer.parseInt(Utilities.getPrefs(getContext()).getString("pref_desktop_horizontal_margin", "1"));
        int v = step * Integer.parseInt(Utilities.getPrefs(getContext()).getString("pref_desktop_vertical_margin", "1"));
        for (CellLayout page : mPages) {
            page.setPadding(h, v, h, v);
        }
    }

    public int getPageCount() {
        return mPages.size();
    }

    public CellLayout getPageAt(int index) {
        return mPages.get(index);
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public CellLayout getScreenWithId(long screenId) {
        int index = mScreenIds.indexOf(screenId);
        // Null for an unknown id.
        return index < 0 ? null : mPages.get(index);
    }

    public long getIdForScreen(CellLayout layout) {
        int index = mPages.indexOf(layout);
        // -1 for a layout that is not a page, the dock included.
        return index < 0 ? -1 : mScreenIds.get(index);
    }

    /** The page or dock that holds the view, or null. */
    public CellLayout getParentCellLayoutForView(View view) {
        // The dock is checked before the pages.
        if (view.getParent() == mHotseatCellLayout) {
            return mHotseatCellLayout;
        }
        for (CellLayout page : mPages) {
            if (view.getParent() == page) {
                return page;
            }
        }
        return null;
    }

    /** Places an item picked from the widget list on a page with room for it. */
    public void addExternalItem(PendingAddItemInfo info) {
        // Nothing is added when no page has room; findTargetCell has already shown the toast.
        if (findTargetCell(this, info.spanX, info.spanY, info.minSpanX, info.minSpanY)) {
            new PendingItemDropRunnable(this, info, info, ItemInfo.CONTAINER_DESKTOP, getIdForScreen(mTargetScreen)).run();
        }
    }

    /**
     * Whether a page, the shown one first, has room for spanX x spanY cells, or else for the minimum
     * span (the pending own widget then shrinks to it); the place found goes to mTargetCell.
     */
    static boolean findTargetCell(Workspace ws, int spanX, int spanY, int minSpanX, int minSpanY) {
        for (int i = 0; i < ws.mPages.size(); i++) {
            // Starts at the shown page and wraps: with 4 pages and page 2 shown, the order is 2,
            // 3, 0, 1.
            CellLayout page = ws.mPages.get((ws.mCurrentPage + i) % ws.mPages.size());
            boolean fits = page.findCellForSpan(ws.mTargetCell, spanX, spanY);
            // Each page is tried at the full span and then at the minimum, so an earlier page with
            // only the minimum free wins over a later page with full room.
            if (fits || page.findCellForSpan(ws.mTargetCell, minSpanX, minSpanY)) {
                // Only the pending own widget takes the minimum span here.
                if (!fits && ws.mPendingAddKKWidgetInfo != null) {
                    ws.mPendingAddKKWidgetInfo.spanX = minSpanX;
                    ws.mPendingAddKKWidgetInfo.spanY = minSpanY;
                }
                ws.mTargetScreen = page;
                return true;
            }
        }
        // No page fits even the minimum: the user is told and nothing changes.
        android.widget.Toast.makeText(ws.getContext(), R.string.out_of_space, android.widget.Toast.LENGTH_SHORT).show();
        return false;
    }

    /** Adds one of the launcher's own widgets at targetCell (checked again first), saves and shows it. */
    static boolean addKKWidget(Workspace ws, LauncherAppWidgetInfo widgetInfo, PendingAddKKWidgetInfo info, int[] targetCell) {
        CellLayout page = ws.mTargetScreen;
        // The stored cell is rechecked because the page may have filled since it was found; if it
        // has, a new place is searched.
        if (page == null || !page.isRegionVacant(targetCell[0], targetCell[1], info.spanX, info.spanY)) {
            if (!findTargetCell(ws, info.spanX, info.spanY, info.minSpanX, info.minSpanY)) {
                return false;
            }
            page = ws.mTargetScreen;
            // targetCell now refers to ws.mTargetCell, which any later search overwrites.
            targetCell = ws.mTargetCell;
        }
        // A new item for the same appWidgetId; its cell and screen are set by addItemToDatabase
        // below.
        LauncherAppWidgetInfo item = new LauncherAppWidgetInfo(widgetInfo.appWidgetId, null);
        item.spanX = info.spanX;
        item.spanY = info.spanY;
        LauncherModel.addItemToDatabase(ws.getContext(), item, ItemInfo.CONTAINER_DESKTOP, ws.getIdForScreen(page),
                targetCell[0], targetCell[1]);
        View view = ws.mLauncher.createWidget(item);
        // When no view can be made the saved row is deleted again, so no row is left for a widget
        // that is not shown.
        if (view == null) {
            LauncherModel.deleteItemFromDatabase(ws.getContext(), item);
            return false;
        }
        page.addViewToCellLayout(view, new CellLayout.LayoutParams(item.cellX, item.cellY, item.spanX, item.spanY));
        // Cleared only on success; after either failure the pending widget stays set.
        ws.mPendingAddKKWidgetInfo = null;
        return true;
    }

    /** Whether the pages are shown shrunk for arranging; this desktop has no such mode yet. */
    public boolean isInOverviewMode() {
        return false;
    }

    /** A view that leaves the desktop stops listening to the time ticks. */
    public void removeTimeTickObserver(View view, long screenId) {
        if (view instanceof TimeTickRegistry.TimeTickListener) {
            TimeTickRegistry.unregister((TimeTickRegistry.TimeTickListener) view);
        }
    }

    /** The first page with a free cell, the cell in mTargetCell; a new page, saved, when all are full. */
    CellLayout findFirstFreeCell() {
        for (CellLayout page : mPages) {
            if (page.findCellForSpan(mTargetCell, 1, 1)) {
                return page;
            }
        }
        // The new id is one above the largest, not the page count, since ids need not be
        // contiguous: ids 0, 1, 5 give 6. With no pages, Collections.max throws.
        long screenId = java.util.Collections.max(mScreenIds) + 1;
        LauncherModel.addScreenToDatabase(getContext(), screenId, mPages.size());
        // The new page is empty, so its first cell is the target.
        mTargetCell[0] = mTargetCell[1] = 0;
        // The new page copies the first page's grid size.
        return addPage(screenId, mPages.get(0).mCountX, mPages.get(0).mCountY);
    }

    public void snapToScreenId(long screenId, Runnable onCompleteRunnable) {
        // An unknown id snaps to page 0.
        snapToPage(Math.max(mScreenIds.indexOf(screenId), 0), onCompleteRunnable);
    }

    /** Moves the shown page out and the new one in along mDirection, then runs onComplete. */
    public void snapToPage(int page, Runnable onCompleteRunnable) {
        // The same page runs onComplete at once, with no animation.
        if (page == mCurrentPage) {
            if (onCompleteRunnable != null) {
                onCompleteRunnable.run();
            }
            return;
        }
        CellLayout from = mPages.get(mCurrentPage);
        CellLayout to = mPages.get(page);
        // Moving forward, the old page slides off to the left (or up) and the new one comes in
        // from the right (or below); moving back is the mirror image.
        float distance = (mDirection == Direction.X ? getWidth() : getHeight()) * (page > mCurrentPage ? 1 : -1);
        // Set before the animation, so touches during it already act on the new page.
        mCurrentPage = page;
        // Made visible first so it is drawn while it slides in.
        to.setVisibility(VISIBLE);
        AnimatorSet move = new AnimatorSet();
        move.playTogether(ObjectAnimator.ofFloat(from, mDirection.viewProperty, 0f, -distance),
                ObjectAnimator.ofFloat(to, mDirection.viewProperty, distance, 0f));
        move.setDuration(300);
        move.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Hidden and reset to offset 0 at the end, ready to slide in next time; a
                // cancelled animation still reaches onAnimationEnd.
                from.setVisibility(INVISIBLE);
                mDirection.viewProperty.set(from, 0f);
                if (onCompleteRunnable != null) {
                    onCompleteRunnable.run();
                }
            }
        });
        move.start();
    }

    /** The dock loses its last cell; the icons left in it close up. */
    public void removeCellToHotseat() {
        CellLayout dock = mHotseatCellLayout;
        // The dock is one row in portrait and one column in landscape; count is its new length.
        int count = (mIsLandscape ? dock.mCountY : dock.mCountX) - 1;
        // The dock never shrinks below one cell.
        if (count < 1) {
            return;
        }
        if (mIsLandscape) {
            dock.setGridSize(1, count);
        } else {
            dock.setGridSize(count, 1);
        }
        ArrayList<View> icons = new ArrayList<>();
        for (int i = 0; i < dock.getChildCount(); i++) {
            icons.add(dock.getChildAt(i));
        }
        // Sorted by current position so the icons keep their order as they close up: cells 0, 2, 3
        // become 0, 1, 2.
        icons.sort((a, b) -> cellOf(a) - cellOf(b));
        for (int i = 0; i < icons.size(); i++) {
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) icons.get(i).getLayoutParams();
            lp.cellX = mIsLandscape ? 0 : i;
            lp.cellY = mIsLandscape ? i : 0;
        }
        // Only layout params change here; updateDockLocationsInDatabase writes the new positions.
        dock.requestLayout();
    }

    private int cellOf(View view) {
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view.getLayoutParams();
        return mIsLandscape ? lp.cellY : lp.cellX;
    }

    /** Saves where each dock icon now sits. */
    public void updateDockLocationsInDatabase(HotseatCellLayout dock) {
        for (int i = 0; i < dock.getChildCount(); i++) {
            View child = dock.getChildAt(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            // Every dock child's tag must be an ItemInfo; any other tag throws here, and a null
            // one throws on the next line.
            ItemInfo info = (ItemInfo) child.getTag();
            info.cellX = lp.cellX;
            info.cellY = lp.cellY;
            LauncherModel.updateItemInDatabase(getContext(), info);
        }
    }
}
