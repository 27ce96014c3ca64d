/*
 * Builds MiClickService under Robolectric and checks what its creation sets up and what its
 * destruction removes. After create, the shared application must hold receivers for five actions,
 * and the alarm manager a repeating alarm whose interval follows the keep-alive setting. The
 * external log file must receive a line from the service's worker thread, and the notification
 * manager a notification with id 99. After destroy, the headset receiver must be gone.
 */
package com.xiaomi.miclick.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import com.xiaomi.miclick.KeySupport;
import com.xiaomi.miclick.user.UserConfiguration;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Job 3: the resident service. */
@RunWith(RobolectricTestRunner.class)
public class MiClickServiceTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Reads the interval of the next alarm held by the shadow AlarmManager; with no alarm
     * scheduled, peekNextScheduledAlarm gives null and the field access throws.
     */
    private long alarmInterval() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm().interval;
    }

    @Test
    public void createRegistersReceiversAlarmWorkerAndToolbar() throws Exception {
        ServiceController<MiClickService> service = Robolectric.buildService(MiClickService.class).create();

        for (String action : new String[] {Intent.ACTION_HEADSET_PLUG, "com.xiaomi.miclick.ACTION_SMS_END",
                Intent.ACTION_USER_PRESENT, Intent.ACTION_CLOSE_SYSTEM_DIALOGS, "com.xiaomi.action.alarm"}) {
            assertTrue(action, shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(action)));
        }
        // The default repeat is five minutes: 5 * 60 * 1000 = 300000 ms.
        assertEquals(5 * 60 * 1000L, alarmInterval());
        // Turning keep-alive on must make the running service reschedule the alarm at 5000 ms,
        // with no call made on the service itself.
        UserConfiguration.getInstance().setWantKeepAlive(app, true);
        assertEquals(5000L, alarmInterval());

        // the worker thread writes what FileLogger queued into the day's log file
        Calendar now = Calendar.getInstance();
        // Month and day are not zero-padded and Calendar.MONTH counts from 0, so the fifth of
        // March gives a name ending in _3_5.log.
        File log = new File(Environment.getExternalStorageDirectory(), "MiClick/Log/" + now.get(Calendar.YEAR) + "_"
                + (now.get(Calendar.MONTH) + 1) + "_" + now.get(Calendar.DAY_OF_MONTH) + ".log");
        // The write happens on the worker thread and need not be done when create returns, so the
        // condition goes to KeySupport.waitFor and its answer is asserted.
        assertTrue(KeySupport.waitFor(() -> log.exists()
                && new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).contains("setup Alarm Service")));

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(99));

        service.destroy();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(Intent.ACTION_HEADSET_PLUG)));
    }
}
