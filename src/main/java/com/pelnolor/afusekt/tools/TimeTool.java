package com.pelnolor.afusekt.tools;

public class TimeTool {
    public static String formatHoursMinutes(Long l) {
        // The input is divided by 10000 before the hour and minute split.
        long j = (l.longValue() / 1000) / 10;
        long j2 = j / 3600000;
        long j3 = (j % 3600000) / 60000;
        return j2 == 0 ? String.format("%02dm", Long.valueOf(j3)) : String.format("%dh:%02dm", Long.valueOf(j2), Long.valueOf(j3));
    }

    public static String formatDuration(long duration) {
        long j = duration / 1000;
        long j2 = j / 3600;
        long j3 = (j % 3600) / 60;
        long j4 = j % 60;
        StringBuilder sb = new StringBuilder();
        if (j2 > 0) {
            sb.append(String.format("%02d:", Long.valueOf(j2)));
        }
        // This condition is always true for non negative input, so minutes are always shown, e.g.
        // 65000 gives "01:05".
        if (j3 >= 0 || j2 == 0) {
            sb.append(String.format("%02d:", Long.valueOf(j3)));
        }
        sb.append(String.format("%02d", Long.valueOf(j4)));
        return sb.toString();
    }
}
