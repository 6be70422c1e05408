/*
 * Calls the plug-in in the order a Unity game's scripts would: the ad switch first, then listener,
 * loader, a load, two shows and destroy. It runs against the stubs, and the unit id and interval
 * come from command-line system properties. After each step it prints whether an ad is loaded.
 */
package com.privonix.csjlibrary.ad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the Unity game's part: calls the plug-in as the game's scripts do.
 * Run: mvn -B test -Dtest=UnityHostExample -DCSJ_InterstitialFull_UnitId=... -DCSJ_InterFull_Interval_Time=0
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    /**
     * Idles the main looper after each call, so stub callbacks run before the load state is
     * printed.
     */
    private static void step(String name, Runnable call) {
        call.run();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(name + " -> IsLoadSuccess=" + AdSlotInterstitialFull.IsLoadSuccess());
    }

    @Test
    public void playGame() {
        // Sends Robolectric's captured logs, including the analytics stub events, to standard
        // output.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        step("AdController", () -> AdUtils.AdController(activity.getApplication()));
        step("initListener", AdSlotInterstitialFull::initListener);
        step("initAdLoader", AdSlotInterstitialFull::initAdLoader);
        step("loadAsSlotInterstitialFull(false)", () -> AdSlotInterstitialFull.loadAsSlotInterstitialFull(false));
        step("showInterFullAd", AdSlotInterstitialFull::showInterFullAd);
        // The second show reveals whether the reload started after the first show's close has made
        // an ad ready.
        step("showInterFullAd", AdSlotInterstitialFull::showInterFullAd);
        step("onDestroy", AdSlotInterstitialFull::onDestroy);
    }
}
