// Stand-in for the Unity engine's player, which is not rebuilt: whoever plays Unity's part sets currentActivity.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;
}
