// Stand-in for Umeng Share's SHARE_MEDIA: the share and sign-in platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA("sina", "新浪微博"),
    QQ("qq", "QQ"),
    QZONE("qzone", "QQ空间"),
    WEIXIN("wxsession", "微信"),
    WEIXIN_CIRCLE("wxtimeline", "微信朋友圈"),
    EMAIL("email", "邮件"),
    SMS("sms", "短信");

    private final String mName;
    private final String mShowWord;

    SHARE_MEDIA(String name, String showWord) {
        mName = name;
        mShowWord = showWord;
    }

    public String getName() {
        return mName;
    }

    /**
     * The platform's name as shown on the share board.
     */
    public String getShowWord() {
        return mShowWord;
    }
}
