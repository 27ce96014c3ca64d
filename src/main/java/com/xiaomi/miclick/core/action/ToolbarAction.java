/*
 * Handles a tap on one slot of the mini toolbar, where args[0] is the slot index into
 * ActionRepository.getToolbarActions. An EmptyAction slot opens the settings screen for that slot.
 * Any other action runs later on the main thread through ToolbarClickTask, after the status bar is
 * collapsed.
 */
package com.xiaomi.miclick.core.action;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.miclick.activity.SettingToolbarActivity;
import com.xiaomi.miclick.core.model.ActionRepository;
import com.xiaomi.miclick.util.AppUtils;

/**
 * 迷你工具箱动作类.
 * 
 * 
 */
public class ToolbarAction extends GroupAction {

    public ToolbarAction(Context context) {
        super(context);
    }

    @Override
    public void setResult(ActionResult result) {
        super.setResult(result);
        // 判断点击的是迷你工具箱哪一项
        if (args == null || args.length == 0) {
            // With no index there is nothing to dispatch once the super call has run.
            return;
        }

        // 得到点击的工具项
        int index = Integer.parseInt(args[0]);
        Action action = ActionRepository.getToolbarActions(getContext()).get(index);

        if (action instanceof EmptyAction) {
            AppUtils.collapseStatusBar(getContext());
            // 跳转到设置页面
            final Intent intent = new Intent(getContext(), SettingToolbarActivity.class);
            intent.putExtra("notification_index", index);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            getContext().startActivity(intent);
        } else {
            try {
                // 收起状态栏
                if (!(action instanceof AudioRecorderAction)) {
                    AppUtils.collapseStatusBar(getContext());
                }

                // ScreenShotAction is posted 1000 ms late, after the collapse request; other
                // actions run on the next main-loop pass. Exceptions here are printed and
                // swallowed.
                new Handler(Looper.getMainLooper()).postDelayed(
                        new ToolbarClickTask(this, action),
                        action instanceof ScreenShotAction ? 1000 : 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean isExclusive() {
        return true;
    }

    @Override
    public void setAction(int index, Action action) {
        // Indexes 0 to size() are accepted. An index below size replaces that entry, and an index
        // equal to size appends. With size 3, index 3 appends and index 4 is ignored.
        if (index < 0 || index > size()) {
            return;
        }
        if (index < size()) {
            subActions.remove(index);
        }
        subActions.add(index, action);
    }
}
