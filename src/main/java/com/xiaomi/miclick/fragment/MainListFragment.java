/*
 * Builds the main list of configured gestures, with a banner carousel as the header and a footer
 * holding add and save-as-combo buttons. refreshGestures loads the action map from
 * ActionRepository, builds the list once and only swaps data afterwards, and runs again whenever
 * the repository calls onActionMapChanged on this registered listener. A tap opens a gesture's
 * tasks, a long press offers deletion, and the footer saves the whole map as a combo. The carousel
 * advances every 5 seconds through AutoScrollHandler, pauses on touch and in onPause(), resumes in
 * onResume(), and wraps at padding pages via PageChangeListener.
 */
package com.xiaomi.miclick.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.activity.AddGesturesActivity;
import com.xiaomi.miclick.activity.TasksActivity;
import com.xiaomi.miclick.adapter.ActionListAdapter;
import com.xiaomi.miclick.adapter.GestureTag;
import com.xiaomi.miclick.adapter.MainPagerAdapter;
import com.xiaomi.miclick.core.Combo;
import com.xiaomi.miclick.core.ComboStore;
import com.xiaomi.miclick.core.model.ActionMap;
import com.xiaomi.miclick.core.model.ActionMapListener;
import com.xiaomi.miclick.core.model.ActionRepository;
import com.xiaomi.miclick.util.AnalyticsHelper;
import com.xiaomi.miclick.util.DialogBuilder;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class MainListFragment
        extends Fragment
        implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        ActionMapListener {

    private static String logTag = MainListFragment.class.getName();

    /**
     * Order sets which dot each page lights; dotViews must have the same length, since both are
     * indexed by the same position.
     */
    private static final int[] dotIds = {R.id.main_top_dot_1, R.id.main_top_dot_2, R.id.main_top_dot_3, R.id.main_top_dot_4, R.id.main_top_dot_5};

    /**
     * Static and reloaded on every onCreateView, so it holds the font from the most recent view
     * creation.
     */
    public static Typeface numberTypeface;

    private View rootView = null;
    private ActionListAdapter adapter;

    private ArrayList<Integer> gestureIds;
    private ViewGroup headerView;
    private View footerView;
    private View addButton;
    private View saveAsButton;
    /**
     * Package-visible so AutoScrollHandler and PageChangeListener can read and move the current
     * page.
     */
    ViewPager bannerPager;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragement_main_list, container, false);
        gestureIds = new ArrayList<>();
        // A new view gets its own adapter, header and footer; the old ones belong to the old list.
        adapter = null;
        numberTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/V5_Number.ttf");
        refreshGestures();
        // Paired with removeListener in onDestroy(); without that call the fragment stays registered
        // with the repository.
        ActionRepository.addListener(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActionRepository.removeListener(this);
    }

    private void refreshGestures() {
        ListView listView = (ListView) rootView.findViewById(R.id.gestures);
        ActionMap actionMap = ActionRepository.loadActionMap(getActivity().getApplicationContext());
        // First call for each view only: the adapter, footer and header are built once, because
        // repeating this on each refresh would stack duplicate headers and footers.
        if (adapter == null) {
            adapter = new ActionListAdapter(getActivity().getApplicationContext(), actionMap);
            View footer = getActivity().getLayoutInflater().inflate(R.layout.main_footer, null, false);
            listView.addFooterView(footer);
            footerView = footer.findViewById(R.id.footer_root);
            addButton = footer.findViewById(R.id.add_icon);
            addButton.setOnClickListener(this);
            saveAsButton = footer.findViewById(R.id.combo_saveas_button);
            saveAsButton.setOnClickListener(this);

            headerView = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.main_top, null, false);
            setupTopBanner();
            // Header and footer are added before setAdapter, which ListView on older platform
            // versions requires.
            listView.addHeaderView(headerView);

            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
            listView.setOnItemLongClickListener(this);
        } else {
            adapter.updateData(actionMap);
        }

        // Rebuilt from the map's keys on every refresh, so openAddGesture always sends the current
        // set.
        gestureIds.clear();
        for (Integer gestureId : actionMap.keySet()) {
            gestureIds.add(gestureId);
        }

        // The footer hides once 10 or more gestures exist: 9 keys keep it visible, 10 hide it.
        footerView.setVisibility(gestureIds.size() >= 10 ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // With a header present the list wraps the adapter, so getItem(position) on adapterView's adapter
        // already accounts for the header row; the header and footer rows have no item.
        Integer gestureId = (Integer) adapterView.getAdapter().getItem(position);
        if (gestureId == null) {
            return false;
        }
        // Item order matters: DeleteConfirmListener treats index 0 as delete and any other index
        // as cancel.
        String[] items = {getString(R.string.delete), getString(R.string.cancel)};

        String action = ActionRepository.getAction(getActivity().getApplicationContext(), gestureId).getName();
        AnalyticsHelper.trackEvent("long_click", String.format("%s_%s",
                MainListFragment.class.getSimpleName(), action));
        new DialogBuilder(getActivity())
                .setItems(items, new DeleteConfirmListener(this, gestureId))
                .show();

        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        GestureTag tag = (GestureTag) view.getTag();
        // Rows whose view has no GestureTag, or whose tag has no action, are ignored.
        if (tag != null && tag.action != null) {
            AnalyticsHelper.trackEvent("click", String.format("%s_%s",
                    MainListFragment.class.getSimpleName(),
                    tag.action.getName()));
            TasksActivity.startForResult(getActivity(), tag.event, -1);
        }
    }


    @Override
    public void onClick(View view) {
        if (view == addButton) {
            openAddGesture();
            AnalyticsHelper.trackEvent("click", String.format("%s_%s",
                    MainListFragment.class.getSimpleName(), "addButton"));
        } else if (view == saveAsButton) {
            showSaveComboDialog();
        }
    }

    private void openAddGesture() {
        Intent intent = new Intent(getActivity(), AddGesturesActivity.class);
        // The ArrayList of existing gesture keys travels as a Serializable extra.
        intent.putExtra("extra_press_count", gestureIds);
        startActivity(intent);
    }

    @Override
    public void onActionMapChanged(ActionMap actionMap) {
        refreshGestures();
    }

    private void setupTopBanner() {
        for (int i = 0; i < dotIds.length; i++) {
            ImageView imageView = (ImageView) headerView.findViewById(dotIds[i]);
            dotViews[i] = imageView;
        }
        bannerPager = (ViewPager) headerView.findViewById(R.id.main_top_view_pager);
        MainPagerAdapter pagerAdapter = new MainPagerAdapter(getFragmentManager());
        bannerPager.setAdapter(pagerAdapter);
        // Page 1 is the first real banner; PageChangeListener maps a page to dot index minus 1,
        // hence highlightDot(0).
        bannerPager.setCurrentItem(1);

        highlightDot(0);

        // Keeps every page alive, so jumping between padding and real pages never rebuilds a page.
        bannerPager.setOffscreenPageLimit(pagerAdapter.getCount());
        bannerPager.setOnPageChangeListener(new PageChangeListener(this));
        bannerPager.setOnTouchListener(new TouchPauseListener(this));
        // Replace the pager's private scroller field to change the page animation
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            FixedDurationScroller scroller = new FixedDurationScroller(bannerPager.getContext(),
                    new DecelerateInterpolator());
            field.set(bannerPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Filled by setupTopBanner; highlightDot dereferences every entry, so it must not run before
     * that.
     */
    ImageView[] dotViews = {null, null, null, null, null};
    void highlightDot(int index) {
        for (int i = 0; i < dotViews.length; i++) {
            // The selected dot is fully opaque (255) and the others are at 102 of 255, i.e. 40
            // percent.
            dotViews[i].setImageAlpha(i == index ? 255 : 102);
        }
    }

    /**
     * Read by AutoScrollHandler; while true, queued scroll messages are dropped instead of
     * advancing the pager.
     */
    boolean paused = false;

    private void showSaveComboDialog() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inputView = inflater.inflate(R.layout.combo_saveas, null);

        if (inputView.getParent() != null) {
            ViewGroup parent = (ViewGroup) inputView.getParent();
            parent.removeView(inputView);
        }

        DialogBuilder builder = new DialogBuilder(getActivity());
        builder.setView(inputView);
        builder.setTitle(R.string.combo_saveas_title);
        builder.setNegativeButton(R.string.cancel, new DismissListener(this));
        builder.setPositiveButton(R.string.confirm, new SaveComboListener(this));

        builder.create().show();
    }

    void saveCombo(String name, String desc) {
        Context appContext = getActivity().getApplicationContext();
        // Every saved combo gets speed 500 and the action map loaded from the repository at save
        // time.
        Combo combo = new Combo();
        combo.name = name;
        combo.desc = desc;
        combo.speed = 500;
        combo.actions = ActionRepository.loadActionMap(appContext);
        ComboStore.addCombo(appContext, combo);
    }

    final void pauseAutoScroll() {
        paused = true;
        // Removing the pending message with what 1 breaks the chain of delayed scrolls.
        autoScrollHandler.removeMessages(1);
    }

    final void resumeAutoScroll() {
        paused = false;
        // Restarts the chain with a full 5000 ms wait, so the banner does not move right after a
        // finger lifts.
        autoScrollHandler.sendEmptyMessageDelayed(1, 5000L);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeAutoScroll();
        AnalyticsHelper.trackPage(getActivity(), "main_list_page");
    }

    @Override
    public void onPause() {
        // onPause() and onResume() bracket the carousel: onPause() stops the scroll chain before
        // calling super, and onResume() restarts it after.
        pauseAutoScroll();
        super.onPause();
        AnalyticsHelper.flushData();
    }

    /**
     * Created with the fragment, so the Handler binds to the looper of the thread that constructs
     * the fragment.
     */
    Handler autoScrollHandler = new AutoScrollHandler(this);
}
