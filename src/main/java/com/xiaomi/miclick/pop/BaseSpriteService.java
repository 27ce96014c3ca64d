/*
 * A service that keeps one view floating over all apps in an overlay window of its own. The view
 * is placed by its top-left corner, in window coordinates below the status bar; moveTo, which the
 * point animations and the drag call, moves that window.
 */
package com.xiaomi.miclick.pop;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

public abstract class BaseSpriteService extends Service {

    WindowManager windowManager;
    WindowManager.LayoutParams layoutParams;
    /**
     * Set while the view is added to the window manager, null otherwise.
     */
    View floatView;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
    }

    void addFloatView(View view, int x, int y) {
        // A phone-type window stays above other apps; it never takes the key focus, so the app
        // below keeps its keyboard and back key.
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.x = x;
        layoutParams.y = y;
        windowManager.addView(view, layoutParams);
        floatView = view;
    }

    void removeFloatView() {
        if (floatView != null) {
            windowManager.removeView(floatView);
            floatView = null;
        }
    }

    /**
     * An untouchable window lets touches through to the app below it.
     */
    void setTouchable(boolean touchable) {
        if (floatView != null) {
            if (touchable) {
                layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
            } else {
                layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
            }
            windowManager.updateViewLayout(floatView, layoutParams);
        }
    }

    public void moveTo(int x, int y) {
        if (floatView != null) {
            layoutParams.x = x;
            layoutParams.y = y;
            windowManager.updateViewLayout(floatView, layoutParams);
        }
    }
}
