// Stand-in for the hot-patch framework's result type.
package com.gsc.cobbler.patch;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
