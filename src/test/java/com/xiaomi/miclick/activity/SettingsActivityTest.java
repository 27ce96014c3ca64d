/*
 * Robolectric tests that build the settings screen and drive it the way a user would. Rows are
 * read straight from the list adapter, switches are flipped and the default shared preferences are
 * read back, link rows are clicked and the next started activity is checked, and the speed seek
 * bar is moved while the stored speed is read back through the UserConfiguration singleton. The
 * FAQ screen is checked here too, by walking its view tree for text. Each test builds its activity
 * through a controller in try-with-resources, so the activity is torn down when the test ends.
 */
package com.xiaomi.miclick.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.user.UserConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;

/** Jobs 1 and 5: the settings list, its switches, the click speed and the rows that open pages. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * The Robolectric application for the running test. It is the context for resource strings and
     * the shadow that records started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The store that the switches and the seek bar are expected to write, read back directly to
     * check each write.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /** Row i of the list as the adapter builds it for the screen. */
    private static View row(SettingsActivity activity, int i) {
        ListView list = (ListView) activity.findViewById(R.id.settings_list);
        // No convertView is passed, so each call builds a new row from the current state. The
        // speed test relies on this to see a stored seek bar position in a freshly built row.
        return list.getAdapter().getView(i, null, list);
    }

    private static String text(View row) {
        // The row must hold a TextView with id setting_text. If it does not, findViewById gives
        // null and getText throws NullPointerException.
        return ((TextView) row.findViewById(R.id.setting_text)).getText().toString();
    }

    private static String allText(View view) {
        // A TextView, including subclasses such as Button, ends the recursion. A newline follows
        // its text so that neighbouring texts do not run together.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder texts = new StringBuilder();
        // Views that are neither text nor groups add nothing. Groups are walked child by child in
        // layout order, so a group holding a title TextView and an ImageView yields only the title
        // and a newline.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(allText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    @Test
    public void everyListedSettingShowsItsRowsAndTheSwitchesStoreTheirPreferences() {
        try (ActivityController<SettingsActivity> controller =
                Robolectric.buildActivity(SettingsActivity.class).setup()) {
            SettingsActivity activity = controller.get();
            // The header text shows that the shared title bar was filled in for this screen.
            assertEquals("Settings", activity.gestureText.getText().toString());
            ListAdapter adapter = ((ListView) activity.findViewById(R.id.settings_list)).getAdapter();
            // 7 settings with a description row, 4 link rows without
            assertEquals(18, adapter.getCount());
            // Row 0 is the speed control and row 1 its description. Each described setting
            // therefore takes an even position, with its description at the following odd one.
            assertEquals(app.getString(R.string.setting_speed_desc),
                    ((TextView) row(activity, 1).findViewById(R.id.setting_desc)).getText().toString());
            String[] titles = {"Vibrate", "Focus before a photo", "Pocket guard", "Keep running"};
            String[] keys = {"want_feedback", "want_focus", "want_proximity", "want_keepalive"};
            boolean[] defaults = {true, true, true, false};
            for (int i = 0; i < 4; i++) {
                // 2 + 2 * i steps over the description rows: i = 0..3 gives rows 2, 4, 6 and 8.
                View row = row(activity, 2 + 2 * i);
                assertEquals(titles[i], text(row));
                Switch toggle = (Switch) row.findViewById(R.id.setting_switch);
                // The defaults are what each switch shows before anything is stored; Keep running
                // is the only one off.
                assertEquals(defaults[i], toggle.isChecked());
                toggle.performClick();
                // The fallback passed to getBoolean is the unflipped default, so a click that
                // wrote nothing, or wrote later, would fail here.
                assertEquals(!defaults[i], prefs.getBoolean(keys[i], defaults[i]));
            }
            // Rows 10 and 12 are the last described settings, at 10–11 and 12–13. The four link
            // rows then sit back to back at 14–17, which puts Buy at 17.
            assertEquals("Notification toolbar", text(row(activity, 10)));
            assertEquals("Silent mode", text(row(activity, 12)));
            assertEquals("FAQ", text(row(activity, 14)));
            assertEquals("Buy a click button", text(row(activity, 17)));
        }
    }

    @Test
    public void linkRowsOpenTheirPages() {
        try (ActivityController<SettingsActivity> controller =
                Robolectric.buildActivity(SettingsActivity.class).setup()) {
            SettingsActivity activity = controller.get();
            // Parallel arrays: clicking rows[i] is expected to start screens[i].
            Class<?>[] screens = {SettingToolbarActivity.class, SilentSettingActivity.class, FaqActivity.class};
            int[] rows = {10, 12, 14};
            for (int i = 0; i < rows.length; i++) {
                row(activity, rows[i]).performClick();
                // getNextStartedActivity removes the intent it returns, so each pass checks only
                // the start made by its own click.
                assertEquals(screens[i].getName(),
                        shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            }
            // feedback, tester and buy rows open web pages
            for (int i = 15; i <= 17; i++) {
                // Rows 15 to 17 are the three link rows after FAQ.
                row(activity, i).performClick();
                Intent page = shadowOf(app).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, page.getAction());
                // Only the scheme is checked, so the exact addresses can change without breaking
                // this test.
                assertTrue(page.getDataString().startsWith("http://"));
            }
            // a touch on the back area closes the screen
            activity.topBackArea.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            // Only an ACTION_DOWN is dispatched, with no ACTION_UP, so the screen has to finish on
            // the down event itself.
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void faqShowsItsQuestionsAndCloses() {
        try (ActivityController<FaqActivity> controller =
                Robolectric.buildActivity(FaqActivity.class).setup()) {
            FaqActivity activity = controller.get();
            assertEquals("FAQ", activity.gestureText.getText().toString());
            // Gathers the text of every TextView under the content layout, so the check does not
            // depend on how the questions are nested.
            String texts = allText(activity.findViewById(R.id.layout_content));
            // Expected texts come from resources, so these checks follow whatever the string
            // resources hold.
            assertTrue(texts.contains(app.getString(R.string.faq_speed_title)));
            assertTrue(texts.contains(app.getString(R.string.faq_vsm_text)));
            activity.topBackArea.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void speedSeekBarStoresASpeedWithinItsBounds() {
        try (ActivityController<SettingsActivity> controller =
                Robolectric.buildActivity(SettingsActivity.class).setup()) {
            SettingsActivity activity = controller.get();
            UserConfiguration config = UserConfiguration.getInstance();
            SeekBar seek = (SeekBar) row(activity, 0).findViewById(R.id.speed_selector);
            // speed_max 1000 at the left end, speed_min 100 at the right; 500 until changed
            assertEquals(900, seek.getMax());
            // A progress of 500 corresponds to 1000 - 500 = 500, the unchanged speed.
            assertEquals(500, seek.getProgress());
            seek.setProgress(0);
            // Progress 0 at the left end reads back as the slowest bound, 1000.
            assertEquals(1000, config.getClickSpeed(app));
            seek.setProgress(900);
            // Progress 900 at the right end gives 1000 - 900 = 100.
            assertEquals(100, config.getClickSpeed(app));
            seek.setProgress(700);
            // Progress 700 gives 1000 - 700 = 300. That value is written as a long under both the
            // speed key and seekbar_speed_key.
            assertEquals(300, prefs.getLong("speed", 0));
            assertEquals(300, prefs.getLong("seekbar_speed_key", 0));
            // a new row shows the stored position
            assertEquals(700, ((SeekBar) row(activity, 0).findViewById(R.id.speed_selector)).getProgress());

            // setClickSpeed clamps to the same bounds: 5000 is stored as 1000, and 10 as 100.
            config.setClickSpeed(app, 5000);
            assertEquals(1000, prefs.getLong("speed", 0));
            config.setClickSpeed(app, 10);
            assertEquals(100, prefs.getLong("speed", 0));
            // legacy devices read at least 400
            ShadowBuild.setDevice("wt88047");
            // The device name is changed through ShadowBuild. Although 100 is stored, the read on
            // this device has to give 400.
            assertEquals(400, config.getClickSpeed(app));
            ShadowBuild.setDevice("generic");
            // With another device name the stored value is read without that floor. The check only
            // requires a result other than 400.
            assertFalse(config.getClickSpeed(app) == 400);
        }
    }
}
