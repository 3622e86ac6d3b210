/*
 * Part of the backend stand-in (not part of the app): converts an Advanced SubStation Alpha (.ass/.ssa) subtitle
 * to SubRip (.srt), as the backend's subtitleConvert does for the players' .ass subtitles. Each Dialogue line of
 * the [Events] section becomes one cue, in start-time order; override tags ({...}) are dropped and \N, \n, \h
 * become line breaks and spaces.
 */
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

final class SubtitleConverter {
    private SubtitleConverter() {
    }

    static String assToSrt(String ass) {
        List<String> format = Arrays.asList("Layer", "Start", "End", "Style", "Name", "MarginL", "MarginR", "MarginV", "Effect", "Text");
        List<long[]> times = new ArrayList<>();
        List<String> texts = new ArrayList<>();
        boolean events = false;
        for (String line : ass.replace("\uFEFF", "").split("\r?\n")) {
            String trimmed = line.trim();
            if (trimmed.startsWith("[")) {
                events = trimmed.equalsIgnoreCase("[Events]");
            } else if (events && trimmed.startsWith("Format:")) {
                format = new ArrayList<>();
                for (String name : trimmed.substring("Format:".length()).split(",")) format.add(name.trim());
            } else if (events && trimmed.startsWith("Dialogue:")) {
                // the last field, Text, may itself hold commas
                String[] fields = trimmed.substring("Dialogue:".length()).split(",", format.size());
                if (fields.length < format.size()) continue;
                String text = fields[format.indexOf("Text")].replaceAll("\\{[^}]*}", "")
                        .replace("\\N", "\n").replace("\\n", "\n").replace("\\h", " ").trim();
                if (text.isEmpty()) continue;
                times.add(new long[] {time(fields[format.indexOf("Start")]), time(fields[format.indexOf("End")]), times.size()});
                texts.add(text);
            }
        }
        List<long[]> order = new ArrayList<>(times);
        order.sort(Comparator.<long[]>comparingLong(t -> t[0]).thenComparingLong(t -> t[2]));
        StringBuilder srt = new StringBuilder();
        int number = 1;
        for (long[] cue : order) {
            srt.append(number++).append('\n').append(srtTime(cue[0])).append(" --> ").append(srtTime(cue[1])).append('\n')
                    .append(texts.get((int) cue[2])).append("\n\n");
        }
        return srt.toString();
    }

    /** "H:MM:SS.cc" in milliseconds. */
    private static long time(String value) {
        String[] parts = value.trim().split(":");
        double seconds = Double.parseDouble(parts[2]);
        return (Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60) * 1000 + Math.round(seconds * 1000);
    }

    private static String srtTime(long millis) {
        return String.format("%02d:%02d:%02d,%03d", millis / 3_600_000, millis / 60_000 % 60, millis / 1000 % 60, millis % 1000);
    }
}
