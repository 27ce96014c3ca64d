/*
 * Checks ClickRecognizer's timing rules against its real timer. Each test feeds ACTION_DOWN and
 * ACTION_UP events with sleeps between them and records every result the listener reports as a
 * string. Results starting with "Click" report progress. Any other result ends a sequence; outcome
 * waits for that result, returns it and empties the list for the next sequence.
 */
package com.xiaomi.miclick.recognizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import com.xiaomi.miclick.KeySupport;
import com.xiaomi.miclick.application.MiClickApp;
import com.xiaomi.miclick.user.UserConfiguration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The counting and long-press rules of ClickRecognizer, with its real timer (tick = ClickSettings speed / 2). */
@RunWith(RobolectricTestRunner.class)
public class ClickRecognizerTest {
    /**
     * A copy-on-write list, because the listener may add from the timer's thread while the test
     * thread reads it.
     */
    private final List<String> results = new CopyOnWriteArrayList<String>();
    private ClickRecognizer recognizer;
    private long tick;

    @Before
    public void setUp() {
        UserConfiguration.getInstance().setClickSpeed(RuntimeEnvironment.getApplication(), Long.MAX_VALUE);
        // The tick is read back from MiClickApp.manager rather than taken from the value just set,
        // so the sleeps follow whatever speed the app actually uses.
        tick = MiClickApp.manager.getClickSpeed() / 2;
        recognizer = new ClickRecognizer();
        recognizer.setListener(result -> results.add(result.toString()));
    }

    private void press(long hold) throws InterruptedException {
        recognizer.onEvent(KeyEvent.ACTION_DOWN, 0);
        Thread.sleep(hold);
        recognizer.onEvent(KeyEvent.ACTION_UP, 0);
        // A pause of a fifth of a tick after each release keeps back-to-back presses well within
        // one tick of each other.
        Thread.sleep(tick / 5);
    }

    /** Waits for the result that ends the sequence (two silent ticks) and returns it. */
    private String outcome() throws Exception {
        assertTrue(KeySupport.waitFor(() -> !results.isEmpty() && !results.get(results.size() - 1).startsWith("Click")));
        String last = results.get(results.size() - 1);
        results.clear();
        return last;
    }

    @Test
    public void shortPressesCountUpToTenAndMoreAreUnsupported() throws Exception {
        for (int i = 0; i < 3; i++) {
            // Each hold lasts a fifth of a tick, short enough to count as a click. Three of them
            // end as MultiClick,time=3, while eleven go past the ten the test name allows and end
            // as Unsupport.
            press(tick / 5);
        }
        assertTrue(results.contains("ClickDown,time=0") && results.contains("ClickUp,time=0"));
        assertEquals("MultiClick,time=3", outcome());

        for (int i = 0; i < 11; i++) {
            press(tick / 5);
        }
        assertEquals("Unsupport,time=0", outcome());
    }

    @Test
    public void aHeldPressIsALongClickAndAReleaseAfterOneTickIsUnsupported() throws Exception {
        recognizer.onEvent(KeyEvent.ACTION_DOWN, 0);
        // With the key held and never released, ClickMidDown reports the hold before LongClick
        // ends the sequence.
        assertTrue(KeySupport.waitFor(() -> results.contains("ClickMidDown,time=0")));
        assertEquals("LongClick,time=0", outcome());
        // the release that follows a reported long press stands alone
        recognizer.onEvent(KeyEvent.ACTION_UP, 0);
        assertEquals("Illegal,time=0", outcome());

        // A hold of one and a half ticks is too long for a click; it ends as Unsupport rather than
        // a long click.
        press(tick * 3 / 2);
        assertEquals("Unsupport,time=0", outcome());
    }
}
