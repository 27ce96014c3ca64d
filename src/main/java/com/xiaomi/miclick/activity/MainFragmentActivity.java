/*
 * Hosts the main screen, where three radio-button tabs drive a paging view. Page 0 is combo, page
 * 1 is mikey and page 2 is the sprite page, and the screen opens on page 1. onCreate wires the
 * tabs and pager, may launch the splash screen, checks for a newer version and starts
 * MiClickService. While MikeySpriteService.isSpriteShown() is true the screen is held on page 2:
 * onResume jumps there, and choosing another tab asks for confirmation first. A local broadcast
 * receiver is registered on create and on every resume and unregistered on pause. onStart lays a
 * silent-mode panel over the content or removes it.
 */
package com.xiaomi.miclick.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.pop.MikeySpriteService;
import com.xiaomi.miclick.remote.RemoteService$Version;
import com.xiaomi.miclick.service.MiClickService;
import com.xiaomi.miclick.user.UserConfiguration;
import com.xiaomi.miclick.util.AnalyticsHelper;
import com.xiaomi.miclick.util.DialogBuilder;
import com.xiaomi.miclick.view.MiViewPager;

/**
 * 应用的装载Activity，使用Fragment+ViewPager,适应多个tab
 * 
 * @addtogroup Activity
 * @{
 */
