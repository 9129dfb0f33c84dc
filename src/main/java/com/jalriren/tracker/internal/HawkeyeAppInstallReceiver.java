/*
 * Handles an install broadcast once per install: it checks a stored flag, parses the "referrer"
 * extra as a query string, and builds a ReportData from DeviceInfo values, with utm_medium as the
 * channel. It hands the result to InstallReporter, which sends it off the calling thread.
 */
package com.jalriren.tracker.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalriren.tracker.AppContextHolder;

import java.util.Map;

public class HawkeyeAppInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The flag is written right after the report is queued, not after it is delivered, so
        // later broadcasts are ignored even if the upload fails.
        if (intent != null && !DeviceInfo.getBoolean(context, false, TrackerConstants.appInstalledKey)) {
            handleInstallEvent(intent);
            DeviceInfo.putBoolean(context, true, TrackerConstants.appInstalledKey);
        }
    }

    private void handleInstallEvent(Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        // A missing referrer makes parseQuery return an empty map, so channelId stays empty.
        Map<String, String> params = DeviceInfo.parseQuery(referrer);
        String channelId = "";
        // For example, a referrer of "utm_source=x&utm_medium=cpc" gives channelId "cpc".
        if (params.containsKey(TrackerConstants.utmMediumKey)) {
            channelId = params.get(TrackerConstants.utmMediumKey);
        }

        // The advertising id may still be null here on a first run, because its lookup runs in the
        // background.
        ReportData reportData = new ReportData.ReportBuilder()
                .setModel(DeviceInfo.getModel())
                .setNetOp(DeviceInfo.getNetworkOperator())
                .setRom(DeviceInfo.getRom())
                .setOsVersion(DeviceInfo.getOsVersion())
                .setGoogleAdvId(DeviceInfo.getAdvertisingId(AppContextHolder.getAppContext()))
                .setSdkVersion(DeviceInfo.getSdkVersion())
                .setAppVersion(DeviceInfo.getAppVersion(AppContextHolder.getAppContext()))
                .setResolution(DeviceInfo.getResolution(AppContextHolder.getAppContext()))
                .setLang(DeviceInfo.getLanguage())
                .setNetwork(DeviceInfo.getNetworkType())
                .setCountry(DeviceInfo.getCountry())
                .setAid(DeviceInfo.getAid())
                .setDuid(DeviceInfo.getDuid())
                .setTimestamp(String.valueOf(System.currentTimeMillis() / 1000))
                .setChannelId(channelId)
                .setSubChannel("")
                .setInstallTime(String.valueOf(DeviceInfo.getInstallTime()))
                .setPkgName(DeviceInfo.getPackageName(AppContextHolder.getAppContext()))
                .setSrcPkgName("")
                .setRefer(referrer)
                .build();

        InstallReporter.report(reportData);
    }
}
