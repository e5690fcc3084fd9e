// Stand-in for the third-party sign-in SDK: the Wechat platform's name.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
