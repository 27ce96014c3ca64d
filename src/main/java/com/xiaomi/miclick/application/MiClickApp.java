/*
 * Application entry point that, on process start, prepares storage and crash handling, loads the
 * saved action map into a shared ClickSettings and keeps it current, then starts the background
 * services. The static instance and manager fields let code without a Context reach the
 * application and its settings. Both are set in onCreate, so they are null before it runs.
 */
package com.xiaomi.miclick.application;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.xiaomi.channel.gamesdk.a_2;
import com.xiaomi.miclick.R;
import com.xiaomi.miclick.core.ClickSettings;
import com.xiaomi.miclick.core.model.ActionMap;
import com.xiaomi.miclick.core.model.ActionMapListener;
import com.xiaomi.miclick.core.model.ActionRepository;
import com.xiaomi.miclick.feature.FeatureManager;
import com.xiaomi.miclick.service.InnerSpriteService;
import com.xiaomi.miclick.service.MiClickService;
import com.xiaomi.miclick.util.AnalyticsHelper;
import com.xiaomi.miclick.util.CrashReporter;

public class MiClickApp extends Application implements ActionMapListener {

    public boolean hasCloseAction;
    public static MiClickApp instance;
    public static String versionName;

    public MiClickApp() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that code reached from the later steps can already call getInstance.
        instance = this;
        ActionRepository.upgradeDatabase(this);
        a_2.c(getApplicationContext());
        Thread.setDefaultUncaughtExceptionHandler(CrashReporter.install(getApplicationContext()));
        // True only when the resource integer is positive.
        this.hasCloseAction = getResources().getInteger(R.integer.have_close_action) > 0;
        PackageInfo packageInfo;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // versionName stays null if the package lookup fails.
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        AnalyticsHelper.initAnalytics(this);
        manager = new ClickSettings(this);
        // The initial map is loaded before the listener is registered. Later changes arrive
        // through onActionMapChanged, which swaps the map on the same ClickSettings.
        manager.setActions(ActionRepository.loadActionMap(this));
        ActionRepository.addListener(this);
        FeatureManager.getInstance().init(this);
        startService(new Intent(this, MiClickService.class));
        InnerSpriteService.start(this);
    }

    /**
     * Only emulated environments call this: Robolectric does after every test, in the JVM that
     * runs all of them, so the process is not ended here.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public static Application getInstance() {
        return instance;
    }

    @Override
    public void onActionMapChanged(ActionMap actionMap) {
        manager.setActions(actionMap);
    }

    public static ClickSettings manager;
}
