// A small stand-in for ShareSDK's Wechat platform (cn.sharesdk), written from this app's calls: only its platform name.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
