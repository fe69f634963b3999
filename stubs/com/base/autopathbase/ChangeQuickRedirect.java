// Stand-in for the hot-patch framework's redirect type. The project never sets one.
package com.base.autopathbase;

public interface ChangeQuickRedirect {
}
