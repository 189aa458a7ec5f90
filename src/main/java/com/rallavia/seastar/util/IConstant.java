package com.rallavia.seastar.util;

/** Constants shared by the game classes (none yet). */
public interface IConstant {
}
