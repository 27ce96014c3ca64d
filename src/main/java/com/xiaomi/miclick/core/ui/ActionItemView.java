/*
 * Inflates one action row and fills it from an Action. createView must run before bind, because
 * bind writes into the views that createView looks up and stores in fields.
 */
package com.xiaomi.miclick.core.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.core.action.Action;

public class ActionItemView {

	private Context context;

	private TextView descView;
	private TextView recommendView;
	private ImageView iconView;
	private TextView titleView;
	private View rootView;
	private View disableMask;

	private ImageView dividerView;

	public ActionItemView(Context ctx) {
		context = ctx;
	}

	public View createView() {
		rootView = LayoutInflater.from(context).inflate(
				R.layout.action_item, null, false);
		descView = (TextView) rootView.findViewById(R.id.action_desc);
		iconView = (ImageView) rootView.findViewById(R.id.action_icon);
		recommendView = (TextView) rootView
				.findViewById(R.id.action_recommend);
		titleView = (TextView) rootView
				.findViewById(R.id.action_title);
		dividerView= (ImageView) rootView
				.findViewById(R.id.divider);
		disableMask = rootView.findViewById(R.id.disable_mask);
		return rootView;
	}

	public void bind(ViewGroup parent, Action action, boolean isLast) {

		titleView.setText(action.getDescription());
		iconView.setImageDrawable(action.getIconNormal());
		// An enabled action gets the item background with the mask hidden. A disabled one gets
		// a white background with the disable mask shown over the row.
		if ( action.isEnabled() ) {
			rootView.setBackgroundResource(R.drawable.item_bkg);
			disableMask.setVisibility(View.GONE);
		} else {
			rootView.setBackgroundColor(Color.WHITE);
			disableMask.setVisibility(View.VISIBLE);
		}
		if ( isLast ) {
			// INVISIBLE, not GONE, keeps the divider's space, so the last row stays the same
			// height as the others.
			dividerView.setVisibility(View.INVISIBLE);
		} else {
			dividerView.setVisibility(View.VISIBLE);
		}

	}
}
