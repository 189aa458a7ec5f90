// Stand-in for Huawei's sign-in SDK: the user info callback.
package com.huawei.gamebox.buoy.sdk.inter;

import java.util.HashMap;

public interface UserInfo {
    void dealUserInfo(HashMap<String, String> userInfo);
}
