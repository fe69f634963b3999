/*
 * The shape of the parsed config: dataList maps a pathName to a paramsKey, and paramsMap maps that
 * key to its list of integer codes.
 */
package com.base.commonlib.config;

import java.util.List;
import java.util.Map;

/**
 * The attribute config: blocked fields, and per business path the key of its code list.
 */
public class AttriConfig {
    public List<String> blockedField;
    public Map<String, List<Integer>> paramsMap;
    public List<DataListBean> dataList;

    public static class DataListBean {
        public String pathName;
        public String paramsKey;
    }
}
