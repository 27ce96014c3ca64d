package com.xiaomi.miclick.core;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import com.github.johnpersano.supertoasts.SuperToast;
import com.xiaomi.miclick.core.action.Action;
import com.xiaomi.miclick.core.action.GroupAction;
import com.xiaomi.miclick.core.ui.ActivityProxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Shared by the action tests: runs steps the way a mapped press does and reads what they showed. */
public final class ActionRunner {
    private ActionRunner() {}

    /** Maps the steps to a press as the gesture editor does (a group) and runs it through ActionController. */
    public static GroupAction run(Action... steps) {
        Context app = RuntimeEnvironment.getApplication();
        GroupAction group = new GroupAction(app);
        group.setActions(new ArrayList<Action>(Arrays.asList(steps)));
        new ActionController(app).runAction(group);
        drain();
        return group;
    }

    /** Lets the group's worker and the main thread run what they were given. */
    public static void drain() {
        for (int i = 0; i < 6; i++) {
            if (DispatchQueue.workerThread != null) {
                shadowOf(DispatchQueue.workerThread.getLooper()).idle();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Keeps the main thread going (the steps' own threads are real) until the condition holds; 30 s at most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            drain();
            Thread.sleep(20);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not reached");
        }
    }

    /** The target that ActivityProxy was asked to start (or null), as the OS would start the relay. */
    public static Intent relayed() {
        Intent proxy = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (proxy == null || !ActivityProxy.class.getName().equals(proxy.getComponent().getClassName())) {
            return proxy;
        }
        return proxy.getParcelableExtra("target");
    }

    /** Installs an app with a launcher activity (and a label) as the phone would have it. */
    public static void install(String pkg, String label) throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        pm.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    /** Text of the SuperToast on screen, or null. */
    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            View text = view.findViewById(com.github.johnpersano.supertoasts.R.id.message_textview);
            if (text instanceof TextView) {
                return ((TextView) text).getText().toString();
            }
        }
        return null;
    }

    /** Clears the toast queue that the library keeps for the process. */
    public static void clearToasts() {
        SuperToast.cancelAllSuperToasts();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
