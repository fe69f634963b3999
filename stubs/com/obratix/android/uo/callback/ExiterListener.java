// Stand-in for the game SDK's exit callback.
package com.obratix.android.uo.callback;

public interface ExiterListener {
    void onNo3rdExiterProvide();

    void onExit();
}
