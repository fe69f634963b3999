/*
 * Supplies the error view with a fixed layout name and refresh button name, and hands back the
 * click listener and activity it was built with, unchanged.
 */
package com.base.commonwidget.errorview;

import android.app.Activity;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonwidget.callback.OnClickListener;

public class DefaultErrorViewDelegate implements ErrorViewDelegate {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final OnClickListener listener;
    public final Activity activity;

    public DefaultErrorViewDelegate(OnClickListener listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public OnClickListener refreshCallback() {
        return listener;
    }

    @Override
    public Activity targetActivity() {
        return activity;
    }

    @Override
    public String layoutRes() {
        // Both names are returned as plain strings, so renaming the layout or the button resource
        // means changing these literals too.
        return "base_common_error";
    }

    @Override
    public String refreshButtonRes() {
        return "tv_common_refresh";
    }

}
