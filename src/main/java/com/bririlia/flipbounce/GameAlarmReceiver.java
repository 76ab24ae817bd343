/*
 * Schedules and shows the game's reminder notifications from timer entries kept in the app's
 * shared preferences. SetTime writes two entries of the form label,millis: an energy time at the
 * next 19:00 and a session time one day later. SetTrigger sets a wakeup alarm for each key listed
 * under BG_TIMER_KEYS. onReceive, run when such an alarm fires, reads the same entries and decides
 * which notices are due. Both methods stop early when the key list is empty or setting_notify is
 * not 1.
 */
package com.bririlia.flipbounce;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.bririlia.general.AbsAlarmReceiver;
import com.bririlia.general.NotificationHelper;

import java.util.Calendar;
import java.util.Locale;

public class GameAlarmReceiver extends AbsAlarmReceiver {
	public static String SETTING_NOTIFICTION = "setting_notify";
	public static String TIMER_SESSION = "TIMER_SESSION";
	public static String TIMER_ENERGY = "TIMER_ENERGY";
	public static String LASTTIME_ = "LASTTIME_";
	public static String PACKAGE_NAME = "com.bririlia.flipbounce";
	/**
	 * onReceive picks one of these at random: Math.random() times the length, truncated, gives an
	 * index from 0 to 2.
	 */
	public static NotificationInfo[] N_DAILY = new NotificationInfo[]{
			new NotificationInfo("Daily Bonus","Claim your daily bonus, trampoliner!"),
			new NotificationInfo("Free Spin","Free Spin is available now!"),
			new NotificationInfo("Bonus Chance","Bonus challenge for today is available, come & play!"),


	};
	public static NotificationInfo[] N_RECALL = new NotificationInfo[]{
			new NotificationInfo("Trampoliner Never Stop","Come back and be ready for the new challenge."),
			new NotificationInfo("Call of Trampoliner","Practice and become the master of trampoline."),



	};
	/**
	 * Schedules one RTC_WAKEUP broadcast per key listed in BG_TIMER_KEYS. Each key gets its own
	 * PendingIntent (request code = its place in the list), so one key's alarm does not replace
	 * another's.
	 */
	public static void SetTrigger(Context context){
		Intent intent = new Intent();
		intent.setAction("com.kx.android.intent.action.ALARM");
		// Lets the broadcast reach the app even while it is in the stopped state.
		intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		AlarmManager am =  (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		long time = 0;
		try{
			SharedPreferences sp = context.getSharedPreferences(PACKAGE_NAME, Context.MODE_PRIVATE);
			String keys = sp.getString("BG_TIMER_KEYS", "");
			boolean isNotify = sp.getInt(SETTING_NOTIFICTION, 1) == 1;
			if(keys == null || keys.equals("") || !isNotify){
				return;
			}
			String[] parts = keys.split(",");
			for(int i = 0 ; i < parts.length ; i++){
				try{
					String key = parts[i];
					String value = sp.getString(key, "0");
					// Entries without a comma get no alarm, including the default "0" for a
					// missing key.
					if(value.contains(",")){
						String[] _data = value.split(",");
						String _time = _data[1];
						// The fractional part is cut off before parsing, since Long.parseLong
						// rejects it, so "x,86400000.5" becomes 86400000.
						if(_time.contains("."))
							_time = _time.split("\\.")[0];
						time = Long.parseLong(_time);
						// With flags 0, a second call for the same i returns the existing
						// PendingIntent, so set replaces that key's earlier alarm instead of
						// adding another.
						PendingIntent pendingIntent = PendingIntent.getBroadcast(context, i, intent, 0);
						am.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
					}

				}catch(Exception e){

				}


			}
		}catch(Exception e){

		}

	}
	public static void SetTime(Context context){

		SharedPreferences sp = context.getSharedPreferences(PACKAGE_NAME, Context.MODE_PRIVATE);
		long now = getStartTime();
		// Readers use only the text after the comma, so the label before it, TIMER_ENERGY in both
		// entries, is never checked.
		sp.edit().putString(TIMER_ENERGY, TIMER_ENERGY + "," + now).commit();
		//24h
		sp.edit().putString(TIMER_SESSION, TIMER_ENERGY + "," + (now + AlarmManager.INTERVAL_DAY)).commit();
	}

	/**
	 * Next 19:00:00 local time. At 18:30 it is today's 19:00, and from 19:00 on tomorrow's.
	 */
	private static long getStartTime() {
		Calendar calendar = Calendar.getInstance();
		if (calendar.get(Calendar.HOUR_OF_DAY) >= 19) {
			calendar.add(Calendar.DATE, 1);
		}
		calendar.set(Calendar.HOUR_OF_DAY, 19);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		return calendar.getTimeInMillis();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try{
			SharedPreferences sp = context.getSharedPreferences(PACKAGE_NAME, Context.MODE_PRIVATE);
			String keys = sp.getString("BG_TIMER_KEYS", "");
			boolean isNotify = sp.getInt(SETTING_NOTIFICTION, 1) == 1;
			if(keys == null || keys.equals("") || !isNotify){
				return;
			}
			long now = Calendar.getInstance(Locale.getDefault()).getTimeInMillis();
			String[] parts = keys.split(",");
			for(int i = 0 ; i < parts.length ; i++){
				String key = parts[i];
				String value = sp.getString(key, "0");
				if(value.contains(",")){
					String[] _data = value.split(",");
					String _time = _data[1];
					if(_time.contains("."))
						_time = _time.split("\\.")[0];
					long time = Long.parseLong(_time);
					// LASTTIME_ holds the slot time of the most recent notice shown. It is re-read
					// for each key, so a notice shown earlier in this pass blocks the remaining
					// keys until its slot is over a day old.
					long lastOpen = sp.getLong(LASTTIME_, 0L);
					if((now - lastOpen)  > AlarmManager.INTERVAL_DAY){
						// Energy is tested first, so a key containing both timer names takes this
						// branch.
						if(key.contains(TIMER_ENERGY)){
							long lastTime = sp.getLong(LASTTIME_+TIMER_ENERGY, 0);
							// lastTime != time lets each slot notify only once, and (now - time)
							// >= 0 waits until the slot is reached, so a 19:00 slot checked at
							// 18:59 is skipped.
							if(lastTime != time && (now - time) >= 0){
								NotificationHelper.showNotification(context, 2, R.drawable.app_icon, R.string.txt_notification_energy_title, R.string.txt_notification_energy_content, GameActivity.class);
								sp.edit().putLong(LASTTIME_+TIMER_ENERGY, time).commit();
								sp.edit().putLong(LASTTIME_, time).commit();
							}
						}else if(key.contains(TIMER_SESSION)){
							long lastTime = sp.getLong(LASTTIME_+TIMER_SESSION, 0);
							if(lastTime != time && (now - time) >= 0){
								NotificationInfo noti = N_DAILY[(int) (Math.random() * N_DAILY.length)];
								NotificationHelper.showNotification(context, 2, R.drawable.app_icon, 1, noti.title, noti.content, GameActivity.class);
								sp.edit().putLong(LASTTIME_+TIMER_SESSION, time).commit();
								sp.edit().putLong(LASTTIME_, time).commit();
							}
							lastTime = sp.getLong(LASTTIME_+TIMER_SESSION+"3", 0);
							// Recall keeps its own marker, with suffix 3, and needs the slot to be
							// three full days old. A slot at day 0, 19:00 first qualifies at day
							// 3, 19:00.
							if(lastTime != time && (now - time) >= AlarmManager.INTERVAL_DAY * 3L){
								NotificationInfo noti = N_RECALL[(int) (Math.random() * N_RECALL.length)];
								NotificationHelper.showNotification(context, 2, R.drawable.app_icon, 1, noti.title, noti.content, GameActivity.class);
								sp.edit().putLong(LASTTIME_+TIMER_SESSION+"3", time).commit();
								sp.edit().putLong(LASTTIME_, time).commit();
							}
						}
					}

				}
			}
		}catch(Exception e){

		}


	}

}
