/*
 * An immutable record of one install report. It is made only through ReportBuilder, because its
 * constructor is private. Every field starts as an empty string; a setter passed null overrides
 * that default. toMap turns the fields into snake_case keys for the JSON body sent by
 * RequestDispatcher.
 */
package com.jalriren.tracker.internal;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class ReportData {

    /**
     * Whitespace-stripped device model, as the receiver fills it from DeviceInfo.getModel.
     */
    private String model;


    /**
     * Network operator name, or empty when telephony is unavailable.
     */
    private String netOp;


    private String rom;


    /**
     * Filled from Build.VERSION.RELEASE.
     */
    private String osVersion;


    /**
     * May be null when the background lookup has not finished before the report is built.
     */
    private String googleAdvId;


    /**
     * Filled with the library's fixed version string, separate from appVersion.
     */
    private String sdkVersion;


    /**
     * The host app's versionName, or "1.0.0" when the lookup fails.
     */
    private String appVersion;


    /**
     * Width, capital X, height, e.g. "1080X2340".
     */
    private String resolution;


    private String lang;


    /**
     * One of the NETWORK_* strings from DeviceInfo.getNetworkType.
     */
    private String network;


    private String country;


    /**
     * The receiver fills aid and duid from the same stored UUID.
     */
    private String aid;


    private String duid;


    /**
     * Seconds since the epoch as a decimal string, taken when the report is built.
     */
    private String timestamp;


    /**
     * The utm_medium value from the referrer, or empty when absent.
     */
    private String channelId;


    /**
     * The receiver sets subChannel and srcPkgName to empty strings.
     */
    private String subChannel;


    /**
     * First-install time in seconds as a string; "0" when the package lookup failed.
     */
    private String installTime;


    private String pkgName;


    private String srcPkgName;


    /**
     * The raw referrer extra, before parsing.
     */
    private String refer;


    /**
     * Holds the map made by the latest toMap call; each call replaces it.
     */
    private Map<String, String> params;


    /**
     * Private, so build() is the only place instances are made; the nested builder can assign
     * these private fields directly.
     */
    private ReportData() {
        model = "";
        netOp = "";
        rom = "";
        osVersion = "";
        googleAdvId = "";
        sdkVersion = "";
        appVersion = "";
        resolution = "";
        lang = "";
        network = "";
        country = "";
        aid = "";
        duid = "";
        timestamp = "";
        channelId = "";
        subChannel = "";
        installTime = "";
        pkgName = "";
        srcPkgName = "";
        refer = "";
    }


    public String getModel() {
        return model;
    }


    public String getNetOp() {
        return netOp;
    }


    public String getRom() {
        return rom;
    }


    public String getOsVersion() {
        return osVersion;
    }


    public String getGoogleAdvId() {
        return googleAdvId;
    }


    public String getSdkVersion() {
        return sdkVersion;
    }


    public String getAppVersion() {
        return appVersion;
    }


    public String getResolution() {
        return resolution;
    }


    public String getLang() {
        return lang;
    }


    public String getNetwork() {
        return network;
    }


    public String getCountry() {
        return country;
    }


    public String getAid() {
        return aid;
    }


    public String getDuid() {
        return duid;
    }


    public String getTimestamp() {
        return timestamp;
    }


    public String getChannelId() {
        return channelId;
    }


    public String getSubChannel() {
        return subChannel;
    }


    public String getInstallTime() {
        return installTime;
    }


    public String getPkgName() {
        return pkgName;
    }


    public String getSrcPkgName() {
        return srcPkgName;
    }


    public String getRefer() {
        return refer;
    }


    public Map<String, String> toMap() {
        // A HashMap, so the key order in the resulting JSON is not fixed. It holds exactly twenty
        // entries, one per field.
        Map<String, String> params = new HashMap<>();
        params.put("model", getModel());
        params.put("net_op", getNetOp());
        params.put("rom", getRom());
        params.put("os_version", getOsVersion());
        params.put("google_adv_id", getGoogleAdvId());
        params.put("sdk_version", getSdkVersion());
        params.put("app_version", getAppVersion());
        params.put("resolution", getResolution());
        params.put("lang", getLang());
        params.put("network", getNetwork());
        params.put("country", getCountry());
        params.put("aid", getAid());
        params.put("duid", getDuid());
        params.put("timestamp", getTimestamp());
        params.put("channel_id", getChannelId());
        params.put("sub_channel", getSubChannel());
        params.put("install_time", getInstallTime());
        params.put("pkg_name", getPkgName());
        params.put("src_pkg_name", getSrcPkgName());
        params.put("refer", getRefer());
        this.params = params;
        // Writes every field, including the identifiers, to the debug log on each call.
        Log.d("info", params.toString());
        return this.params;
    }

    /**
     * Mutable collector for the twenty fields; each setter returns this, so calls chain in any
     * order, and an unset field stays an empty string.
     */
    public static class ReportBuilder {
        private String model;
        private String netOp;
        private String rom;
        private String osVersion;
        private String googleAdvId;
        private String sdkVersion;
        private String appVersion;
        private String resolution;
        private String lang;
        private String network;
        private String country;
        private String aid;
        private String duid;
        private String timestamp;
        private String channelId;
        private String subChannel;
        private String installTime;
        private String pkgName;
        private String srcPkgName;
        private String refer;

        public ReportBuilder() {
            this.model = "";
            this.netOp = "";
            this.rom = "";
            this.osVersion = "";
            this.googleAdvId = "";
            this.sdkVersion = "";
            this.appVersion = "";
            this.resolution = "";
            this.lang = "";
            this.network = "";
            this.country = "";
            this.aid = "";
            this.duid = "";
            this.timestamp = "";
            this.channelId = "";
            this.subChannel = "";
            this.installTime = "";
            this.pkgName = "";
            this.srcPkgName = "";
            this.refer = "";
        }

        public ReportBuilder setModel(String model) {
            this.model = model;
            return this;
        }

        public ReportBuilder setNetOp(String netOp) {
            this.netOp = netOp;
            return this;
        }

        public ReportBuilder setRom(String rom) {
            this.rom = rom;
            return this;
        }

        public ReportBuilder setOsVersion(String osVersion) {
            this.osVersion = osVersion;
            return this;
        }

        public ReportBuilder setGoogleAdvId(String googleAdvId) {
            this.googleAdvId = googleAdvId;
            return this;
        }

        public ReportBuilder setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        public ReportBuilder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public ReportBuilder setResolution(String resolution) {
            this.resolution = resolution;
            return this;
        }

        public ReportBuilder setLang(String lang) {
            this.lang = lang;
            return this;
        }

        public ReportBuilder setNetwork(String network) {
            this.network = network;
            return this;
        }

        public ReportBuilder setCountry(String country) {
            this.country = country;
            return this;
        }

        public ReportBuilder setAid(String aid) {
            this.aid = aid;
            return this;
        }

        public ReportBuilder setDuid(String duid) {
            this.duid = duid;
            return this;
        }

        public ReportBuilder setTimestamp(String timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public ReportBuilder setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public ReportBuilder setSubChannel(String subChannel) {
            this.subChannel = subChannel;
            return this;
        }

        public ReportBuilder setInstallTime(String installTime) {
            this.installTime = installTime;
            return this;
        }

        public ReportBuilder setPkgName(String pkgName) {
            this.pkgName = pkgName;
            return this;
        }

        public ReportBuilder setSrcPkgName(String srcPkgName) {
            this.srcPkgName = srcPkgName;
            return this;
        }

        public ReportBuilder setRefer(String refer) {
            this.refer = refer;
            return this;
        }

        /**
         * Copies the current values into a new record; later setter calls on the same builder do
         * not change records already built.
         */
        public ReportData build() {
            ReportData reportData = new ReportData();
            reportData.model = model;
            reportData.netOp = netOp;
            reportData.rom = rom;
            reportData.osVersion = osVersion;
            reportData.googleAdvId = googleAdvId;
            reportData.sdkVersion = sdkVersion;
            reportData.appVersion = appVersion;
            reportData.resolution = resolution;
            reportData.lang = lang;
            reportData.network = network;
            reportData.country = country;
            reportData.aid = aid;
            reportData.duid = duid;
            reportData.timestamp = timestamp;
            reportData.channelId = channelId;
            reportData.subChannel = subChannel;
            reportData.installTime = installTime;
            reportData.pkgName = pkgName;
            reportData.srcPkgName = srcPkgName;
            reportData.refer = refer;
            return reportData;
        }
    }
}
