/*
 * Picture-source choice enum whose constant carries an int key.
 */
package com.tellevel.live.bean.enums;

/**
 * 选图方式：拍照、相册或两者
 */
public enum ChoosePicEnum {
    BOTH(0);

    public final int key;

    ChoosePicEnum(int key) {
        this.key = key;
    }
}
