/*
 * Robolectric tests for two activities that only pass work on and then finish.
 * StartServiceActivity has to start the service whose class name is in its service_name extra,
 * copy the key_action and key_event_time extras to it, and finish. StartQRScannerActivity has to
 * ask a scanner capture activity for a result, stay open while it waits, and then finish and log
 * the barcode result once it arrives.
 */
package com.xiaomi.miclick.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.xiaomi.miclick.recognizer.KeyEventRecognizeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TrampolineActivitiesTest {

    @Test
    public void startServiceActivityForwardsKeyEventToRecognizer() {
        // service_name carries a class name, and the started service intent must target exactly
        // that component.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartServiceActivity.class)
                .putExtra("service_name", KeyEventRecognizeService.class.getName())
                .putExtra("key_action", 1)
                .putExtra("key_event_time", 1234L);
        // Clearing the recorded services first ensures that the next started service comes from
        // this activity.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        try (ActivityController<StartServiceActivity> controller =
                Robolectric.buildActivity(StartServiceActivity.class, intent).setup()) {
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(KeyEventRecognizeService.class.getName(),
                    service.getComponent().getClassName());
            // The fallbacks of -1 would show up if the extras were not copied onto the service
            // intent.
            assertEquals(1, service.getIntExtra("key_action", -1));
            assertEquals(1234L, service.getLongExtra("key_event_time", -1));
            assertTrue(controller.get().isFinishing());
        }
    }

    @Test
    public void qrScannerActivityAsksScannerAndLogsItsResult() {
        try (ActivityController<StartQRScannerActivity> controller =
                Robolectric.buildActivity(StartQRScannerActivity.class).setup()) {
            ShadowActivity activity = shadowOf(controller.get());
            ShadowActivity.IntentForResult request = activity.getNextStartedActivityForResult();
            assertEquals("com.miui.barcodescanner.activity.CaptureActivity",
                    request.intent.getComponent().getClassName());
            assertTrue(request.intent.getBooleanExtra("hasFromThirdApp", false));
            // The activity stays open while it waits for the scanner's result.
            assertFalse(controller.get().isFinishing());

            // Delivers the result to the activity as the scanner would, with an OK code and the
            // barcodeResult extra.
            activity.receiveResult(request.intent, Activity.RESULT_OK,
                    new Intent().putExtra("barcodeResult", "http://example.com"));
            assertTrue(controller.get().isFinishing());
            // The result is logged under the tag MainActivity. get(0) takes the first entry with
            // that tag in this test.
            assertTrue(ShadowLog.getLogsForTag("MainActivity").get(0).msg
                    .contains("barcodeResult = http://example.com"));
        }
    }
}
