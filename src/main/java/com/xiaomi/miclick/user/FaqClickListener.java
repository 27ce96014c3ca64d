/*
 * Opens FaqActivity when the FAQ row is tapped, from the row's own Context.
 */
package com.xiaomi.miclick.user;

import android.content.Intent;
import android.view.View;

import com.xiaomi.miclick.activity.FaqActivity;

class FaqClickListener implements View.OnClickListener {
    final FaqSettingHandler owner;

    FaqClickListener(FaqSettingHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        v.getContext().startActivity(new Intent(v.getContext(), FaqActivity.class));
    }
}
