// A small stand-in for ShareSDK's QQ platform (cn.sharesdk), written from this app's calls: only its platform name.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
