package com.xiaomi.miclick;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import server.StandInServer;

/**
 * Starts the app as the phone would: the stand-in server comes up on 127.0.0.1 and the app's
 * endpoint setting points at it; Robolectric creates MiClickApp; the services that the app asked
 * to start are run (the host's part); the launcher activity of the manifest opens, the splash it
 * starts on first run plays and closes, and the main screen is written as a PNG.
 * Not matched by surefire's default includes, so it runs only when named:
 * {@code mvn -q test -Dtest=LaunchApp [-Dmiclick.screenshot=/path/out.png]}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        StandInServer server = StandInServer.start(0, new File("target/stand-in-server.json"));
        System.setProperty("miclick.server", server.getUrl());
        try {
            Application app = RuntimeEnvironment.getApplication();
            runStartedServices(app);
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            assertNotNull("no MAIN/LAUNCHER activity in the manifest", launch);
            Class<? extends Activity> main =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            try (ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(main, launch).setup()) {
                runStartedServices(app);
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null) {
                    Class<? extends Activity> splash =
                            Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    try (ActivityController<? extends Activity> splashController =
                            Robolectric.buildActivity(splash, next).setup()) {
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
                        System.out.println("Shown first: " + splash.getName() + ", finished: "
                                + splashController.get().isFinishing());
                    }
                }
                Thread.sleep(500); // the version check's answer, then its callback on the main looper
                shadowOf(Looper.getMainLooper()).idle();
                File out = new File(System.getProperty("miclick.screenshot", "target/screenshots/launch.png"));
                Screenshots.save(controller.get().getWindow().getDecorView(), out);
                System.out.println("Launched " + main.getName() + " (" + app.getPackageName()
                        + ") against " + server.getUrl() + "; screenshot: " + out.getAbsolutePath());
            }
        } finally {
            System.clearProperty("miclick.server");
            server.stop();
        }
    }

    /** The host's part: creates and starts each service that the app asked for, in order. */
    static void runStartedServices(Application app) throws ClassNotFoundException {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> cls =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            Robolectric.buildService(cls, intent).create().startCommand(0, 1);
        }
    }
}
