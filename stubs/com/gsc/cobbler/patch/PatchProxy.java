// Stand-in for the hot-patch framework: no patch is ever loaded, so every call reports
// unsupported and the calling method runs its own body.
package com.gsc.cobbler.patch;

import com.base.autopathbase.ChangeQuickRedirect;

public class PatchProxy {
    public static PatchProxyResult proxy(Object[] args, Object target, ChangeQuickRedirect redirect,
                                         boolean isStatic, int methodId, Class[] paramTypes, Class returnType) {
        return new PatchProxyResult();
    }
}
