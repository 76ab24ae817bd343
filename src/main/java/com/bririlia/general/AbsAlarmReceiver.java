/*
 * Declares the abstract receiver that the game's alarm broadcasts reach, and the title-and-text
 * pair that describes one notification it may post.
 */
package com.bririlia.general;

import android.content.BroadcastReceiver;

/** A receiver of the game's alarms, which turns them into notifications. */
public abstract class AbsAlarmReceiver extends BroadcastReceiver {

    public static class NotificationInfo {
        public final String title;
        public final String content;

        public NotificationInfo(String title, String content) {
            this.title = title;
            this.content = content;
        }
    }
}
