package com.base.commonwidget.callback;

/**
 * Handed back by an ErrorViewDelegate as its refresh callback.
 */
public interface OnClickListener {
}
