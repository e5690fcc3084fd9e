// Stand-in for the third-party sign-in SDK: the Alipay platform's name.
package cn.sharesdk.alipay.friends;

public class Alipay {
    public static final String NAME = "Alipay";
}
