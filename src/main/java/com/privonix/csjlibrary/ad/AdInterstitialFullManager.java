/*
 * Loads one interstitial-full ad at a time for an activity and logs what the ad reports about its
 * loads. loadAdWithCallback builds a new ad for a unit id and starts its load. The outcome goes to
 * the callback given at construction. The ad is kept in a static field, so every instance, and any
 * code reading the field directly, sees the latest ad. The print methods read that field and need
 * a load to have been started first, or they meet a null ad.
 */
package com.privonix.csjlibrary.ad;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;

/**
 * 插全屏广告加载管理
 */
public class AdInterstitialFullManager {

    private static final String TAG = AdInterstitialFullManager.class.getSimpleName();
    /**
     * 最近一次加载的插全屏广告，加载回调里读取
     */
    public static GMInterstitialFullAd mGMInterstitialFullAd;
    private final Activity mActivity;
    private final GMInterstitialFullAdLoadCallback mGMInterstitialFullAdLoadCallback;

    public AdInterstitialFullManager(Activity activity, GMInterstitialFullAdLoadCallback callback) {
        mActivity = activity;
        mGMInterstitialFullAdLoadCallback = callback;
    }

    public GMInterstitialFullAd getGMInterstitialFullAd() {
        return mGMInterstitialFullAd;
    }

    /**
     * Each call replaces the shared ad with a fresh one, so the callback should read the ad
     * through getGMInterstitialFullAd.
     */
    public void loadAdWithCallback(String adUnitId) {
        mGMInterstitialFullAd = new GMInterstitialFullAd(mActivity, adUnitId);
        mGMInterstitialFullAd.loadAd(mGMInterstitialFullAdLoadCallback);
    }

    public void printLoadFailAdnInfo(AdError adError) {
        Log.d(TAG, "load fail " + adError.code + ", " + adError.message + " " + mGMInterstitialFullAd.getAdLoadInfoList());
    }

    public void printLoadAdInfo() {
        Log.d(TAG, "load info " + mGMInterstitialFullAd.getAdLoadInfoList());
    }

    public void printShowAdInfo() {
        Log.d(TAG, "show info " + mGMInterstitialFullAd.getAdLoadInfoList());
    }

    /**
     * Does nothing before the first load, since the field is still null then.
     */
    public void destroy() {
        if (mGMInterstitialFullAd != null) {
            mGMInterstitialFullAd.destroy();
        }
    }
}
