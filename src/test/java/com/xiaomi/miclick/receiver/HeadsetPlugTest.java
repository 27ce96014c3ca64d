/*
 * Checks what a wired headset plug broadcast leads to, with MiClickService created before each
 * test. plug() sends a plugged-in ACTION_HEADSET_PLUG with the given microphone flag and returns
 * the activity it started, or null if none was started; choose() opens that chooser and taps one
 * of its two options. Choosing app mode stores choice 1 and starts the service with a register
 * extra. Choosing earphone mode stores 2, starts it with an unregister extra and stops a following
 * plug from opening the chooser again. Without a microphone, app mode leads to a delayed re-plug
 * alert and a stored failure count.
 */
package com.xiaomi.miclick.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;
import com.xiaomi.miclick.R;
import com.xiaomi.miclick.activity.DeviceChooserActivity;
import com.xiaomi.miclick.activity.RePlugAlertActivity;
import com.xiaomi.miclick.service.MiClickService;
import com.xiaomi.miclick.user.UserConfiguration;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 4: headset plug, device chooser and re-plug alert. */
@RunWith(RobolectricTestRunner.class)
public class HeadsetPlugTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Robolectric.buildService(MiClickService.class).create();
        // Clearing the queue after creating the service leaves later checks only the starts caused
        // by each test's own actions.
        shadowOf(app).clearStartedServices();
    }

    private Intent plug(int microphone) {
        // State 1 marks the headset as plugged in; the microphone flag is passed in by the caller.
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1)
                .putExtra("microphone", microphone).putExtra("name", "h2w"));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private DeviceChooserActivity choose(Intent chooser, int button) {
        DeviceChooserActivity activity = Robolectric.buildActivity(DeviceChooserActivity.class, chooser).setup().get();
        activity.findViewById(button).performClick();
        // Either choice must finish the chooser.
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void plugWithMicrophoneOpensChooserAndTheAppModeRegistersTheButton() {
        Intent chooser = plug(1);
        assertEquals(DeviceChooserActivity.class.getName(), chooser.getComponent().getClassName());
        // text2 is the app mode choice and text1 the earphone choice.
        choose(chooser, R.id.text2);
        assertEquals(1, UserConfiguration.getInstance().getLastChoose());
        assertFalse(UserConfiguration.getInstance().isEarphoneMode());
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(MiClickService.class.getName(), service.getComponent().getClassName());
        // The service is started with ex_register set, and a false default makes a missing extra
        // fail.
        assertTrue(service.getBooleanExtra("ex_register", false));
    }

    @Test
    public void earphoneChoiceUnregistersTheButtonAndQuietsTheNextPlugs() {
        choose(plug(1), R.id.text1);
        assertEquals(2, UserConfiguration.getInstance().getLastChoose());
        assertTrue(UserConfiguration.getInstance().isEarphoneMode());
        assertTrue(shadowOf(app).getNextStartedService().getBooleanExtra("ex_unregister", false));
        // within 4 s of choosing the earphone a plug opens no chooser, and an unplug never does
        assertNull(plug(1));
        // State 0 is an unplug.
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void appModeWithoutMicrophoneShowsTheReplugAlert() {
        choose(plug(0), R.id.text2);
        // No alert comes right away; it only appears after the looper has run on for 1500 ms.
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent alert = shadowOf(app).getNextStartedActivity();
        assertEquals(RePlugAlertActivity.class.getName(), alert.getComponent().getClassName());

        RePlugAlertActivity page = Robolectric.buildActivity(RePlugAlertActivity.class, alert).setup().get();
        assertEquals(app.getString(R.string.device_not_recognized),
                ((TextView) page.findViewById(R.id.page_message)).getText().toString());
        // Showing the alert stores a failure count of 1.
        assertEquals(1L, PreferenceManager.getDefaultSharedPreferences(app).getLong("indenty_fail_count", 0));
        // The neutral button finishes the page with RESULT_OK.
        page.findViewById(R.id.page_neutral_button).performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }
}
