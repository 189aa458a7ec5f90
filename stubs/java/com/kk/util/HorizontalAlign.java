// Stand-in for the 2D engine (com.kk, a whole engine and renderer): draws nothing; how a Text lines up its lines.
package com.kk.util;

public enum HorizontalAlign {
    LEFT, CENTER, RIGHT
}
