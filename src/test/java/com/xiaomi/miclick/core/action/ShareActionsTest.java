/*
 * Tests three paths through share actions. A picture from a preceding camera step is put into the
 * share intent. An installed target app is launched when there is no picture, and a missing one
 * leads to a market view intent. The first test registers a chat activity with an image SEND
 * filter and runs a camera step, then delivers the NEW_PICTURE broadcast that ends it.
 */
package com.xiaomi.miclick.core.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.MediaStore;
import com.xiaomi.miclick.core.ActionRunner;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Share actions: the previous step's picture goes to the app; without one the app opens, or its market page when missing. */
@RunWith(RobolectricTestRunner.class)
public class ShareActionsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void cameraPhotoIsPassedToTheChatApp() throws Exception {
        ComponentName chat = new ComponentName("com.xiaomi.channel", "com.xiaomi.channel.Share");
        // The activity gets a SEND filter for images in the default category, so an implicit image
        // share resolves to it.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(chat);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("image/*");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(chat, send);

        ActionRunner.run(new CapturePhotoAction(app), new MiliaoComposeShareAction(app));
        Intent camera = ActionRunner.relayed();
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, camera.getAction());
        assertTrue(camera.getBooleanExtra("captureAfterLaunch", false));
        // The file is never created; only the URI in the broadcast is passed on.
        Uri photo = Uri.fromFile(new File("/sdcard/DCIM/Camera/b.jpg"));
        app.sendBroadcast(new Intent("android.hardware.action.NEW_PICTURE").setDataAndType(photo, "image/jpeg"));
        // The share starts after the broadcast is handled, so the test waits until a started
        // activity is queued.
        ActionRunner.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent shared = shadowOf(app).getNextStartedActivity();
        assertEquals("com.xiaomi.channel", shared.getPackage());
        assertEquals(photo, shared.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("Share to a chat", shared.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(100200, shared.getIntExtra("share_type", 0));
    }

    @Test
    public void withoutAPictureTheInstalledAppIsOpened() throws Exception {
        ActionRunner.install("com.tencent.mm", "WeChat");
        ActionRunner.run(new WeChatTimeLineShareAction(app));
        // With no picture from an earlier step, the app's launch component is started.
        assertEquals(new ComponentName("com.tencent.mm", "com.tencent.mm.Main"), ActionRunner.relayed().getComponent());
    }

    @Test
    public void aMissingAppIsLookedUpInTheMarket() {
        // The target package is not installed, so a market details URI for it is viewed.
        ActionRunner.run(new WeiboShareAction(app));
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse("market://details?id=com.sina.weibo"), market.getData());
    }
}
