/*
 * Switches to a randomly chosen wallpaper image when triggered. setResult first handles the lock
 * screen: with no secure lock it wakes the screen and dismisses the keyguard, and with a secure
 * lock engaged it gives feedback. It then starts WallpaperChangeTask. pickWallpaper rebuilds the
 * candidate list from a configurable system folder plus several fixed folders on external storage.
 * randomIndex avoids repeating an index until every index has been used. The static connection and
 * helper are shared by all instances.
 */
package com.xiaomi.miclick.core.action;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.github.johnpersano.supertoasts.SuperToast;
import com.xiaomi.miclick.R;
import com.xiaomi.miclick.core.ActionPlugin;
import com.xiaomi.miclick.core.bridge.ScreenLockHelper;
import com.xiaomi.miclick.util.FeedbackManager;

import service.remote.api.RemoteService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Random;

/**
 * 切换壁纸动作类.
 * 
 * 
 */
public class WallpaperAction extends AbstractAction {

    /**
     * Static, so one connection is shared by every instance, and createServiceConnection replaces
     * it on each call.
     */
    static ServiceConnection serviceConnection;
    static RemoteService helper;
    final static String TAG = WallpaperAction.class.getSimpleName();

    String currentWallpaper;
    /**
     * Holds the indexes already handed out by randomIndex, stored as strings. It is cleared once
     * it holds as many entries as there are candidates.
     */
    private HashSet<String> recentIndices = new HashSet<String>();
    /**
     * Rebuilt from scratch on every pickWallpaper call.
     */
    private ArrayList<String> wallpaperPaths = new ArrayList<String>();
    private Random random;

    public WallpaperAction(Context context) {
        super(context);
    }

    @Override
    public String getDescription() {
        return getContext().getString(R.string.wallpaper_action);
    }

    @Override
    public String getSummary() {
        String summary = null;
        final int type = getWallpaperType();
        if (type == 0) {
            summary = getContext().getString(R.string.wallpaper_change_desktop);
        } else if (type == 1) {
            summary = getContext().getString(R.string.wallpaper_change_home);
        } else {
            summary = getContext().getString(R.string.wallpaper_change_both);
        }
        return summary;
    }

    @Override
    public Drawable getIconNormal() {
        return getContext().getResources().getDrawable(R.drawable.change_wallpaper_big);
    }

    @Override
    public Drawable getIconSmall() {
        return getContext().getResources().getDrawable(R.drawable.change_wallpaper_small);
    }

    @Override
    public void setResult(ActionResult result) {
        super.setResult(result);

        // 判断当前系统是否需要输入密码
        KeyguardManager km = (KeyguardManager) getContext().getSystemService(
                Context.KEYGUARD_SERVICE);
        // On a device without a secure lock, the screen is woken and the keyguard disabled. With a
        // secure lock the keyguard stays in place, and feedback fires only if it is currently
        // locked.
        if (km.isKeyguardSecure() == false) {
            // 如果此时无密码，唤醒屏幕并解除锁屏
            ScreenLockHelper.wakeScreen(getContext());
            ScreenLockHelper.disableKeyguard(getContext());
        } else {
            // 如果设置了密码且处于锁屏状态，反馈提示
            if (km.isKeyguardLocked()) {
                FeedbackManager.getInstance().triggerFeedback();
            }
        }

        // The change runs on every trigger, whichever branch was taken.
        refreshWallpaper();
    }

    @Override
    public boolean isReady() {
        // Always false, so the action is never reported as ready.
        return false;
    }

    @Override
    public void reset() {
        super.reset();
    }

    @Override
    public ActionPlugin getDialogHandler() {
        return new WallpaperDialogHandler(this);
    }

    /**
     * args[0] is parsed as an int: 0 shows the desktop summary, 1 the home summary, and anything
     * else the both summary. Without args the type is 2, and non-numeric text throws
     * NumberFormatException.
     */
    final int getWallpaperType() {
        int type = 2;
        if (args != null && args.length > 0) {
            type = Integer.parseInt(args[0]);
        }
        return type;
    }

    final void createServiceConnection() {
        serviceConnection = new WallpaperConnection(this);
    }

    private void loadSystemWallpapers() {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The folder is joined directly to each file name, so a configured path must end with a
        // separator.
        final String folder = preferences.getString("setting_wallpaper_path",
                "system/media/wallpaper/");
        // File.list returns null when the folder is missing or is not a directory, and the null
        // check skips that case. Every entry is added, subfolders included.
        final String[] fileNames = (new File(folder)).list();
        if (fileNames != null && fileNames.length > 0) {
            for (int i = 0; i < fileNames.length; i++) {
                wallpaperPaths.add(folder + fileNames[i]);
            }
        }
    }

    private void loadMiuiWallpapers() {
        final String folder = Environment.getExternalStorageDirectory().getPath() + File.separator
                + "MIUI/wallpaper/";
        final String[] fileNames = (new File(folder)).list();
        if (fileNames != null && fileNames.length > 0) {
            for (int i = 0; i < fileNames.length; i++) {
                wallpaperPaths.add(folder + fileNames[i]);
            }
        }
    }

