/*
 * Renders saved combos as cards. combos and ids are parallel lists that updateCombos replaces
 * together. getView fills a card with the combo's name, description and speed label, up to three
 * of its press-event actions, a gradient background, and a selected marker found by comparing the
 * row's id with ComboStore's selected combo. Gradient bitmaps are built lazily and shared per
 * colour slot.
 */
package com.xiaomi.miclick.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.core.Combo;
import com.xiaomi.miclick.core.ComboStore;
import com.xiaomi.miclick.core.action.Action;
import com.xiaomi.miclick.core.model.PressEvent;
import com.xiaomi.miclick.core.model.PressEventFactory;
import com.xiaomi.miclick.util.ImageUtils;
import com.xiaomi.miclick.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class ComboAdapter
  extends BaseAdapter
{
  private static final Integer[] COMBO_ACTION_ICON_IDS = { R.id.combo_action_icon_1, R.id.combo_action_icon_2, R.id.combo_action_icon_3 };
  private static final Integer[] COMBO_ACTION_TEXT_IDS = { R.id.combo_action_text_1, R.id.combo_action_text_2, R.id.combo_action_text_3 };
  /**
   * Each pair is passed to ImageUtils.applyGradient for one colour slot; rows cycle through the
   * slots by position.
   */
  private static int[][] BG_COLORS = { { -7208796, -40053 }, { -16741377, -16721665 }, { -10068810, -16668472 }, { -9830190, -3377198 }, { -2424760, -27832 }, { -41047, -17803 }, { -16825, -6912 }, { -16731304, -11141271 }, { -10893408, -11483689 } };
  private Context context;
  private List<Combo> combos;
  private List<Long> ids;
  private LayoutInflater inflater;
  /**
   * Holds one cached bitmap per BG_COLORS entry, filled on first use and reused by every row that
   * maps to that slot.
   */
  private Bitmap[] bitmapCache;
  
  public ComboAdapter(Context context, List<Combo> combos, List<Long> ids)
  {
    this.context = context;
    this.combos = combos;
    this.ids = ids;
    this.inflater = LayoutInflater.from(context);
    this.bitmapCache = new Bitmap[BG_COLORS.length];
  }
  
  @Override
  public int getCount()
  {
    return this.combos.size();
  }
  
  @Override
  public Object getItem(int position)
  {
    return this.combos.get(position);
  }
  
  /**
   * Uses the position as the id, so ids change when the list changes.
   */
  @Override
  public long getItemId(int position)
  {
    return position;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    if (convertView == null) {
      convertView = this.inflater.inflate(R.layout.combo_item, null);
    }
    Combo combo = this.combos.get(position);
    ((TextView)convertView.findViewById(R.id.combo_title)).setText(combo.name);
    ((TextView)convertView.findViewById(R.id.combo_details)).setText(combo.desc);
    ((TextView)convertView.findViewById(R.id.speed_desc)).setText(formatSpeed(combo.speed));
    // The keys and values of combo.actions are read into separate lists and paired by index, which
    // relies on both iterating in the same order.
    List<Integer> eventKeys = new ArrayList<>(combo.actions.keySet());
    List<Action> actionValues = new ArrayList<>(combo.actions.values());
    int size = eventKeys.size();
    // Only three icon and text slots exist; for example, a combo with 5 actions shows the first 3
    // and turns on the ellipsis below.
    int shown = size > 3 ? 3 : size;
    int index;
    for (index = 0; index < shown; index++)
    {
      PressEvent event = PressEventFactory.createPressEvent(eventKeys.get(index));
      Action action = actionValues.get(index);
      ImageView actionIcon = (ImageView)convertView.findViewById(COMBO_ACTION_ICON_IDS[index]);
      actionIcon.setImageResource(ResourceUtil.getResourceId("combo_action_" + event.type));
      actionIcon.setVisibility(View.VISIBLE);
      TextView actionText = (TextView)convertView.findViewById(COMBO_ACTION_TEXT_IDS[index]);
      actionText.setText(action.getDescription());
      actionText.setVisibility(View.VISIBLE);
    }
    // hide the remaining slots
    for (; index < 3; index++)
    {
      convertView.findViewById(COMBO_ACTION_ICON_IDS[index]).setVisibility(View.INVISIBLE);
      convertView.findViewById(COMBO_ACTION_TEXT_IDS[index]).setVisibility(View.INVISIBLE);
    }
    ImageView ellipsis = (ImageView)convertView.findViewById(R.id.combo_ellipsis);
    if (eventKeys.size() > 3) {
      ellipsis.setVisibility(View.VISIBLE);
    } else {
      ellipsis.setVisibility(View.INVISIBLE);
    }
    // With 9 colour pairs, position 10 uses slot 1, the same gradient as position 1.
    int colorIndex = position % BG_COLORS.length;
    if (this.bitmapCache[colorIndex] == null) {
      this.bitmapCache[colorIndex] = ImageUtils.applyGradient(this.context, R.drawable.combo_bg, BG_COLORS[colorIndex]);
    }
    BitmapDrawable background = new BitmapDrawable(this.bitmapCache[colorIndex]);
    convertView.findViewById(R.id.combo_item).setBackground(background);
    boolean selected = isSelected(position);
    convertView.findViewById(R.id.combo_selected_view).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
    return convertView;
  }
  
  /**
   * Below 200 is fast, above 700 is slow, and 200 to 700 inclusive is medium; for example, 450
   * gives the prefix plus combo_speed_medium.
   */
  public String formatSpeed(int speed)
  {
    String prefix = this.context.getString(R.string.combo_speed_prefix);
    if (speed < 200) {
      return prefix + this.context.getString(R.string.combo_speed_fast);
    }
    if (speed > 700) {
      return prefix + this.context.getString(R.string.combo_speed_slow);
    }
    return prefix + this.context.getString(R.string.combo_speed_medium);
  }
  
  public void updateCombos(List<Combo> combos, List<Long> ids)
  {
    this.combos = combos;
    this.ids = ids;
    notifyDataSetChanged();
  }
  
  /**
   * Compares the string form of the row's id with the stored selection, so ids must stay in step
   * with combos.
   */
  private boolean isSelected(int position)
  {
    String id = this.ids.get(position).toString();
    return ComboStore.getSelectedCombo(this.context).equals(id);
  }
}
