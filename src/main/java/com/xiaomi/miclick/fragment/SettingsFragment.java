/*
 * Shows the silent-mode settings and keeps them in step with UserConfiguration. The master switch
 * and two mode checkboxes are refreshed from stored values on create and after every change.
 * Silent mode 1 checks the first box and 2 checks the second, so one box is checked for either
 * value. Enabling a mode stores it, sets the headset state and mikey mode, and closes the sprite.
 * Dust-cap mode also schedules a second setMikeyMode call two seconds later.
 */
package com.xiaomi.miclick.fragment;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.MiCheckboxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.pop.MikeySpriteService;
import com.xiaomi.miclick.receiver.HeadsetPlugReceiver;
import com.xiaomi.miclick.user.UserConfiguration;
import com.xiaomi.miclick.util.AnalyticsHelper;
import com.xiaomi.miclick.util.DebugLog;
import com.xiaomi.miclick.util.DeviceUtils;
import com.xiaomi.miclick.util.MiuiHelper;

public class SettingsFragment extends PreferenceFragment implements
		Preference.OnPreferenceChangeListener {

	protected Handler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.setting_silent_mode);
		// Must exist before any change reaches enableDustCapMode, which posts to it.
		handler = new Handler();
		refreshPreferences();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		View v = super.onCreateView(inflater, container, savedInstanceState);
		if (v != null) {
			ListView lv = ((ListView) v.findViewById(android.R.id.list));
			// super can return null, hence the check. Zero padding lets the list rows reach the
			// edges.
			lv.setPadding(0, 0, 0, 0);
		}
		return v;
	}

	private void refreshPreferences() {
		// Only top-level preferences are visited, each matched by its key string.
		int count = getPreferenceScreen().getPreferenceCount();
		for (int i = 0; i < count; i++) {
			Preference p = getPreferenceScreen().getPreference(i);
			String key = p.getKey();

			if (getString(R.string.setting_key_silent).equals(key)) {
				((CheckBoxPreference) p).setChecked(UserConfiguration
						.getInstance().isSilent());

			} else if (getString(R.string.setting_key_mode_silent_open).equals(
					key)) {
				((MiCheckboxPreference) p).setChecked(UserConfiguration.getInstance().getSilentMode()==1);
			} else if (getString(R.string.setting_key_mode_dust_cap).equals(key)) {
				((MiCheckboxPreference) p).setChecked(UserConfiguration.getInstance().getSilentMode()==2);
			}

			// Set again on every refresh, which just replaces the same listener.
			p.setOnPreferenceChangeListener(this);
		}
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		String key = preference.getKey();
		if (key.equals(getString(R.string.setting_key_silent))) {
			UserConfiguration.getInstance().setSilent((Boolean) newValue);
			AudioManager audioManager = (AudioManager) getActivity()
					.getSystemService(Context.AUDIO_SERVICE);

			// Turning the master switch on reapplies the stored mode: 1 enables silent mode and
			// any other value enables dust cap. Turning it off starts the device chooser with
			// MODE_RINGTONE and an empty string.
			if ((Boolean) newValue) {
				if(UserConfiguration.getInstance().getSilentMode()==1){
					enableSilentMode(true);
				}else{
					enableDustCapMode(true);
				}
			} else {
				HeadsetPlugReceiver.startDeviceChooser(getActivity(),
						AudioManager.MODE_RINGTONE, "");
			}
		} else if (key.equals(getString(R.string.setting_key_mode_silent_open))) {
			enableSilentMode((Boolean) newValue);
		} else if (key.equals(getString(R.string.setting_key_mode_dust_cap))) {

			enableDustCapMode((Boolean) newValue);
		}

		// Re-reads the stored mode so the other box follows. For example, unchecking the
		// silent-open box stores 2, and this refresh then checks the dust-cap box.
		refreshPreferences();
		return true;
	}

	protected void enableSilentMode(boolean newValue) {
		// True stores 1 and false stores 2, so turning one mode off selects the other. The side
		// effects below run only when enabling.
		UserConfiguration.getInstance().setSilentMode(newValue ? 1 : 2);
		if (newValue) {
			DeviceUtils.setHeadsetState(getActivity(),
					AudioManager.MODE_RINGTONE, true, false);
			// The last-choice value is 2 here and 1 for dust cap, the reverse of the silentMode
			// numbering.
			UserConfiguration.getInstance().setLastChoose(2);
			MiuiHelper.setMikeyMode(getActivity(), false);
			MikeySpriteService.closeSprite(getActivity());
		}
	}

	protected void enableDustCapMode(boolean newValue) {
		UserConfiguration.getInstance().setSilentMode(newValue ? 2 : 1);
		if (newValue) {
			DeviceUtils.setHeadsetState(getActivity(),
					AudioManager.MODE_NORMAL, true, false);
			UserConfiguration.getInstance().setLastChoose(1);
			DebugLog.log("toggleDustCapMode-enable-mikey");
			MiuiHelper.setMikeyMode(getActivity(), true);
			MikeySpriteService.closeSprite(getActivity());
			// Two seconds later DisableDustCapRunnable calls setMikeyMode(true) again on the
			// handler created in onCreate.
			handler.postDelayed(new DisableDustCapRunnable(this), 2000);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsHelper.trackPage(getActivity(), "silent_setting_page");
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsHelper.flushData();
	}

}
