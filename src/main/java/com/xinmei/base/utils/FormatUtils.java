package com.xinmei.base.utils;

import java.util.Locale;

public class FormatUtils {

    private static final String[] UNITS = {"KB", "MB", "GB", "TB"};

    /**
     * Bytes as text in steps of 1024, one decimal above bytes: 1536 gives "1.5 KB".
     */
    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        double size = bytes / 1024.0;
        int unit = 0;
        while (size >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", size, UNITS[unit]);
    }
}
