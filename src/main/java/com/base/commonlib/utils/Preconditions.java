/*
 * Throws IllegalArgumentException with the given message when the condition is false, and
 * otherwise does nothing.
 */
package com.base.commonlib.utils;

public class Preconditions {
    public static void checkArgument(boolean expression, String errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(errorMessage);
        }
    }
}
