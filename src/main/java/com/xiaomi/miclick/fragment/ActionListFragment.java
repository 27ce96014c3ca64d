/*
 * Shows one group of actions as a list and hands each tap back to the hosting activity. The
 * fragment must be created with action_list and group_idx in its arguments; the group index and
 * the tapped row position are passed to ActionsActivity.handleAction. Page tracking is recorded on
 * resume, and analytics data is flushed on pause.
 */
package com.xiaomi.miclick.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.activity.ActionsActivity;
import com.xiaomi.miclick.adapter.ActionAdapter;
import com.xiaomi.miclick.core.action.Action;
import com.xiaomi.miclick.util.AnalyticsHelper;

import java.util.ArrayList;

public class ActionListFragment extends Fragment implements AdapterView.OnItemClickListener{
	
	ArrayList<Action> actions;
	ListView listView;
	int groupIdx;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Unchecked cast. A missing arguments bundle or a missing key fails here, before any view
		// exists.
		actions = (ArrayList<Action>) getArguments().getSerializable("action_list");
		groupIdx = getArguments().getInt("group_idx");
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflate the layout for this fragment
		listView = (ListView) inflater.inflate(R.layout.list_actions,
				container, false);
		ActionAdapter adapter = new ActionAdapter(getActivity(), actions);
		// The adapter shares the list read from the arguments rather than a copy made here.
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(this);
		return listView;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The host must be an ActionsActivity, or the cast throws ClassCastException.
		ActionsActivity.handleAction((ActionsActivity)getActivity(), groupIdx, position);
		
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsHelper.trackPage(getActivity(), "actions_base_page");
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsHelper.flushData();
	}
}
