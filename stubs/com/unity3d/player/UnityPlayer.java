// Stand-in for the Unity engine's player: it renders nothing; it keeps the command line it was
// started with and the running game activity, and logs each message sent to the game.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;
    public final String commandLine;

    public UnityPlayer(Activity activity, String commandLine) {
        currentActivity = activity;
        this.commandLine = commandLine;
        Log.i("Unity", "player started, command line: " + commandLine);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Only logs; Unity invokes the method on the named GameObject.
        Log.i("Unity", gameObject + "." + method + " " + message);
    }
}
