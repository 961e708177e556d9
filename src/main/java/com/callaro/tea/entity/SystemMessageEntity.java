package com.callaro.tea.entity;

import java.util.List;

public class SystemMessageEntity {
    private String title;
    private String addTime;
    private String contents;
    private String type;
    private String mid;
    private String unreadCount;
    private List<ProductEntity> productEntity;

    public String getTitle() {
        return title;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getContents() {
        return contents;
    }

    public String getType() {
        return type;
    }

    public String getMid() {
        return mid;
    }

    public String getUnreadCount() {
        return unreadCount;
    }

    public List<ProductEntity> getProductEntity() {
        return productEntity;
    }
}
