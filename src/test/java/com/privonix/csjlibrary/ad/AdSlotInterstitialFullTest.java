/*
 * Drives AdSlotInterstitialFull under Robolectric against the stubs. Remote config values come
 * from system properties, and ad callbacks only arrive when the main looper is idled. Shows are
 * counted from log lines the analytics stub writes. setUp resets the slot's static flags and the
 * current activity because that state is static and outlives a test.
 */
package com.privonix.csjlibrary.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdSlotInterstitialFullTest {

    @Before
    public void setUp() {
        // The config stub answers with these properties; with both intervals at zero, the tests
        // expect a ready ad to show at once.
        System.setProperty("CSJ_InterstitialFull_UnitId", "unit-1");
        System.setProperty("CSJ_InterFull_Interval_Time", "0");
        System.setProperty("CSJ_InterFull_First_Install_Interval_Time", "0");
        AdSlotInterstitialFull.mIsFirstInstall = false;
        AdSlotInterstitialFull.mLoadSuccess = false;
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Sets up the listener and then the loader, the same order UnityHostExample uses; every test
     * calls this before loading or showing.
     */
    private static void start() {
        AdSlotInterstitialFull.initListener();
        AdSlotInterstitialFull.initAdLoader();
    }

    /**
     * Runs the callbacks the ad stub posted, so no load or show result is seen until this is
     * called.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each adShow line from the analytics stub counts as one completed show.
     */
    private static long shows() {
        return ShadowLog.getLogsForTag("WhalerGameHelper").stream()
                .filter(l -> l.msg.startsWith("adShow ")).count();
    }

    /**
     * Starts a load with false and delivers its result, so the slot is ready afterwards when a
     * unit id is configured.
     */
    private static void preload() {
        start();
        AdSlotInterstitialFull.loadAsSlotInterstitialFull(false);
        idle();
    }

    @Test
    public void preloadReadiesAdOnlyWithUnitId() {
        preload();
        assertTrue(AdSlotInterstitialFull.IsLoadSuccess());

        // With the property cleared the config stub returns null, the ad stub fails the load, and
        // IsLoadSuccess stays false.
        System.clearProperty("CSJ_InterstitialFull_UnitId");
        preload();
        assertFalse(AdSlotInterstitialFull.IsLoadSuccess());
    }

    @Test
    public void showsLoadedAdAndReloadsAfterClose() {
        preload();
        GMInterstitialFullAd shown = AdInterstitialFullManager.mGMInterstitialFullAd;
        AdSlotInterstitialFull.showInterFullAd();
        idle();
        assertEquals(1, shows());
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream()
                .anyMatch(l -> l.msg.contains("onInterstitialFullShow")));
        // A different ad object means a reload began after close, and idle has already run that
        // reload's success.
        assertNotSame(shown, AdInterstitialFullManager.mGMInterstitialFullAd);
        assertTrue(AdSlotInterstitialFull.IsLoadSuccess());
    }

    @Test
    public void showWithNothingLoadedLoadsAndShowsOnCache() {
        start();
        AdSlotInterstitialFull.showInterFullAd();
        // Nothing is ready yet, so the call only starts a load; the show happens during idle, once
        // the cached callback arrives.
        assertEquals(0, shows());
        idle();
        assertEquals(1, shows());
    }

    @Test
    public void showWaitsForIntervalSinceInit() {
        System.setProperty("CSJ_InterFull_Interval_Time", "60000");
        preload();
        AdSlotInterstitialFull.showInterFullAd();
        idle();
        assertEquals(0, shows());

        // Second case: the regular interval is off, but in first-install mode the separate
        // first-install interval still blocks the show.
        System.setProperty("CSJ_InterFull_Interval_Time", "0");
        System.setProperty("CSJ_InterFull_First_Install_Interval_Time", "60000");
        AdSlotInterstitialFull.mIsFirstInstall = true;
        AdSlotInterstitialFull.showInterFullAd();
        idle();
        assertEquals(0, shows());
    }

    @Test
    public void intervalRestartsAfterEachShow() {
        System.setProperty("CSJ_InterFull_Interval_Time", "60000");
        preload();
        // Moves the reference time back by one full interval so the first show passes; the second,
        // straight after it, must wait again.
        AdSlotInterstitialFull.mCurShowInterstitialFullAdTime -= 60000;
        AdSlotInterstitialFull.showInterFullAd();
        idle();
        AdSlotInterstitialFull.showInterFullAd();
        idle();
        assertEquals(1, shows());
    }

    @Test
    public void failedShowToastsAndReloads() {
        preload();
        // A finishing activity makes the ad stub report a show failure, which should toast and
        // start a new load.
        UnityPlayer.currentActivity.finish();
        AdSlotInterstitialFull.showInterFullAd();
        idle();
        assertEquals(0, shows());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("插全屏广告展示失败"));
        assertTrue(AdSlotInterstitialFull.IsLoadSuccess());
    }

    @Test
    public void showAfterDestroyIsRefused() {
        preload();
        // onDestroy leaves the ad not ready, so the next show is refused with a toast and nothing
        // is shown.
        AdSlotInterstitialFull.onDestroy();
        AdSlotInterstitialFull.showInterFullAd();
        idle();
        assertEquals(0, shows());
        assertEquals("当前广告不满足show的条件", ShadowToast.getTextOfLatestToast());
    }
}
