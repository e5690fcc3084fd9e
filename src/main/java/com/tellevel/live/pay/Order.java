/*
 * Recharge order returned by action 10040. fastjson fills it through its setters, and PayTask
 * passes it to PayActivity as the Intent extra "pay_order". That extra is why the class must be
 * Serializable. price is in fen, and payType holds 5 for Alipay or 2 for WeChat.
 */
package com.tellevel.live.pay;

import java.io.Serializable;

/**
 * 充值订单（10040 返回）
 */
public class Order implements Serializable {
    private String orderId;
    /**
     * 金额（分）
     */
    private int price;
    /**
     * 5 支付宝，2 微信
     */
    private int payType;
    /**
     * 支付渠道付款后通知服务器的地址
     */
    private String notifyUrl;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }
}
