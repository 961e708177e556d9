// Stand-in for Sobot chat SDK Information (chat SDK not served by any registry).
package com.sobot.chat.api.model;

public class Information {
    private String appkey;
    private String uname;

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }
}
