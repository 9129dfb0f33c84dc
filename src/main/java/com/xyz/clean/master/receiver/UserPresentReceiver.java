package com.xyz.clean.master.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xyz.smartlocker.SmartLockerActivity;

/**
 * Registered by MobileInfoObserveService for screen-off; opens the smart locker.
 */
public class UserPresentReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            Intent lockerIntent = new Intent(context, SmartLockerActivity.class);
            // Started from a receiver, outside any activity, so it needs its own task.
            lockerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(lockerIntent);
        }
    }
}
