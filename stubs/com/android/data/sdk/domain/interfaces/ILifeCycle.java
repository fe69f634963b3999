// Stand-in for the data-reporting SDK's lifecycle interface.
package com.android.data.sdk.domain.interfaces;

import android.app.Activity;

public interface ILifeCycle {
    void appOnline(Activity appActivity);

    void appOffline(Activity appActivity);

    void appDestroy(Activity appActivity);

    void stop(Activity appActivity);
}
