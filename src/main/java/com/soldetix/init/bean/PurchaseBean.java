/*
 * Plain holder for one order, filled by the game and passed to Init.gamePurchase. InitTest shows
 * amount 6 reaching the SDK as 600 cents, while orderId, goodsName and callback arrive unchanged
 * as the order's serial, product name and extra info.
 */
package com.soldetix.init.bean;

/**
 * The game's order: amount in yuan, callback passed through to the channel's order.
 */
public class PurchaseBean {
    private String orderId;
    private String goodsName;
    private int amount;
    private String callback;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }
}
