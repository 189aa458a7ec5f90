package com.rallavia.seastar.menu.impl;

/**
 * Menu callback to start a game; the flag marks a new one.
 */
public interface IMenuEvent {
    void onStartGame(boolean isNewGame);
}
