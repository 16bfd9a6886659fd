/*
 * Drives free mode through the main screen and checks the frames the fake bra receives. With no
 * bra, start gives the disconnect toast, and with no mode chosen it gives the nothing-chosen
 * toast. Once two rows are chosen and the last is dragged to the top, each bra notification moves
 * the send loop to the next chosen mode, and another press sends action 0. touch and drag feed raw
 * MotionEvents to the list so that its drag handle sees a full gesture.
 */
package com.sy.bra;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.sy.bra.enums.ShockMode;
import com.sy.bra.ui.activitys.main.ContentMainActivity;

import org.junit.Test;

/** Free mode: the chosen modes go to the bra in list order, the next one per finished action. */
public class FreeModeTest extends BraTestBase {

    /**
     * The event is recycled after dispatch because MotionEvent.obtain takes it from a shared pool.
     */
    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Drags a row by its handle onto another row. */
    private static void drag(ListView list, int from, int to) {
        View handle = list.getChildAt(from).findViewById(R.id.drag_handle);
        Rect rect = new Rect();
        handle.getDrawingRect(rect);
        // The handle's rect is mapped into the list's coordinates because the events go to the
        // list, not to the handle.
        list.offsetDescendantRectToMyCoords(handle, rect);
        View target = list.getChildAt(to);
        float y = target.getTop() + target.getHeight() / 2f;
        // The finger goes down on the handle's centre, then moves and lifts at the target row's
        // vertical middle, so the drop lands on that row.
        touch(list, MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY());
        touch(list, MotionEvent.ACTION_MOVE, rect.centerX(), y);
        touch(list, MotionEvent.ACTION_UP, rect.centerX(), y);
        idle();
    }

    @Test
    public void chosenModesRunInListOrderTheNextOnePerFinishedAction() throws Exception {
        ContentMainActivity main = start(ContentMainActivity.class, null);
        tap(main.findViewById(R.id.id_home_free));
        View start = main.findViewById(R.id.id_free_follow_start);
        press(start);
        assertEquals(string(R.string.str_disconnect_device), latestToast());
        FakeBra bra = connect(main, "00:11:22:33:44:05");
        ListView list = (ListView) main.findViewById(R.id.id_free_listview);
        list.performItemClick(null, 1, 1);
        press(start);
        assertEquals(string(R.string.str_free_nothing), latestToast());

        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 3, 3);
        drag(list, 3, 0);
        press(start);
        bra.awaitFrame(ShockMode.strong.getValue(), 1, 0);
        list.performItemClick(null, 2, 2);
        // While the run goes on, choosing another row is refused with this toast.
        assertEquals(string(R.string.str_current_diable), latestToast());
        bra.send(0, 0xab);
        bra.awaitFrame(ShockMode.soft.getValue(), 1, 0);
        bra.send(0, 0xab);
        bra.awaitFrame(ShockMode.strong.getValue(), 1, 0);
        press(start);
        bra.awaitFrame(0, 1, 0);

        // A new start begins with the first chosen mode again; leaving the page stops the bra.
        press(start);
        bra.awaitFrame(ShockMode.strong.getValue(), 1, 0);
        tap(main.findViewById(R.id.id_toolbar_home));
        bra.awaitFrame(0, 1, 0);
    }
}
