/*
 * Checks the inner-sprite settings screen. The master switch stores inner_sprite_enable in default
 * shared preferences and shows or hides a mask over the list. Each app row's switch changes the
 * InnerSpriteConfiguration and FeatureManager singletons. One test walks through master on, the
 * four row switches, then master off, so the row clicks happen while the master is on.
 */
package com.xiaomi.miclick.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.feature.FeatureManager;
import com.xiaomi.miclick.user.InnerSpriteConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 4: the inner-sprite switch and its per-app rows. */
@RunWith(RobolectricTestRunner.class)
public class InnerSpriteSettingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void masterSwitchAndAppRowsAreStored() {
        try (ActivityController<InnerSpriteSettingActivity> controller =
                Robolectric.buildActivity(InnerSpriteSettingActivity.class).setup()) {
            InnerSpriteSettingActivity activity = controller.get();
            ListView list = (ListView) activity.findViewById(R.id.inner_settings_list);
            // call, camera, reader, chat: a row and a description each
            assertEquals(8, list.getAdapter().getCount());
            // The master starts off, so the mask covers the list.
            View mask = activity.findViewById(R.id.disable_mask);
            assertEquals(View.VISIBLE, mask.getVisibility());
            Switch master = (Switch) activity.findViewById(android.R.id.checkbox);
            // One click turns the master on, stores 1 and hides the mask.
            master.performClick();
            assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("inner_sprite_enable", 0));
            assertEquals(View.GONE, mask.getVisibility());

            String[] titles = {"Phone", "Camera", "Reader", "Chat"};
            for (int i = 0; i < 4; i++) {
                // Position 2*i skips the description row that follows each app row.
                View row = list.getAdapter().getView(2 * i, null, list);
                assertEquals(titles[i], ((TextView) row.findViewById(R.id.setting_text)).getText().toString());
                ((Switch) row.findViewById(R.id.setting_switch)).performClick();
            }
            InnerSpriteConfiguration config = InnerSpriteConfiguration.getInstance();
            // Each row click turned its category on in the configuration singleton.
            assertTrue(config.getCallState() && config.getCameraState() && config.getReaderState() && config.getIMState());
            // a reader row switches all four readers
            assertTrue(FeatureManager.getInstance().isEnabled("com.amazon.kcp.reader.StandAloneBookReaderActivity"));

            // off greys the list
            master.performClick();
            assertEquals(0, PreferenceManager.getDefaultSharedPreferences(app).getInt("inner_sprite_enable", 1));
            assertEquals(View.VISIBLE, mask.getVisibility());
            // Turning off also disables the switch in the first laid-out row.
            assertFalse(list.getChildAt(0).findViewById(R.id.setting_switch).isEnabled());
        }
    }
}
