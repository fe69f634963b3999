// Stand-in for the game SDK's bridge to Unity: hands each message to the Unity side.
package com.obratix.android;

import com.unity3d.player.UnityPlayer;

public class UnitySdkCallBack {
    public static void callBack(String event, String json) {
        UnityPlayer.UnitySendMessage("GameSdk", event, json);
    }
}
