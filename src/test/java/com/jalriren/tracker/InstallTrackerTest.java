package com.jalriren.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.jalriren.tracker.internal.AdIdFallbackProvider;
import com.jalriren.tracker.internal.DeviceInfo;
import com.jalriren.tracker.internal.HttpPoster;
import com.jalriren.tracker.internal.RequestDispatcher;
import com.jalriren.tracker.internal.TrackerConstants;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class InstallTrackerTest {
    /**
     * Filled on the server's handler thread and read on the test thread, hence a blocking queue
     * read with timed polls.
     */
    private final BlockingQueue<String> posts = new LinkedBlockingQueue<>();
    private HttpServer server;
    private String url;

    @Before
    public void setUp() throws Exception {
        // Static caches outlive Robolectric's per-test reset
        clear(DeviceInfo.class, "cachedAdvertisingId");
        clear(DeviceInfo.class, "cachedUserId");
        clear(RequestDispatcher.class, "workerHandler");
        // Port 0 lets the system choose a free port; the real port is read back from getAddress
        // below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                // The \A delimiter makes next() return the whole body as one token. An empty body
                // leaves no token, and Scanner's next() then throws NoSuchElementException.
                posts.add(ex.getRequestMethod() + " " + new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
                // A response length of -1 means no body, so the client gets just the 202 status
                // that the poster test expects back.
                ex.sendResponseHeaders(202, -1);
                ex.close();
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/install";
        TrackerConstants.installUrl = url;
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * The object argument to set is null because the field is static.
     */
    private static void clear(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, null);
    }

    private static void sendReferrer(Context app) {
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source=s&utm_medium=m"));
        // Runs the receiver's queued main-looper work, so the broadcast has been handled before
        // the test starts polling.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void referrerBroadcastPostsOneInstallReport() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Checked before the setting is written: with no advertising_id present, the fallback
        // gives null.
        assertNull(AdIdFallbackProvider.fetch(app));
        Settings.Secure.putString(app.getContentResolver(), "advertising_id", "ad-42");

        sendReferrer(app);
        String post = posts.poll(10, TimeUnit.SECONDS);
        assertTrue(post, post.startsWith("POST "));
        // Drops the five characters of "POST " and parses the rest as the JSON report.
        JSONObject report = new JSONObject(post.substring(5));
        assertEquals("m", report.getString("channel_id"));
        assertEquals("utm_source=s&utm_medium=m", report.getString("refer"));
        assertEquals(app.getPackageName(), report.getString("pkg_name"));
        String aid = report.getString("aid");
        // aid and duid carry the same value. It must round-trip as a canonical UUID and be stored
        // under USER_ID_KEY.
        assertEquals(aid, report.getString("duid"));
        assertEquals(aid, UUID.fromString(aid).toString());
        assertEquals(aid, DeviceInfo.getString(app, "", "USER_ID_KEY"));

        sendReferrer(app);
        // A second referrer produces no post within a second, so the report goes out only once.
        assertNull(posts.poll(1, TimeUnit.SECONDS));

        String id = null;
        // Up to 50 tries 100 ms apart, about five seconds, for the advertising id from the secure
        // setting to become available.
        for (int i = 0; i < 50 && id == null; i++) {
            Thread.sleep(100);
            id = DeviceInfo.getAdvertisingId(app);
        }
        assertEquals("ad-42", id);
    }

    @Test
    public void parseQueryAndHttpPoster() throws Exception {
        // The pairs "=v" (empty key), "k=" (empty value) and the bare "n" are dropped, and %20 and
        // %26 are decoded. The rest keep their input order b, a, c.
        assertEquals("{b=2, a=x y, c=&}",
                DeviceInfo.parseQuery("b=2&a=x%20y&=v&k=&n&c=%26").toString());

        byte[] body = "{}".getBytes();
        assertEquals(-1, HttpPoster.post(null, body));
        assertEquals(-1, HttpPoster.post("", body));
        int closed;
        // Binding port 0 and closing the socket gives a port with most likely nothing listening,
        // so the post is refused and returns -1.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        assertEquals(-1, HttpPoster.post("http://127.0.0.1:" + closed + "/", body));
        // The live server answers 202, which post returns as the status code.
        assertEquals(202, HttpPoster.post(url, body));
        assertEquals("POST {}", posts.poll(5, TimeUnit.SECONDS));
    }
}
