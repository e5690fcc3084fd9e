/*
 * Recharge offer: which payment channels are enabled, plus the list of price options.
 */
package com.tellevel.live.bean;

import java.util.List;

/**
 * 充值价格和支付通道
 */
public class SettingPriceBean {
    /**
     * These primitive flags read false when absent, so a channel is off unless explicitly enabled;
     * goods is null when absent.
     */
    private boolean wxPay;
    private boolean aliPay;
    private List<SettingPriceDo> goods;

    public boolean isWxPay() {
        return wxPay;
    }

    public void setWxPay(boolean wxPay) {
        this.wxPay = wxPay;
    }

    public boolean isAliPay() {
        return aliPay;
    }

    public void setAliPay(boolean aliPay) {
        this.aliPay = aliPay;
    }

    public List<SettingPriceDo> getGoods() {
        return goods;
    }

    public void setGoods(List<SettingPriceDo> goods) {
        this.goods = goods;
    }
}
