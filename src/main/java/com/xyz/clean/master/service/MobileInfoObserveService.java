/*
 * While the application's observeEnabled flag is on, each start command does three things. It arms
 * a one-shot wakeup alarm an hour ahead that broadcasts "ALERM_CLOCK_EVENT" to MobileInfoReceiver,
 * posts a notification if more than an hour has passed since the last stored send time, and
 * registers a screen-off receiver once per instance. onDestroy cancels that alarm and unregisters
 * the receiver. The alarm does not repeat; only the next start command re-arms it.
 */
package com.xyz.clean.master.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.xinmei.base.utils.PreferenceUtils;
import com.xyz.clean.master.KoalaApplication;
import com.xyz.clean.master.utils.NotificationUtils;
import com.xyz.clean.master.receiver.MobileInfoReceiver;
import com.xyz.clean.master.receiver.UserPresentReceiver;

import java.util.Random;

public class MobileInfoObserveService extends Service {

    /**
     * One hour in milliseconds (3,600,000), used both as the alarm delay and as the minimum gap
     * between notifications.
     */
    final long interval = 1 * 60 * 60 * 1000;
    private long lastAlarmTime = 0;
    private long lastSendTime = 0;
    private final UserPresentReceiver userPresentReceiver = new UserPresentReceiver();
    private boolean screenOffRegistered;

    public MobileInfoObserveService() {
        // No-op
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("监听任务创建", "创建");
        lastAlarmTime = 0;
        lastSendTime = 0;
        FirebaseApp.initializeApp(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!KoalaApplication.getInstance().observeEnabled) {
            // With observation off nothing is scheduled or sent, and super's result is returned
            // just as on the normal path.
            return super.onStartCommand(intent, flags, startId);
        }

        Log.d("监听", "进行中");

        scheduleAlarm();// 开启alarm

        sendNotificationIfDue();// 开启通知

        // Registers once per service instance. A failed registration is ignored.
        registerScreenOffReceiver();

        return super.onStartCommand(intent, flags, startId);
    }

    private void sendNotificationIfDue() {
        // The last send time comes from preferences, not the field, so the one-hour gap holds
        // across service restarts; the default 0 makes the very first call send.
        long lastSendTime = PreferenceUtils.getLong(this, 0L, "last_send_notifi_time");
        long nowTime = System.currentTimeMillis();
        long diff = nowTime - lastSendTime;
        if (diff > interval) {
            Random rand = new Random();
            // Values run 0..5: 0–1 and 4–5 pick the primary notification and 2–3 the secondary, so
            // the primary is chosen four times in six.
            int value = rand.nextInt(6);
            if (value < 2) {
                NotificationUtils.sendPrimaryNotification(this);
            } else if (value >= 2 && value < 4) {
                NotificationUtils.sendSecondaryNotification(this);
            } else {
                NotificationUtils.sendPrimaryNotification(this);
            }
            PreferenceUtils.putLong(this, System.currentTimeMillis(), "last_send_notifi_time");
        }
    }

    private void scheduleAlarm() {
        // The elapsed-realtime clock means wall-clock changes do not move the alarm, and the
        // WAKEUP type fires even while the device sleeps.
        long end = SystemClock.elapsedRealtime() + interval;
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent i = new Intent(this, MobileInfoReceiver.class);
        i.setAction("ALERM_CLOCK_EVENT");
        // The same component, action and request code 0 give the same PendingIntent, so arming
        // again replaces the pending alarm instead of adding a second one.
        PendingIntent pIntent = PendingIntent.getBroadcast(this, 0, i, 0);
        // From API 19 set() may be delayed for batching, so setExact keeps the one-hour timing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { //API < 19
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, end, pIntent);
        } else { //API >= 19
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, end, pIntent);
        }
    }

    private void registerScreenOffReceiver() {
        // Screen-off broadcasts reach only receivers registered at runtime. The flag is set only
        // after registration succeeds, so a failed attempt is tried again on the next start
        // command.
        if (screenOffRegistered) {
            return;
        }
        try {
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
            registerReceiver(userPresentReceiver, filter);
            screenOffRegistered = true;
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("onDestroy", "stop");
        try {
            AlarmManager mgr = (AlarmManager) getSystemService(ALARM_SERVICE);
            Intent i = new Intent(this, MobileInfoReceiver.class);
            i.setAction("ALERM_CLOCK_EVENT");
            // This intent equals the one built in scheduleAlarm, so cancel removes that alarm.
            PendingIntent pi = PendingIntent.getBroadcast(this, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
            mgr.cancel(pi);
            // Throws if the receiver was never registered; the surrounding catch absorbs that.
            unregisterReceiver(userPresentReceiver);
        } catch (Exception e) {
        }
    }
}
