/*
 * Runs one full-screen interstitial ad slot entirely through static state. initListener must run
 * first to read the ad unit id from remote config, start the show-interval clock and build the
 * show-event listener; initAdLoader then creates the manager whose load callback sets
 * mLoadSuccess. showInterFullAd checks the elapsed time since the last show. It then either shows
 * an ad that is already loaded or starts a load flagged to show itself once the video is cached.
 * mLoadSuccess is the shared readiness flag: load callbacks set it, while each new load and each
 * successful show clear it.
 */
package com.privonix.csjlibrary.ad;

import android.util.Log;
import android.widget.Toast;

import com.bytedance.applog.game.WhalerGameHelper;
import com.bytedance.msdk.adapter.TToast;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.umeng.analytics.MobclickAgent;
import com.umeng.cconfig.UMRemoteConfig;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

/**
 * 插全屏广告
 */
public class AdSlotInterstitialFull {

    /**
     * Created only in initAdLoader; loadAsSlotInterstitialFull calls it directly, so initAdLoader
     * must run before any load.
     */
    private static AdInterstitialFullManager mAdInterstitialFullManager;
    /**
     * Written by each load call and read in onInterstitialFullCached to decide whether the cached
     * ad is shown straight away.
     */
    private static boolean mIsLoadedAndShow = false;
    private static GMInterstitialFullAdListener mGMInterstitialFullAdListener;
    /**
     * Overwritten in initListener with the remote config value, so loads should start only after
     * initListener.
     */
    private static String mAdUnitId = "YOUR_AD_UNIT_ID";
    private static String TAG = AdSlotInterstitialFull.class.getSimpleName();
    /**
     * Set from outside this class; when true, showInterFullAd also enforces the first-install
     * interval.
     */
    public static boolean mIsFirstInstall = false;
    /**
     * 当前显示的插全屏广告时间
     */
    public static long mCurShowInterstitialFullAdTime;

    /**
     *  获取广告状况
     * @return
     */
    public static boolean IsLoadSuccess() {
        // Reflects mLoadSuccess, so it turns false again as soon as an ad is shown or a new load
        // starts.
        return mLoadSuccess;
    }

    /**
     * 加载插全屏广告
     */
    public static void loadAsSlotInterstitialFull(boolean isLoadedAndShow) {

        // Cleared before loading so a show request made while this load is in flight starts
        // another load instead of showing an old ad.
        mLoadSuccess = false;
        mIsLoadedAndShow = isLoadedAndShow;
        mAdInterstitialFullManager.loadAdWithCallback(mAdUnitId);

    }

    /**
     * True after the load or cache callback; false after a failed load, a new load request or a
     * successful show.
     */
    public static boolean mLoadSuccess = false;

