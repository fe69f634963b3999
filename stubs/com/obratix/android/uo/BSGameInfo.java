// Stand-in for the game SDK's game info: the channel id that BaseSplashActivity reads from the
// manifest.
package com.obratix.android.uo;

public class BSGameInfo {
    private static final BSGameInfo INSTANCE = new BSGameInfo();
    public String channelId;

    public static BSGameInfo getInstance() {
        return INSTANCE;
    }
}
