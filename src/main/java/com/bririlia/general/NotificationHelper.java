/*
 * Builds and posts a single notification whose tap opens an activity, from either string resources
 * or ready-made strings.
 */
package com.bririlia.general;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class NotificationHelper {

    /** Posts the notification whose title and text are the given string resources. */
    public static void showNotification(Context context, int id, int icon, int titleRes, int contentRes, Class<?> activity) {
        // Resolves both resources before delegating, and shows the count 1.
        showNotification(context, id, icon, 1, context.getString(titleRes), context.getString(contentRes), activity);
    }

    /** Posts a notification under id that goes away when tapped, and the tap opens activity. */
    public static void showNotification(Context context, int id, int icon, int number, String title, String content, Class<?> activity) {
        // Request code 0 and no flags, so every call asks for the same PendingIntent slot for a
        // given activity class.
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, activity), 0);
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(content)
                .setNumber(number)
                .setAutoCancel(true)
                .setContentIntent(open)
                .build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting again under the same id replaces the earlier notification instead of adding a
        // second one.
        manager.notify(id, notification);
    }
}
