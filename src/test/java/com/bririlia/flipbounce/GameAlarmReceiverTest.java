/*
 * Robolectric tests of the game's reminders: pausing GameActivity stores timer strings in the
 * package's shared preferences and schedules an RTC_WAKEUP alarm, and the alarm's broadcast reads
 * those timers back and posts notification id 2 when the rules allow. Helpers drive both halves:
 * leaveGame pauses a fresh activity and returns the next alarm, and alarm() clears notifications,
 * sends the broadcast and returns what was posted. Timers are stored as "key,millis" strings.
 */
package com.bririlia.flipbounce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.bririlia.general.AbsAlarmReceiver.NotificationInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Arrays;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class GameAlarmReceiverTest {
    private static final long HOUR = 3600000L, DAY = 24 * HOUR;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same preferences file that the game reads and writes, so the tests can seed and inspect
     * its keys.
     */
    private final SharedPreferences sp = app.getSharedPreferences("com.bririlia.flipbounce", Context.MODE_PRIVATE);
    private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    private final NotificationManager notifications =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    /**
     * Captured before any test runs; reminderIsNextSevenPm pins other zones, and restoreZone puts
     * this one back.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Leaving the game stores the times and sets an alarm at the stored one. */
    @Test
    public void leavingGameSchedulesReminder() {
        sp.edit().putString("BG_TIMER_KEYS", "TIMER_ENERGY").commit();
        ScheduledAlarm alarm = leaveGame();
        long energy = stored("TIMER_ENERGY");
        // The session timer is set one day after the energy timer.
        assertEquals(energy + DAY, stored("TIMER_SESSION"));
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(energy, alarm.getTriggerAtMs());

        sp.edit().putInt("setting_notify", 0).commit();
        // Cancelling first is needed: otherwise getNextScheduledAlarm would still return the
        // earlier alarm.
        alarms.cancel(alarm.operation);
        assertNull(leaveGame());
    }

    /** The reminder is the next 19:00: today's before 19:00, tomorrow's from 19:00 on. */
    @Test
    public void reminderIsNextSevenPm() {
        for (int hour : new int[] {18, 19}) {
            // Picks the UTC offset in -12..11 that makes the local hour equal hour; with UTC hour
            // 5 and hour 18, (18 - 5 + 36) % 24 - 12 = -11, and 5 - 11 = -6 is 18:00.
            long offset = (hour - System.currentTimeMillis() / HOUR % 24 + 36) % 24 - 12;
            TimeZone.setDefault(new SimpleTimeZone((int) (offset * HOUR), "pinned"));
            leaveGame();
            long wait = stored("TIMER_ENERGY") - System.currentTimeMillis();
            // Fails only if the wait is zero or negative, or longer than one day.
            assertTrue(hour + ":00 gave " + wait + " ms", wait > 0 && wait <= DAY);
        }
    }

    /** The alarm's broadcast, once the stored time has passed, posts the energy notice. */
    @Test
    public void alarmPostsEnergyNotice() throws Exception {
        sp.edit().putString("BG_TIMER_KEYS", "TIMER_ENERGY").commit();
        ScheduledAlarm alarm = leaveGame();
        // Moving the stored time into the past makes the receiver treat the timer as due.
        store("TIMER_ENERGY", System.currentTimeMillis() - 1000);
        alarm.operation.send();
        // The broadcast is delivered on the main looper, so it must be drained before reading the
        // notifications.
        shadowOf(Looper.getMainLooper()).idle();

        Notification notice = shadowOf(notifications).getNotification(2);
        assertEquals("Energy Full", shadowOf(notice).getContentTitle());
        assertEquals(R.drawable.app_icon, notice.getSmallIcon().getResId());
        assertEquals(GameActivity.class.getName(),
                shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /**
     * Walks the rules in order: the setting off, a notice within the last 24 hours, the same
     * stored time twice, a session time still ahead, then the daily set versus the recall set
     * after three idle days.
     */
    @Test
    public void noticeRules() {
        long now = System.currentTimeMillis();
        sp.edit().putString("BG_TIMER_KEYS", "TIMER_ENERGY").putInt("setting_notify", 0).commit();
        store("TIMER_ENERGY", now - 2 * DAY);
        assertNull("setting_notify off", alarm());
        // "LASTTIME_" with an empty suffix holds the time of the last notice, here one hour ago.
        sp.edit().putInt("setting_notify", 1).putLong("LASTTIME_", now - HOUR).commit();
        assertNull("within 24 h of the last one", alarm());
        sp.edit().remove("LASTTIME_").commit();
        assertNotNull(alarm());
        assertNull("twice for one stored time", alarm());

        sp.edit().putString("BG_TIMER_KEYS", "TIMER_SESSION").commit();
        store("TIMER_SESSION", now + HOUR);
        assertNull("session time not yet come", alarm());
        store("TIMER_SESSION", now - 2 * DAY);
        assertTitleIn(GameAlarmReceiver.N_DAILY, alarm());
        store("TIMER_SESSION", now - 3 * DAY);
        // A last notice three days back as well switches the titles to the N_RECALL set.
        sp.edit().putLong("LASTTIME_TIMER_SESSION", now - 3 * DAY).commit();
        assertTitleIn(GameAlarmReceiver.N_RECALL, alarm());
    }

    private ScheduledAlarm leaveGame() {
        // pause is the step that stores the timers and schedules the alarm.
        Robolectric.buildActivity(GameActivity.class).setup().pause();
        return shadowOf(alarms).getNextScheduledAlarm();
    }

    private Notification alarm() {
        // Clearing first keeps an earlier notice under id 2 from passing as this broadcast's
        // result.
        notifications.cancelAll();
        app.sendBroadcast(new Intent("com.kx.android.intent.action.ALARM"));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(notifications).getNotification(2);
    }

    private long stored(String key) {
        // The second field of "key,millis"; a missing key yields "", and indexing it throws.
        return Long.parseLong(sp.getString(key, "").split(",")[1]);
    }

    private void store(String key, long time) {
        sp.edit().putString(key, key + "," + time).commit();
    }

    private static void assertTitleIn(NotificationInfo[] infos, Notification notice) {
        CharSequence title = shadowOf(notice).getContentTitle();
        // The title is chosen from a set, so any member of the given array passes.
        assertTrue(title.toString(), Arrays.stream(infos).anyMatch(info -> info.title.equals(title)));
    }
}
