/*
 * Lets the user type a query and open it in the browser on one of three search services, chosen by
 * index 0, 1 or 2. currentType is the active index and indexes searchHosts, searchPaths,
 * searchIcons and searchTexts alike, so these arrays must stay in the same order. firstType and
 * secondType are the two other indexes offered in a dropdown. toggleDropdown animates the two
 * choices in or out, and picking one sets currentType and closes the dropdown. updateTypeIcon and
 * refreshIcons keep the icons in step, and performSearch builds the URL and always finishes the
 * activity.
 */
package com.xiaomi.miclick.activity;

import android.animation.AnimatorInflater;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.util.AnalyticsHelper;

/**
 * 搜索页面，按所选类型跳转到对应的网页搜索
 * 
 * @addtogroup Activity
 * @{
 */
public class SearchActivity extends Activity implements View.OnClickListener, TextView.OnEditorActionListener {
    /**
     * Read from the "search_type" extra; it must stay within 0..2 because it indexes the arrays
     * directly.
     */
    private int currentType = 0;
    private int firstType = 1;
    private int secondType = 2;
    /**
     * Set by updateTypeIcon when firstType and secondType must be recomputed; refreshIcons clears
     * it once it has done so.
     */
    private boolean iconsPending = false;
    private boolean dropdownOpen = false;

    private static final String[] searchHosts = {
        "http://m.baidu.com",
        "http://s.m.taobao.com",
        "http://wap.iciba.com"
    };
    private static final String[] searchPaths = {"/s?word=", "/h5?q=", "/cword/" };
    private static final int[] searchIcons = {
        R.drawable.search_icon_baidu,
        R.drawable.search_icon_taobao,
        R.drawable.search_icon_iciba
    };
    private static final int[] searchTexts = new int[] {
        R.string.search_baidu_text, R.string.search_taobao_text, R.string.search_iciba_text
    };

    int lastBottom = 0;

    View wholeView;
    EditText searchInput;
    TextView cancelButton;
    TextView goButton;

    private ImageButton typeButton;

    private View firstAnimView;
    private View firstTextContainer;
    private ImageButton firstIcon;
    private TextView firstText;

    private View secondAnimView;
    private View secondTextContainer;
    private ImageButton secondIcon;
    private TextView secondText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentType = getIntent().getIntExtra("search_type", 0);
        boolean needUpdate = false;
        // Sets the two dropdown choices to the types other than the starting one. For example,
        // type 2 gives firstType 0 and secondType 1, while type 0 keeps the defaults 1 and 2.
        if (currentType == 1) {
            firstType = 0;
            needUpdate = true;
        } else if (currentType == 2) {
            firstType = 0;
            secondType = 1;
            needUpdate = true;
        }

        setContentView(R.layout.search);
        wholeView = findViewById(R.id.search_whole);
        wholeView.setOnClickListener(this);
        wholeView.getViewTreeObserver().addOnGlobalLayoutListener(new SearchLayoutListener(this));

        typeButton = (ImageButton) findViewById(R.id.search_type);
        typeButton.setOnClickListener(this);
        searchInput = (EditText) findViewById(R.id.search_text);
        searchInput.setOnEditorActionListener(this);
        searchInput.addTextChangedListener(new SearchTextWatcher(this));

        cancelButton = (TextView) findViewById(R.id.search_cancel);
        cancelButton.setOnClickListener(this);
        goButton = (TextView) findViewById(R.id.search_go);
        goButton.setOnClickListener(this);
        findViewById(R.id.search_whole).getBackground().setAlpha(0x64);

        firstAnimView = findViewById(R.id.search_anim_first);
        firstAnimView.setOnClickListener(this);
        firstTextContainer = findViewById(R.id.search_anim_text_first_container);
        firstIcon = (ImageButton) findViewById(R.id.search_anim_icon_first);
        firstText = (TextView) findViewById(R.id.search_anim_text_first);

        secondAnimView = findViewById(R.id.search_anim_second);
        secondAnimView.setOnClickListener(this);
        secondTextContainer = findViewById(R.id.search_anim_text_second_container);
        secondIcon = (ImageButton) findViewById(R.id.search_anim_icon_second);
        secondText = (TextView) findViewById(R.id.search_anim_text_second);
        
