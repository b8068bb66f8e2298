/*
 * Tests of Parse integration that run against a live local Parse Server. savedInstallation polls
 * until the installation saved during app start has an objectId; Start reuses it too. The first
 * test reads the server URL from manifest meta-data and queries the installations REST endpoint by
 * installationId. It then checks that the stored objectId matches. The second test broadcasts a
 * push intent and checks that one notification carries the alert text.
 */
package com.telnovio.meteaksu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.parse.ParseInstallation;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Needs the local Parse Server of stubs/start-parse-server.sh, whose master key is used here. */
@RunWith(RobolectricTestRunner.class)
public class ParseTest {

    /** The current installation once MAApplication's background save has given it an objectId. */
    static ParseInstallation savedInstallation() throws InterruptedException {
        ParseInstallation installation = ParseInstallation.getCurrentInstallation();
        // The loop polls at most 300 times, 100 ms apart, which is about 30 s. It returns even if
        // the id is still null, so a caller sees null rather than an exception.
        for (int i = 0; i < 300 && installation.getObjectId() == null; i++) {
            Thread.sleep(100);
        }
        return installation;
    }

    @Test
    public void installationReachesServerAtStart() throws Exception {
        ParseInstallation installation = savedInstallation();
        Application app = RuntimeEnvironment.getApplication();
        // Because "installations" is appended directly, the meta-data URL must end with a slash.
        String server = app.getPackageManager()
                .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA)
                .metaData.getString("com.parse.SERVER_URL");
        // The where clause is JSON, and it is URL-encoded because braces and quotes are not
        // allowed raw in a query string.
        String where = "{\"installationId\":\"" + installation.getInstallationId() + "\"}";
        HttpURLConnection request = (HttpURLConnection) new URL(server + "installations?where="
                + URLEncoder.encode(where, "UTF-8")).openConnection();
        request.setRequestProperty("X-Parse-Application-Id", "YOUR_PARSE_APPLICATION_ID");
        // Parse accepts queries on the installation class only with the master key, so client keys
        // alone would be refused.
        request.setRequestProperty("X-Parse-Master-Key", "local-master-key");
        // getInputStream throws IOException on an HTTP error status, which fails the test.
        try (InputStream body = request.getInputStream()) {
            // An empty results array makes getJSONObject(0) throw JSONException.
            JSONObject found = new JSONObject(new String(body.readAllBytes(), StandardCharsets.UTF_8))
                    .getJSONArray("results").getJSONObject(0);
            assertEquals(installation.getObjectId(), found.getString("objectId"));
        }
    }

    @Test
    public void pushShowsNotificationWithItsAlert() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.parse.push.intent.RECEIVE")
                .putExtra("com.parse.Data", "{\"alert\":\"Randevunuz yarın saat 10:00'da\"}"));
        // Running the main looper lets the broadcast reach its receiver and post the notification
        // before the assertions run.
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        // The test requires exactly one notification, so a duplicate post or a missing one both
        // fail.
        assertEquals(1, shown.size());
        assertEquals("Randevunuz yarın saat 10:00'da",
                shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
