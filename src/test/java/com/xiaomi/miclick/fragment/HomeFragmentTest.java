/*
 * Robolectric tests for the banner carousel at the top of the main screen and the stat card it
 * opens, reading counts written through UserConfiguration.updateClickCount. setUp starts a test
 * server and points the miclick.server property at its URL so the rank request reaches it;
 * tearDown closes the activity, clears the property and stops the server. Banner pages are found
 * by the fragment tag the pager adapter gives each position. The carousel test drives the pager's
 * scroller by hand so page changes can finish.
 */
package com.xiaomi.miclick.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.activity.MainFragmentActivity;
import com.xiaomi.miclick.user.UserConfiguration;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.StandInServer;

/** The banner carousel at the top of the gesture list, its stats banner and the stat card. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private StandInServer server;
    private Context app;
    private ActivityController<MainFragmentActivity> controller;
    private MainFragmentActivity activity;

    @Before
    public void setUp() throws IOException {
        server = StandInServer.start(0, File.createTempFile("stand-in", ".json"));
        System.setProperty("miclick.server", server.getUrl());
        app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("welcom_had_showed", true).commit();
    }

    @After
    public void tearDown() {
        controller.close();
        System.clearProperty("miclick.server");
        server.stop();
    }

    private void open() {
        controller = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        activity = controller.get();
        // Drops any activity starts made during setup, so getNextStartedActivity returns only the
        // ones a test triggers.
        shadowOf(activity).clearNextStartedActivities();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ViewPager banner() {
        return (ViewPager) activity.findViewById(R.id.main_top_view_pager);
    }

    /** The view of the banner page at position (1 and 6 are the stats banner). */
    private View bannerPage(int position) {
        Fragment page = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.main_top_view_pager + ":" + position);
        return page.getView();
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private ViewGroup cardHost() {
        return (ViewGroup) activity.findViewById(R.id.stat_card_container);
    }

    private void clickTypes(int... types) {
        for (int type : types) {
            // Each call records one press of that type; idle then lets the queued UI updates run.
            UserConfiguration.getInstance().updateClickCount(app, type);
        }
        idle();
    }

    @Test
    public void bannerShowsTodaysClicksAndHardClicks() {
        open();
        View home = bannerPage(1);
        assertEquals("0", text(home, R.id.top_count_text));

        // Types 5, 1 and 2 give 5+1+2 = 8 clicks in all, and only the type-5 press counts as a
        // hard click.
        clickTypes(5, 1, 2);

        // Page 6 is the second copy of the stats banner, and both copies must show the same
        // counts.
        for (View page : new View[] {home, bannerPage(6)}) {
            assertEquals("8", text(page, R.id.top_count_text));
            assertEquals("1", text(page, R.id.main_super_difficult_click_count));
            assertEquals(View.VISIBLE,
                    page.findViewById(R.id.main_top_super_difficult_click_container).getVisibility());
        }
        assertNotNull(home.findViewById(R.id.main_top_bg_container).getBackground());
    }

    @Test
    public void tapOpensStatCardWithLinePerHardTypeAndChartTapClosesIt() {
        // Clicks are recorded before open, so the card reads them from storage: 5+5+7+1 = 18
        // clicks, 3 hard clicks from types 5, 5 and 7, and one line per hard type.
        clickTypes(5, 5, 7, 1);
        open();
        bannerPage(1).findViewById(R.id.main_top_bg_container).performClick();

        View card = cardHost().findViewById(R.id.stat_float);
        assertNotNull(card);
        assertEquals("18", text(card, R.id.stat_all_count));
        assertEquals("3", text(card, R.id.stat_card_super_difficult_click_count));
        ViewGroup lines = (ViewGroup) card.findViewById(R.id.class_data_container);
        assertEquals(2, lines.getChildCount());
        assertEquals("5 clicks: 2 times", ((TextView) lines.getChildAt(0)).getText().toString());
        assertEquals("7 clicks: 1 times", ((TextView) lines.getChildAt(1)).getText().toString());
        assertNotNull(((ImageView) card.findViewById(R.id.stat_graph)).getDrawable());

        // Tapping the card removes it from its container.
        card.performClick();
        assertNull(cardHost().findViewById(R.id.stat_float));
    }

    @Test
    public void shareSendsScreenshotOfTheCard() {
        open();
        bannerPage(1).findViewById(R.id.main_top_bg_container).performClick();
        cardHost().findViewById(R.id.stat_share).performClick();

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("image/*", sent.getType());
        // The stream URI is a file path, read back to check that a non-empty screenshot.jpg was
        // written.
        File shot = new File(((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals("screenshot.jpg", shot.getName());
        assertTrue(shot.length() > 0);
    }

    @Test
    public void rankFromServerIsShownOnTheBanner() throws InterruptedException {
        open();
        View home = bannerPage(1);
        View rank = home.findViewById(R.id.main_top_rank_container);
        // The rank comes from the server asynchronously, so the test polls up to 100 times at 50
        // ms, idling the main looper each time so the posted update can run.
        for (int i = 0; i < 100 && rank.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(View.VISIBLE, rank.getVisibility());
        assertEquals("1", text(home, R.id.main_rank));
    }

    /** Lets the pager's scroll run to its end, as the frames after a page change would. */
    private static void settle(ViewPager pager) {
        // Three rounds of 400 ms, each followed by computeScroll, give the scroller time to finish
        // and the pager time to settle on its page.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            pager.computeScroll();
        }
        idle();
    }

    private int litDot() {
        int[] dots = {R.id.main_top_dot_1, R.id.main_top_dot_2, R.id.main_top_dot_3, R.id.main_top_dot_4,
                R.id.main_top_dot_5};
        int lit = -1;
        for (int i = 0; i < dots.length; i++) {
            // Exactly one dot has full alpha 255 and every other dot must be 102; a second full
            // dot fails the check.
            int alpha = ((ImageView) activity.findViewById(dots[i])).getImageAlpha();
            if (alpha == 255) {
                assertEquals(-1, lit);
                lit = i;
            } else {
                assertEquals(102, alpha);
            }
        }
        return lit;
    }

    @Test
    public void carouselStartsOnStatsAdvancesEveryFiveSecondsAndWrapsAtBothEnds() throws Exception {
        open();
        ViewPager pager = banner();
        // Reads ViewPager's private scroller field to check that it was replaced by a
        // FixedDurationScroller.
        Field scroller = ViewPager.class.getDeclaredField("mScroller");
        scroller.setAccessible(true);
        assertTrue(scroller.get(pager) instanceof FixedDurationScroller);
        // Item 1 is the first real page (stats) and lights dot 0; items 0 and 6 copy pages 5 and 1
        // so the carousel can wrap.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(0, litDot());

        // After 5000 ms the auto-advance moves to item 2; the lit dot changes only once the scroll
        // has settled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(2, pager.getCurrentItem());
        settle(pager);
        assertEquals(1, litDot());

        // From item 5 the next advance goes to the copy at 6, which jumps back to item 1 once
        // settled.
        pager.setCurrentItem(5, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(6, pager.getCurrentItem());
        settle(pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(0, litDot());

        // Scrolling back to the copy at 0 lands on item 5, the last real page, and lights dot 4.
        pager.setCurrentItem(0, true);
        settle(pager);
        assertEquals(5, pager.getCurrentItem());
        assertEquals(4, litDot());
    }

    @Test
    public void imageBannerTapOpensItsPage() {
        open();
        ((View) bannerPage(2).findViewById(R.id.main_top_img).getParent()).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Only checks that the opened data is a web link.
        assertTrue(view.getDataString().startsWith("http"));
    }
}
