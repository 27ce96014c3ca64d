/*
 * Watches a directory and reacts to the first freshly written, non-empty file. It then either
 * finishes the ScreenShotAction with that file or moves it into cropping, depending on the
 * action's crop mode. It writes the owner's state field directly: 0 after finishing, 2 while
 * cropping.
 */
package com.xiaomi.miclick.core.action;

import android.os.FileObserver;

import com.xiaomi.miclick.util.DebugLog;

import java.io.File;

class ScreenShotFileObserver extends FileObserver {
    final ScreenShotAction owner;
    /**
     * The directory used to build full paths. The superclass watches screenshotPath, so both must
     * name the same directory for the built path to exist.
     */
    final String dirPath;
    ScreenShotFileObserver(ScreenShotAction act, String screenshotPath, String root) {
        super(screenshotPath);
        owner = act;
        dirPath = root;
    }
    @Override
    public void onEvent(int event, String s) {
        // s is the name relative to the watched path. It is null for events on the directory
        // itself.
        if (s != null) {
            String path = dirPath + "/" + s;
            File file = new File(path);
            // Every named event is logged, even ones the check below rejects. Only a CLOSE_WRITE
            // on a non-empty file modified within the last 5000 ms counts.
            DebugLog.debug("screenshot:" + path);
            // Only react to a freshly written, non-empty file
            if (file.exists() && file.length() > 0
                    && event == FileObserver.CLOSE_WRITE
                    && file.lastModified() > System.currentTimeMillis() - 5 * 1000) {
                // Called on the owner before either branch runs.
                owner.stopWatching();
                // Mode 0 finishes with status 1 and the file path; any other mode hands the
                // directory and path to startCrop.
                if(owner.getCropMode() == 0) {
                    owner.finish(new ActionResult(1, path));
                    DebugLog.debug("notifyComplete");
                    owner.state = 0;
                } else {
                    owner.state = 2;
                    owner.startCrop(dirPath, path);
                }
            }
        }
    }
}
