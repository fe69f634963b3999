/*
 * Holds one process-wide blocked-field list, replaced whole rather than edited.
 */
package com.base.commonlib.device;

import java.util.Collections;
import java.util.List;

/**
 * The device fields that the config server blocks from being reported.
 */
public class AttriBlackHelper {
    /**
     * volatile, so readers on other threads see each new list.
     */
    public static volatile List<String> blackList = Collections.emptyList();

    public static void setBlackList(List<String> fields) {
        blackList = fields;
    }
}
