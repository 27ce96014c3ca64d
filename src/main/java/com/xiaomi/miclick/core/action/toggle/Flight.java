/*
 * Toggles airplane mode by reading the current system flag, writing its opposite and announcing
 * the change through two broadcasts. isRunning reports support only on API level 16 and lower.
 * setResult hands everything to toggleAirplaneMode, and the getters supply icons and the label
 * used in toasts.
 */
package com.xiaomi.miclick.core.action.toggle;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.core.action.AbstractAction;
import com.xiaomi.miclick.core.action.ActionResult;
import com.xiaomi.miclick.pop.ToastHelper;
import com.xiaomi.miclick.user.UserConfiguration;
import com.xiaomi.miclick.util.FeedbackManager;

import java.util.List;

/**
 * 类名：Flight
 */
public class Flight extends AbstractAction {
    public Flight(Context context) {
        super(context);
    }

    @Override
    public boolean isRunning() {
        // For example, level 16 returns true and level 17 returns false.
        return (Build.VERSION.SDK_INT <= 16);
    }

    /**
     * 处理切换时事件实现类
     */
    @Override
    public void setResult(ActionResult actionResult) {
        toggleAirplaneMode();
    }

    @Override
    public Drawable getIconSmall() {
        return this.getContext().getResources().getDrawable(R.drawable.toggle_airplane_small);
    }

    @Override
    public Drawable getIconNormal() {
        return this.getContext().getResources().getDrawable(R.drawable.toggle_airplane_big);
    }

    @Override
    public String getDescription() {
        return this.getContext().getString(R.string.toggle_flight);
    }

    private void toggleAirplaneMode() {
        // 是否飞行模式已打开 0-关 1-开
        try {
            // If the setting cannot be read, the exception lands in the catch below, so nothing is
            // written, broadcast or shown.
            int enableAirPlay = Settings.System.getInt(getContext()
                    .getContentResolver(), Settings.System.AIRPLANE_MODE_ON);
            // 生成intent
            Intent intent = new Intent("miui.intent.action.AIRPLANE_MODE");
            // 把要处理的变化放进intent
            intent.putExtra("state", enableAirPlay == 1 ? 0 : 1);
            // Any value other than 1 is treated as off, so 0 writes 1 and 1 writes 0. The setting
            // is written before either broadcast goes out, so a receiver that rereads it sees the
            // new value.
            Settings.System.putInt(getContext().getContentResolver(),
                    Settings.System.AIRPLANE_MODE_ON, enableAirPlay == 1 ? 0 : 1);

            // 如果系统有接收来自miui.intent.action.AIRPLANE_MODE的广播的接收器
            List<ResolveInfo> apps = getContext().getPackageManager()
                    .queryBroadcastReceivers(intent, PackageManager.GET_RESOLVED_FILTER);
            // The vendor broadcast is sent only when at least one receiver resolves for it, while
            // the standard airplane intent below is always sent.
            if (apps != null && !apps.isEmpty()) {
                // 发送来自miui.intent.action.AIRPLANE_MODE的广播，由系统通知所有相应的接收器
                getContext().sendBroadcast(intent);
            }
            // 创建怎么样的Intent
            intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
            // The standard broadcast carries the new state as a boolean: true when turned on.
            intent.putExtra("state", enableAirPlay != 1);
            // 系统发送广播通知
            getContext().sendBroadcast(intent);
            if (UserConfiguration.getInstance().wantFeedback(getContext())) {
                FeedbackManager.getInstance().triggerFeedback();
            }
            // The toast uses the value read before the write: 1 means airplane mode was on and is
            // now being turned off.
            if (enableAirPlay == 1) {
                ToastHelper.makeToast(getContext(),
                        this.getContext().getString(R.string.toast_close) + getDescription(),
                        0L).show();
            } else {
                ToastHelper.makeToast(getContext(),
                        this.getContext().getString(R.string.toast_open) + getDescription(),
                        0L).show();
            }
        } catch (Exception e) {
            // Any failure from the read, the write or the broadcasts ends the toggle here,
            // skipping the feedback and toast.
            e.printStackTrace();
        }
    }
}
