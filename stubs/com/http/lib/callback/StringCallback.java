// Stand-in for the HTTP library's callback: onSuccess or onError, then onFinish.
package com.http.lib.callback;

import android.util.Log;

import com.http.lib.exception.HttpException;

import okhttp3.Request;

public abstract class StringCallback {
    public abstract void onSuccess(Request request, String body);

    public void onError(Request request, HttpException e) {
        Log.w("HttpClient", "request " + request.url() + " failed: " + e.getMessage());
    }

    public void onFinish() {
    }
}
