/*
 * Stand-in for the theme-manager service's binder interface (bound with the action
 * com.miui.service.THEME): setWallpaper(path) sets the image file at path as the lock screen
 * wallpaper. theme.service.aidl.RemoteWallpaperService turns a binder into this interface.
 */
package service.remote.api;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteService extends IInterface {
    void setWallpaper(String path) throws RemoteException;
}
