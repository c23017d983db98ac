package com.soldetix.init.utils;

import com.soldetix.init.bean.LoginInfoBean;

/**
 * Implemented by the game: the login result.
 */
public interface LoginCallbackListener {
    void callback(LoginInfoBean bean);
}
