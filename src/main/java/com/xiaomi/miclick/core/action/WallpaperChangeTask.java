/*
 * Changes the wallpaper off the main thread. It picks an image file and decodes it, then sets it
 * through WallpaperManager, binds the remote service, or both, depending on the wallpaper type. A
 * toast is shown before the work starts. The returned string resource id drives a second toast
 * afterward, with 0 meaning no message. The chosen path is kept in the action's currentWallpaper,
 * which WallpaperRestoreTask later sends to the remote helper.
 */
package com.xiaomi.miclick.core.action;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.xiaomi.miclick.R;

import java.io.IOException;

class WallpaperChangeTask extends AsyncTask<Void, Void, Integer> {

    final WallpaperAction action;
    
    WallpaperChangeTask(WallpaperAction wallpaperAction) {
        action = wallpaperAction;
    }

    @Override
    protected void onPreExecute() {
        action.showToast(R.string.wallpaper_changing);
    }

    @Override
    protected Integer doInBackground(Void... params) {
        String path = action.pickWallpaper();
        // 0 means no message; any non-zero value is a string resource id that showResult displays.
        int title = 0;
        
        if (!path.equals("")) {
            int type = action.getWallpaperType();
            
            action.currentWallpaper = path;
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            
            // A path that fails to decode gets one retry with a fresh pick. A second failure ends
            // with the no-more message instead of looping.
            if (bitmap == null) {
                path = action.pickWallpaper();
                action.currentWallpaper = path;
                bitmap = BitmapFactory.decodeFile(path);
            }

            if (bitmap == null) {
                title = R.string.wallpaper_no_more;
            } else {
                // Types 0 and 2 set the system wallpaper here. The preference key is written only
                // after setBitmap succeeds.
                if (type == 0 || type == 2) {
                    WallpaperManager manager = WallpaperManager.getInstance(action.getContext());
                    try {
                        manager.setBitmap(bitmap);
                        
                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(action.getContext());
                        SharedPreferences.Editor editor = sharedPreferences.edit();

                        editor.putString("setting_cur_wallpaper_uri", path);
                        editor.commit();
                    } catch (IOException e) {
                        // A failed setBitmap returns at once, so for type 2 the service is never
                        // bound.
                        title = R.string.wallpaper_change_failed;
                        e.printStackTrace();
                        
                        return title;
                    }
                }

                // The connection is a static shared field that is created lazily.
                // WallpaperRestoreTask unbinds it and nulls it afterward.
                if (WallpaperAction.serviceConnection == null) {
                    action.createServiceConnection();
                }

                // Types 1 and 2 bind the service. The connection callback then sets helper and
                // calls applyWallpaper.
                if ((type == 1 || type == 2)) {
                    Intent intent = new Intent("com.miui.service.THEME");
                    action.getContext().bindService(intent, WallpaperAction.serviceConnection, Context.BIND_AUTO_CREATE);
                }
            }
        } else {
            title = R.string.wallpaper_no_more;
        }

        return title;
    }

    @Override
    protected void onPostExecute(Integer result) {
        showResult(result);
    }

    protected void showResult(Integer title) {
        if (title != 0) {
            action.showToast(title);
        }
    }

}
