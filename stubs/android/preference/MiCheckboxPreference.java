/*
 * Stand-in for the OS's MiCheckboxPreference (a framework class of the maker's system, not in
 * Android): a CheckBoxPreference that can draw a divider line above and/or below its row, chosen
 * with the MiPreference attributes dividerTop and dividerBottom (booleans, default false). It lives
 * in android.preference so that the tag <MiCheckboxPreference> in preference XML finds it.
 */
package android.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.xiaomi.miclick.PreferenceStyleables;
import com.xiaomi.miclick.R;

public class MiCheckboxPreference extends CheckBoxPreference {
    private final boolean dividerTop;
    private final boolean dividerBottom;

    public MiCheckboxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, PreferenceStyleables.MiPreference);
        dividerTop = a.getBoolean(PreferenceStyleables.MiPreference_dividerTop, false);
        dividerBottom = a.getBoolean(PreferenceStyleables.MiPreference_dividerBottom, false);
        a.recycle();
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        View row = super.onCreateView(parent);
        if (!dividerTop && !dividerBottom) {
            return row;
        }
        LinearLayout frame = new LinearLayout(getContext());
        frame.setOrientation(LinearLayout.VERTICAL);
        if (dividerTop) {
            frame.addView(newDivider());
        }
        frame.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (dividerBottom) {
            frame.addView(newDivider());
        }
        return frame;
    }

    private ImageView newDivider() {
        ImageView divider = new ImageView(getContext());
        divider.setImageResource(R.drawable.divider);
        divider.setScaleType(ImageView.ScaleType.FIT_XY);
        divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return divider;
    }
}
