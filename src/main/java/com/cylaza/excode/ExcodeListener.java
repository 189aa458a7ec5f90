package com.cylaza.excode;

import org.json.JSONObject;

public interface ExcodeListener {
    /** award: {name, desc, award:{flush, paint, bomb}}, or null. */
    void onSucess(JSONObject award);

    void onFailure(String msg);

    void onCanceled();
}
