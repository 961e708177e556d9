// Stand-in for Umeng Share SDK 6.x SHARE_MEDIA (share SDK not served by any registry).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
