package com.callaro.tea.entity;

public class DesenoListEntity {
    private String id;
    private String picUrl;
    private String title;
    private String discount;
    private Long countdown;
    private long countTime;
    private String time;

    public String getId() {
        return id;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDiscount() {
        return discount;
    }

    public Long getCountdown() {
        return countdown;
    }

    public long getCountTime() {
        return countTime;
    }

    public void setCountTime(long countTime) {
        this.countTime = countTime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
