package com.soldetix.init.utils;

/**
 * Implemented by the game: the anti-addiction result.
 */
public interface FcmCallbackListener {
    void callback(int status);
}
