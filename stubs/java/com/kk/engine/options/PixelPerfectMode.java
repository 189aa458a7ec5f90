// Stand-in for the 2D engine (com.kk, a whole engine and renderer): draws nothing; how the scene size follows the screen.
package com.kk.engine.options;

public enum PixelPerfectMode {
    CHANGE_HEIGHT
}
