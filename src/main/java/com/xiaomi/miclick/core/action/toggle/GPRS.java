/*
 * Toggles mobile data by calling ConnectivityManager's getMobileDataEnabled and
 * setMobileDataEnabled through reflection, looked up by name at run time. setResult reads the
 * current state, writes its negation, then gives optional feedback and a toast. The getters supply
 * icons and the label.
 */
package com.xiaomi.miclick.core.action.toggle;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.core.action.AbstractAction;
import com.xiaomi.miclick.core.action.ActionResult;
import com.xiaomi.miclick.pop.ToastHelper;
import com.xiaomi.miclick.user.UserConfiguration;
import com.xiaomi.miclick.util.FeedbackManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 类名：GPRS
 */
public class GPRS extends AbstractAction {
    public GPRS(Context context) {
        super(context);
    }

    /**
     * 处理切换时事件实现类
     */
    @Override
    public void setResult(ActionResult actionResult) {
        ConnectivityManager connectivity = (ConnectivityManager) getContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        try {
            // getDeclaredMethod searches only the runtime class of the service object, not its
            // superclasses, so either lookup throws NoSuchMethodException if that class does not
            // declare the method.
            Class<?> conmanClass = connectivity.getClass();
            Method getDataEnabledMethod = conmanClass
                    .getDeclaredMethod("getMobileDataEnabled");
            // setAccessible lets the calls go through even if the methods are not public.
            getDataEnabledMethod.setAccessible(true);

            Method setDataEnabledMethod = conmanClass
                    .getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
            setDataEnabledMethod.setAccessible(true);
            // 对数据网络进行翻转 若为启用则停用
            boolean enable = !(Boolean) getDataEnabledMethod.invoke(connectivity);
            setDataEnabledMethod.invoke(connectivity, enable);
            if (UserConfiguration.getInstance().wantFeedback(getContext())) {
                FeedbackManager.getInstance().triggerFeedback();
            }
            // Unlike most toggles here, the toast is chosen from the new state, so enable being
            // true shows the "open" message.
            if (enable) {
                ToastHelper.makeToast(getContext(),
                        this.getContext().getString(R.string.toast_open) + getDescription(),
                        0L).show();
            } else {
                ToastHelper.makeToast(getContext(),
                        this.getContext().getString(R.string.toast_close) + getDescription(),
                        0L).show();
            }

        } catch (SecurityException e) {
            // Every caught failure only prints its stack trace, and a failed lookup or invocation
            // skips the setter, feedback and toast that would follow it.
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Drawable getIconSmall() {
        return this.getContext().getResources().getDrawable(R.drawable.toggle_data_small);
    }

    @Override
    public Drawable getIconNormal() {
        return this.getContext().getResources().getDrawable(R.drawable.toggle_data_big);
    }

    @Override
    public String getDescription() {
        return this.getContext().getString(R.string.toggle_data);
    }
}
