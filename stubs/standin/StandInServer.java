/*
 * Stand-in server (not part of the app): one HTTPS server on port 443 of this machine that answers for the
 * fixed hosts the app's code names (tools/Api.kt, the drive SDK), routing each request by its Host header to
 * the replacement registered for that host. Which address it listens on is a setting (-Dstandin.address,
 * default 127.0.0.1); tools/standin.sh makes the certificate and the hosts file that point the names here.
 * Started outside the Robolectric sandbox: by StartMain, by the tests' StandInListener, or by itself:
 *   java -cp <test classpath> standin.StandInServer
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {
    /** "host" or "host/path-prefix" -> the replacement that answers for it; the longest prefix wins */
    static final Map<String, HttpHandler> ROUTES = new HashMap<>();
    /** The TMDB key of this run: the backend stand-in hands it out (encrypted), the TMDB replacement accepts it. */
    public static final String TMDB_KEY = java.util.UUID.randomUUID().toString().replace("-", "");
    private static HttpsServer server;

    static {
        // each replacement registers the hosts (or host/path prefixes) it answers for
        // the app's own backend (Backend): sign-in, account, role, version, cloud copy, subtitle conversion
        ROUTES.put("api.backend.example", Backend::handle);
        ROUTES.put("api.example", Backend::handle);
        ROUTES.put("server.example", Backend::handle);
        ROUTES.put("service.example", Backend::handle);
        ROUTES.put("updates.example", Backend::releases);
        // TMDB (Tmdb): search, details, seasons, images, people; image.tmdb.org's pictures
        ROUTES.put("api.tmdb.org", Tmdb::api);
        ROUTES.put("image.tmdb.org", Tmdb::image);
        // the cloud drives (and Microsoft's sign-in for OneDrive) and OpenSubtitles, over folders of this machine
        MicrosoftSignIn.register();
        OneDrive.register();
        AliyunDrive.register();
        OpenSubtitles.register();
        // DanDanPlay (DanDanPlay): danmaku search and comments, over a catalogue file of its own
        DanDanPlay.register();
    }

    private StandInServer() {
    }

    /** Starts the server once per JVM; the keystore is the one tools/standin.sh wrote. */
    public static synchronized void start() throws Exception {
        if (server != null) return;
        String dir = System.getProperty("standin.dir", "target/standin");
        char[] pass = System.getProperty("standin.password", "standin").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(dir + "/server.p12")) {
            keys.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        String address = System.getProperty("standin.address", "127.0.0.1");
        int port = Integer.getInteger("standin.port", 443);
        HttpsServer s = HttpsServer.create(new InetSocketAddress(address, port), 50);
        s.setHttpsConfigurator(new HttpsConfigurator(ssl));
        s.createContext("/", StandInServer::route);
        s.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin");
            t.setDaemon(true);
            return t;
        }));
        s.start();
        server = s;
        warmUp(ssl, address, port);
    }

    /**
     * One handshake with itself now, so that the JDK's TLS classes set themselves up before Robolectric puts
     * Conscrypt first among the security providers (the JDK's TLS can't start on Conscrypt's EC parameters).
     */
    private static void warmUp(SSLContext ssl, String address, int port) throws Exception {
        javax.net.ssl.TrustManager trustAll = new javax.net.ssl.X509TrustManager() {
            public void checkClientTrusted(java.security.cert.X509Certificate[] chain, String type) {
            }

            public void checkServerTrusted(java.security.cert.X509Certificate[] chain, String type) {
            }

            public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                return new java.security.cert.X509Certificate[0];
            }
        };
        SSLContext client = SSLContext.getInstance("TLS");
        client.init(null, new javax.net.ssl.TrustManager[] {trustAll}, null);
        try (javax.net.ssl.SSLSocket socket = (javax.net.ssl.SSLSocket) client.getSocketFactory().createSocket(address, port)) {
            socket.startHandshake();
        }
    }

    private static void route(HttpExchange ex) throws IOException {
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null) host = "";
            int colon = host.indexOf(':');
            if (colon >= 0) host = host.substring(0, colon);
            HttpHandler handler = null;
            String key = host.toLowerCase() + ex.getRequestURI().getPath();
            while (handler == null && !key.isEmpty()) {
                handler = ROUTES.get(key);
                int cut = key.lastIndexOf('/');
                key = cut < 0 ? "" : key.substring(0, cut);
            }
            if (handler == null) {
                // A host with no replacement gets this 404 here; the request never goes on to the
                // real host.
                send(ex, 404, "text/plain", "no stand-in for " + host);
            } else {
                // one request a connection: a reply body a client left unread can't precede the next reply
                ex.getResponseHeaders().set("Connection", "close");
                handler.handle(ex);
            }
        } catch (Exception e) {
            System.err.println("standin: " + ex.getRequestURI() + ": " + e);
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    /** Writes a whole reply. */
    public static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    public static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    /** The request body as text. */
    public static String body(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Query or form parameters (decoded); the last one wins. */
    public static Map<String, String> params(String query) {
        Map<String, String> map = new HashMap<>();
        if (query == null || query.isEmpty()) return map;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(java.net.URLDecoder.decode(key, StandardCharsets.UTF_8), java.net.URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("standin: listening on " + server.getAddress() + " for " + ROUTES.keySet());
        Thread.currentThread().join();
    }
}
