package com.obratix.android.dc;

/**
 * The exit listener that DataCollect's caller hands in and DataCollect keeps.
 */
public interface ExitCallbackListener {
}
