/*
 * Edits the toolbar, which has a switch stored as "toolbar_enable" and six slots, action_0 to
 * action_5, each holding an Action. onCreate loads the saved actions and shows each as an
 * icon, using an add icon for EmptyAction, and keeps the Action as the view's tag. A tap opens
 * ActionsActivity with the slot's view id as the request code. onActivityResult then stores the
 * returned action at the matching index and shows the notification action bar again. A long press
 * offers to delete the slot. indexForViewId and viewIdForIndex convert between slot index and view
 * id.
 */
package com.xiaomi.miclick.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.application.MiClickApp;
import com.xiaomi.miclick.core.action.Action;
import com.xiaomi.miclick.core.action.EmptyAction;
import com.xiaomi.miclick.core.action.ToolbarAction;
import com.xiaomi.miclick.core.model.ActionRepository;
import com.xiaomi.miclick.core.model.PressEvent;
import com.xiaomi.miclick.util.AnalyticsHelper;
import com.xiaomi.miclick.util.DialogBuilder;
import com.xiaomi.miclick.util.ViewUtil;
import com.xiaomi.miclick.view.NotificationActionBar;

import java.util.List;

/**
 * toolbar功能的自定义设置页面
 * 
 * @addtogroup Activity
 * @{
 */
public class SettingToolbarActivity extends BaseActivity implements View.OnClickListener,
        View.OnLongClickListener, CompoundButton.OnCheckedChangeListener {
    private PressEvent pressEvent = new PressEvent(999);
    /**
     * Holds the loaded toolbar actions and is passed to ActionsActivity together with the slot
     * index.
     */
    ToolbarAction toolbarAction = new ToolbarAction(MiClickApp.getInstance());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_toolbar);
        gestureText.setText(R.string.setting_toolbar);
        countIcon.setVisibility(View.GONE);
        Switch checkbox = (Switch) findViewById(android.R.id.checkbox);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // A missing value counts as enabled, because the default is 1.
        boolean enabled = sp.getInt("toolbar_enable", 1) == 1;
        checkbox.setChecked(enabled);
        // Runs before the listener is attached, so the restored state shows or cancels the
        // notification bar but writes nothing back.
        updateToolbarState(enabled);
        /** toolbar哟6个固定自定义的位置 */
        List<Action> toolbarActions = ActionRepository.getToolbarActions(this);
        toolbarAction.setActions(toolbarActions);

        int count = toolbarActions.size();
        for (int i = 0; i < count; i++) {
            Action action = toolbarActions.get(i);
            ImageView image = (ImageView) findViewById(viewIdForIndex(i));
            // Empty slots are recognised by a label equal to EmptyAction's class name, and they
            // show the add icon instead of the action's pressed icon.
            if (EmptyAction.class.getName().equals(action.getLabel())) {
                image.setImageResource(R.drawable.toolbar_add);
            } else {
                image.setImageDrawable(action.getIconPressed());
            }
            image.setOnClickListener(this);
            image.setOnLongClickListener(this);
            // The tag carries the Action so onLongClick can tell empty slots from filled ones.
            image.setTag(action);
        }
        checkbox.setOnCheckedChangeListener(this);
    }

    private void updateToolbarState(boolean enabled) {
        // Enabling shows the notification action bar and disabling cancels it. The
        // mask and the enabled state of the toolbar's children change with it.
        if (enabled) {
            NotificationActionBar.show(getApplicationContext());
            findViewById(R.id.disable_mask).setVisibility(View.GONE);
            ViewUtil.setChildrenEnabled((ViewGroup) findViewById(R.id.toolbar), true);
        } else {
            NotificationActionBar.cancel(getApplicationContext());
            findViewById(R.id.disable_mask).setVisibility(View.VISIBLE);
            ViewUtil.setChildrenEnabled((ViewGroup) findViewById(R.id.toolbar), false);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
                getApplicationContext()).edit();
        editor.putInt("toolbar_enable", isChecked ? 1 : 0);
        editor.commit();
        updateToolbarState(isChecked);
    }

    private void openActionPicker(int requestCode) {
        // The view id doubles as the request code, so onActivityResult can find the slot view with
        // findViewById(requestCode) and its index with indexForViewId.
        ActionsActivity.start(this, pressEvent, toolbarAction, indexForViewId(requestCode),
                requestCode, "toolbar");
    }

    @Override
    public void onClick(View view) {
        // Only the six slot views are handled; clicks on any other id are ignored.
        switch (view.getId()) {
            case R.id.action_0:
            case R.id.action_1:
            case R.id.action_2:
            case R.id.action_3:
            case R.id.action_4:
            case R.id.action_5:
                openActionPicker(view.getId());
                break;
        }
    }

    /**
     * 长按删除自定义的功能
     */
    @Override
    public boolean onLongClick(View view) {
        Object actionStep = view.getTag();
        // Only filled slots offer the delete and cancel list. Returning true in every case
        // consumes the long press, so no click follows it.
        if (actionStep != null && actionStep instanceof EmptyAction == false) {
            new DialogBuilder(view.getContext())
                    .setItems(new String[] {
                            getString(R.string.delete), getString(R.string.cancel)
                    }, new ToolbarRemoveClickListener(this, view))
                    .show();
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker returns without changing anything.
        if (resultCode == Activity.RESULT_OK) {
            Action action = (Action) data
                    .getSerializableExtra("com.xiaomi.miclick.RESULT_DATA");
            switch (requestCode) {
                case R.id.action_0:
                case R.id.action_1:
                case R.id.action_2:
                case R.id.action_3:
                case R.id.action_4:
                case R.id.action_5:
                    ImageView image = (ImageView) findViewById(requestCode);
                    // A null result leaves the slot unchanged. Otherwise the icon, tag, stored
                    // action and notification bar are updated together.
                    if (action != null) {
                        image.setImageDrawable(action.getIconPressed());
                        image.setTag(action);
                        ActionRepository.setToolbarAction(getApplicationContext(),
                                indexForViewId(requestCode), action);
                        NotificationActionBar.show(getApplicationContext());
                    }
                    break;
            }
        }
    }

    final int indexForViewId(int viewId) {
        // Unknown ids fall back to index 0.
        int index = 0;
        switch (viewId) {
            case R.id.action_0:
                index = 0;
                break;
            case R.id.action_1:
                index = 1;
                break;
            case R.id.action_2:
                index = 2;
                break;
            case R.id.action_3:
                index = 3;
                break;
            case R.id.action_4:
                index = 4;
                break;
            case R.id.action_5:
                index = 5;
                break;
        }
        return index;
    }

    public static int viewIdForIndex(int index) {
        // Index 0 and any index outside 0..5 map to action_0; for example, 6 gives action_0.
        int viewId = R.id.action_0;
        switch (index) {
            case 0:
                viewId = R.id.action_0;
                break;
            case 1:
                viewId = R.id.action_1;
                break;
            case 2:
                viewId = R.id.action_2;
                break;
            case 3:
                viewId = R.id.action_3;
                break;
            case 4:
                viewId = R.id.action_4;
                break;
            case 5:
                viewId = R.id.action_5;
                break;
        }
        return viewId;
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.trackPage(this, "setting_toolbar_page");
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.flushData();
    }
}
/** @} */
