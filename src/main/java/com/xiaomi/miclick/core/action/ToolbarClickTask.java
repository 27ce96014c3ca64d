/*
 * Runnable that runs one toolbar step with no result, counts the click in UserConfiguration and
 * sends a toolbox_click analytics event. The step's toString is used as the key for both.
 */
package com.xiaomi.miclick.core.action;

import com.xiaomi.miclick.user.UserConfiguration;
import com.xiaomi.miclick.util.AnalyticsHelper;

class ToolbarClickTask implements Runnable {
    final ToolbarAction action;
    final Action toolAction;
    ToolbarClickTask(ToolbarAction act, Action step) {
        action = act;
        toolAction = step;
    }

    @Override
    public void run() {
        // Any exception is printed and swallowed. If setResult throws, the click count and the
        // event are both skipped.
        try {
            toolAction.setResult(null);
            UserConfiguration userConfiguration = UserConfiguration.getInstance();
            userConfiguration.increaseToolbarClickCount(action.getContext(), toolAction.toString());
            AnalyticsHelper.trackEvent("toolbox_click", toolAction.toString());
        } catch (Exception e) {
           e.printStackTrace();
        }

    }
}
