/*
 * Shows the silent mode settings screen: onCreate labels the title, wires the back area to this
 * listener and puts a new SettingsFragment into the content layout, and a back-area click finishes
 * the activity.
 */
package com.xiaomi.miclick.activity;

import android.os.Bundle;
import android.view.View;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.fragment.SettingsFragment;

public class SilentSettingActivity extends BaseSupportActivity
		implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		topBackArea.setOnClickListener(this);
		gestureText.setText(R.string.setting_silent_mode);

		getFragmentManager().beginTransaction().replace(R.id.layout_content,
				new SettingsFragment()).commit();
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.top_back_area:
				finish();
				break;
			default:
				break;
		}
	}

}
