/*
 * Decides whether ads are enabled and reads manifest meta-data. AdController first applies the
 * switch value stored by the previous run. It then fetches the remote switch on a background
 * thread, stores the reply and turns ads off if the reply is "close". getMetaStringByKey returns a
 * manifest meta-data string, or an empty string when it cannot.
 */
package com.privonix.csjlibrary.ad;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AdUtils {

    private static SharedPreferences sharedPreferences;
    /**
     * Only ever set to false in this class; a fetched value other than "close" cannot re-enable
     * ads until the next launch.
     */
    public static boolean isEnableAd = true; //是否开启广告SDK
    public static String adSwitchUrl = "https://config.example/nio.txt"; //广告开关的地址

    public static void AdController(Application application) {
        sharedPreferences = application.getSharedPreferences("nio", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        // Defaults to "enable" when nothing has been stored yet.
        String enable = sharedPreferences.getString("is_enable", "enable");
        if (enable.equals("close")) {
            isEnableAd = false;
        }
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(adSwitchUrl)
                .get()
                .build();
        // Asynchronous, so the flag may change after AdController returns; on failure the flag and
        // the stored value stay unchanged.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is compared exactly, so a reply of "close" with a trailing
                // newline does not disable ads.
                String body = response.body().string();
                editor.putString("is_enable", body);
                editor.commit();
                if ("close".equals(body)) {
                    isEnableAd = false;
                }
            }
        });
    }


    /**
     * Returns "" when the key is absent or the lookup throws, for example when the app declares no
     * meta-data.
     */
    public static String getMetaStringByKey(Context context, String key) {
        String value = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData.containsKey(key)) {
                // Bundle.getString yields null for a non-string value, such as an integer
                // meta-data entry.
                value = appInfo.metaData.getString(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
