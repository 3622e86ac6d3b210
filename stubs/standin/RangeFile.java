/*
 * Stand-in helper (not part of the app): sends one file of a replacement's folder as a download server does,
 * whole or the part a Range request ("bytes=first-last", "bytes=first-", "bytes=-suffix") asks for, and tickets
 * for download addresses that stay valid for a while, as the drives hand them out.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class RangeFile {
    /** ticket -> the file it opens and until when (ms) */
    private static final Map<String, Object[]> TICKETS = new ConcurrentHashMap<>();

    private RangeFile() {
    }

    /** A new ticket for file, valid for seconds. */
    static String ticket(File file, long seconds) {
        long now = System.currentTimeMillis();
        TICKETS.values().removeIf(entry -> (Long) entry[1] < now);
        String ticket = UUID.randomUUID().toString().replace("-", "");
        TICKETS.put(ticket, new Object[] {file, now + seconds * 1000});
        return ticket;
    }

    /** The file a ticket opens, or null when it is unknown or has run out. */
    static File redeem(String ticket) {
        Object[] entry = TICKETS.get(ticket);
        return entry == null || (Long) entry[1] < System.currentTimeMillis() ? null : (File) entry[0];
    }

    static void send(HttpExchange ex, File file, String type) throws IOException {
        long length = file.length();
        long first = 0;
        long last = length - 1;
        int status = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        // A Range with several parts, or in another unit, is ignored and the whole file goes out
        // with 200; a server that supports several parts answers 206 with a multipart/byteranges
        // body instead.
        if (range != null && range.startsWith("bytes=") && !range.contains(",")) {
            String spec = range.substring("bytes=".length()).trim();
            int dash = spec.indexOf('-');
            try {
                if (dash == 0) {
                    first = Math.max(0, length - Long.parseLong(spec.substring(1)));
                } else {
                    first = Long.parseLong(spec.substring(0, dash));
                    if (dash < spec.length() - 1) last = Math.min(last, Long.parseLong(spec.substring(dash + 1)));
                }
            } catch (RuntimeException e) {
                first = length;
            }
            if (first >= length || first > last) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + length);
                StandInServer.send(ex, 416, "text/plain", "");
                return;
            }
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + first + "-" + last + "/" + length);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        long count = last - first + 1;
        if ("HEAD".equals(ex.getRequestMethod()) || count <= 0) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(Math.max(count, 0)));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, count);
        try (RandomAccessFile in = new RandomAccessFile(file, "r"); OutputStream out = ex.getResponseBody()) {
            in.seek(first);
            byte[] buffer = new byte[64 * 1024];
            while (count > 0) {
                int read = in.read(buffer, 0, (int) Math.min(buffer.length, count));
                if (read < 0) break;
                out.write(buffer, 0, read);
                count -= read;
            }
        }
    }
}
