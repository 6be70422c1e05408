// Stand-in for the GroMore ad SDK's interstitial-full ad, an ad service that is not rebuilt. Like the SDK,
// it delivers its callbacks later on the main thread, never inside the call.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;

import java.util.ArrayList;
import java.util.List;

public class GMInterstitialFullAd {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mAdUnitId;
    private final List<String> mAdLoadInfoList = new ArrayList<>();
    private GMInterstitialFullAdListener mListener;
    private boolean mReady;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        mAdUnitId = adUnitId;
    }

    /**
     * In this stub no ad is requested: any non-empty unit id succeeds on the next main-loop turn,
     * unlike the SDK, which fetches ads from its networks.
     */
    public void loadAd(GMInterstitialFullAdLoadCallback callback) {
        mHandler.post(() -> {
            if (mAdUnitId == null || mAdUnitId.isEmpty()) {
                mAdLoadInfoList.add("load failed: no ad unit id");
                callback.onInterstitialFullLoadFail(new AdError(40001, "no ad unit id"));
                return;
            }
            mAdLoadInfoList.add("loaded " + mAdUnitId);
            mReady = true;
            callback.onInterstitialFullAdLoad();
            callback.onInterstitialFullCached();
        });
    }

    public boolean isReady() {
        return mReady;
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        mListener = listener;
    }

    public void showAd(Activity activity) {
        boolean canShow = mReady && activity != null && !activity.isFinishing();
        mReady = false;
        mHandler.post(() -> {
            if (!canShow) {
                mListener.onInterstitialFullShowFail(new AdError(40002, "ad not ready or activity finishing"));
                return;
            }
            mListener.onInterstitialFullShow();
            mListener.onInterstitialFullClosed();
        });
    }

    public List<String> getAdLoadInfoList() {
        return mAdLoadInfoList;
    }

    /**
     * In this stub destroy only clears the ready flag, unlike the SDK, which releases the ad's
     * resources.
     */
    public void destroy() {
        mReady = false;
    }
}
