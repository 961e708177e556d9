package com.callaro.tea.entity;

public class PayVipRecordEntity {
    private String month;
    private String addTime;
    private String amount;
    private String verify_status_str;

    public String getMonth() {
        return month;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getAmount() {
        return amount;
    }

    public String getVerify_status_str() {
        return verify_status_str;
    }
}
