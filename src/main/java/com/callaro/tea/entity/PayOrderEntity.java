package com.callaro.tea.entity;

import java.io.Serializable;

public class PayOrderEntity implements Serializable {
    private String orderID;
    private String amount;
    private String ali_sign;
    private String app_id;
    private String partner;
    private String prepay_id;
    private String nonce_str;
    private String timestamp;
    private String sign;

    public String getOrderID() {
        return orderID;
    }

    public String getAmount() {
        return amount;
    }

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

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
