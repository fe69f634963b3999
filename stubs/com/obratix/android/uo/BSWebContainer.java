// Stand-in for the game SDK's web container: opens the URL in the device's browser.
package com.obratix.android.uo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class BSWebContainer {
    private static final BSWebContainer INSTANCE = new BSWebContainer();

    public static BSWebContainer getInstance() {
        return INSTANCE;
    }

    public void openWebContainer(Activity activity, String url, boolean fullScreen, BSWebContainerListener listener) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public interface BSWebContainerListener {
        void onWebContainerCloseCallback();
    }
}
