/*
 * Robolectric tests that set a device state through its shadow or a settings entry, run one toggle
 * action, then check that the state flipped and what the toast says. Across the tests both
 * directions are covered: Wi-Fi goes from off to on, Bluetooth from on to off, and the ringer from
 * silent to normal to vibrate. Rotation lock is switched on by clearing ACCELEROMETER_ROTATION.
 * Privacy mode shows that a missing settings entry leads to a hint and no broadcast. Toasts are
 * cleared after each test.
 */
package com.xiaomi.miclick.core.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.nfc.NfcAdapter;
import android.provider.Settings;
import com.xiaomi.miclick.core.ActionRunner;
import com.xiaomi.miclick.core.action.toggle.Bluetooth;
import com.xiaomi.miclick.core.action.toggle.GPS;
import com.xiaomi.miclick.core.action.toggle.NFC;
import com.xiaomi.miclick.core.action.toggle.PrivacyMode;
import com.xiaomi.miclick.core.action.toggle.Screenkey;
import com.xiaomi.miclick.core.action.toggle.WiFi;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Toggles: each flips its device setting when its press runs and says so. */
@RunWith(RobolectricTestRunner.class)
public class ToggleActionsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        ActionRunner.clearToasts();
    }

    @Test
    public void wifiTurnsOnFromOffAndSaysSo() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        ActionRunner.run(new WiFi(app));
        assertTrue(wifi.isWifiEnabled());
        // The toast names the new state, not the old one.
        assertEquals("Turned on: Wi-Fi", ActionRunner.toast());
    }

    @Test
    public void bluetoothTurnsOffWhenOn() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        ActionRunner.run(new Bluetooth(app));
        assertFalse(adapter.isEnabled());
        assertEquals("Turned off: Bluetooth", ActionRunner.toast());
    }

    @Test
    public void gpsIsTurnedOnFromOff() {
        // (under Robolectric the setting reads off and writing it has no effect: the toast names
        // the change made from the state read)
        ActionRunner.run(new GPS(app));
        assertEquals("Turned on: GPS", ActionRunner.toast());
    }

    @Test
    public void nfcWithAnAdapterIsOfferedAndFlipped() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        NFC nfc = new NFC(app);
        // isRunning is true once the package manager reports the NFC feature.
        assertTrue(nfc.isRunning());
        // The starting state is read rather than set, and the test only asks that it flips.
        boolean before = NfcAdapter.getDefaultAdapter(app).isEnabled();
        ActionRunner.run(nfc);
        assertEquals(!before, NfcAdapter.getDefaultAdapter(app).isEnabled());
    }

    @Test
    public void privacyModeNeedsTheSettingThenFlipsItAndBroadcasts() throws Exception {
        // With no privacy_mode_enabled entry yet, the action shows a hint and sends no broadcast.
        ActionRunner.run(new PrivacyMode(app));
        assertEquals("Turn privacy mode on once in the system settings first", ActionRunner.toast());
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
        // Cleared so the next toast() reads the second run's message.
        ActionRunner.clearToasts();

        // Once the entry exists with 0, the run writes 1 and broadcasts the change with the new
        // value as an extra.
        Settings.Secure.putInt(app.getContentResolver(), "privacy_mode_enabled", 0);
        ActionRunner.run(new PrivacyMode(app));
        assertEquals(1, Settings.Secure.getInt(app.getContentResolver(), "privacy_mode_enabled"));
        Intent changed = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("android.intent.action.PRIVACY_MODE_CHANGED", changed.getAction());
        assertTrue(changed.getBooleanExtra("privacy_mode_enabled", false));
        assertEquals("Privacy mode is on", ActionRunner.toast());
    }

    @Test
    public void screenButtonsAreSwitchedOff() throws Exception {
        // With no prior entry, the run is expected to write 1 to screen_buttons_state.
        ActionRunner.run(new Screenkey(app));
        assertEquals(1, Settings.Secure.getInt(app.getContentResolver(), "screen_buttons_state"));
        // This message is read from ShadowToast directly rather than through ActionRunner.
        assertEquals("Screen buttons are off", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void muteCyclesTheRinger() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // Each run moves the ringer one mode on: silent goes to normal, then normal goes to
        // vibrate.
        ActionRunner.run(new MuteAction(app));
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        ActionRunner.run(new MuteAction(app));
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
    }

    @Test
    public void rotationIsLocked() throws Exception {
        // Auto-rotation is on (1); the run sets it to 0, which the toast reports as the rotation
        // lock turning on.
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        ActionRunner.run(new ScreenRotateAction(app));
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION));
        assertEquals("Turned on: Rotation lock", ActionRunner.toast());
    }
}