public class MainFragmentActivity extends FragmentActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    static String className = MainFragmentActivity.class.getName();

    /**
     * One receiver instance is reused for every register and unregister call, which
     * LocalBroadcastManager needs in order to match them.
     */
    private BroadcastReceiver receiver = new MainActionReceiver(this);

    MainPagerAdapter pagerAdapter;
    MiViewPager viewPager;
    RadioButton mikeyTab;
    RadioButton comboTab;

    RadioButton mikeySpriteTab;

    private View aboutView;
    private View silentPanelView;

    View updateView;

    private AlertDialog updateDialog = null;
    /**
     * Holds text only once a newer-version message is known; checkUpdate and the update button
     * show the dialog only when it is non-empty.
     */
    String updateMessage = null;
    Dialog disableDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("mikey", "MainFragmentActivityOnCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        aboutView = findViewById(R.id.about);
        aboutView.setOnClickListener(this);
        
        updateView = findViewById(R.id.update);
        updateView.setOnClickListener(this);

        mikeyTab = (RadioButton) findViewById(R.id.tab_mikey);
        mikeyTab.setOnCheckedChangeListener(this);
        mikeySpriteTab = (RadioButton) findViewById(R.id.tab_mikey_sprite);
        mikeySpriteTab.setOnCheckedChangeListener(this);
        comboTab = (RadioButton) findViewById(R.id.tab_combo);
        comboTab.setOnCheckedChangeListener(this);

        viewPager = (MiViewPager) findViewById(R.id.view_pager);
        pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 pages on each side keeps all three pages alive, so switching tabs does not
        // recreate their fragments.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(new MainPageChangeListener(this));
        // Starts on page 1 (mikey) without animation; onCheckedChanged uses the same page numbers.
        viewPager.setCurrentPage(1, false);
        showWelcomeIfNeeded();
        checkUpdate();
        startService(new Intent(this, MiClickService.class));

        // Registered here and again in onResume; onPause is the only place it is unregistered.
        registerReceiver();
        UserConfiguration.getInstance().increaseMainActivityCount(this);
    }

    private void showWelcomeIfNeeded() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // The splash is shown when the flag was never set or when the user configuration reports a
        // new install, so a new install shows it even if the flag is already true.
        boolean showed = sp.getBoolean("welcom_had_showed", false);
        boolean newInstall = UserConfiguration.getInstance().isNewInstall(this);
        if (showed == false || newInstall) {
            startActivity(new Intent(this, SplashActivity.class));
        }
    }

    void showUpdateDialog(String message) {
        // Does nothing while the dialog is already on screen. Otherwise the single dialog is built
        // on first use, and later calls only replace its message.
        if (updateDialog == null || updateDialog.isShowing() == false) {
            if (updateDialog == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.update_message);
                builder.setPositiveButton(R.string.know_it, new MainDismissListener(this));
                updateDialog = builder.create();
            }
            updateDialog.setMessage(message);
            updateDialog.show();
        }
    }

    private void checkUpdate() {
        // With a known message the check is skipped and the dialog is shown directly. Otherwise
        // RemoteService$Version.checkVersion is called with the version string shown here and a
        // VersionCheckCallback that holds this activity.
        if (TextUtils.isEmpty(updateMessage) == false) {
            showUpdateDialog(updateMessage);
        } else {
            VersionCheckCallback callback = new VersionCheckCallback(this);
            RemoteService$Version.checkVersion("1.2.0", callback);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An attached sprite forces the sprite page: the pager moves there without animation and
        // the sprite tab is checked to match.
        if(MikeySpriteService.isSpriteShown()){
            viewPager.setCurrentPage(2, false);
            mikeySpriteTab.setChecked(true);
        }
        // Needed after every pause, because onPause unregisters the receiver.
        registerReceiver();
        AnalyticsHelper.trackPage(this, "main_fragment_page");
        MikeySpriteService.onMainActivityResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        AnalyticsHelper.flushData();
    }

    protected void showDisableDialog(int itemIndex) {
        if (disableDialog == null || disableDialog.isShowing() == false) {
            // Built anew for each request, so confirm switches to the tab chosen this time. It
            // cannot be dismissed by back or an outside touch, so the user must pick cancel or
            // confirm.
            DialogBuilder builder = new DialogBuilder(this);
            builder.setCancelable(false);
            builder.setCanceledOnTouchOutside(false);
            builder.setTitle(R.string.dialog_title_disable_mikey_sprite);
            builder.setNegativeButton(R.string.cancel, new MainSwitchCancelListener(this));
            builder.setPositiveButton(R.string.confirm, new MainSpriteConfirmListener(this, itemIndex));
            disableDialog = builder.create();
        }
        if (disableDialog.isShowing() == false) {
            disableDialog.show();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int itemIndex = 0;
        // Only a tab that becomes checked does anything; the event for a tab being unchecked is
        // ignored.
        if (buttonView == mikeyTab || buttonView == comboTab) {
            if (isChecked) {
                // mikeyTab maps to page 1 and comboTab to page 0. With an attached sprite, the
                // page change is replaced by the confirm dialog.
                itemIndex = buttonView == mikeyTab ? 1 : 0;
                
                if (MikeySpriteService.isSpriteShown()){
                    showDisableDialog(itemIndex);
                } else {
                    viewPager.setCurrentPage(itemIndex, true);
                }
            }
        }else if (buttonView == mikeySpriteTab && isChecked) {
            viewPager.setCurrentPage(2,true);
        }
    }
    
    
    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the overlay follows the silent setting after the user returns
        // from other screens.
        boolean isSilent = UserConfiguration.getInstance().isSilent();
        if (isSilent == true) {
            toggleSilentPanel(true);
        } else {
            toggleSilentPanel(false);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == aboutView) {
            // The about view opens SilentSettingActivity in silent mode and SettingsActivity
            // otherwise.
            if (UserConfiguration.getInstance().isSilent()) {
                startActivity(new Intent(this, SilentSettingActivity.class));
            } else {
                startActivity(new Intent(this, SettingsActivity.class));
            }
        } else if (view == updateView && TextUtils.isEmpty(updateMessage) == false) {
            showUpdateDialog(updateMessage);
        }
    }

    private void toggleSilentPanel(boolean toggle) {
        // The panel goes into the window's content frame, on top of the main layout.
        ViewGroup parent = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        if (toggle) {
            // Inflated and wired only once; later calls just attach or detach the same view.
            if (silentPanelView == null) {
                final LayoutInflater layoutInflater = (LayoutInflater) getSystemService(
                        Activity.LAYOUT_INFLATER_SERVICE);
                // Inflated without a parent so it can be added to and removed from the content
                // frame freely.
                silentPanelView = layoutInflater.inflate(R.layout.main_silent, null, false);

                /* settings button */
                View item = silentPanelView.findViewById(R.id.setting_basic);
                TextView text = (TextView) item.findViewById(R.id.setting_text);
                text.setText(R.string.settings);
                ImageView image = (ImageView) item.findViewById(R.id.setting_icon);
                image.setImageResource(R.drawable.setting_icon_click);
                item.findViewById(R.id.setting_switch).setVisibility(View.INVISIBLE);
                item.findViewById(R.id.expand_icon).setVisibility(View.VISIBLE);
                ImageView divider = (ImageView) item.findViewById(R.id.divider_bottom);
                divider.setImageResource(R.drawable.divider_line_long);
                divider.setVisibility(View.VISIBLE);
                item.setOnClickListener(new SilentSettingClickListener(this));

                /* toolbar button */
                item = silentPanelView.findViewById(R.id.setting_toolbar);
                text = (TextView) item.findViewById(R.id.setting_text);
                text.setText(R.string.setting_toolbar);
                image = (ImageView) item.findViewById(R.id.setting_icon);
                image.setImageResource(R.drawable.toolbar_icon);
                item.findViewById(R.id.setting_switch).setVisibility(View.INVISIBLE);
                item.findViewById(R.id.expand_icon).setVisibility(View.VISIBLE);
                divider = (ImageView) item.findViewById(R.id.divider_bottom);
                divider.setImageResource(R.drawable.divider);
                divider.setVisibility(View.VISIBLE);
                item.setOnClickListener(new SettingToolbarClickListener(this));

                silentPanelView.setOnTouchListener(new MainTouchConsumeListener(this));
            }
            // Prevents adding the same view twice, which would throw because a view can have only
            // one parent.
            if (silentPanelView.getParent() == null) {
                parent.addView(silentPanelView);
            }
        } else if (null != silentPanelView && silentPanelView.getParent() != null) {
            parent.removeView(silentPanelView);
        }
    }

    /**
     * Closes the screen only once the sprite is no longer attached.
     */
    final void finishIfSpriteStopped() {
        if (MikeySpriteService.isSpriteShown() == false) {
            finish();
        }
    }

    /**
     * Animated move to page 1; showComboPage below does the same for page 0.
     */
    final void showMikeyPage() {
        viewPager.setCurrentPage(1, true);
    }

    final void showComboPage() {
        viewPager.setCurrentPage(0, true);
    }

    private void registerReceiver() {
        // Listens for the sprite start action and the two combo actions on the in-process local
        // broadcast bus.
        IntentFilter intentFilter = new IntentFilter("com.xiaomi.miclick.action.sprite_start");
        intentFilter.addAction("combo_selected_action");
        intentFilter.addAction("combo_changed_action");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
    }
}
/** @} */
