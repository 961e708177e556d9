package com.callaro.tea.entity;

public class RechargeEntity {
    private String ali_sign;
    private String app_id;
    private String partner;
    private String prepay_id;
    private String nonce_str;
    private String timeStamp;
    private String sign;

    public String getAli_sign() {
        return ali_sign;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getPartner() {
        return partner;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }
}
