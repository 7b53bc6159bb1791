/*
 * Runs Api.Service against a local MockWebServer under Robolectric and checks each request's path,
 * headers and body, plus how the single queued reply is parsed. Setup resets the static service
 * and base URL before every test.
 */
package com.belvarel.maps;

import static org.junit.Assert.*;

import android.content.Context;
import android.preference.PreferenceManager;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.mockwebserver.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiTest {

    @Rule
    public MockWebServer server = new MockWebServer();

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void pointAtServer() {
        // Drops any service that an earlier test left in the static field.
        Api.Service.instance = null;
        Api.Service.API_BASE_URL = server.url("/api/v1/").toString();
        // reads as a page and as the initial request
        String page = "{\"data\":[{\"id\":7,\"title\":\"Map\"}]";
        // The body becomes {"data":[…],"items":{"data":[…]}}, so the same reply parses both as a
        // page and as an initial request; only one reply is queued per test.
        server.enqueue(new MockResponse().setBody(page + ",\"items\":" + page + "}}"));
    }

    @Test
    public void hostStartsCatalogApplication() {
        assertTrue(context instanceof CatalogApplication);
    }

    @Test
    public void instanceWithContextSendsDeviceAndConsentHeaders() throws Exception {
        // Fixes the device ID that X-UUID must carry.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        assertFalse(CatalogApplication.getResultGDPR(context));
        Api.Service.instance(context);
        // Consent turns true only after the service exists, so the "true" header below requires
        // consent to be read at request time.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("result_gdpr", true).commit();

        Api.Service.instance(context).postInform("m", null).execute();

        var request = server.takeRequest();
        assertEquals("device-1", request.getHeader("X-UUID"));
        assertEquals("true", request.getHeader("X-GDPR-CONSENT"));
        // Only the header's presence is checked, not the version value.
        assertNotNull(request.getHeader("X-APPODEAL-SDK"));
    }

    @Test
    public void initialRequestWithoutContextReturnsFirstPage() throws Exception {
        var items = Api.Service.instance((Context) null).getInitialRequest().execute().body().items;

        var request = server.takeRequest();
        assertEquals("/api/v1/initial-request", request.getPath());
        // Without a context no device header is sent, but the bundle header still is.
        assertNull(request.getHeader("X-UUID"));
        assertEquals("plane.mine.mods", request.getHeader("X-BUNDLE"));
        assertEquals("Map", items.data.get(0).title);
    }

    @Test
    public void addonsSendsPageAndQuery() throws Exception {
        var page = Api.Service.instance((Context) null).getAddons(2, "map").execute().body();

        assertEquals("/api/v1/addons?page=2&query=map", server.takeRequest().getPath());
        assertEquals(7, page.data.get(0).id);
    }

    @Test
    public void informPostsMessageAndParams() throws Exception {
        Api.Service.instance((Context) null).postInform("crash", new ArrayList<>(Arrays.asList("a", "b"))).execute();

        var request = server.takeRequest();
        assertEquals("POST /api/v1/inform HTTP/1.1", request.getRequestLine());
        // The list goes out as repeated params[] fields, with the brackets percent-encoded, after
        // message.
        assertEquals("message=crash&params%5B%5D=a&params%5B%5D=b", request.getBody().readUtf8());
    }
}
