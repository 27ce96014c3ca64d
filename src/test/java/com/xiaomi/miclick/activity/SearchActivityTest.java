/*
 * Tests the search screen a search action opens. Typed text is percent-encoded into the chosen
 * engine's URL and sent as an ACTION_VIEW intent, after which the screen finishes. A browser
 * activity for http VIEW intents is registered before each test so that intent can resolve. The
 * engine comes from the search_type extra, from the action's first argument, or from the dropdown,
 * which offers the two engines not in use.
 */
package com.xiaomi.miclick.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.core.action.SearchAction;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    /**
     * Shadow of the application that records started activities; nextUrl pops from it.
     */
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    @Before
    public void installBrowser() {
        // A made-up browser component, registered with a DEFAULT-category VIEW filter for the http
        // scheme.
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        ShadowPackageManager packageManager =
                shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.addActivityIfNotPresent(browser);
        packageManager.addIntentFilterForActivity(browser, filter);
    }

    private static ActivityController<SearchActivity> open(int type) {
        // search_type picks the engine: 0, 1 and 2 give the three URL forms listed in
        // imeSearchKeyUsesEachEngineUrl.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("search_type", type);
        return Robolectric.buildActivity(SearchActivity.class, intent).setup();
    }

    private static String text(SearchActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String nextUrl() {
        // Pops the oldest unread started activity, which must be a VIEW intent, and returns its
        // data string; with none started, the call on null fails.
        Intent view = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        return view.getDataString();
    }

    @Test
    public void searchActionOpensEngineResultPage() {
        SearchAction action = new SearchAction(RuntimeEnvironment.getApplication());
        // Argument "1" selects the same engine as search_type 1.
        action.setArgs(new String[] {"1"});
        action.setResult(null);
        Intent target = ScreenLaunch.relay();
        try (ActivityController<SearchActivity> controller =
                Robolectric.buildActivity(SearchActivity.class, target).setup()) {
            SearchActivity activity = controller.get();
            TextView go = (TextView) activity.findViewById(R.id.search_go);
            TextView cancel = (TextView) activity.findViewById(R.id.search_cancel);
            // While the box is empty the go button is hidden.
            assertEquals(View.INVISIBLE, go.getVisibility());
            ((EditText) activity.findViewById(R.id.search_text)).setText("red shoes&size=4#x");
            // Once there is text, go shows and cancel hides.
            assertEquals(View.VISIBLE, go.getVisibility());
            assertEquals(View.INVISIBLE, cancel.getVisibility());
            go.performClick();
            // The space becomes %20, and the &, = and # become %26, %3D and %23, so the whole text
            // stays one q value.
            assertEquals("http://s.m.taobao.com/h5?q=red%20shoes%26size%3D4%23x", nextUrl());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void imeSearchKeyUsesEachEngineUrl() {
        String[] urls = {"http://m.baidu.com/s?word=cat", "http://s.m.taobao.com/h5?q=cat",
                "http://wap.iciba.com/cword/cat"};
        for (int type = 0; type < 3; type++) {
            try (ActivityController<SearchActivity> controller = open(type)) {
                EditText input = (EditText) controller.get().findViewById(R.id.search_text);
                input.setText("cat");
                // Calls the editor action directly with IME_ACTION_SEARCH, as the keyboard's
                // search key would.
                input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
                assertEquals(urls[type], nextUrl());
            }
        }
    }

    @Test
    public void dropdownSwitchesEngine() {
        try (ActivityController<SearchActivity> controller = open(0)) {
            SearchActivity activity = controller.get();
            activity.findViewById(R.id.search_type).performClick();
            // The dropdown animates; moving the looper clock on 500 ms lets the animation end.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            View second = activity.findViewById(R.id.search_anim_second);
            assertEquals(View.VISIBLE, second.getVisibility());
            // Opened from engine 0, the dropdown's second entry is the third engine.
            assertEquals(activity.getString(R.string.search_iciba_text),
                    text(activity, R.id.search_anim_text_second));
            second.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // Choosing closes the dropdown, which then lists the two engines not chosen.
            assertEquals(View.INVISIBLE, second.getVisibility());
            // the dropdown now offers the two other engines
            assertEquals(activity.getString(R.string.search_baidu_text),
                    text(activity, R.id.search_anim_text_first));
            assertEquals(activity.getString(R.string.search_taobao_text),
                    text(activity, R.id.search_anim_text_second));
            ((EditText) activity.findViewById(R.id.search_text)).setText("dog/cat");
            activity.findViewById(R.id.search_go).performClick();
            // The slash is encoded as %2F in the third engine's path-style URL.
            assertEquals("http://wap.iciba.com/cword/dog%2Fcat", nextUrl());
        }
    }

    @Test
    public void cancelTapOutsideAndEmptySearchCloseWithoutOpeningAPage() {
        // Cancel, the outside area and go with no text each finish the screen without starting any
        // activity.
        int[] views = {R.id.search_cancel, R.id.search_whole, R.id.search_go};
        for (int id : views) {
            try (ActivityController<SearchActivity> controller = open(0)) {
                controller.get().findViewById(id).performClick();
                assertTrue(controller.get().isFinishing());
                assertNull(app.getNextStartedActivity());
            }
        }
    }
}