    private void loadZuimeiWallpapers() {
        final String folder = Environment.getExternalStorageDirectory().getPath() + File.separator
                + "zuimei/wallpaper/temp/download/";
        final String[] fileNames = (new File(folder)).list();
        if (fileNames != null && fileNames.length > 0) {
            for (int i = 0; i < fileNames.length; i++) {
                wallpaperPaths.add(folder + fileNames[i]);
            }
        }
    }

    private void loadLoveWallpapers() {
        final String folder = Environment.getExternalStorageDirectory().getPath() + File.separator
                + "LoveWallpaper/save/";
        final String[] fileNames = (new File(folder)).list();
        if (fileNames != null && fileNames.length > 0) {
            for (int i = 0; i < fileNames.length; i++) {
                wallpaperPaths.add(folder + fileNames[i]);
            }
        }
    }

    private void loadAndroideskWallpapers() {
        final String folder = Environment.getExternalStorageDirectory().getPath() + File.separator
                + "androidesk/wallpapers/";
        final String[] fileNames = (new File(folder)).list();
        if (fileNames != null && fileNames.length > 0) {
            for (int i = 0; i < fileNames.length; i++) {
                wallpaperPaths.add(folder + fileNames[i]);
            }
        }
    }

    private void loadCoolWallpapers() {
        final String folder = Environment.getExternalStorageDirectory().getPath() + File.separator
                + "CoolWallpaper/cache/favors/";
        final String[] fileNames = (new File(folder)).list();
        if (fileNames != null && fileNames.length > 0) {
            for (int i = 0; i < fileNames.length; i++) {
                wallpaperPaths.add(folder + fileNames[i]);
            }
        }
    }

    final String pickWallpaper() {
        // The folders are rescanned on every call, so added or removed files count at once.
        wallpaperPaths.clear();
        loadSystemWallpapers();
        loadMiuiWallpapers();
        loadZuimeiWallpapers();
        loadLoveWallpapers();
        loadAndroideskWallpapers();
        loadCoolWallpapers();

        String retValue = "";
        int size = wallpaperPaths.size();
        if (size <= 0) {
            return retValue;
        }

        // 对图片进行字母顺序排序
        Collections.sort(wallpaperPaths, String.CASE_INSENSITIVE_ORDER);

        // Because the list was just sorted case-insensitively, each index maps to the same file
        // across calls as long as the file set is unchanged, which is what makes the indexes in
        // recentIndices meaningful.
        int position = randomIndex(size);
        if (position < 0 || position >= size) {
            position = 0;
        }

        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(getContext());
        // This local hides the field of the same name. The value comes from the
        // "setting_cur_wallpaper_uri" preference and is "" when nothing is stored.
        String currentWallpaper = preferences.getString(
                "setting_cur_wallpaper_uri", "");
        retValue = wallpaperPaths.get(position);
        // 若未记录当前壁纸则直接返回随机结果
        if (currentWallpaper.equals("") == true) {
            return retValue;
        }

        // 仅有一张图片且与当前壁纸一样时，返回空表示无法获取图片
        if (currentWallpaper.equals(retValue) && size == 1) {
            // A single candidate equal to the current wallpaper leaves nothing new, so "" signals
            // that no pick was possible.
            return "";
        }
        // 多于一张图片时，若随机到与当前一样的壁纸则重新获取
        while (currentWallpaper.equals(retValue) && size > 1) {
            // With two or more candidates, the draw repeats until the pick differs from the
            // current wallpaper. Each draw is also a fresh index: with size 3 and the current
            // wallpaper at index 1, after drawing 1 the next draws come from 0 and 2.
            position = randomIndex(size);
            retValue = wallpaperPaths.get(position);
        }

        return retValue;
    }

    /**
     * Returns only indexes not already in recentIndices, and empties the set once it holds max
     * entries. With max 3, three calls return 0, 1 and 2 once each in random order, and the fourth
     * call starts a new round.
     */
    private int randomIndex(int max) {
        if (recentIndices.size() >= max) {
            recentIndices.clear();
        }

        if (random == null) {
            random = new Random();
            // Seeded with the current time, once per instance.
            random.setSeed(System.currentTimeMillis());
        }

        int idx = random.nextInt(max);
        // This loop ends because the set holds fewer than max entries at this point, so at least
        // one index in [0, max) is still free.
        while (recentIndices.contains(Integer.toString(idx))) {
            idx = random.nextInt(max);
        }
        recentIndices.add(Integer.toString(idx));

        return idx;
    }

    void showToast(int msg) {
        SuperToast toast = new SuperToast(getContext());
        toast.setText(getContext().getString(msg));
        toast.show();
    }

    private void refreshWallpaper() {
        new WallpaperChangeTask(WallpaperAction.this).execute();
    }

    void applyWallpaper(boolean shouldRestore) {
        new WallpaperRestoreTask(WallpaperAction.this, shouldRestore).execute();
    }
}
