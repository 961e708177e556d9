package com.callaro.tea.entity;

import java.util.List;

public class SettlementEntity {
    private String freight;
    private String addressID;
    private String couponID;
    private String productTotalPrice;
    private String couponPrice;
    private String receivingDays;
    private String userAmount;
    private String issetPayPass;
    private String realName;
    private String phone;
    private String province;
    private String city;
    private String area;
    private String address;
    private String sendLinkName;
    private String sendLinkAddr;
    private String sendLinkPhone;
    private List<ProductEntity> dataList;
    private List<PaylistBean> paylist;

    public String getFreight() {
        return freight;
    }

    public String getAddressID() {
        return addressID;
    }

    public String getCouponID() {
        return couponID;
    }

    public String getProductTotalPrice() {
        return productTotalPrice;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public String getReceivingDays() {
        return receivingDays;
    }

    public String getUserAmount() {
        return userAmount;
    }

    public String getIssetPayPass() {
        return issetPayPass;
    }

    public String getRealName() {
        return realName;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getAddress() {
        return address;
    }

    public String getSendLinkName() {
        return sendLinkName;
    }

    public String getSendLinkAddr() {
        return sendLinkAddr;
    }

    public String getSendLinkPhone() {
        return sendLinkPhone;
    }

    public List<ProductEntity> getDataList() {
        return dataList;
    }

    public List<PaylistBean> getPaylist() {
        return paylist;
    }

    public static class PaylistBean {
        private String title;
        private String desc;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }
    }
}
