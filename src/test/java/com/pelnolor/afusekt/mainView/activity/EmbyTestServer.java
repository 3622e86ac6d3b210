package com.pelnolor.afusekt.mainView.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnolor.afusekt.AppDatabase;
import com.pelnolor.afusekt.liveData.VideoSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import mockwebserver3.Dispatcher;
import mockwebserver3.MockResponse;
import mockwebserver3.MockWebServer;
import mockwebserver3.RecordedRequest;

/**
 * A user's Emby server on a MockWebServer, answering the paths the app asks for with one library
 * ("Films"), one resumable film, one new film, one favourite, one genre and one movie's details.
 * The source is stored in Room as EmbyLoginTask stores it after a sign-in. The film's details
 * carry no MediaSources, so playing or downloading it asks the server's PlaybackInfo.
 */
final class EmbyTestServer implements AutoCloseable {
    static final String USER = "u42";
    static final String TOKEN = "tok42";
    static final String MOVIE = "m1";

    final MockWebServer server = new MockWebServer();
    final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    final String address;
    final VideoSource source;

    EmbyTestServer(Context context) throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                return new MockResponse.Builder().code(200)
                        .addHeader("Content-Type", "application/json").body(answer(request)).build();
            }
        });
        server.start();
        address = "http://" + server.getHostName() + ":" + server.getPort();
        source = new VideoSource(USER + "*" + address, "viewer-Emby", "viewer", "pw", "emby", TOKEN, address, "",
                true, "", 0);
        AppDatabase db = AppDatabase.Companion.getDatabase(context);
        db.clearAllTables();
        db.getVideoSourceDao().insertSource(source);
    }

    private static String answer(RecordedRequest request) {
        String path = request.getUrl().encodedPath();
        String query = String.valueOf(request.getUrl().query());
        String users = "/emby/Users/" + USER;
        if (path.equals(users + "/Views")) {
            return "{\"Items\":[{\"Id\":\"lib1\",\"Name\":\"Films\",\"CollectionType\":\"movies\",\"Type\":\"CollectionFolder\","
                    + "\"IsFolder\":true,\"ImageTags\":{}}],\"TotalRecordCount\":1}";
        }
        if (path.equals(users + "/Items/Resume")) {
            return "{\"Items\":[" + item("r1", "Half Watched", 6000000000L) + "],\"TotalRecordCount\":1}";
        }
        if (path.equals(users + "/Items") && query.contains("Filters=IsFavorite")) {
            return "{\"Items\":[" + item("f1", "Loved Film", 0) + "],\"TotalRecordCount\":1}";
        }
        if (path.equals(users + "/Items") && query.contains("ParentId=lib1")) {
            return "{\"Items\":[" + item(MOVIE, "New Film", 0) + "],\"TotalRecordCount\":1}";
        }
        if (path.equals("/emby/Genres")) {
            return "{\"Items\":[{\"Id\":\"g1\",\"Name\":\"Comedy\",\"Type\":\"Genre\",\"ImageTags\":{}}],\"TotalRecordCount\":1}";
        }
        if (path.equals(users + "/Items/" + MOVIE)) {
            return "{\"Id\":\"" + MOVIE + "\",\"Name\":\"New Film\",\"Type\":\"Movie\",\"Overview\":\"A film about tests.\","
                    + "\"BackdropImageTags\":[\"bd1\"],\"ImageTags\":{\"Primary\":\"p1\"},\"ProviderIds\":{},"
                    + "\"UserData\":{\"IsFavorite\":false,\"Played\":false,\"PlaybackPositionTicks\":0},\"RunTimeTicks\":72000000000,"
                    + "\"People\":[],\"Studios\":[],\"GenreItems\":[],\"Genres\":[],\"RemoteTrailers\":[],\"ExternalUrls\":[],"
                    + "\"ProductionLocations\":[]}";
        }
        if (path.equals("/emby/Items/" + MOVIE + "/PlaybackInfo")) {
            return "{\"MediaSources\":[" + mediaSource() + "],\"PlaySessionId\":\"ps9\"}";
        }
        return "{\"Items\":[],\"TotalRecordCount\":0}";
    }

    private static String item(String id, String name, long positionTicks) {
        return "{\"Id\":\"" + id + "\",\"Name\":\"" + name + "\",\"Type\":\"Movie\",\"MediaType\":\"Video\",\"IsFolder\":false,"
                + "\"BackdropImageTags\":[],\"ImageTags\":{},\"ProviderIds\":{},\"RunTimeTicks\":72000000000,"
                + "\"UserData\":{\"IsFavorite\":false,\"Played\":false,\"PlaybackPositionTicks\":" + positionTicks + "}}";
    }

    private static String mediaSource() {
        return "{\"Id\":\"ms1\",\"Name\":\"New Film 1080p\",\"Container\":\"mkv\",\"Path\":\"/media/New Film.mkv\","
                + "\"Protocol\":\"File\",\"Type\":\"Default\",\"Size\":1000,\"SupportsDirectStream\":false,"
                + "\"AddApiKeyToDirectStreamUrl\":false,\"MediaStreams\":[],\"Formats\":[]}";
    }

    /** The requests that reached the server whose path and method match. */
    List<RecordedRequest> received(String method, String path) {
        List<RecordedRequest> found = new ArrayList<>();
        for (RecordedRequest r : requests) {
            if (r.getMethod().equals(method) && r.getUrl().encodedPath().equals(path)) found.add(r);
        }
        return found;
    }

    /** Runs posted main-thread work until the condition holds, for at most five seconds. */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** Every text shown under the view, in tree order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView) out.add(String.valueOf(((TextView) view).getText()));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    @Override
    public void close() {
        server.close();
    }
}
