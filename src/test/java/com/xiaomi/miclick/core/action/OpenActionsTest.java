/*
 * Robolectric tests that run one opening action each and read the intent or message it produced.
 * Most read the intent through ActionRunner.relayed(). The web page test reads the shadow
 * application's next started activity, the SMS test reads the shadow SmsManager's last sent text,
 * and the search test reads the last broadcast. The with helper sets an action's arguments and
 * returns it, so a step can be built inline.
 */
package com.xiaomi.miclick.core.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.telephony.SmsManager;
import com.xiaomi.miclick.core.ActionRunner;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

/** Actions that open an app, a screen or a call: each starts its intent (most through ActivityProxy). */
@RunWith(RobolectricTestRunner.class)
public class OpenActionsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Varargs, so a call with no extra strings passes an empty array rather than null.
     */
    private static <T extends Action> T with(T action, String... args) {
        action.setArgs(args);
        return action;
    }

    @Test
    public void openAppStartsTheChosenAppAndShowsItsName() throws Exception {
        // The installed package's label is what getSummary is expected to return, and its launch
        // component is what the action starts.
        ActionRunner.install("org.example.notes", "Notes");
        OpenAppAction open = with(new OpenAppAction(app), "org.example.notes");
        ActionRunner.run(open);
        assertEquals(new ComponentName("org.example.notes", "org.example.notes.Main"), ActionRunner.relayed().getComponent());
        assertEquals("Notes", open.getSummary());
    }

    @Test
    public void webpageOpensItsAddress() {
        ActionRunner.run(with(new WebpageAction(app), "http://example.org/a"));
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("http://example.org/a"), view.getData());
    }

    @Test
    public void qrcodeOpensTheBundledScannerWithoutAnInstalledOne() {
        // No scanner app is installed, so the bundled CaptureActivity is the expected target.
        ActionRunner.run(new QrcodeAction(app));
        assertEquals(com.miui.barcodescanner.activity.CaptureActivity.class.getName(),
                ActionRunner.relayed().getComponent().getClassName());
    }

    @Test
    public void taxiAppIsOpened() throws Exception {
        ActionRunner.install("com.funcity.taxi.passenger", "Taxi");
        ActionRunner.run(new KuaidiAction(app));
        Intent taxi = ActionRunner.relayed();
        assertEquals("com.funcity.taxi.passenger", taxi.getComponent().getPackageName());
        assertTrue(taxi.getBooleanExtra("callByMIUI", false));
    }

    @Test
    public void callDialsTheNumberOrOpensTheDialer() {
        // With a number the action calls it at once through a tel: URI; the second run, with no
        // arguments, only starts the dialer button action.
        ActionRunner.run(with(new CallAction(app), "10086"));
        Intent call = ActionRunner.relayed();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:10086"), call.getData());
        ActionRunner.run(new CallAction(app));
        assertEquals(Intent.ACTION_CALL_BUTTON, ActionRunner.relayed().getAction());
    }

    @Test
    public void smsIsSentWithItsResultIntentOrComposedWithoutText() {
        ActionRunner.run(with(new SMSAction(app), "10086", "hello"));
        // The shadow keeps the parameters of the last sendTextMessage call.
        ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("10086", sent.getDestinationAddress());
        assertEquals("hello", sent.getText());
        // The sent PendingIntent's saved intent is the end-of-SMS broadcast, which carries the
        // body as an extra.
        Intent result = shadowOf(sent.getSentIntent()).getSavedIntent();
        assertEquals("com.xiaomi.miclick.ACTION_SMS_END", result.getAction());
        assertEquals("hello", result.getStringExtra("com.xiaomi.miclick.SMS_BODY"));

        // With no body, nothing is sent; a compose screen opens for the number through an smsto:
        // URI.
        ActionRunner.run(with(new SMSAction(app), "10086"));
        Intent compose = ActionRunner.relayed();
        assertEquals(Intent.ACTION_SENDTO, compose.getAction());
        assertEquals(Uri.parse("smsto:10086"), compose.getData());
    }

    @Test
    public void baiduSearchAsksTheInstalledAppForAVoiceSearch() throws Exception {
        ActionRunner.install("com.baidu.searchbox", "Baidu");
        ActionRunner.run(with(new BaiduSearchAction(app), "1"));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The last broadcast sent is taken as the search request.
        Intent search = sent.get(sent.size() - 1);
        assertEquals("com.baidu.searchbox.fastsearch.FastSearchVoiceReceiver", search.getComponent().getClassName());
        assertEquals("app_mainbox_fast_txt_mi", search.getStringExtra("search_source"));
    }
}
