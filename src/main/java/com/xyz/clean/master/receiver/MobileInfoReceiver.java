package com.xyz.clean.master.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xyz.clean.master.service.MobileInfoObserveService;

/**
 * Receives the hourly alarm ("ALERM_CLOCK_EVENT") and starts the observe service again, which
 * sets the next alarm.
 */
public class MobileInfoReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, MobileInfoObserveService.class));
    }
}
