/*
 * Runs all sixteen key actions as one chain against a proxy that takes the place of the system
 * input service, and checks the key codes it receives, in order. setUp installs the proxy through
 * an InputManagerGlobal test session and tearDown closes it. The proxy records each injected
 * KeyEvent: an up event adds its key code and a down event flagged as a long press adds "long".
 * Every other service call gets false, zero or null, by return type.
 */
package com.xiaomi.miclick.core.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;
import android.hardware.input.IInputManager;
import android.hardware.input.InputManagerGlobal;
import android.view.KeyEvent;
import com.xiaomi.miclick.core.ActionRunner;
import com.xiaomi.miclick.key.KeyEventSender;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Key actions: each injects its key (a long press held past the timeout) and finishes, one after the other. */
@RunWith(RobolectricTestRunner.class)
public class KeyActionsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the proxy and read by the waitFor condition; the synchronized wrapper makes each
     * add and size call atomic.
     */
    private final List<String> keys = Collections.synchronizedList(new ArrayList<String>());
    private InputManagerGlobal.TestSession input;

    @Before
    public void setUp() {
        // the OS's input service, which injected keys reach
        IInputManager service = (IInputManager) Proxy.newProxyInstance(IInputManager.class.getClassLoader(),
                new Class<?>[] {IInputManager.class}, (proxy, method, args) -> {
                    // Any injectInputEvent overload counts, as long as its first argument is a key
                    // event.
                    if (method.getName().startsWith("injectInputEvent") && args[0] instanceof KeyEvent) {
                        KeyEvent e = (KeyEvent) args[0];
                        // Plain down events are not recorded, so a short press gives one entry and
                        // a long press two.
                        if (e.getAction() == KeyEvent.ACTION_UP) {
                            keys.add(String.valueOf(e.getKeyCode()));
                        } else if ((e.getFlags() & KeyEvent.FLAG_LONG_PRESS) != 0) {
                            keys.add("long");
                        }
                        return true;
                    }
                    // Default answers stop other calls from failing on a null primitive return:
                    // boolean gets false, int gets 0, anything else null.
                    Class<?> type = method.getReturnType();
                    return type == boolean.class ? Boolean.FALSE : type == int.class ? Integer.valueOf(0) : null;
                });
        input = InputManagerGlobal.createTestSession(service);
    }

    @After
    public void tearDown() {
        input.close();
    }

    @Test
    public void everyKeyActionSendsItsKeyAndTheNextWaitsForIt() throws Exception {
        Action[] steps = new Action[16];
        String[] names = {"BackShort", "BackLong", "HomeShort", "HomeLong", "MenuShort", "MenuLong", "PowerShort",
                "PowerLong", "Enter", "Call", "EndCall", "PlayPause", "PlayNext", "PlayPrev", "Direction", "Sound"};
        for (int i = 0; i < steps.length; i++) {
            // Each class is loaded by name and built with its Context constructor, in the order of
            // the names array.
            steps[i] = (Action) Class.forName("com.xiaomi.miclick.core.action.key." + names[i] + "Action")
                    .getConstructor(Context.class).newInstance(app);
        }
        // The Direction and Sound steps take an argument that picks which key they send.
        steps[14].setArgs(new String[] {"2"});
        steps[15].setArgs(new String[] {"1"});
        ActionRunner.run(steps);
        // Twenty entries: twelve steps give one key each and the four long-press steps give two
        // each.
        ActionRunner.waitFor(() -> keys.size() == 20);
        // The list follows the step order, which shows each step finished before the next sent its
        // key.
        assertEquals("[4, long, 4, 3, long, 3, 82, long, 82, 26, long, 26, 66, 5, 6, 85, 87, 88, 21, 25]", keys.toString());
        // No send is still in progress once the chain is done.
        assertFalse(KeyEventSender.isBusy());
    }
}
