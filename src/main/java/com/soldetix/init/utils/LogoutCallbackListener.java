package com.soldetix.init.utils;

/**
 * Implemented by the game: called when the user is logged out.
 */
public interface LogoutCallbackListener {
    void callback();
}
