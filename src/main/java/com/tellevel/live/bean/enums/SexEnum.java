/*
 * Sex codes as ints, Male 1 and Famale 0, matching UserDo.sex.
 */
package com.tellevel.live.bean.enums;

/**
 * 性别
 */
public enum SexEnum {
    Male(1), Famale(0);

    public final int key;

    SexEnum(int key) {
        this.key = key;
    }
}
