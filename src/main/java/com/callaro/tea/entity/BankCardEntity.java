package com.callaro.tea.entity;

public class BankCardEntity {
    private String id;
    private String bankName;
    private String realName;
    private String bankNo;

    public String getId() {
        return id;
    }

    public String getBankName() {
        return bankName;
    }

    public String getRealName() {
        return realName;
    }

    public String getBankNo() {
        return bankNo;
    }
}
