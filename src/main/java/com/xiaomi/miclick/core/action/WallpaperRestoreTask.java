/*
 * Finishes a home-side wallpaper change. In the background it calls setWallpaper on the remote
 * helper with the action's currentWallpaper. Back on the main thread it reports a failure and
 * unbinds the shared service connection.
 */
package com.xiaomi.miclick.core.action;

import android.os.AsyncTask;
import android.os.RemoteException;

import com.xiaomi.miclick.R;

class WallpaperRestoreTask extends AsyncTask<Void, Void, Boolean> {

    final WallpaperAction action;
    final boolean waitForHome;

    WallpaperRestoreTask(WallpaperAction wallpaperAction, boolean flag) {
        action = wallpaperAction;
        waitForHome = flag;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        boolean res = false;

        // Without waitForHome, or when no helper is connected, nothing is attempted and the result
        // stays false.
        if (waitForHome && WallpaperAction.helper != null) {
            try {
                WallpaperAction.helper.setWallpaper(action.currentWallpaper);
                res = true;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return res;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onRestored(result);
    }

    protected void onRestored(Boolean result) {
        super.onPostExecute(result);

        if (waitForHome && !result) {
            action.showToast(R.string.wallpaper_change_home_failed);
        }

        // Unbinding and then clearing the static field makes the next WallpaperChangeTask create a
        // fresh connection.
        action.getContext().unbindService(WallpaperAction.serviceConnection); 
        WallpaperAction.serviceConnection = null;
    }

}
