/*
 * Robolectric tests for the silent mode screen and for the panel the main screen adds while silent
 * mode is on. The first test taps rows of the preference fragment's ListView and checks both the
 * checkbox states and what the UserConfiguration singleton reports. The second test turns silent
 * mode on through that singleton before building the main activity, checks where the panel's rows
 * lead, then turns it off and cycles the activity to see the panel removed. Both tests read and
 * change the singleton directly.
 */
package com.xiaomi.miclick.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.MiCheckboxPreference;
import android.preference.PreferenceFragment;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.user.UserConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 2: silent mode, its two modes, and the main screen's panel while it is on. */
@RunWith(RobolectricTestRunner.class)
public class SilentSettingActivityTest {
    /**
     * The application for the running test; it supplies key strings and records started
     * activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Taps the preference at position as a user taps its row. */
    private static void tap(ListView list, int position) {
        // The child index is used as the adapter position. This pairing holds only while the list
        // is scrolled to the top, so that child 0 is position 0.
        list.performItemClick(list.getChildAt(position), position, position);
        // Runs the work the click posts on the main thread, so the assertions that follow see its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void switchAndModesAreStoredInUserConfiguration() {
        UserConfiguration config = UserConfiguration.getInstance();
        try (ActivityController<SilentSettingActivity> controller =
                Robolectric.buildActivity(SilentSettingActivity.class).setup()) {
            SilentSettingActivity activity = controller.get();
            assertEquals("Silent mode", activity.gestureText.getText().toString());
            PreferenceFragment fragment =
                    (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.layout_content);
            // Each preference is looked up by its key. The master switch uses a literal key, and
            // the two modes use keys from string resources.
            CheckBoxPreference master = (CheckBoxPreference) fragment.findPreference("silent_mode_key");
            MiCheckboxPreference silentOpen = (MiCheckboxPreference) fragment.findPreference(
                    app.getString(R.string.setting_key_mode_silent_open));
            MiCheckboxPreference dustCap = (MiCheckboxPreference) fragment.findPreference(
                    app.getString(R.string.setting_key_mode_dust_cap));
            // The ListView that PreferenceFragment inflates. Row 0 is the master switch and row 1
            // the silent-open mode.
            ListView list = (ListView) fragment.getView().findViewById(android.R.id.list);
            // Starting state: silent mode is off and dust cap is the mode already chosen.
            assertFalse(master.isChecked());
            assertFalse(silentOpen.isChecked());
            assertTrue(dustCap.isChecked());

            // on: the stored mode (dust cap) is applied again
            tap(list, 0);
            assertTrue(config.isSilent());
            assertTrue(master.isChecked());
            // With dust cap re-applied, the configuration reports 1 as the last choice.
            assertEquals(1, config.getLastChoose());

            // mode 1 checks its box and unchecks the other
            tap(list, 1);
            assertEquals(UserConfiguration.SILENT_DEFAULT, config.getSilentMode());
            // Choosing silent-open records 2 as the last choice, and its mode constant is
            // SILENT_DEFAULT.
            assertEquals(2, config.getLastChoose());
            assertTrue(silentOpen.isChecked());
            assertFalse(dustCap.isChecked());

            // unchecking mode 1 selects dust cap
            tap(list, 1);
            assertEquals(UserConfiguration.SILENT_DUST_CAP, config.getSilentMode());
            // The two boxes act as a pair: clearing silent-open falls back to dust cap rather than
            // leaving no mode selected.
            assertTrue(dustCap.isChecked());

            // off: the device chooser asks what is plugged in
            tap(list, 0);
            assertFalse(config.isSilent());
            // Turning the switch off starts DeviceChooserActivity.
            assertEquals(DeviceChooserActivity.class.getName(),
                    shadowOf(app).getNextStartedActivity().getComponent().getClassName());

            // Here the back area answers a plain click, while the settings and FAQ tests send it a
            // touch-down.
            activity.topBackArea.performClick();
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void mainScreenShowsTheSilentPanelWhileSilent() {
        // Silent mode is set before the activity is built, so the panel is there when setup
        // finishes.
        UserConfiguration.getInstance().setSilent(true);
        try (ActivityController<MainFragmentActivity> controller =
                Robolectric.buildActivity(MainFragmentActivity.class).setup()) {
            MainFragmentActivity activity = controller.get();
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            // The panel is taken to be the last child of the content frame, the one added after
            // the activity's own layout.
            ViewGroup panel = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
            assertNotNull(panel.findViewById(R.id.setting_basic));
            assertEquals("Settings",
                    ((TextView) panel.findViewById(R.id.setting_basic).findViewById(R.id.setting_text)).getText().toString());
            // Pops the activities the main screen starts on its own at start-up. The next pops
            // then come only from the panel clicks, and the loop body does nothing else.
            while (shadowOf(app).getNextStartedActivity() != null) {
                // the main screen's own start-up screens
            }
            // The panel's Settings row opens the silent mode screen.
            panel.findViewById(R.id.setting_basic).performClick();
            assertEquals(SilentSettingActivity.class.getName(),
                    shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            // Its toolbar row opens the toolbar settings screen.
            panel.findViewById(R.id.setting_toolbar).performClick();
            assertEquals(SettingToolbarActivity.class.getName(),
                    shadowOf(app).getNextStartedActivity().getComponent().getClassName());

            UserConfiguration.getInstance().setSilent(false);
            controller.pause().stop().start().resume();
            // findViewById also finds hidden views, so a null here means the panel was taken out
            // of the view tree on the way back through resume, not just hidden.
            assertNull(content.findViewById(R.id.setting_basic));
        }
    }
}