        // The type button and dropdown icons are set here only for a non-zero start type; for type
        // 0 they stay as the layout sets them.
        if (needUpdate) {
            updateTypeIcon();
        }
    }

    @Override
    public void onClick(View view) {
        // A tap on the root area closes the screen without searching.
        if (view == wholeView) {
            finish();
        } else if (view == goButton) {
            performSearch();
        } else if (view == cancelButton) {
            // Hides the keyboard before closing so it does not stay over the screen underneath.
            InputMethodManager inputMgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMgr.hideSoftInputFromWindow(searchInput.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            finish();
        } else if (view == typeButton) {
            toggleDropdown();
        } else if (view == firstAnimView) {
            // Picking a dropdown entry makes it the active type, and closeDropdown then recomputes
            // the entries so the previous type takes its place. For example, from type 0, picking
            // firstType 1 leaves a dropdown of 0 and 2.
            currentType = firstType;
            closeDropdown();
        } else if (view == secondAnimView) {
            currentType = secondType;
            closeDropdown();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the activity here and is then also passed on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void performSearch() {
        InputMethodManager inputMgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMgr.hideSoftInputFromWindow(searchInput.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);

        // The URL is host plus path plus the encoded query. For example, index 0 with "cat dog"
        // gives searchHosts[0] + "/s?word=" + "cat%20dog".
        String host = searchHosts[currentType];
        String url = 
                host + searchPaths[currentType] + Uri.encode(searchInput.getText().toString());

        // Empty input and a URL that no app can open both end in finish with no navigation.
        if (!searchInput.getText().toString().isEmpty()) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        }
        finish();
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean consumed = false;
        // Only the keyboard's search action triggers a search; other editor actions return false
        // and are left to the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            consumed = true;
            performSearch();
        }
        return consumed;
    }

    private void runDropdownAnimation(View animView, View textContainer, int animResId) {
        Animation anim = AnimationUtils.loadAnimation(this, animResId);
        anim.setAnimationListener(new SearchButtonAnimationListener(this, textContainer, animView));
        animView.startAnimation(anim);
    }

    /**
     * Closing runs in two stages. First, a search_minimize value animator sends its updates to
     * ViewWidthAnimationListener for the text container. Second, AnimatorChainListener is given
     * animResId and the view for the go-up animation.
     */
    private void runMinimizeAnimation(final View animView, final View textContainer, final int animResId) {
        ValueAnimator anim = (ValueAnimator) AnimatorInflater.loadAnimator(this, R.animator.search_minimize);
        anim.addUpdateListener(new ViewWidthAnimationListener(this, textContainer));
        anim.addListener(new AnimatorChainListener(this, animResId, animView));
        anim.start();
    }

    /**
     * Both entries fade out together. dropdownOpen is cleared here as well as in toggleDropdown,
     * so both a pick and a toggle leave it closed.
     */
    private void closeDropdown() {
        fadeOutView(firstAnimView, firstTextContainer);
        fadeOutView(secondAnimView, secondTextContainer);

        updateTypeIcon();
        dropdownOpen = false;
    }

    private void fadeOutView(View animView, View textContainer) {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.search_fadeout);
        anim.setAnimationListener(new ViewHideOnAnimationEnd(this, animView));
        animView.startAnimation(anim);
    }

    /**
     * Maps currentType to the other two indexes in ascending order: 0 gives 1 and 2, 1 gives 0 and
     * 2, and 2 gives 0 and 1. When iconsPending is false it does nothing, so opening the dropdown
     * repeatedly does not reload the resources.
     */
    private void refreshIcons() {
        if (iconsPending) {
            switch(currentType) {
                case 0:
                    firstType = 1;
                    secondType = 2;
                    break;
                case 1:
                    firstType = 0;
                    secondType = 2;
                    break;
                case 2:
                    firstType = 0;
                    secondType = 1;
                    break;
            }

            firstIcon.setBackgroundResource(searchIcons[firstType]);
            firstText.setText(getString(searchTexts[firstType]));
            secondIcon.setBackgroundResource(searchIcons[secondType]);
            secondText.setText(getString(searchTexts[secondType]));

            iconsPending = false;
        }
    }

    private void toggleDropdown() {
        if (!dropdownOpen) {
            // The icons are refreshed before the entries animate in.
            refreshIcons();
            runDropdownAnimation(firstAnimView, firstTextContainer, R.anim.search_dropdown);
            runDropdownAnimation(secondAnimView, secondTextContainer, R.anim.search_dropdown_second);
            dropdownOpen = true;
        } else {
            runMinimizeAnimation(
                    firstAnimView, firstTextContainer, R.anim.search_go_up);
            runMinimizeAnimation(
                    secondAnimView, secondTextContainer, R.anim.search_go_up_second);
            dropdownOpen = false;
        }
    }

    private void updateTypeIcon() {
        iconsPending = true;
        // The type button always shows the active type, and the dropdown entries follow through
        // refreshIcons.
        typeButton.setBackgroundResource(searchIcons[currentType]);

        refreshIcons();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.trackPage(this, "search_page");
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.flushData();
    }
	
}
/** @} */
