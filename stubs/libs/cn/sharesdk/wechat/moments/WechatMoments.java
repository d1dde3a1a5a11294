// A small stand-in for ShareSDK's WechatMoments platform (cn.sharesdk), written from this app's calls: only its platform name.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
