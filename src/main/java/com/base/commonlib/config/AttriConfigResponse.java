/*
 * The outer wrapper of the config reply; its data field holds the AttriConfig.
 */
package com.base.commonlib.config;

public class AttriConfigResponse {
    public AttriConfig data;
}
