/*
 * A page that looks like a small dialog: title, message and one neutral button, all taken from the
 * starting intent (extra_set_title_string, extra_set_message_string,
 * extra_set_neutral_button_string); a part without its extra is hidden. The neutral button
 * finishes the page, and so does a touch outside it unless extra_set_touch_other_area_finish is
 * false.
 */
package com.xiaomi.miclick.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.xiaomi.miclick.R;

public class BasePageActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_page);

        Intent intent = getIntent();
        showText(R.id.page_title, intent.getStringExtra("extra_set_title_string"));
        showText(R.id.page_message, intent.getStringExtra("extra_set_message_string"));
        showText(R.id.page_neutral_button, intent.getStringExtra("extra_set_neutral_button_string"))
                .setOnClickListener(this);
        setFinishOnTouchOutside(intent.getBooleanExtra("extra_set_touch_other_area_finish", true));
    }

    private TextView showText(int id, String text) {
        TextView view = (TextView) findViewById(id);
        if (text == null) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
