/*
 * Checks how UserConfiguration turns the class names of the setting_infos array into the settings
 * lists. A shadow of Resources swaps that array for five names. The test expects only the two
 * whose classes provide the needed static methods to be kept, and checks the row list built from
 * them. A second test inflates the InnerSprite setting layout, lets its handler prepare the row,
 * and clicks it to see the toolbar settings activity started.
 */
package com.xiaomi.miclick.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.activity.SettingToolbarActivity;
import com.xiaomi.miclick.core.gesture.SettingInfo;
import com.xiaomi.miclick.core.gesture.ShareData;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/** The reflection contract of the settings list: classes that break it are left out; a kept entry's row works. */
@RunWith(RobolectricTestRunner.class)
public class SettingModelTest {

    /** Hands the settings list other class names; every other array is the app's own. */
    @Implements(Resources.class)
    public static class ShadowSettingNames extends ShadowResources {
        /**
         * The Resources this shadow belongs to, so that any other array id can be answered by the
         * real method.
         */
        @RealObject
        private Resources resources;

        @Implementation
        protected String[] getStringArray(int id) {
            if (id == R.array.setting_infos) {
                return new String[] {
                        ".Vibrate",
                        ".NoSuchSetting",                 // no such class
                        ".SettingObject",                 // no static methods
                        ".UserConfiguration",             // not a setting
                        "com.xiaomi.miclick.user.Faq"     // a full name
                };
            }
            // The @Direct reflector calls the real getStringArray past this shadow; calling
            // resources.getStringArray here would come back into this method without end.
            return reflector(ResourcesReflector.class, resources).getStringArray(id);
        }
    }

    @ForType(Resources.class)
    interface ResourcesReflector {
        @Direct
        String[] getStringArray(int id);
    }

    /** The lists are built once per process; each run here builds them from the names above. */
    @Before
    @After
    public void forgetTheLists() {
        // The fields are set by name, so renaming them in UserConfiguration breaks this reset only
        // at run time; clearing after each test as well keeps cached lists out of later tests.
        ReflectionHelpers.setStaticField(UserConfiguration.class, "cachedSettingInfoModel", null);
        ReflectionHelpers.setStaticField(UserConfiguration.class, "cachedSettingListModel", null);
    }

    @Test
    @Config(shadows = ShadowSettingNames.class)
    public void classesWithoutTheThreeStaticMethodsAreSkipped() {
        ArrayList<SettingInfo> infos = UserConfiguration.generateSettingModel();
        // Of the five names, only .Vibrate and the full Faq name survive, so both the short form
        // and the full form must be resolved.
        assertEquals(2, infos.size());
        assertEquals(R.layout.setting_basic_switch, infos.get(0).layoutRes);
        assertEquals(R.string.setting_vibrate_desc, infos.get(0).descRes);
        assertEquals(VibrateSettingHandler.class, infos.get(0).handler.getClass());
        assertEquals(FaqSettingHandler.class, infos.get(1).handler.getClass());

        // the vibrate setting and its description row, the FAQ row alone
        ArrayList<ShareData> rows = UserConfiguration.generateSettingListModel();
        assertEquals(3, rows.size());
        // Row 0 has type 1 and row 1 type 2; only rows 1 and 2 are checked to hold their
        // SettingInfo as path.
        assertEquals(1, rows.get(0).type);
        assertEquals(2, rows.get(1).type);
        assertEquals(infos.get(0), rows.get(1).path);
        assertEquals(infos.get(1), rows.get(2).path);
    }

    @Test
    public void innerSpriteEntryRowOpensTheToolbarSettings() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View row = LayoutInflater.from(activity).inflate(InnerSprite.settingLayout(), null);
        InnerSprite.settingHandler().prepareHolder(row, 1);
        row.performClick();
        // getNextStartedActivity gives null when nothing was started, which fails here with an
        // exception rather than an assertion.
        assertEquals(SettingToolbarActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
