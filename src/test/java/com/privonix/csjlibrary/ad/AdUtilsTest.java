/*
 * Tests the remote ad switch in AdUtils against a MockWebServer, and tests its meta-data lookup.
 * AdController checks the answer stored under is_enable in the nio preferences and fetches a new
 * one from adSwitchUrl. The fetch finishes on another thread, so these tests wait for the stored
 * value to change. A stored close has to turn ads off at once.
 */
package com.privonix.csjlibrary.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class AdUtilsTest {

    private final MockWebServer server = new MockWebServer();
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        server.start();
        // isEnableAd is static and persists between tests, so it is reset to true here.
        AdUtils.adSwitchUrl = server.url("/nio.txt").toString();
        AdUtils.isEnableAd = true;
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("nio", Context.MODE_PRIVATE);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Queues a single answer and then polls up to five seconds for the body to appear in
     * preferences, giving up quietly after that.
     */
    private String storedAfterAnswer(String body) throws Exception {
        server.enqueue(new MockResponse().setBody(body));
        AdUtils.AdController(app);
        long end = System.currentTimeMillis() + 5000;
        while (!body.equals(prefs.getString("is_enable", null)) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        // A short extra pause after the value is stored, so isEnableAd is read once the fetch
        // thread has had time to act on the answer too.
        Thread.sleep(50);
        return prefs.getString("is_enable", null);
    }

    /**
     * No waiting here: the stored close must turn ads off within the AdController call, before the
     * enable answer can arrive.
     */
    @Test
    public void storedCloseTurnsAdsOffAtOnce() {
        prefs.edit().putString("is_enable", "close").commit();
        server.enqueue(new MockResponse().setBody("enable"));
        AdUtils.AdController(app);
        assertFalse(AdUtils.isEnableAd);
    }

    @Test
    public void serverCloseTurnsAdsOffAndIsStored() throws Exception {
        assertEquals("close", storedAfterAnswer("close"));
        assertFalse(AdUtils.isEnableAd);
    }

    @Test
    public void otherAnswerIsStoredAndLeavesAdsOn() throws Exception {
        assertEquals("open", storedAfterAnswer("open"));
        assertTrue(AdUtils.isEnableAd);
    }

    @Test
    public void metaStringByKey() {
        // When the key is missing, or the app has no meta-data at all, the lookup gives an empty
        // string rather than null.
        assertEquals("", AdUtils.getMetaStringByKey(app, "UMENG_CHANNEL"));
        Bundle metaData = new Bundle();
        metaData.putString("UMENG_CHANNEL", "store");
        // Robolectric's package-manager shadow lets the test place meta-data on the app's own
        // package info.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = metaData;
        assertEquals("store", AdUtils.getMetaStringByKey(app, "UMENG_CHANNEL"));
        assertEquals("", AdUtils.getMetaStringByKey(app, "MISSING"));
    }
}
