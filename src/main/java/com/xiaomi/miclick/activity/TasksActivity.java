/*
 * Edits the list of action steps bound to one press event. onCreate loads the event's GroupAction
 * from ActionRepository, or creates an empty one. It shows the steps in a list whose footer either
 * opens ActionsActivity to add a step or comes from the group's PressViewProvider, and it listens
 * for repository changes. Results from ActionsActivity, or from a handler set by a provider view,
 * update the group, and saveGroup writes the group back or removes it when it is empty.
 */
package com.xiaomi.miclick.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.adapter.TaskAdapter;
import com.xiaomi.miclick.core.ActionResultHandler;
import com.xiaomi.miclick.core.PressTarget;
import com.xiaomi.miclick.core.PressViewProvider;
import com.xiaomi.miclick.core.action.Action;
import com.xiaomi.miclick.core.action.EmptyAction;
import com.xiaomi.miclick.core.action.GroupAction;
import com.xiaomi.miclick.core.action.ToolboxAction;
import com.xiaomi.miclick.core.model.ActionMap;
import com.xiaomi.miclick.core.model.ActionMapListener;
import com.xiaomi.miclick.core.model.ActionRepository;
import com.xiaomi.miclick.core.model.PressEvent;
import com.xiaomi.miclick.util.AnalyticsHelper;
import com.xiaomi.miclick.util.DialogBuilder;
import com.xiaomi.miclick.util.ResourceUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TasksActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, PressTarget, ActionMapListener {
	public static final String tag = TasksActivity.class.getSimpleName();

	private ListView listView;
	private TaskAdapter adapter;
	private PressEvent pressEvent;
	private GroupAction groupAction;
	/**
	 * This is the index the next ActionsActivity result is written to; openActions sets it to the
	 * group size.
	 */
	private int selectedPosition;

	private View footerView;
	private TextView hintView;
	/**
	 * Set through setResultHandler by a provider's view; it gets the first claim on every activity
	 * result.
	 */
	private ActionResultHandler resultHandler;

	public static void startForResult(Activity source, PressEvent event, int requestCode) {
		Intent starter = new Intent(source, TasksActivity.class);
		starter.putExtra("com.xiaomi.miclick.ARGUMENTS_ONE", event);
		source.startActivityForResult(starter, requestCode);
	}

	/**
	 * Starts TasksActivity and opens the action list right away.
	 */
	public static void startFromAdd(Activity source, PressEvent event, String path, int requestCode) {
		Intent starter = new Intent(source, TasksActivity.class);
		starter.putExtra("com.xiaomi.miclick.ARGUMENTS_ONE", event);
		starter.putExtra("com.xiaomi.miclick.ARGUMENTS_TWO", path);
		starter.putExtra("extra_from_add", true);
		source.startActivityForResult(starter, requestCode);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tasks);
		hintView = (TextView) findViewById(R.id.txt_hint);
		Intent intent = getIntent();
		// The intent must carry a PressEvent, because its type is read on the next line without a
		// check.
		pressEvent = intent.getParcelableExtra("com.xiaomi.miclick.ARGUMENTS_ONE");

		// The stored map value is cast to GroupAction. A missing entry gives a new empty group,
		// which saveGroup stores only once it has steps.
		groupAction = (GroupAction) ActionRepository.loadActionMap(getApplicationContext()).get(pressEvent.type);
		if (groupAction == null){
			groupAction = new GroupAction(this);
		}
		ActionRepository.addListener(this);

		pressEvent = intent.getParcelableExtra("com.xiaomi.miclick.ARGUMENTS_ONE");
		// A negative type only logs, leaving the header unchanged. For type 2 the icon is the
		// drawable named dot2.
		if (pressEvent != null && pressEvent.type >= 0) {
			gestureText.setText(pressEvent.getPayload());
			countIcon.setImageResource(ResourceUtil.getDrawableId("dot" + pressEvent.type));
		} else {
			Log.e(tag, "unknown press event" + pressEvent);
		}

		// Starting ActionsActivity before setupList is allowed because its result is delivered
		// only after onCreate has finished.
		if (intent.getBooleanExtra("extra_from_add", false)) {
			openActions();
		}
		setupList();
		updateHint();
	}

	/**
	 * Builds the adapter over the group's steps and chooses the footer. A provider view hides the
	 * hint; otherwise the plain footer's add icon routes through onClick to openActions. The
	 * footer is added before setAdapter, which older ListView versions require.
	 */
	private void setupList() {
		listView = (ListView) findViewById(R.id.task_list);
		List<Action> tasks = groupAction.getActions();

		adapter = new TaskAdapter(this, tasks);

		PressViewProvider helper = groupAction.getHelper();
		if(helper != null){
			footerView = helper.createView(this, this, pressEvent);
			hintView.setVisibility(View.GONE);
		} else {
			footerView = LayoutInflater.from(this).inflate(R.layout.task_footer, null, false);
			footerView.findViewById(R.id.add_icon).setOnClickListener(this);
		}
		listView.addFooterView(footerView);
		listView.setOnItemLongClickListener(this);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
	}

	/**
	 * Runs on every action map change. It gives the adapter the group's current steps and replaces
	 * the footer with a fresh one, since getHelper may now answer differently. Unlike setupList,
	 * it leaves the hint visibility alone.
	 */
	private void refreshFooter() {
		adapter.setActions(groupAction.getActions());
		listView.removeFooterView(footerView);

		PressViewProvider helper = groupAction.getHelper();
		if(helper != null){
			footerView = helper.createView(this, this, pressEvent);
		} else {
			footerView = LayoutInflater.from(this).inflate(R.layout.task_footer, null, false);
			footerView.findViewById(R.id.add_icon).setOnClickListener(this);
		}
		listView.addFooterView(footerView);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
		// ListView reports id -1 for footer rows, so only step rows open the delete dialog.
		// Returning true consumes the long press in both cases.
		if (id >= 0) {
			AnalyticsHelper.trackEvent("long_click",
					String.format("%s_%s",
							TasksActivity.class.getSimpleName(),
							groupAction.getLabel()));

			String[] items = {getString(R.string.delete), getString(R.string.cancel)};
			new DialogBuilder(this)
					.setItems(items, new TasksDeleteConfirmListener(this, position))
					.show();
		}
		return true;
	}

	@Override
	public void onClick(View view) {
		openActions();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// If the provider's handler claims the result, the group is saved and the generic handling
		// below is skipped.
		if(resultHandler != null){
			if(resultHandler.onResult(requestCode, resultCode, data)){
				saveGroup();
				updateHint();
				return;
			}
		}
		if (resultCode == RESULT_OK) {
			Action extra = (Action) data.getSerializableExtra("com.xiaomi.miclick.RESULT_DATA");
			// A chosen toolbox replaces the whole group. Steps are removed from the back so the
			// remaining indices stay valid, and the toolbox becomes step 0.
			if (extra instanceof ToolboxAction) {
				// clear all items before toolbox appending
				int len = groupAction.size();
				for (int i = len - 1; i >= 0; i--) {
					groupAction.removeAction(i);
				}
				groupAction.setAction(0, extra);
				// check if a toolbox already exists, avoid adding default items in this toolbox then
				boolean hasToolbox = false;
				Collection<Action> actionSteps = ActionRepository.loadActionMap(this).values();
				// A null or empty map cannot hold a toolbox, so the defaults are used.
				if (actionSteps != null && actionSteps.size() > 0) {
					for (Action actionStep : actionSteps) {
						if(actionStep instanceof ToolboxAction){
							hasToolbox = true;
							break;
						}
					}
					// a toolbox may also be the single action of a group
					if(!hasToolbox){
						for (Action actionStep : actionSteps) {
							if(null != actionStep && actionStep instanceof GroupAction) {
								GroupAction group = (GroupAction)actionStep;
								if(group.size() == 1){
									Action action = group.getAction(0);
									if(action != null && action instanceof ToolboxAction){
										hasToolbox = true;
										break;
									}
								}	
							}
						}
					}

					if (hasToolbox) {
						// add 4 empty items to the new toolbox
						ArrayList<Action> emptyActions = new ArrayList<Action>();
						for (int j = 0; j < 4; j++) {
							emptyActions.add(new EmptyAction(this));
						}
						((ToolboxAction) extra).setActions(emptyActions);
					} else {
						((ToolboxAction) extra).setActions(ActionRepository.loadDefaultToolboxActions(this));
					}
				} else {
					((ToolboxAction) extra).setActions(ActionRepository.loadDefaultToolboxActions(this));
				}
			} else if (selectedPosition <= groupAction.size()) {
				// Reached only for non-toolbox steps, and only when selectedPosition is at most
				// the group size, which is the value openActions sets. A larger index changes
				// nothing, but the group is still saved.
				groupAction.setAction(selectedPosition, extra);
			}
			saveGroup();
			updateHint();
		}
	}
	
	/**
	 * The hint shows only for 1 to 3 steps with no provider footer. For example, 2 steps show it,
	 * while 0 or 4 steps hide it.
	 */
	final void updateHint() {
		if (hintView != null){
			if(groupAction.size() > 0 && 
				groupAction.size() < 4 && 
				groupAction.getHelper() == null) {
				hintView.setVisibility(View.VISIBLE);
			} else{
				hintView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		selectedPosition = position;
		if (id >= 0) {
			AnalyticsHelper.trackEvent("click",
					String.format("%s_%s",
							TasksActivity.class.getSimpleName(),
							groupAction.getLabel()));
							
			ActionsActivity.start(this, pressEvent, groupAction, selectedPosition, 8192, getComponentName().toString());
		}
	}

	private void openActions() {
		// The group size points one past the last step, for example 3 for a group of three steps.
		selectedPosition = groupAction.size();
		ActionsActivity.start(this, pressEvent, groupAction, selectedPosition, 8192, getComponentName().toString());
	}

	/**
	 * Removes the step at index. It then recursively removes the step that moves into that index
	 * if its dependencies are non-empty and do not contain the label of the step before it. At
	 * index 0 there is no step before, so such a step is always removed. A step with no paths
	 * stops the cascade.
	 */
	void removeAction(int index) {
		groupAction.removeAction(index);
		if (index < groupAction.size()) {
			Action nextAction = groupAction.getAction(index);
			boolean foundPre = false;
			String[] nextActionPreviousPaths = nextAction.getDependencies();
			if (nextActionPreviousPaths != null && nextActionPreviousPaths.length > 0) {
				Action preAction = null;
				if (index > 0) {
					preAction = groupAction.getAction(index - 1);
				}
				if (preAction != null && preAction.getLabel() != null) {
					for (String nextPrePath : nextActionPreviousPaths) {
						if (preAction.getLabel().equals(nextPrePath)) {
							foundPre = true;
							break;
						}
					}
				}
				// the next action depends on a previous one that is gone now
				if (!foundPre) {
					// The same index is used again because the removal shifted the next step into
					// it.
					removeAction(index);
				}
			}
		}
	}

	@Override
	public void finish() {
		// Every exit, including back, returns result code 4096 with an empty intent, whatever
		// changed.
		setResult(4096, new Intent());
		super.finish();
	}

	@Override
	protected void onDestroy() {
		ActionRepository.removeListener(this);
		super.onDestroy();
	}

	/**
	 * An empty group is removed from the repository instead of stored, so the press event is left
	 * with no mapping.
	 */
	final void saveGroup() {
		if (groupAction.size() == 0) {
			ActionRepository.removeAction(this, pressEvent.type);
		} else {
			ActionRepository.putAction(this, pressEvent.type, groupAction);
		}
	}

	@Override
	public void onActionMapChanged(ActionMap actionMap) {
		refreshFooter();
	}

	@Override
	public void setResultHandler(ActionResultHandler handler) {
		this.resultHandler = handler;
	}

	public void refresh() {
		saveGroup();
		updateHint();
	}

}
