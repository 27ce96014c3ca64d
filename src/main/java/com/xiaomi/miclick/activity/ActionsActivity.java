/*
 * Lets the user pick an action for one press gesture from actions grouped by priority, shown as
 * pager pages with matching radio tabs, and returns the choice to the caller as an activity
 * result. The static grouped map and key array are built once when the class loads and are shared
 * with the pager adapter and handlers through getGroupActions, so page i maps to the i-th priority
 * key in sorted order. onCreate reads the intent extras, works out the currently selected action,
 * and then enables or disables every action before the pages are built. A pick goes through
 * handleAction, which returns at once, opens a plugin dialog, or warns that the mode is
 * unsupported. A plugin shown in a dialog is kept in the static resultHandler so that later
 * activity results reach it.
 */
package com.xiaomi.miclick.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.adapter.GroupPagerAdapter;
import com.xiaomi.miclick.application.MiClickApp;
import com.xiaomi.miclick.core.ActionPlugin;
import com.xiaomi.miclick.core.ContextCondition;
import com.xiaomi.miclick.core.action.Action;
import com.xiaomi.miclick.core.action.GroupAction;
import com.xiaomi.miclick.core.action.ToolboxAction;
import com.xiaomi.miclick.core.model.ActionRepository;
import com.xiaomi.miclick.core.model.PressEvent;
import com.xiaomi.miclick.core.model.PriorityKey;
import com.xiaomi.miclick.util.AnalyticsHelper;
import com.xiaomi.miclick.util.DebugLog;
import com.xiaomi.miclick.util.DialogBuilder;
import com.xiaomi.miclick.util.MiuiHelper;
import com.xiaomi.miclick.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class ActionsActivity extends BaseSupportActivity {

    private static final String TAG = ActionsActivity.class.getName();
    /**
     * Sorted by PriorityKey because it is a TreeMap, so iteration order and groupKeys index order
     * agree; built once from the application instance at class load and shared by every instance.
     */
    public static TreeMap<PriorityKey, ArrayList<Action>> groupedActions = ActionRepository.groupActionsByPriority(
            MiClickApp.instance);
    /**
     * Snapshot of the keys in ascending order, taken once; a page index stays meaningful only
     * while groupedActions keeps the same keys.
     */
    public static Object[] groupKeys = groupedActions.keySet().toArray();
    /**
     * Plugin whose dialog was last opened: cleared in onCreate, set by handleAction, and read in
     * onActivityResult to forward results.
     */
    public static ActionPlugin resultHandler = null;
    private String requestFrom;
    private PressEvent pressEvent;
    /**
     * Slot number from the caller: 0 means no slot, and n > 0 refers to the action at n - 1 inside
     * targetAction.
     */
    private int index;
    private Action selectedAction;
    private GroupAction targetAction;

    /**
     * Maps a page index to its list through the sorted key array; an index outside
     * 0..groupKeys.length-1 throws.
     */
    public static ArrayList<Action> getGroupActions(int index) {
        return groupedActions.get(groupKeys[index]);
    }

    /**
     * Packs the extras that onCreate reads back under the same keys; if the activity cannot be
     * started, the exception is only logged, so the caller gets no result.
     */
    public static void start(Activity activity, PressEvent pressEvent, GroupAction targetAction, int index,
                             int requestCode,
                             String requestFrom) {
        Intent intent = new Intent(activity, ActionsActivity.class);
        intent.putExtra("press_event", pressEvent);
        intent.putExtra("target_action", targetAction);
        intent.putExtra("index", index);
        intent.putExtra("request_from", requestFrom);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            DebugLog.log(e.toString());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actions);

        requestFrom = getIntent().getStringExtra("request_from");
        pressEvent = getIntent().getParcelableExtra("press_event");
        index = getIntent().getIntExtra("index", 0);
        targetAction = (GroupAction) getIntent().getSerializableExtra("target_action");
        // With index 3 the selected action is targetAction.getAction(2); with index 0 it is null,
        // so only actions without paths stay enabled in updateActionStates.
        selectedAction = getActionAt(index);
        // The field is static, so any plugin left by an earlier instance is dropped here.
        resultHandler = null;

        // Must run after targetAction, requestFrom, index and selectedAction are set, because the
        // enable rules read all four, and before the pager builds its pages.
        updateActionStates();

        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.ll_radio_group);
        final ViewPager pager = (ViewPager) findViewById(R.id.pager_actions);
        // Keeps every tab's page alive, so switching tabs does not rebuild the fragments.
        pager.setOffscreenPageLimit(radioGroup.getChildCount());
        pager.setAdapter(new GroupPagerAdapter(getSupportFragmentManager()));
        pager.setOnPageChangeListener(new ActionsPageListener(this, radioGroup));

        // Tab i opens pager page i, so the radio buttons must be in the same order as groupKeys.
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            RadioButton child = (RadioButton) radioGroup.getChildAt(i);
            child.setOnClickListener(new PagerTabClickListener(this, pager, i));
        }

        // Type 999 shows the toolbar setting title. Any other non-negative type shows the payload
        // and the dot drawable named after the type; for example, type 2 uses dot2. A null or
        // negative event leaves the header as it is and is only logged.
        if (pressEvent != null && pressEvent.type >= 0) {
            if (pressEvent.type == 999) {
                gestureText.setText(getString(R.string.setting_toolbar));
            } else {
                gestureText.setText(pressEvent.getPayload());
                countIcon.setImageResource(ResourceUtil.getDrawableId("dot" + pressEvent.type));
            }
        } else {
            Log.e(TAG, "unknown press event" + pressEvent);
        }
    }

    /**
     * The caller's slot numbers start at 1, so they are shifted to the zero-based position inside
     * targetAction; targetAction must be non-null when index > 0.
     */
    private Action getActionAt(int index) {
        return index > 0 ? targetAction.getAction(index - 1) : null;
    }

    /**
     * Resets every action to enabled, then applies rules in which the first match wins. Toolbox
     * actions are disabled when the screen is opened from the toolbar or toolbox. An action
     * already in a non-exclusive target that has no dialog handler and is not cancelled is
     * disabled. Because && binds tighter than ||, an action the target holds permission for is
     * also disabled whenever a slot is being edited. targetAction must be non-null.
     */
    private void updateActionStates() {
        for (List<Action> actions : groupedActions.values()) {
            int size = actions.size();
            for (int i = 0; i < size; i++) {
                Action action = actions.get(i);
                action.setEnabled(true);

                if (action instanceof ToolboxAction
                        && ("toolbar".equals(requestFrom) ||
                        "toolbox".equals(requestFrom))) {
                    action.setEnabled(false);
                } else if (!targetAction.isExclusive() && targetAction.containsAction(action.getLabel())
                        && action.getDialogHandler() == null && !action.isCancelled()
                        || index > 0 && targetAction.isMutexWith(action.getLabel())) {
                    action.setEnabled(false);
                } else {
                    boolean eventAllowed;

                    // An action that has paths is enabled only when one path equals the selected
                    // action's label; for example, selected label "A" with paths {"B","A"} ends
                    // with eventAllowed true. With no selected action, every action that has paths
                    // is disabled.
                    String[] paths = action.getDependencies();
                    if (paths != null && paths.length > 0) {
                        eventAllowed = false;
                        for (String path : paths) {
                            if (selectedAction != null && selectedAction.getLabel().equals(path)) {
                                eventAllowed = true;
                            }
                        }
                    } else {
                        eventAllowed = true;
                    }

                    action.setEnabled(eventAllowed);
                }
            }
        }
    }

    /**
     * Reads the item at position in group groupIndex of the shared groups. An enabled action whose
     * installer is missing or unavailable either opens its plugin dialog, remembering the plugin
     * in resultHandler, or returns straight to the caller; if the installer is available, nothing
     * happens. A disabled executable action shows the unsupported dialog when the mode helper
     * reports the mode unavailable. Always returns true, whatever the outcome.
     */
    public static boolean handleAction(ActionsActivity activity, int groupIndex, int position) {
        Action action = getGroupActions(groupIndex).get(position);

        if (action.isEnabled()) {
            ContextCondition installer = action.getInstaller();
            if (installer == null || !installer.isAvailable(activity)) {
                resultHandler = action.getDialogHandler();
                if (resultHandler != null) {
                    activity.showActionDialog(resultHandler, action);
                } else {
                    activity.finishWithResult(action);
                }
            }
        } else if (action.isExecutable() && !MiuiHelper.isMikeyModeAvailable(MiClickApp.instance)) {
            MiuiHelper.showUnsupportedDialog(activity);
        }
        return true;
    }

    /**
     * The plugin's prepare result chooses the dialog body. A ListAdapter becomes a selectable list
     * whose picks go to the confirm listener. A View becomes the content after it is detached from
     * any old parent, since a view can have only one parent. Any other type is only logged, and
     * the dialog shows just the title and buttons. A null shows no dialog.
     */
    private void showActionDialog(ActionPlugin plugin, Action action) {
        DialogBuilder builder = new DialogBuilder(this);

        Object dialogContent = plugin.prepare(this);
        if (dialogContent == null) {
            // Nothing to choose: the action goes straight back to the caller.
            finishWithResult(action);
            return;
        }
        if (dialogContent instanceof ListAdapter) {
            ListAdapter adapter = (ListAdapter) dialogContent;
            builder.setAdapter(adapter, new ActionsDialogConfirmListener(this, plugin, action));
        } else if (View.class.isAssignableFrom(dialogContent.getClass())) {
            View contentView = (View) dialogContent;
            if (contentView.getParent() != null) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            builder.setView(contentView);
        } else {
            Log.d(TAG, "Unsupported type");
        }
        builder.setTitle(plugin.getTitle());
        builder.setNegativeButton(R.string.cancel, new DismissDialogListener(this));

        // when the request code of the plugin is 2, a confirm button is added as well
        if (2 == plugin.getRequestCode()) {
            builder.setPositiveButton(R.string.confirm, new ActionsDialogConfirmAltListener(this, plugin, action));
        }
        builder.create().show();
    }

    /**
     * A null action yields RESULT_CANCELED and anything else RESULT_OK; the action is put under
     * the RESULT_DATA key either way.
     */
    void finishWithResult(Action action) {
        int resultCode = action == null ? RESULT_CANCELED : RESULT_OK;

        Intent intent = new Intent();
        intent.putExtra("com.xiaomi.miclick.RESULT_DATA", action);
        setResult(resultCode, intent);
        finish();
    }

    /**
     * Results from activities that a plugin starts arrive here and are passed to the remembered
     * plugin; when no plugin is set, they are dropped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultHandler != null) {
            resultHandler.onResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.trackPage(this, "actions_page");
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.flushData();
    }


}
