package com.callaro.tea.entity;

public class ShoppingCartEntity {
    private String id;
    private String productID;
    private String title;
    private String tag_color;
    private String cover;
    private String price;
    private String count;
    private String quantity;
    private String serialNumber;
    private long countdown;
    private long countTime;
    private String time;
    private boolean select;

    public String getId() {
        return id;
    }

    public String getProductID() {
        return productID;
    }

    public String getTitle() {
        return title;
    }

    public String getTag_color() {
        return tag_color;
    }

    public String getCover() {
        return cover;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public long getCountdown() {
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

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
