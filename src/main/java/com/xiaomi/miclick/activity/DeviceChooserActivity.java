/*
 * Asks the user which device was plugged in, either the first button or the second (labelled with
 * the app name or the dust cap text), and applies the choice to user settings, headset state and
 * the background service. The screen shows over the lock screen, counts each launch in shared
 * preferences, and posts an auto-retry runnable one second after creation. Choosing the second
 * button outside microphone mode only schedules the static pendingSelection runnable 1.5 s later.
 * A following intent in microphone mode cancels that runnable and applies the microphone branch
 * instead. The static handler and pendingSelection outlive any single instance.
 */
package com.xiaomi.miclick.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.core.EventBusHelper;
import com.xiaomi.miclick.model.ValueHolder;
import com.xiaomi.miclick.service.MiClickService;
import com.xiaomi.miclick.user.UserConfiguration;
import com.xiaomi.miclick.util.AnalyticsHelper;
import com.xiaomi.miclick.util.DeviceUtils;
import com.xiaomi.miclick.util.MiuiHelper;

public class DeviceChooserActivity extends Activity implements View.OnClickListener {

    private static final String TAG = DeviceChooserActivity.class.getName();
    /**
     * Static and bound to the main looper, so posted runnables run on the UI thread and can still
     * run after this instance finishes.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Shared across instances: set by handleMiclickSelected and checked by handleIntent when the
     * next intent arrives.
     */
    static Runnable pendingSelection = null;
    private boolean microphoneMode;
    private Runnable pendingTask = null;
    /**
     * Set when either button is clicked; handleMiclickSelected posts the delayed selection only
     * when this is true.
     */
    boolean userSelected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        setContentView(R.layout.activity_device_chooser);

        TextView firstButton = (TextView) findViewById(R.id.text1);
        TextView secondButton = (TextView) findViewById(R.id.text2);

        // dust cap
        if (UserConfiguration.getInstance().isSilent()
                && UserConfiguration.getInstance().getSilentMode() == 2) {
            secondButton.setText(R.string.chooser_dust_cap);
        } else {
            secondButton.setText(R.string.app_name);
        }

        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);

        // Paired with unregister in onDestroy; the only event method here ignores ValueHolder
        // events.
        EventBusHelper.register(this);

        handleIntent(getIntent());

        // Read-then-write counter: a first launch reads 0 and stores 1; commit writes
        // synchronously.
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(this);
        long plugCount = preference.getLong("plug_count", 0);

        SharedPreferences.Editor edit = preference.edit();
        edit.putLong("plug_count", plugCount + 1);
        edit.commit();

        // First auto retry, one second after creation; the runnable receives this activity.
        handler.postDelayed(new DeviceChooserAutoRetryRunnable(this), 1000);
    }

    /**
     * Back does nothing, so the screen closes only through a button or an explicit finish.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {

        Log.d(TAG, "onDestroy()");

        // Removes only pendingTask; the static pendingSelection stays posted and can run after
        // this instance is destroyed.
        if (handler != null && pendingTask != null) {
            handler.removeCallbacks(pendingTask);
            pendingTask = null;
        }

        EventBusHelper.unregister(this);
        super.onDestroy();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(TAG, "onNewIntent()");
        handleIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.trackPage(this, "device_chooser_page");
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.flushData();
    }

    private void handleIntent(Intent intent) {
        // Any value other than 1, including a missing extra, means not microphone mode.
        microphoneMode = intent.getIntExtra("microphone", 0) == 1;

        if (pendingTask != null) {
            handler.removeCallbacks(pendingTask);
            pendingTask = null;
        }

        // An earlier non-microphone choice is still waiting. A microphone intent cancels it and
        // applies the microphone branch now with autoSelect false. In either case, this chooser
        // then closes.
        if (pendingSelection != null) {
            if (microphoneMode) {
                handler.removeCallbacks(pendingSelection);
                pendingSelection = null;

                handleMiclickSelected(false);
            }
            finish();
        }
    }

    /**
     * In microphone mode, records the choice (earphone off, last choice 1), sets headset state 0
     * and asks the service to register. Otherwise, and only after a user click, posts the shared
     * pending runnable 1.5 s later, creating it once; repeated calls post the same runnable again.
     */
    void handleMiclickSelected(boolean autoSelect) {
        Log.d(TAG, "handleMiclickSelected() " + System.currentTimeMillis() % 10000);
        if (microphoneMode) {
            UserConfiguration uconfig = UserConfiguration.getInstance();
            uconfig.setEarphoneMode(false);
            uconfig.setLastChoose(1);

            DeviceUtils.setHeadsetState(this, 0, microphoneMode, autoSelect);

            Intent intent = new Intent(getApplicationContext(), MiClickService.class);
            intent.putExtra("ex_register", true);
            startService(intent);

            DeviceUtils.noop();
        } else {
            if (this.userSelected) {
                if (pendingSelection == null) {
                    pendingSelection = new DeviceNotRecognizedRunnable(this);
                }
                handler.postDelayed(pendingSelection, 1500);
            }
        }
    }

    /**
     * Records earphone mode with last choice 2 and sets headset state 1 with autoSelect true. It
     * then turns off the jack profile and the mode, schedules a dismiss two seconds later, and
     * asks the service to unregister.
     */
    private void handleEarphoneSelected() {
        Log.d(TAG, "handleEarPhoneSelected() " + System.currentTimeMillis() % 10000);

        UserConfiguration uconfig = UserConfiguration.getInstance();
        uconfig.setEarphoneMode(true);
        uconfig.setLastChoose(2);

        DeviceUtils.setHeadsetState(this, 1, microphoneMode, true);

        MiuiHelper.setButtonJackProfile(false);
        MiuiHelper.setMikeyMode(this, false);
        handler.postDelayed(new DeviceChooserDismissRunnable(this), 2000);

        Intent intent = new Intent(getApplicationContext(), MiClickService.class);
        intent.putExtra("ex_unregister", true);
        startService(intent);

        DeviceUtils.noop();
    }

    /**
     * Any returning child activity closes the chooser, whatever its result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult()");
        finish();
    }

    public void onEventMainThread(ValueHolder valueHolder) {
        // nothing to do for this event
    }

    /**
     * Both buttons call finish right after handling, so the delayed work posted to the static
     * handler runs after this screen has closed.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.text1) {
            userSelected = true;
            handleEarphoneSelected();
        } else if (v.getId() == R.id.text2) {
            this.userSelected = true;
            handleMiclickSelected(false);
        }
        finish();
    }
}
