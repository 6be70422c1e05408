// Stand-in for the applog game helper, an analytics service that is not rebuilt: it logs each event it gets.
package com.bytedance.applog.game;

import android.util.Log;

import java.util.Map;

public class WhalerGameHelper {
    private static final String TAG = "WhalerGameHelper";

    public static void adButtonClick(String adType, String positionType, String position, Map<String, Object> other) {
        Log.i(TAG, "adButtonClick " + adType + " " + positionType + " " + position);
    }

    public static void adShow(String adType, String positionType, String position, Map<String, Object> other) {
        Log.i(TAG, "adShow " + adType + " " + positionType + " " + position);
    }

    public static void adShowEnd(String adType, String positionType, String position, String result, Map<String, Object> other) {
        Log.i(TAG, "adShowEnd " + adType + " " + positionType + " " + position + " " + result);
    }
}
