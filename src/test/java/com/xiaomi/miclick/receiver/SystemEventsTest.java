/*
 * Drives the app's broadcast receivers and relay activity with system intents and checks what each
 * leaves behind. A boot sets a static flag and starts MiClickService. The home key sends a close
 * request to ActivityProxy. A finished SMS becomes a row in the sent box. A ringing phone sets
 * PhoneCallReceiver.inCall. A sequence of phone states becomes incoming, outgoing, missed and
 * ended calls in a CallStateReceiver subclass. Several checks read static fields that outlive a
 * test, so the boot and call-state tests first put that state into a known value.
 */
package com.xiaomi.miclick.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import com.xiaomi.miclick.activity.FlashlightSafeActivity;
import com.xiaomi.miclick.core.ui.ActivityProxy;
import com.xiaomi.miclick.service.MiClickService;
import com.xiaomi.miclick.user.UserConfiguration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;

/** Job 5: system events, SMS sent, call state. */
@RunWith(RobolectricTestRunner.class)
public class SystemEventsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Robolectric delivers broadcasts to registered receivers on the main looper, so idling it
     * right after sending makes every receiver finish before the caller asserts. Without the idle
     * the checks would read state from before the broadcast.
     */
    private void send(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bootLetsTheNextStickyHeadsetEventThroughAndStartsTheService() {
        // Cleared first so the assertion proves this boot broadcast set the flag, not an earlier
        // test.
        UserConfiguration.forceHandleStickyEvent = false;
        // With the started-service queue emptied, getNextStartedService returns the start caused
        // by this boot and not a leftover one.
        shadowOf(app).clearStartedServices();
        send(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertTrue(UserConfiguration.forceHandleStickyEvent);
        assertEquals(MiClickService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void homeKeyClosesTheRelayActivity() {
        Robolectric.buildService(MiClickService.class).create();
        ActivityProxy.launchTarget(app, new Intent(app, FlashlightSafeActivity.class), 7);
        // The proxy under test is built from the exact intent launchTarget started, so it carries
        // call id 7 as the launch requested it.
        ActivityController<ActivityProxy> proxy =
                Robolectric.buildActivity(ActivityProxy.class, shadowOf(app).getNextStartedActivity()).setup();
        assertTrue(ActivityProxy.isCallActive(7));
        // a second launch reuses the live relay, which now serves that call
        shadowOf(app).clearNextStartedActivities();
        ActivityProxy.launchTarget(app, new Intent(app, FlashlightSafeActivity.class), 9);
        // The second launch is handed to the same live proxy through newIntent instead of a new
        // activity. That is how call 9 becomes active while call 7 stops being active.
        proxy.newIntent(shadowOf(app).getNextStartedActivity());
        assertTrue(ActivityProxy.isCallActive(9));
        assertFalse(ActivityProxy.isCallActive(7));
        shadowOf(app).clearNextStartedActivities();
        // The home key arrives as CLOSE_SYSTEM_DIALOGS with reason "homekey"; the expected
        // reaction is an activity start carrying close=1.
        send(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        Intent close = shadowOf(app).getNextStartedActivity();
        assertEquals(1, close.getIntExtra("close", 0));
        // The broadcast only starts the close intent; delivering it to the live proxy is what
        // finishes it.
        proxy.newIntent(close);
        assertTrue(proxy.get().isFinishing());
    }

    @Test
    public void sentSmsIsStoredInTheSentBox() {
        Robolectric.buildService(MiClickService.class).create();
        // Sent as an ordered broadcast with an initial result code of RESULT_OK, the value a
        // receiver reads with getResultCode. The plain send helper cannot set a result code, so
        // the looper is idled by hand.
        app.sendOrderedBroadcast(new Intent("com.xiaomi.miclick.ACTION_SMS_END")
                .putExtra("com.xiaomi.miclick.SMS_ADDR", "10086").putExtra("com.xiaomi.miclick.SMS_BODY", "hello"),
                null, null, null, Activity.RESULT_OK, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        // ShadowContentResolver records inserts, so the test expects exactly one, to the sent-box
        // URI, with the extras copied into the address and body columns.
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(app.getContentResolver()).getInsertStatements();
        assertEquals(1, inserts.size());
        assertEquals("content://sms/sent", inserts.get(0).getUri().toString());
        assertEquals("10086", inserts.get(0).getContentValues().getAsString("address"));
        assertEquals("hello", inserts.get(0).getContentValues().getAsString("body"));
    }

    /**
     * The number extra may be null, as the tests pass for the IDLE and OFFHOOK states.
     */
    private Intent phoneState(String state, String number) {
        return new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
    }

    @Test
    public void phoneCallReceiverKnowsWhenACallIsOn() {
        send(phoneState(TelephonyManager.EXTRA_STATE_RINGING, "123"));
        // A ringing state alone is enough for inCall to be true; a following IDLE clears it.
        assertTrue(PhoneCallReceiver.inCall);
        send(phoneState(TelephonyManager.EXTRA_STATE_IDLE, null));
        assertFalse(PhoneCallReceiver.inCall);
    }

    /** Records the hooks that CallStateReceiver's state machine calls. */
    static class Hooks extends CallStateReceiver {
        /**
         * Each hook appends its kind and number in call order, so a whole sequence compares as one
         * string.
         */
        final List<String> calls = new ArrayList<String>();

        @Override protected void onIncomingCallReceived(Context c, String n, Date s) { calls.add("incoming " + n); }
        @Override void onOutgoingCallStarted(Context c, String n, Date s) { calls.add("outgoing " + n); }
        @Override void onIncomingCallEnded(Context c, String n, Date s, Date e) { calls.add("incoming ended " + n); }
        @Override void onOutgoingCallEnded(Context c, String n, Date s, Date e) { calls.add("outgoing ended " + n); }
        @Override void onMissedCall(Context c, String n, Date s) { calls.add("missed " + n); }
    }

    @Test
    public void callStatesBecomeIncomingOutgoingMissedAndEndedCalls() {
        // onReceive is called directly, not by broadcast, so every step runs at once on the test
        // thread with no looper idling.
        Hooks hooks = new Hooks();
        String ringing = TelephonyManager.EXTRA_STATE_RINGING;
        String offhook = TelephonyManager.EXTRA_STATE_OFFHOOK;
        String idle = TelephonyManager.EXTRA_STATE_IDLE;
        hooks.onReceive(app, phoneState(idle, null)); // the state machine is static: end any earlier test's call
        hooks.calls.clear();
        // Ringing 111 then idle with no off-hook gives incoming, then missed. Ringing 222,
        // off-hook, then idle gives incoming, then incoming ended. An outgoing call to 333 then
        // off-hook gives outgoing; the second off-hook adds nothing, and idle gives outgoing
        // ended. The off-hook and idle intents carry no number, so the numbers in the ended and
        // missed entries are ones the state machine kept from the earlier ringing or outgoing
        // intent.
        hooks.onReceive(app, phoneState(ringing, "111"));
        hooks.onReceive(app, phoneState(idle, null));
        hooks.onReceive(app, phoneState(ringing, "222"));
        hooks.onReceive(app, phoneState(offhook, null));
        hooks.onReceive(app, phoneState(idle, null));
        hooks.onReceive(app, new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "333"));
        hooks.onReceive(app, phoneState(offhook, null));
        hooks.onReceive(app, phoneState(offhook, null));
        hooks.onReceive(app, phoneState(idle, null));
        assertEquals("[incoming 111, missed 111, incoming 222, incoming ended 222, outgoing 333, outgoing ended 333]",
                hooks.calls.toString());
    }
}
