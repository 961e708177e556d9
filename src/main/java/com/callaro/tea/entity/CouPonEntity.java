package com.callaro.tea.entity;

public class CouPonEntity {
    private String id;
    private String price;
    private String couponTitle;
    private String validDate;

    public String getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public String getCouponTitle() {
        return couponTitle;
    }

    public String getValidDate() {
        return validDate;
    }
}
