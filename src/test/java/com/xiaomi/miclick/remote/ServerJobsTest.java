/*
 * Runs the app's network jobs against a local StandInServer whose state lives in a JSON file.
 * serve seeds that file, starts the server and points the app at it through the miclick.server
 * system property. read parses the file back to see what the app sent. The tests cover the update
 * notice, the rank banner and stat card, the daily stats upload and its clearing, and crash
 * reporting. Each check polls through waitFor, and stopServer runs after every test and before
 * every new serve, so at most one server and one data file exist at a time.
 */
package com.xiaomi.miclick.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xiaomi.miclick.R;
import com.xiaomi.miclick.activity.MainFragmentActivity;
import com.xiaomi.miclick.user.UserConfiguration;
import com.xiaomi.miclick.util.CrashReporter;
import com.xiaomi.miclick.util.DeviceUtils;
import com.xiaomi.miclick.util.EventStore;
import com.xiaomi.miclick.util.ReportManager;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import server.StandInServer;

/**
 * The app's server jobs against the stand-in server on 127.0.0.1 (issue 11). The daily upload
 * runs on the app's request thread, which lives as long as its class loader. Robolectric drops
 * queued preference writes between tests, so a commit that another class's test left in flight
 * can hold that thread for good; the config gives these tests a sandbox, and a thread, of their own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "server")
public class ServerJobsTest {
    private StandInServer server;
    /**
     * The server's data file: seeded by serve and read back by read to see what the app sent.
     */
    private File data;
    private Context app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Committed synchronously so the flag is stored before any test opens
        // MainFragmentActivity.
        prefs.edit().putBoolean("welcom_had_showed", true).commit();
    }

    @After
    public void stopServer() {
        // Cleared even when no server ran, so an address set by one test never carries into the
        // next.
        System.clearProperty("miclick.server");
        if (server != null) {
            server.stop();
            data.delete();
        }
    }

    /** A fresh stand-in server with this data file, and the app pointed at it. */
    private void serve(String json) throws Exception {
        // Stopping first lets one test call serve several times; the previous server and file go
        // before the new ones are made.
        stopServer();
        data = File.createTempFile("stand-in-server", ".json");
        // Seeds are written with single quotes, which this swap turns into JSON double quotes. A
        // seed therefore cannot hold a literal apostrophe.
        Files.write(data.toPath(), json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
        // Started on port 0, and the address actually used is read back through getUrl.
        server = StandInServer.start(0, data);
        System.setProperty("miclick.server", server.getUrl());
    }

    @Test
    public void updateNoticeShowsANewerVersionOnly() throws Exception {
        // Of the two versions, 1.1.9 is older than the installed 1.2.0, while 1.10.0 is newer only
        // when compared part by part, since 10 > 2. As text, "1.10.0" would sort below "1.2.0".
        // The dialog must show the newer entry's description.
        serve("{'versions':{'miui':[{'version':'1.1.9','description':'Old'},"
                + "{'version':'1.10.0','description':'Faster clicks'}]}}");
        try (ActivityController<MainFragmentActivity> main = open()) {
            View update = main.get().findViewById(R.id.update);
            waitFor(() -> update.getVisibility() == View.VISIBLE);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals(app.getString(R.string.update_message), shadowOf(dialog).getTitle().toString());
            assertEquals("Faster clicks", shadowOf(dialog).getMessage().toString());
        }

        // nothing newer, a channel the server does not know (code 2), no server at all
        String[] cases = {
                "{'versions':{'miui':[{'version':'1.2.0','description':'Same'}]}}",
                "{'versions':{'beta':[{'version':'9.0','description':'Beta'}]}}",
                null};
        // Every case gets a fresh server. For the null case the property is then repointed at port
        // 1 on the local host, where the request is expected to end in an error log.
        for (String seed : cases) {
            serve(seed == null ? "{}" : seed);
            if (seed == null) {
                System.setProperty("miclick.server", "http://127.0.0.1:1");
            }
            // Logs and dialogs are reset so this case's checks see only what it produced.
            ShadowLog.clear();
            ShadowAlertDialog.reset();
            try (ActivityController<MainFragmentActivity> main = open()) {
                // Waits for Retrofit's log of either a 200 reply or an error on the grayupgrade
                // path. The ten further 20 ms idles let the reply's handler run before the test
                // asserts that nothing appeared.
                waitFor(() -> logged("Retrofit", "<--- HTTP 200 ", "/rs/grayupgrade/")
                        || logged("Retrofit", "---- ERROR ", "/rs/grayupgrade/"));
                for (int i = 0; i < 10; i++) {
                    idle(20);
                }
                assertEquals(seed, View.GONE, main.get().findViewById(R.id.update).getVisibility());
                assertNull(ShadowAlertDialog.getLatestAlertDialog());
                // A "fail" log from MainFragmentActivity is expected only when there is no server;
                // both served cases must finish without one.
                assertEquals(seed == null, logged(MainFragmentActivity.class.getName(), "fail", ""));
            }
        }
    }

    @Test
    public void rankOfTodaysCountShowsOnTheBannerAndTheStatCard() throws Exception {
        // Today's count is 5 against seeded counts of 1000, 40 and 2, so two devices are ahead and
        // the banner shows rank 3. update_date is set to today's day of month so the stored count
        // belongs to today.
        serve("{'counts':{'a':1000,'b':40,'c':2}}");
        prefs.edit().putInt("update_date", new Date().getDate()).putLong(UserConfiguration.COUNT_KEY, 5).commit();
        try (ActivityController<MainFragmentActivity> main = open()) {
            MainFragmentActivity activity = main.get();
            TextView banner = (TextView) activity.findViewById(R.id.main_rank);
            waitFor(() -> banner.getText().toString().equals("3"));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.main_top_rank_container).getVisibility());
            // The server stored 5 under this device's id, which proves the rank request carried
            // the local count.
            assertEquals(5, read().getAsJsonObject("counts").get(DeviceUtils.getDeviceUniqueId(app)).getAsLong());

            // another device overtakes this one; the card asks again when it opens
            new URL(server.getUrl() + "/rs/rank?uuid=d&count=6").openStream().close();
            activity.findViewById(R.id.main_top_bg_container).performClick();
            TextView card = (TextView) activity.findViewById(R.id.rank);
            waitFor(() -> card.getText().toString().equals("4"));
        }
    }

    @Test
    public void dailyStatsAreUploadedWithTheDevicePairsOnANewDayThenCleared() throws Exception {
        serve("{}");
        // date % 28 + 1 never equals the date: days 1 to 27 map to the next day, 28 to 1, and 29
        // to 31 to 2 to 4. The stored day therefore always differs from today, and the next count
        // update sees a new day.
        prefs.edit().putInt("update_date", new Date().getDate() % 28 + 1).putLong("plug_count", 3).commit();
        // Two reports of the same event are expected to be summed into one pair valued "2".
        ReportManager.reportEvent(app, "miclick_test_event", 1);
        ReportManager.reportEvent(app, "miclick_test_event", 1);
        UserConfiguration.getInstance().updateClickCount(app, 1);

        // one request per pair, sent concurrently: wait for all of them
        waitFor(() -> sent().keySet().containsAll(java.util.Arrays.asList("miclick_test_event",
                "miclick_plug_fail_count", "miclick_version", "miclick_model")));
        Map<String, String> sent = sent();
        assertEquals("2", sent.get("miclick_test_event"));
        // The stored plug_count of 3 is expected to go out as "3_0".
        assertEquals("3_0", sent.get("miclick_plug_fail_count"));
        assertEquals("1.2.0", sent.get("miclick_version"));
        assertTrue(sent.containsKey("miclick_model"));
        for (JsonElement pair : read().getAsJsonArray("stats")) {
            assertEquals(DeviceUtils.getDeviceUniqueId(app), pair.getAsJsonObject().get("uuid").getAsString());
        }
        // After the upload, plug_count is removed from preferences and the test event is gone from
        // the pending events.
        waitFor(() -> !prefs.contains("plug_count"));
        for (BasicNameValuePair pair : EventStore.getInstance(app).getPendingEvents()) {
            assertNotEquals("miclick_test_event", pair.getName());
        }
    }

    @Test
    public void crashUploadsItsTraceThenReachesThePreviousHandler() throws Exception {
        // The app's CrashReporter is already the default handler; it is saved here and restored in
        // finally.
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(installed instanceof CrashReporter);
        List<Throwable> reached = new ArrayList<>();
        serve("{}");
        try {
            // A recording handler becomes the default first, so the reporter installed next has it
            // as the previous handler the crash must reach.
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> reached.add(e));
            Thread.setDefaultUncaughtExceptionHandler(CrashReporter.install(app));
            // A 3000-character message makes the trace longer than the report's content, which the
            // checks below expect cut to exactly 2000 characters.
            RuntimeException crash = new IllegalStateException("x".repeat(3000));
            Thread thread = new Thread(() -> {
                throw crash;
            });
            thread.start();
            // After join the uncaught handler has finished, so reached must hold exactly one
            // throwable, the same instance that was thrown.
            thread.join();
            assertEquals(1, reached.size());
            assertSame(crash, reached.get(0));

            waitFor(() -> read().has("crashes"));
            JsonObject report = read().getAsJsonArray("crashes").get(0).getAsJsonObject();
            String content = report.get("content").getAsString();
            assertEquals(2000, content.length());
            assertTrue(content.startsWith("java.lang.IllegalStateException: xxx"));
            assertEquals(DeviceUtils.getDeviceUniqueId(app), report.get("deviceId").getAsString());
            assertEquals("1.2.0", report.get("miVersion").getAsString());
            assertEquals("com.xiaomi.miclick", report.get("packageName").getAsString());
            // The exception field holds the class name of the top stack frame, not the exception's
            // type.
            assertEquals(crash.getStackTrace()[0].getClassName(), report.get("exception").getAsString());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(installed);
        }
    }

    private static ActivityController<MainFragmentActivity> open() {
        return Robolectric.buildActivity(MainFragmentActivity.class).setup();
    }

    private JsonObject read() {
        try {
            String text = new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8);
            // An empty file reads as an empty object, so lookups on it return null instead of
            // failing.
            return text.isEmpty() ? new JsonObject() : new JsonParser().parse(text).getAsJsonObject();
        } catch (Exception e) {
            return new JsonObject(); // the server is writing it just now
        }
    }

    /** Event name to value of the stats uploads the server kept. */
    private Map<String, String> sent() {
        Map<String, String> sent = new HashMap<>();
        JsonArray stats = read().getAsJsonArray("stats");
        // With no stats array yet the loop does not run and the map is empty. A later pair with
        // the same t overwrites an earlier one.
        for (int i = 0; stats != null && i < stats.size(); i++) {
            JsonObject pair = stats.get(i).getAsJsonObject();
            sent.put(pair.get("t").getAsString(), pair.get("value").getAsString());
        }
        return sent;
    }

    /**
     * True when any log under the tag contains both strings; passing "" as the second string
     * matches on the first alone.
     */
    private static boolean logged(String tag, String text, String also) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text) && item.msg.contains(also)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The sleep lets background threads post their work, and the idle then runs whatever they
     * posted to the main looper.
     */
    private static void idle(long millis) throws InterruptedException {
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Replies come on Retrofit's threads and are handed to the main looper: run it until done. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls every 20 ms for at most 15 seconds, after which the assertion fails with "timed
        // out".
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle(20);
        }
    }
}
