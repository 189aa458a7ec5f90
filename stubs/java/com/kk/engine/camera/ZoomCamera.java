// Stand-in for the 2D engine (com.kk, a whole engine and renderer): draws nothing; the camera class named in the engine options.
package com.kk.engine.camera;

public class ZoomCamera {
}
