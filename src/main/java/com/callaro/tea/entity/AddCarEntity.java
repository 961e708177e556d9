package com.callaro.tea.entity;

public class AddCarEntity {
    private String id;
    private String count;
    private String distributionPrice;

    public String getId() {
        return id;
    }

    public String getCount() {
        return count;
    }

    public String getDistributionPrice() {
        return distributionPrice;
    }
}
