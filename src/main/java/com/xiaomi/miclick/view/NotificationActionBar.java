/*
 * Puts a persistent notification with a custom toolbar layout in the shade and removes it again.
 * The constructor wires six buttons so that each click sends the same broadcast action carrying
 * its slot index. It then fills each slot's image from the toolbar actions the repository returns.
 * show builds the ongoing notification around a fresh toolbar under id 99, and a tap on the body
 * opens SettingToolbarActivity; cancel removes that same id. The icons are read only in the
 * constructor, so calling show again is what refreshes them, replacing the posted notification in
 * place.
 */
package com.xiaomi.miclick.view;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.activity.SettingToolbarActivity;
import com.xiaomi.miclick.core.action.EmptyAction;
import com.xiaomi.miclick.core.action.Action;
import com.xiaomi.miclick.core.model.ActionRepository;
import com.xiaomi.miclick.util.DrawableUtils;

import java.util.List;

public class NotificationActionBar extends RemoteViews {
    private final Context context;

    public NotificationActionBar(Context context) {
        super(context.getPackageName(), R.layout.notification_toolbar);
        this.context = context;

        // Each slot gets its own request code (100 to 105) because the six intents differ only in
        // extras, which PendingIntent matching ignores. With a shared code, FLAG_UPDATE_CURRENT
        // would collapse them into one PendingIntent holding the last action_index written, so
        // every button would report 5.
        Intent intent0 = new Intent("com.miclick.action.notify");
        intent0.putExtra("action_index", 0);
        PendingIntent actionIntent0 = PendingIntent.getBroadcast(context, 100, intent0, PendingIntent.FLAG_UPDATE_CURRENT);
        setOnClickPendingIntent(R.id.action_0, actionIntent0);

        Intent intent1 = new Intent("com.miclick.action.notify");
        intent1.putExtra("action_index", 1);
        PendingIntent actionIntent1 = PendingIntent.getBroadcast(context, 101, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
        setOnClickPendingIntent(R.id.action_1, actionIntent1);

        Intent intent2 = new Intent("com.miclick.action.notify");
        intent2.putExtra("action_index", 2);
        PendingIntent actionIntent2 = PendingIntent.getBroadcast(context, 102, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
        setOnClickPendingIntent(R.id.action_2, actionIntent2);

        Intent intent3 = new Intent("com.miclick.action.notify");
        intent3.putExtra("action_index", 3);
        PendingIntent actionIntent3 = PendingIntent.getBroadcast(context, 103, intent3, PendingIntent.FLAG_UPDATE_CURRENT);
        setOnClickPendingIntent(R.id.action_3, actionIntent3);

        Intent intent4 = new Intent("com.miclick.action.notify");
        intent4.putExtra("action_index", 4);
        PendingIntent actionIntent4 = PendingIntent.getBroadcast(context, 104, intent4, PendingIntent.FLAG_UPDATE_CURRENT);
        setOnClickPendingIntent(R.id.action_4, actionIntent4);

        Intent intent5 = new Intent("com.miclick.action.notify");
        intent5.putExtra("action_index", 5);
        PendingIntent actionIntent5 = PendingIntent.getBroadcast(context, 105, intent5, PendingIntent.FLAG_UPDATE_CURRENT);
        setOnClickPendingIntent(R.id.action_5, actionIntent5);

        // A step whose label equals the EmptyAction class name shows the add drawable as a
        // placeholder, and any other step shows its pressed-state icon decoded to a bitmap. Index
        // i is turned into the button's view id through SettingToolbarActivity.viewIdForIndex, so
        // list order decides which button shows which icon.
        List<Action> actions = ActionRepository.getToolbarActions(context);
        for (int i = 0, len = actions.size(); i < len; i++) {
            Action step = actions.get(i);
            if (EmptyAction.class.getName().equals(step.getLabel())) {
                setImageViewResource(SettingToolbarActivity.viewIdForIndex(i), R.drawable.toolbar_notification_add);
            } else {
                Bitmap bm = DrawableUtils.loadBitmap(step.getIconPressed());
                setImageViewBitmap(SettingToolbarActivity.viewIdForIndex(i), bm);
            }
        }
    }

    public static void show(Context context) {
        Intent configIntent = new Intent(context, SettingToolbarActivity.class);
        configIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context, R.string.app_name, configIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder notificationBuilder = new Notification.Builder(context);
        notificationBuilder.setPriority(Notification.PRIORITY_MAX);
        notificationBuilder.setOngoing(true);
        // 设置自定义View
        notificationBuilder.setContent(new NotificationActionBar(context));
        notificationBuilder.setSmallIcon(R.drawable.notification_icon);
        // 设置通知的点击行为：这里启动一个Activity
        notificationBuilder.setContentIntent(contentIntent);
        Notification notification = notificationBuilder.build();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 99 is shared with cancel, and posting again under it replaces the current toolbar
        // instead of adding a second notification.
        nm.notify(99, notification);
    }

    public static void cancel(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(99);
    }
}
