/*
 * Formats durations as short clock-style strings.
 */
package com.pelnolor.afusekt.tools;

public class TimeTool {
    public static String formatHoursMinutes(Long l) {
        // The input is divided by 10,000, then split into hours of 3,600,000 units and minutes of
        // 60,000: 36,000,000,000 gives "1h:00m", and a result under one hour prints minutes only.
        long j = (l.longValue() / 1000) / 10;
        long j2 = j / 3600000;
        long j3 = (j % 3600000) / 60000;
        return j2 == 0 ? String.format("%02dm", Long.valueOf(j3)) : String.format("%dh:%02dm", Long.valueOf(j2), Long.valueOf(j3));
    }

    public static String formatDuration(long duration) {
        // For example, 3,725,000 gives "01:02:05" and 65,000 gives "01:05". The hour field is
        // dropped when it is zero, while minutes are written for any non-negative input.
        long totalSeconds = duration / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        StringBuilder sb = new StringBuilder();
        if (hours > 0) {
            sb.append(String.format("%02d:", Long.valueOf(hours)));
        }
        if (minutes >= 0 || hours == 0) {
            sb.append(String.format("%02d:", Long.valueOf(minutes)));
        }
        sb.append(String.format("%02d", Long.valueOf(seconds)));
        return sb.toString();
    }
}
