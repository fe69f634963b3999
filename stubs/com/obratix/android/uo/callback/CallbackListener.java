// Stand-in for the game SDK's result callback.
package com.obratix.android.uo.callback;

import android.os.Bundle;

import com.obratix.android.uo.ObraTixError;

public interface CallbackListener {
    void onSuccess(Bundle bundle);

    void onFailed(ObraTixError error);
}
