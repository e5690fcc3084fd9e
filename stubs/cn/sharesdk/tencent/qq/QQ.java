// Stand-in for the third-party sign-in SDK: the QQ platform's name.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
