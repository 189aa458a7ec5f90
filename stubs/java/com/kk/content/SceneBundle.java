// Stand-in for the 2D engine (com.kk, a whole engine and renderer): draws nothing; the extras handed to a scene that is started.
package com.kk.content;

import java.util.HashMap;

public class SceneBundle {
    private final HashMap<String, Boolean> mBooleans = new HashMap<String, Boolean>();

    public void putBooleanExtra(String pKey, boolean pValue) {
        mBooleans.put(pKey, pValue);
    }

    public boolean getBooleanExtra(String pKey, boolean pDefault) {
        Boolean value = mBooleans.get(pKey);
        return value == null ? pDefault : value;
    }
}
