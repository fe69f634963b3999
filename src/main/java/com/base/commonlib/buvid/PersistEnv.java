/*
 * A plain holder passed between the storage readers; both fields start empty, not null.
 */
package com.base.commonlib.buvid;

/**
 * The current and the old buvid, as stored or as read from the persisted environment files.
 */
public class PersistEnv {
    public String curBuvid = "";
    public String oldBuvid = "";

    public interface Persist {
        void initBuvid() throws Throwable;
    }
}
