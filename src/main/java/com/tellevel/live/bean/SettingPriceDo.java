/*
 * One recharge option: a price, a coin amount and description text.
 */
package com.tellevel.live.bean;

/**
 * 价格选项
 */
public class SettingPriceDo {
    /**
     * Both ints default to 0 when unset.
     */
    private int price;
    private int coin;
    private String content;

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