    /**
     * 初始化
     */
    public static void initListener() {

        // Starting the clock at init makes the first ad wait the full interval too; with an
        // interval of 60000, no ad shows in the first minute after init.
        mCurShowInterstitialFullAdTime = System.currentTimeMillis();
        mAdUnitId = UMRemoteConfig.getInstance().getConfigValue("CSJ_InterstitialFull_UnitId");
        mGMInterstitialFullAdListener = new GMInterstitialFullAdListener() {

            @Override
            public void onInterstitialFullShow() {

                //记录本次显示时间，下次从此刻起算弹广告间隔
                mCurShowInterstitialFullAdTime = System.currentTimeMillis();
                Map<String, Object> map = new HashMap<>();
                map.put("even_type", "onInterstitialFullShow");
                map.put("desc", "插全屏广告显示");
                MobclickAgent.onEventObject(UnityPlayer.currentActivity, "show_InterstitialFull_ad", map);

                WhalerGameHelper.adShow("插全屏","多倍奖励","显示广告",null);
            }

            @Override
            public void onInterstitialFullShowFail(AdError adError) {

                // The toast shows the ad SDK's error code and message to the user; the analytics
                // event below records the same fields plus the third-party ones.
                Toast.makeText(UnityPlayer.currentActivity, "插全屏广告展示失败 errorCod:" + adError.code + ",errorMsg:" + adError.message, Toast.LENGTH_LONG).show();
                Log.d(TAG, "onInterstitialFullShowFail");

                Map<String, Object> map = new HashMap<>();
                map.put("even_type", "onInterstitialFullShowFail");
                map.put("desc", "插全屏广告展示失败");
                map.put("code", String.valueOf(adError.code));//查错
                map.put("message", String.valueOf(adError.message));//查错
                map.put("thirdSdkErrorCode", String.valueOf(adError.thirdSdkErrorCode));//查错
                map.put("thirdSdkErrorMessage", String.valueOf(adError.thirdSdkErrorMessage));//查错
                MobclickAgent.onEventObject(UnityPlayer.currentActivity, "show_InterstitialFull_ad", map);

                // After reporting the failure, a preload without auto-show follows so that a later
                // showInterFullAd call can find an ad ready.
                WhalerGameHelper.adShowEnd("插全屏","多倍奖励","广告播放失败", "fail",null);

                //先加载
                loadAsSlotInterstitialFull(false);
            }

            @Override
            public void onInterstitialFullClick() {
                Log.d(TAG, "onInterstitialFullClick");

                Map<String, Object> map = new HashMap<>();
                map.put("even_type", "onInterstitialFullClick");
                map.put("desc", "插全屏广告click");
                MobclickAgent.onEventObject(UnityPlayer.currentActivity, "show_InterstitialFull_ad", map);

            }

            @Override
            public void onInterstitialFullClosed() {
                Log.d(TAG, "onInterstitialFullClosed");

                Map<String, Object> map = new HashMap<>();
                map.put("even_type", "onInterstitialFullClosed");
                map.put("desc", "插全屏广告close");
                MobclickAgent.onEventObject(UnityPlayer.currentActivity, "show_InterstitialFull_ad", map);

                //先加载
                loadAsSlotInterstitialFull(false);

                // The reload above passes false, so closing one ad fetches the next one without
                // displaying it.
                WhalerGameHelper.adShowEnd("插全屏","多倍奖励","广告播放完成", "success",null);
            }

            @Override
            public void onVideoComplete() {
                Log.d(TAG, "onVideoComplete");

                Map<String, Object> map = new HashMap<>();
                map.put("even_type", "onVideoComplete");
                map.put("desc", "插全屏播放完成");
                MobclickAgent.onEventObject(UnityPlayer.currentActivity, "show_InterstitialFull_ad", map);

            }

            @Override
            public void onVideoError() {
                Log.d(TAG, "onVideoError");

                Map<String, Object> map = new HashMap<>();
                map.put("even_type", "onVideoError");
                map.put("desc", "插全屏播放出错");
                MobclickAgent.onEventObject(UnityPlayer.currentActivity, "show_InterstitialFull_ad", map);
            }

            @Override
            public void onSkippedVideo() {
                Log.d(TAG, "onSkippedVideo");

                Map<String, Object> map = new HashMap<>();
                map.put("even_type", "onSkippedVideo");
                map.put("desc", "插全屏跳过");
                MobclickAgent.onEventObject(UnityPlayer.currentActivity, "show_InterstitialFull_ad", map);

                WhalerGameHelper.adShowEnd("插全屏","多倍奖励","跳过", "skip",null);
            }

            @Override
            public void onAdOpened() {

                Log.d(TAG, "onAdOpened");

            }

            @Override
            public void onAdLeftApplication() {
                Log.d(TAG, "onAdLeftApplication");
            }


            // Empty: this slot grants no reward.
            @Override
            public void onRewardVerify(RewardItem rewardItem) {
            }

        };
    }

