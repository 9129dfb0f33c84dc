/*
 * Robolectric tests of MobileInfoObserveService, which the app starts on launch. A start command
 * is expected to schedule an ELAPSED_REALTIME_WAKEUP alarm one hour ahead, firing
 * ALERM_CLOCK_EVENT at MobileInfoReceiver. It should post one clean-up notification when
 * last_send_notifi_time is over an hour old, and register UserPresentReceiver for screen-off. The
 * alarm's broadcast starts the service again. Destroying the service cancels the alarm, and with
 * observeEnabled false nothing is scheduled or posted.
 */
package com.xyz.clean.master;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.xinmei.base.utils.PreferenceUtils;
import com.xyz.clean.master.receiver.MobileInfoReceiver;
import com.xyz.clean.master.receiver.UserPresentReceiver;
import com.xyz.clean.master.service.MobileInfoObserveService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowApplication.Wrapper;

@RunWith(RobolectricTestRunner.class)
public class ObserveServiceTest {
    /**
     * One hour in milliseconds, used both for the notification interval and the alarm delay.
     */
    private static final long HOUR = 3600000L;
    private final KoalaApplication app = (KoalaApplication) RuntimeEnvironment.getApplication();

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void appStartRunsHourlyCheck() {
        // The service was already started when the application was created, so its start intent is
        // taken from the shadow's queue.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MobileInfoObserveService.class.getName(), started.getComponent().getClassName());

        long before = System.currentTimeMillis();
        // A stored time one millisecond more than an hour back makes a notification due.
        PreferenceUtils.putLong(app, before - HOUR - 1, "last_send_notifi_time");
        ServiceController<MobileInfoObserveService> controller =
                Robolectric.buildService(MobileInfoObserveService.class, started).create().startCommand(0, 1);

        ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        // The exact equality needs the clock not to advance between scheduling and this check.
        assertEquals(SystemClock.elapsedRealtime() + HOUR, alarm.getTriggerAtMs());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("ALERM_CLOCK_EVENT", fired.getAction());
        assertEquals(MobileInfoReceiver.class.getName(), fired.getComponent().getClassName());

        // One of the two notifications, opening OptimizeActivity for what its title invites.
        assertEquals(1, shadowOf(notifications()).size());
        Notification n = shadowOf(notifications()).getAllNotifications().get(0);
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        // The clean_type extra picks the expected title: memory gives the memory title, any other
        // value gives the storage title.
        boolean memory = "memory".equals(open.getStringExtra("clean_type"));
        assertEquals(app.getString(memory ? R.string.notification_memory_title
                : R.string.notification_storage_title), shadowOf(n).getContentTitle());
        assertEquals("com.xyz.clean.ui.optimize.OptimizeActivity", open.getComponent().getClassName());
        // Posting records the send time, which must be no earlier than the time read before the
        // start.
        assertTrue(PreferenceUtils.getLong(app, 0L, "last_send_notifi_time") >= before);

        boolean screenOff = false;
        // Looks for a UserPresentReceiver whose filter includes ACTION_SCREEN_OFF among the
        // registered receivers.
        for (Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            screenOff |= w.broadcastReceiver instanceof UserPresentReceiver
                    && w.intentFilter.hasAction(Intent.ACTION_SCREEN_OFF);
        }
        assertTrue(screenOff);

        // The stored time is now recent: a second start sends nothing more.
        controller.startCommand(0, 2);
        assertEquals(1, shadowOf(notifications()).size());

        // Destroying the service cancels the hourly alarm.
        controller.destroy();
        assertNull(alarms().getNextScheduledAlarm());
    }

    @Test
    public void alarmBroadcastStartsServiceAgain() throws Exception {
        // Clears the launch-time start, so the next started service can only come from the alarm.
        shadowOf(app).clearStartedServices();
        Robolectric.buildService(MobileInfoObserveService.class).create().startCommand(0, 1);
        // Sending the alarm's PendingIntent delivers the broadcast; idling the main looper then
        // runs MobileInfoReceiver.
        alarms().getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MobileInfoObserveService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void observeDisabledSchedulesNothing() {
        // With observing off, a start neither schedules the alarm nor posts a notification.
        app.observeEnabled = false;
        Robolectric.buildService(MobileInfoObserveService.class).create().startCommand(0, 1);
        assertNull(alarms().getNextScheduledAlarm());
        assertEquals(0, shadowOf(notifications()).size());
    }
}
