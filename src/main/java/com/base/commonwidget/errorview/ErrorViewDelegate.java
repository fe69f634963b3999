/*
 * Resource names come back as strings, which callers turn into ids with Resources.getIdentifier,
 * as the test does for the layout and the refresh view.
 */
package com.base.commonwidget.errorview;

import android.app.Activity;

import com.base.commonwidget.callback.OnClickListener;

/**
 * What an error view needs: its refresh callback, its activity, and the names of its layout and
 * refresh view.
 */
public interface ErrorViewDelegate {
    OnClickListener refreshCallback();

    Activity targetActivity();

    String layoutRes();

    String refreshButtonRes();
}