    public static void initAdLoader() {

        // Needs UnityPlayer.currentActivity to be set; the callback writes mLoadSuccess, which
        // showAd and showInterFullAd read.
        mAdInterstitialFullManager = new AdInterstitialFullManager(UnityPlayer.currentActivity, new GMInterstitialFullAdLoadCallback() {

            @Override
            public void onInterstitialFullLoadFail(AdError adError) {

                mLoadSuccess = false;
                Log.e(TAG, "load interaction ad error : " + adError.code + ", " + adError.message);
                mAdInterstitialFullManager.printLoadFailAdnInfo(adError);
            }


            @Override
            public void onInterstitialFullAdLoad() {

                // The ad counts as ready here, but auto-show waits for onInterstitialFullCached.
                mLoadSuccess = true;
                Log.e(TAG, "load interaction ad success ! ");
                mAdInterstitialFullManager.printLoadAdInfo();

                Map<String, Object> map = new HashMap<>();
                map.put("even_type", "onInterstitialFullAdLoad");
                map.put("desc", "插全屏加载成功");
                // Reads the ad object from the manager's static field to attach per-network load
                // details to the event.
                map.put("loadinfos", AdInterstitialFullManager.mGMInterstitialFullAd.getAdLoadInfoList());//查错
                MobclickAgent.onEventObject(UnityPlayer.currentActivity, "load_InterstitialFull_ad", map);
            }

            @Override
            public void onInterstitialFullCached() {

                mLoadSuccess = true;
                Log.d(TAG, "onFullVideoCached....缓存成功！");

                Map<String, Object> map = new HashMap<>();
                map.put("even_type", "onInterstitialFullAdLoad");
                map.put("desc", "插全屏缓存成功");
                map.put("loadinfos", AdInterstitialFullManager.mGMInterstitialFullAd.getAdLoadInfoList());//查错
                MobclickAgent.onEventObject(UnityPlayer.currentActivity, "load_InterstitialFull_ad", map);


                // Only the cache callback triggers auto-show, so an ad requested by
                // showInterFullAd appears after its video is cached, not on load.
                if (mIsLoadedAndShow) {
                    //视频已经正常缓存了

                    showAd();
                }
            }
        });

    }


    /**
     * 显示插全屏广告
     */
    private static void showAd() {

        // Reported on every show attempt, including ones that end in a toast because no ad is
        // ready.
        WhalerGameHelper.adButtonClick("插全屏","多倍奖励","翻倍", null);

        boolean isReady = false;
        // Three conditions must hold: the load flag, an existing manager and an ad object whose
        // isReady returns true.
        if (mLoadSuccess && mAdInterstitialFullManager != null) {

            if (mAdInterstitialFullManager.getGMInterstitialFullAd() != null) {

                isReady = mAdInterstitialFullManager.getGMInterstitialFullAd().isReady();
            }

            if (isReady) {

                mAdInterstitialFullManager.getGMInterstitialFullAd().setAdInterstitialFullListener(mGMInterstitialFullAdListener);
                mAdInterstitialFullManager.getGMInterstitialFullAd().showAd(UnityPlayer.currentActivity);
                mAdInterstitialFullManager.printShowAdInfo();
                // Marks the loaded ad as used, so the next showInterFullAd starts a new load
                // rather than showing it again.
                mLoadSuccess = false;//当前已经load成功的已经用了
            } else {
                TToast.show(UnityPlayer.currentActivity, "当前广告不满足show的条件");
            }
        } else {
            TToast.show(UnityPlayer.currentActivity, "请先加载广告");
        }
    }

    /**
     * 显示插全屏广告
     */
    public static void showInterFullAd() {

        long curTime = System.currentTimeMillis();
        // Milliseconds since the last show, or since initListener if nothing has shown yet.
        long timeInterval = (curTime - mCurShowInterstitialFullAdTime);//弹广告间隔

        // On first install both intervals apply, so the effective wait is the larger one. For
        // example, with 120000 and 30000, the ad waits 120000 ms. Both config values must parse as
        // integers, or Integer.valueOf throws.
        if (mIsFirstInstall) {

            // 首次安装：未到远程配置的首次弹出间隔时不弹
            if (timeInterval < Integer.valueOf(UMRemoteConfig.getInstance().getConfigValue("CSJ_InterFull_First_Install_Interval_Time"))) {

                return;
            }
        }

        // 未到远程配置的弹出间隔时不弹
        if (timeInterval < Integer.valueOf(UMRemoteConfig.getInstance().getConfigValue("CSJ_InterFull_Interval_Time"))) {

            return;
        }

        // If no ad is ready, this loads with auto-show, so the ad appears later from
        // onInterstitialFullCached instead of now.
        if (mLoadSuccess) {

            showAd();
        } else {
            //缓存视频
            loadAsSlotInterstitialFull(true);
        }

    }


    /**
     * The null check lets this run even when initAdLoader never ran.
     */
    public static void onDestroy() {
        if (mAdInterstitialFullManager != null) {
            mAdInterstitialFullManager.destroy();
        }
    }
}
