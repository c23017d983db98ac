package com.soldetix.init.bean;

import org.json.JSONObject;

/**
 * Login result handed to the game: status 0 on success, data holds the channel's values.
 */
public class LoginInfoBean {
    private int status;
    private JSONObject data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}
