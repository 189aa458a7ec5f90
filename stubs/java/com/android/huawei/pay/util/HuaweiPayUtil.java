// Stand-in for Huawei's pay SDK helper: builds the text to sign.
package com.android.huawei.pay.util;

import java.util.Map;
import java.util.StringJoiner;
import java.util.TreeMap;

public class HuaweiPayUtil {
    // Entries sorted by key as "key=value", joined with "&".
    public static String getSignData(Map<String, String> params) {
        StringJoiner sj = new StringJoiner("&");
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) sj.add(e.getKey() + "=" + e.getValue());
        return sj.toString();
    }
}
