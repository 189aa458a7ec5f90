// Stand-in for the 2D engine (com.kk, a whole engine and renderer): draws nothing; the fixed screen orientation.
package com.kk.engine.options;

public enum ScreenOrientation {
    PORTRAIT_FIXED
}
