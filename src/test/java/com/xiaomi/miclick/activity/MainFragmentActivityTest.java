/*
 * Launches the main screen from the package's own launcher intent. It checks the opening tab and
 * page, the splash screen started on a first run, the service the screen starts, and the switch to
 * the combo tab. Services started while the application was created are drained first, so the
 * service assertion sees only what the screen started.
 */
package com.xiaomi.miclick.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.xiaomi.miclick.fragment.ComboListFragment;
import com.xiaomi.miclick.fragment.MainListFragment;
import com.xiaomi.miclick.service.MiClickService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentActivityTest {

    @Test
    public void launcherOpensTheGestureListWithTheSplashOnFirstRun() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The loop body is empty: each call pops one queued service start until none remain.
        while (shadowOf(app).getNextStartedService() != null) {
            // the services MiClickApp started
        }
        try (ActivityController<MainFragmentActivity> controller =
                Robolectric.buildActivity(MainFragmentActivity.class, launch).setup()) {
            MainFragmentActivity main = controller.get();
            // Page 1, the gesture list, is shown first; page 0 holds the combo list.
            assertEquals(1, main.viewPager.getCurrentItem());
            assertTrue(main.mikeyTab.isChecked());
            Fragment page = (Fragment) main.pagerAdapter.instantiateItem(main.viewPager, 1);
            assertTrue(page instanceof MainListFragment && page.isAdded());
            assertEquals(SplashActivity.class.getName(),
                    shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            assertEquals(MiClickService.class.getName(),
                    shadowOf(app).getNextStartedService().getComponent().getClassName());

            main.comboTab.setChecked(true);
            // idle() runs the work posted by the tab change before the pager position is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, main.viewPager.getCurrentItem());
            assertTrue(main.pagerAdapter.instantiateItem(main.viewPager, 0) instanceof ComboListFragment);
        }
    }
}
