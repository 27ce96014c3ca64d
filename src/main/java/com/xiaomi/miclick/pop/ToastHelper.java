/*
 * Builds SuperToast instances from a string resource or a literal string. The platform toast
 * length constants are mapped onto fixed millisecond durations.
 */
package com.xiaomi.miclick.pop;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
    public static com.github.johnpersano.supertoasts.SuperToast makeToast(Context context, int resId, long duration) {
        com.github.johnpersano.supertoasts.SuperToast toast = new com.github.johnpersano.supertoasts.SuperToast(context);
        toast.setText(context.getString(resId));
        // Only Toast.LENGTH_LONG gives 3000 ms, and any other value, LENGTH_SHORT included, gives
        // 1500 ms. The toast is returned without being shown, so callers must call show().
        if(duration == Toast.LENGTH_LONG){
            toast.setDuration(3000);
        }else{
            toast.setDuration(1500);
        }
        return toast;
    }

    /**
     * Same duration mapping as the resource overload, for text the caller already has.
     */
    public static com.github.johnpersano.supertoasts.SuperToast makeToast(Context context, String string, long duration) {
        com.github.johnpersano.supertoasts.SuperToast toast = new com.github.johnpersano.supertoasts.SuperToast(context);
        toast.setText(string);
        if(duration == Toast.LENGTH_LONG){
            toast.setDuration(3000);
        }else{
            toast.setDuration(1500);
        }
        return toast;
    }
}
