// Stand-in for the drag-sort-listview library (com.mobeta.android.dslv, not served by any
// registry): a ListView whose rows can be reordered by dragging their handle.
package com.mobeta.android.dslv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A press on a row's child with id "drag_handle" (looked up in the app's resources) starts a drag
 * of that row while dragging is enabled. The dragged row is dimmed and a bar marks where it would
 * land; lifting the finger over another row reports drop(from, to) to the DropListener. A tap on
 * the handle without moving counts as an item click. Touches elsewhere behave as in ListView.
 */
public class DragSortListView extends ListView {

    /** Told to move the item at from so that it ends at to (both adapter positions). */
    public interface DropListener {
        void drop(int from, int to);
    }

    private static final int DIM_COLOR = 0x99FFFFFF;
    private static final int MARK_COLOR = 0xFF999999;

    private DropListener dropListener;
    private boolean dragEnabled = true;
    private int handleId = -1;

    private boolean dragging;
    private int dragFrom = INVALID_POSITION;
    private float downX;
    private float downY;
    private float touchY;
    private boolean movedFar;
    private final int touchSlop;
    private final Paint dimPaint = new Paint();
    private final Paint markPaint = new Paint();
    private final Rect tmpRect = new Rect();

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        dimPaint.setColor(DIM_COLOR);
        markPaint.setColor(MARK_COLOR);
    }

    public void setDropListener(DropListener listener) {
        this.dropListener = listener;
    }

    /** Turning dragging off also ends a drag in progress, without a drop. */
    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
        if (!enabled && dragging) {
            stopDrag();
        }
    }

    private int getHandleId() {
        if (handleId == -1) {
            handleId = getResources().getIdentifier("drag_handle", "id", getContext().getPackageName());
        }
        return handleId;
    }

    /** The adapter position whose handle is under (x, y), or INVALID_POSITION. */
    private int handleAt(int x, int y) {
        int id = getHandleId();
        if (id == 0) {
            return INVALID_POSITION;
        }
        int position = pointToPosition(x, y);
        if (position == INVALID_POSITION) {
            return INVALID_POSITION;
        }
        View row = getChildAt(position - getFirstVisiblePosition());
        if (row == null) {
            return INVALID_POSITION;
        }
        View handle = row.findViewById(id);
        if (handle == null || handle.getVisibility() != View.VISIBLE) {
            return INVALID_POSITION;
        }
        handle.getDrawingRect(tmpRect);
        offsetDescendantRectToMyCoords(handle, tmpRect);
        return tmpRect.contains(x, y) ? position : INVALID_POSITION;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && dragEnabled && isEnabled()) {
            int position = handleAt((int) ev.getX(), (int) ev.getY());
            if (position != INVALID_POSITION) {
                dragging = true;
                dragFrom = position;
                downX = ev.getX();
                downY = ev.getY();
                touchY = downY;
                movedFar = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                invalidate();
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                touchY = ev.getY();
                if (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(touchY - downY) > touchSlop) {
                    movedFar = true;
                }
                scrollNearEdge();
                invalidate();
                break;
            }
            case MotionEvent.ACTION_UP: {
                int from = dragFrom;
                int to = dropPosition((int) ev.getY());
                boolean tap = !movedFar;
                stopDrag();
                if (tap) {
                    View row = getChildAt(from - getFirstVisiblePosition());
                    ListAdapter adapter = getAdapter();
                    if (row != null && adapter != null) {
                        performItemClick(row, from, adapter.getItemId(from));
                    }
                } else if (to != INVALID_POSITION && to != from && dropListener != null) {
                    dropListener.drop(from, to);
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                stopDrag();
                break;
            }
        }
        return true;
    }

    private void stopDrag() {
        dragging = false;
        dragFrom = INVALID_POSITION;
        invalidate();
    }

    /**
     * The row under y; above the first or below the last row gives that row, and a gap between
     * rows gives the nearest one. INVALID_POSITION only when the list is empty.
     */
    private int dropPosition(int y) {
        int count = getCount();
        int childCount = getChildCount();
        if (count == 0 || childCount == 0) {
            return INVALID_POSITION;
        }
        int x = getWidth() / 2;
        int position = pointToPosition(x, y);
        if (position == INVALID_POSITION) {
            View first = getChildAt(0);
            View last = getChildAt(childCount - 1);
            if (y < first.getTop()) {
                position = getFirstVisiblePosition();
            } else if (y >= last.getBottom()) {
                position = getFirstVisiblePosition() + childCount - 1;
            } else {
                int best = 0;
                int bestDistance = Integer.MAX_VALUE;
                for (int i = 0; i < childCount; i++) {
                    View child = getChildAt(i);
                    int distance = Math.min(Math.abs(y - child.getTop()), Math.abs(y - child.getBottom()));
                    if (distance < bestDistance) {
                        bestDistance = distance;
                        best = i;
                    }
                }
                position = getFirstVisiblePosition() + best;
            }
        }
        return Math.max(0, Math.min(count - 1, position));
    }

    /** Scrolls a little when the finger is within the top or bottom eighth of the list. */
    private void scrollNearEdge() {
        int edge = getHeight() / 8;
        int step = Math.max(1, getHeight() / 40);
        if (touchY < edge && canScrollVertically(-1)) {
            smoothScrollBy(-step, 0);
        } else if (touchY > getHeight() - edge && canScrollVertically(1)) {
            smoothScrollBy(step, 0);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!dragging) {
            return;
        }
        View dragged = getChildAt(dragFrom - getFirstVisiblePosition());
        if (dragged != null) {
            canvas.drawRect(dragged.getLeft(), dragged.getTop(), dragged.getRight(), dragged.getBottom(), dimPaint);
        }
        if (!movedFar) {
            return;
        }
        int to = dropPosition((int) touchY);
        View target = to == INVALID_POSITION ? null : getChildAt(to - getFirstVisiblePosition());
        if (target != null && to != dragFrom) {
            float bar = Math.max(2f, 3 * getResources().getDisplayMetrics().density);
            // The bar sits on the side where the row will end up: above the target when moving
            // up, below it when moving down.
            float y = to < dragFrom ? target.getTop() : target.getBottom() - bar;
            canvas.drawRect(target.getLeft(), y, target.getRight(), y + bar, markPaint);
        }
    }
}
