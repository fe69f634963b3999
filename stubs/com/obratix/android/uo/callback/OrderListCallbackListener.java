// Stand-in for the game SDK's order history callback.
package com.obratix.android.uo.callback;

import android.os.Bundle;

import com.obratix.android.uo.ObraTixError;

public interface OrderListCallbackListener {
    void onSuccess(Bundle orders);

    void onFailed(ObraTixError error);
}
