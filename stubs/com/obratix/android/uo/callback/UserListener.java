// Stand-in for the game SDK's sign-in callback.
package com.obratix.android.uo.callback;

import com.obratix.android.uo.ObraTixError;
import com.obratix.android.uo.model.User;

public interface UserListener {
    void onLoginSuccess(User user);

    void onLoginFailed(ObraTixError error);

    void onLogout();
}
