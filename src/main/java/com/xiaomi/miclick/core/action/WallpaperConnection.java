/*
 * Handles the bind result for the wallpaper service. On connect it publishes the remote interface
 * in the static WallpaperAction.helper and asks the action to apply the wallpaper. On disconnect
 * it clears that static field.
 */
package com.xiaomi.miclick.core.action;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import theme.service.aidl.RemoteWallpaperService;

class WallpaperConnection implements ServiceConnection {

    final WallpaperAction action;
        
    WallpaperConnection(WallpaperAction wallpaperAction) {
        action = wallpaperAction;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        WallpaperAction.helper = RemoteWallpaperService.asInterface(service);
        int wallpaperType = action.getWallpaperType();
        boolean changeHome = (wallpaperType == 2 || wallpaperType == 1);
        action.applyWallpaper(changeHome);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        WallpaperAction.helper = null;
    }

}
