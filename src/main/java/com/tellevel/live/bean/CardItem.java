/*
 * Read-only snapshot built from a UserDo. It copies the display fields and replaces null boxed
 * values with fixed defaults, so card getters need no null checks, except for age, which stays
 * nullable.
 */
package com.tellevel.live.bean;

/**
 * 速配卡片，由用户信息生成
 */
public class CardItem {
    private String name;
    private Integer age;
    private String sign;
    private int sex;
    private String cover;
    private int onlin; // 1空闲 2忙碌 3离线
    private boolean auth;
    private String imid;
    private int mPrice;

    public CardItem(UserDo user) {
        name = user.getNick();
        age = user.getAge();
        sign = user.getSign();
        // A missing sex becomes 0, the same key as SexEnum.Famale.
        sex = user.getSex() == null ? 0 : user.getSex();
        cover = user.getCover();
        // A missing state counts as 3, offline.
        onlin = user.getState() == null ? 3 : user.getState();
        // A null auth counts as not authenticated.
        auth = Boolean.TRUE.equals(user.getAuth());
        imid = user.getImId();
        // A null price becomes 0.
        mPrice = user.getPrice() == null ? 0 : user.getPrice();
    }

    public String getName() {
        return name;
    }

    public Integer getAge() {
        return age;
    }

    public String getSign() {
        return sign;
    }

    public int getSex() {
        return sex;
    }

    public String getCover() {
        return cover;
    }

    public int getOnlin() {
        return onlin;
    }

    public boolean getAuth() {
        return auth;
    }

    public String getImid() {
        return imid;
    }

    public int getmPrice() {
        return mPrice;
    }
}
