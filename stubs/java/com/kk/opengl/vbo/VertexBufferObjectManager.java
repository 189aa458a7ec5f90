// Stand-in for the 2D engine (com.kk, a whole engine and renderer): draws nothing; the renderer's buffer handle, kept only so that callers can pass it on.
package com.kk.opengl.vbo;

public class VertexBufferObjectManager {
}
