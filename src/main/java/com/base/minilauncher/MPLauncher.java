/*
 * A process-wide singleton: setDelegate replaces any earlier delegate, and getDelegate returns
 * null until one is set.
 */
package com.base.minilauncher;

/**
 * Holds the delegate that the library's caller hands in.
 */
public class MPLauncher {
    private static final MPLauncher INSTANCE = new MPLauncher();
    private Delegate delegate;

    public static MPLauncher getInstance() {
        return INSTANCE;
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public Delegate getDelegate() {
        return delegate;
    }

    /**
     * Supplies the mini-program path that tracked launch events report, as in the test's
     * path=/pages/shop.
     */
    public interface Delegate {
        String getMiniProgramPath();
    }
}
