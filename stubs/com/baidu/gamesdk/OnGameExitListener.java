/*
 * Stand-in for the Baidu game SDK, which no registry serves: told when the user confirms exit.
 */
package com.baidu.gamesdk;

public interface OnGameExitListener {
    void onGameExit();
}
