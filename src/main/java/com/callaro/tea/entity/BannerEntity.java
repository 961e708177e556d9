package com.callaro.tea.entity;

public class BannerEntity {
    private String picUrl;
    private String type;
    private String productID;
    private String linkUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public String getType() {
        return type;
    }

    public String getProductID() {
        return productID;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
