/*
 * Read-only holder for membership purchase details. The month and year prices are doubles, so Gson
 * leaves them at 0.0 when their keys are absent. The remaining fields are strings that stay null
 * in that case, including flag-like values such as isVerify and isInvite.
 */
package com.callaro.tea.entity;

public class VipDetailEntity {
    private String vipTime;
    private String vipIntroduceUrl;
    private String isVerify;
    private double vipMonthPrice;
    private double vipYearPrice;
    private String vipCoupon;
    private String amount;
    private String isInvite;

    public String getVipTime() {
        return vipTime;
    }

    public String getVipIntroduceUrl() {
        return vipIntroduceUrl;
    }

    public String getIsVerify() {
        return isVerify;
    }

    public double getVipMonthPrice() {
        return vipMonthPrice;
    }

    public double getVipYearPrice() {
        return vipYearPrice;
    }

    public String getVipCoupon() {
        return vipCoupon;
    }

    public String getAmount() {
        return amount;
    }

    public String getIsInvite() {
        return isInvite;
    }
}
