/*
 * Has a single abstract method, so callers may pass a lambda for onResult.
 */
package com.base.oaid;

/**
 * Hears the result of an OAID round: CODE_SUCCESS with the OAID, or CODE_FAILED with the reason.
 * useTime is in nanoseconds.
 */
public interface OaidCallback {
    void onResult(int code, String msg, String oaid, long useTime);
}
