/*
 * Robolectric tests for the toolbox popup. A ToolboxAction is given four slots (torch, empty,
 * search, empty), and ToolboxActivity is then built from the intent ScreenLaunch.relay() returns.
 * The tests check that filled slots show icons and an empty slot takes no clicks, and that a tap
 * on the torch slot closes the popup and ends in FlashlightSafeActivity being started. They also
 * check that a touch inside the grid leaves the popup open, while one outside closes it without
 * starting anything.
 */
package com.xiaomi.miclick.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.core.action.EmptyAction;
import com.xiaomi.miclick.core.action.SearchAction;
import com.xiaomi.miclick.core.action.ToolboxAction;
import com.xiaomi.miclick.core.action.TorchAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ToolboxActivityTest {
    /**
     * The application for the running test; it builds the actions and records started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<ToolboxActivity> openToolbox() {
        // The slots are filled before the activity is built, and the tests expect the grid to show
        // them in slot order. Slots 1 and 3 are empty so that an empty cell can be checked.
        ToolboxAction toolbox = new ToolboxAction(app);
        toolbox.setAction(0, new TorchAction(app));
        toolbox.setAction(1, new EmptyAction(app));
        toolbox.setAction(2, new SearchAction(app));
        toolbox.setAction(3, new EmptyAction(app));
        toolbox.setResult(null);
        Intent target = ScreenLaunch.relay();
        return Robolectric.buildActivity(ToolboxActivity.class, target).setup();
    }

    private static boolean touch(ToolboxActivity activity, float x, float y) {
        // A single ACTION_DOWN is fed straight to the activity's onTouchEvent, skipping view
        // dispatch. The helper returns whether that touch made the activity finish, and the event
        // is recycled after use.
        MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
        activity.onTouchEvent(event);
        event.recycle();
        return activity.isFinishing();
    }

    @Test
    public void slotsShowTheirIconsAndATapRunsThatSlotsAction() throws Exception {
        try (ActivityController<ToolboxActivity> controller = openToolbox()) {
            ToolboxActivity activity = controller.get();
            GridLayout grid = (GridLayout) activity.findViewById(R.id.toolbox_inner);
            // Grid children follow slot order, so children 0 and 2 are the torch and search cells.
            assertNotNull(((ImageView) grid.getChildAt(0)).getDrawable());
            assertNotNull(((ImageView) grid.getChildAt(2)).getDrawable());
            // The empty slot's cell has no click listener at all, so tapping it does nothing.
            assertFalse(grid.getChildAt(1).hasOnClickListeners());

            grid.getChildAt(0).performClick();
            assertTrue(activity.isFinishing());
            // the broadcast reaches ToolboxClickReceiver, whose task runs the torch slot
            ScreenLaunch.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
            assertEquals(FlashlightSafeActivity.class.getName(),
                    ScreenLaunch.relay().getComponent().getClassName());
        }
    }

    @Test
    public void touchOutsideTheGridCloses() {
        try (ActivityController<ToolboxActivity> controller = openToolbox()) {
            ToolboxActivity activity = controller.get();
            View grid = activity.findViewById(R.id.toolbox_inner);
            int[] location = new int[2];
            grid.getLocationOnScreen(location);
            // The grid's centre in screen coordinates lies inside it, so this touch must not close
            // the popup.
            assertFalse(touch(activity, location[0] + grid.getWidth() / 2f,
                    location[1] + grid.getHeight() / 2f));
            // One pixel left of the grid's left edge lies outside it, so this touch has to close
            // the popup.
            assertTrue(touch(activity, location[0] - 1, location[1] + 1));
            // Closing because of an outside touch starts no activity.
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }
}
